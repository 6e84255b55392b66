package wizard.domain;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Welcome page of the domain wizard: a picture on the left and the intro text on the right. */
public class Panel_domain1 extends JPanel {
  public Panel_domain1(Wizard_domain parentWizard) {
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JPanel jPanel1 = new JPanel(new BorderLayout());
    JLabel jLabel1 = new JLabel();
    jTextPane1.setText(parentWizard.res.getString("Domain_Wizard_Intro"));
    jTextPane1.setBackground(Color.white);
    setLayout(new XYLayout(640, 440));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.add(jTextPane1, BorderLayout.CENTER);
    add(jLabel1, new XYConstraints(0, 0, 250, 440));
    add(jPanel1, new XYConstraints(250, 0, 390, 440));
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/domainwizard-1.gif");
    jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 440, Image.SCALE_SMOOTH)));
  }
}
