package wizard.tablespace;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Review page of the table space wizard: the statement, editable, run by Finish. */
public class Panel_ts4 extends JPanel {
  JEditorPane jEditorPane1 = new JEditorPane();

  public Panel_ts4(Wizard_ts parentWizard) {
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JLabel jLabel1 = new JLabel();
    jTextPane1.setText(parentWizard.res.getString("Final_review_Text"));
    setLayout(new XYLayout(640, 440));
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel1.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/tablespacewizard-4.gif"));
    add(jLabel1, new XYConstraints(0, 0, 250, 150));
    add(new JScrollPane(jTextPane1), new XYConstraints(0, 150, 250, 290));
    add(new JScrollPane(jEditorPane1), new XYConstraints(250, 0, 390, 440));
  }
}
