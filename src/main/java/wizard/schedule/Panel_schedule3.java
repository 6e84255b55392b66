/*
 * Collects the first run time and the repeat interval of the replication schedule and checks them
 * before the wizard moves on. Wizard_schedule calls validateData on Next. Once the data passes,
 * the wizard copies the three trimmed field texts unchanged into the CREATE SCHEDULE statement.
 */
package wizard.schedule;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import wizard.WizardPage;

import zenvedex.GuiUt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Time page of the schedule wizard: when replication to the destination first runs
 * (yyyy/MM/dd HH:mm:ss, now by default) and how often after that (days and hh:mm:ss, not both 0).
 */
public class Panel_schedule3 extends JPanel {
  /**
   * Defaults to the moment the page is built, in the same pattern validateData parses.
   */
  JTextField beginTime_TextField = new JTextField(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
  JTextField days_TextField = new JTextField("1");
  JTextField time_TextField = new JTextField("00:00:00");
  private Wizard_schedule parentWizard;

  public Panel_schedule3(Wizard_schedule parentWizard) {
    this.parentWizard = parentWizard;
    JPanel input = new JPanel(new XYLayout());
    input.add(new JLabel(parentWizard.res.getString("Begin_Time")), new XYConstraints(20, 30, 340, 22));
    input.add(beginTime_TextField, new XYConstraints(20, 55, 200, 22));
    input.add(new JLabel(parentWizard.res.getString("Interval_Days")), new XYConstraints(20, 100, 340, 22));
    input.add(days_TextField, new XYConstraints(20, 125, 80, 22));
    input.add(new JLabel(parentWizard.res.getString("Interval_Time")), new XYConstraints(20, 160, 340, 22));
    input.add(time_TextField, new XYConstraints(20, 185, 80, 22));
    WizardPage.layPage(this, parentWizard.res.getString("Schedule_Time_Text"), "/jdbaimages/schedulewizard-3.gif", input);
  }

  /** Shows a warning and gives false when the time or the interval is not valid. */
  boolean validateData() {
    SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    // Non-lenient parsing rejects out-of-range values, such as a month of 13 or a minute of 60,
    // instead of rolling them over.
    f.setLenient(false);
    String key = null;
    try {
      f.parse(beginTime_TextField.getText().trim());
    }
    catch (ParseException e) {
      key = "Invalid_Begin_Time";
    }
    String days = days_TextField.getText().trim(), time = time_TextField.getText().trim();
    // The interval is only checked when the begin time parsed, so at most one warning shows. Days
    // must be 1 to 4 digits, which keeps parseInt within int, and it runs only after both patterns
    // matched. Because && binds tighter than ||, only a zero total is refused: days 0 with
    // 00:00:00 fails, while days 0 with 00:30:00 or days 2 with 00:00:00 passes.
    if (key == null && (!days.matches("\\d{1,4}") || !time.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d")
        || Integer.parseInt(days) == 0 && time.equals("00:00:00"))) {
      key = "Invalid_Interval";
    }
    if (key != null) {
      GuiUt.showWarningDlg(this, parentWizard.res.getString("Warning"), parentWizard.res.getString(key));
    }
    return key == null;
  }
}
