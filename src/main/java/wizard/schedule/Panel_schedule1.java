package wizard.schedule;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Welcome page of the schedule wizard: a picture and the intro text. */
public class Panel_schedule1 extends JPanel {
  public Panel_schedule1(Wizard_schedule parentWizard) {
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JLabel jLabel1 = new JLabel();
    jTextPane1.setText(parentWizard.res.getString("Schedule_Wizard_Intro"));
    setLayout(new XYLayout(640, 440));
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel1.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/schedulewizard-1.gif"));
    add(jLabel1, new XYConstraints(0, 0, 250, 440));
    add(new JScrollPane(jTextPane1), new XYConstraints(250, 0, 390, 440));
  }
}
