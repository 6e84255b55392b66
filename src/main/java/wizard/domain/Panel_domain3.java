package wizard.domain;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Review page of the domain wizard: the CREATE DOMAIN statement, editable before Finish runs it. */
public class Panel_domain3 extends JPanel {
  JEditorPane jEditorPane1 = new JEditorPane();

  public Panel_domain3(Wizard_domain parentWizard) {
    setLayout(new XYLayout(640, 440));
    WizardTextPane jTextPane1 = new WizardTextPane(10, 12);
    JLabel picture = new JLabel();
    jTextPane1.setText(parentWizard.res.getString("Review_SQL_Text"));
    picture.setBorder(BorderFactory.createLoweredBevelBorder());
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/domainwizard-2.gif");
    picture.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 150, Image.SCALE_SMOOTH)));
    add(picture, new XYConstraints(0, 0, 250, 150));
    add(jTextPane1, new XYConstraints(250, 0, 390, 150));
    add(new JScrollPane(jEditorPane1), new XYConstraints(0, 150, 640, 290));
  }
}
