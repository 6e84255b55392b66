package wizard.schedule;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import wizard.WizardPage;

import zenvedex.GuiUt;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Retry page of the schedule wizard: how often a failed replication is retried (0 = never) and the wait between tries. */
public class Panel_schedule4 extends JPanel {
  /**
   * 0 retries leaves the RETRY clause out of the statement.
   */
  JTextField retry_TextField = new JTextField("0");
  JTextField wait_TextField = new JTextField("60");
  private Wizard_schedule parentWizard;

  public Panel_schedule4(Wizard_schedule parentWizard) {
    this.parentWizard = parentWizard;
    JPanel input = new JPanel(new XYLayout());
    input.add(new JLabel(parentWizard.res.getString("Retry_Times")), new XYConstraints(20, 30, 340, 22));
    input.add(retry_TextField, new XYConstraints(20, 55, 80, 22));
    input.add(new JLabel(parentWizard.res.getString("Retry_Wait")), new XYConstraints(20, 100, 340, 22));
    input.add(wait_TextField, new XYConstraints(20, 125, 80, 22));
    WizardPage.layPage(this, parentWizard.res.getString("Schedule_Retry_Text"), "/jdbaimages/schedulewizard-4.gif", input);
  }

  /** Both values must be whole numbers; shows a warning and gives false otherwise. */
  boolean validateData() {
    // Only 1 to 4 digits of retries and 1 to 6 of seconds pass. Signs, blanks and empty text are
    // refused, so the wizard's parseInt of the retry count cannot fail.
    if (retry_TextField.getText().trim().matches("\\d{1,4}") && wait_TextField.getText().trim().matches("\\d{1,6}")) {
      return true;
    }
    GuiUt.showWarningDlg(this, parentWizard.res.getString("Warning"), parentWizard.res.getString("Invalid_Retry"));
    return false;
  }
}
