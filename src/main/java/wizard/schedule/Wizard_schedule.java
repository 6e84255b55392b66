package wizard.schedule;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;

import wizard.StepWizard;

import zenvedex.GuiUt;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * Create Replication Schedule wizard: intro, destination (remote database, user, password,
 * express), begin time and interval, retry, review. Finish runs
 * CREATE SCHEDULE FOR REPLICATION TO dest BEGIN AT 'time' EVERY d DAYS AND hh:mm:ss
 * [RETRY n TIMES AFTER s SECONDS] IDENTIFIED BY user [password] [EXPRESS].
 */
public class Wizard_schedule extends StepWizard {
  boolean isDBMaker = true;
  private static final String[] TITLES = {"Create_Schedule_Wizard", "Create_Schedule_Wizard_Destination",
      "Create_Schedule_Wizard_Time", "Create_Schedule_Wizard_Retry", "Create_Schedule_Wizard_Final_review"};
  private static final String[] HELP_IDS = {"Wizard_schedule_StepOneHelpIDInformation", "Wizard_schedule_StepTwoHelpIDInformation",
      "Wizard_schedule_StepThreeHelpIDInformation", "Wizard_schedule_StepFourHelpIDInformation",
      "Wizard_schedule_StepFiveHelpIDInformation"};

  public Wizard_schedule(Frame frame) {
    super(frame, TITLES, HELP_IDS);
    init(new Panel_schedule1(this));
  }

  /** The title gives way to the steps' titles. */
  public Wizard_schedule(Frame frame, String title, boolean modal) {
    // The steps are built first, and then modality is set.
    this(frame);
    setModal(modal);
  }

  /** The destination page sets Next itself. */
  protected void checkStep(int step) {
    // Skipping the base rule leaves Next on step 1 to Panel_schedule2.
    if (step != 1)
      super.checkStep(step);
  }

  /** The remote database the destination page names (typed, or chosen from the data sources). */
  String getDestination() {
    Panel_schedule2 p = (Panel_schedule2) pages[1];
    // Which field counts follows the check box: the typed name when it is ticked, otherwise the
    // chosen data source. A null selection gives "".
    Object o = p.userCheckBox.isSelected() ? p.userRemoteDBNameTextField.getText() : p.remoteDBNameComboBox.getSelectedItem();
    return o == null ? "" : o.toString().trim();
  }

  private String combineSqlString() {
    Panel_schedule2 p2 = (Panel_schedule2) pages[1];
    Panel_schedule3 p3 = (Panel_schedule3) pages[2];
    Panel_schedule4 p4 = (Panel_schedule4) pages[3];
    // Begin time, days and time go in as typed; the checks of pages 3 and 4 ran before this is
    // built.
    String sql = "CREATE SCHEDULE FOR REPLICATION TO " + GuiUt.getIDString(getDestination())
        + " BEGIN AT '" + p3.beginTime_TextField.getText().trim() + "' EVERY " + p3.days_TextField.getText().trim()
        + " DAYS AND " + p3.time_TextField.getText().trim();
    // parseInt cannot fail here, because page 4 only lets 1 to 4 digits through.
    if (Integer.parseInt(p4.retry_TextField.getText().trim()) > 0) {
      sql += " RETRY " + p4.retry_TextField.getText().trim() + " TIMES AFTER " + p4.wait_TextField.getText().trim() + " SECONDS";
    }
    sql += " IDENTIFIED BY " + GuiUt.getIDString(p2.userName_TextField.getText().trim());
    String password = new String(p2.Password.getPassword());
    // An empty password adds nothing, so IDENTIFIED BY is followed by the user only.
    if (password.length() > 0) {
      sql += " " + GuiUt.getIDString(password);
    }
    // EXPRESS is added only when isDBMaker is true, even when the box is ticked.
    if (isDBMaker && p2.expressCheckBox.isSelected()) {
      sql += " EXPRESS";
    }
    return sql;
  }

  /** Next checks the page shown and builds the next one the first time; on the review page it runs the statement. */
  public void Next_Button_actionPerformed(ActionEvent e) {
    // Each case checks the page shown and builds the next page once. A break goes on to showStep,
    // while a return stays on the current step.
    switch (cur_step) {
      case 0:
        if (pages[1] == null) {
          pages[1] = new Panel_schedule2(this);
        }
        break;
      case 1:
        String dest = getDestination();
        // The destination must be non-empty and must not have a schedule yet.
        if (dest.length() == 0) {
          GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_a_remote_db"));
          return;
        }
        if (DbFrame.conn_DatabaseConnection.isScheduleExist(dest)) {
          GuiUt.showWarningDlg(this, res.getString("Warning"), dest + " " + res.getString("already_exist"));
          return;
        }
        if (pages[2] == null) {
          pages[2] = new Panel_schedule3(this);
        }
        break;
      case 2:
        if (! ( (Panel_schedule3) pages[2]).validateData()) {
          return;
        }
        if (pages[3] == null) {
          pages[3] = new Panel_schedule4(this);
        }
        break;
      case 3:
        if (! ( (Panel_schedule4) pages[3]).validateData()) {
          return;
        }
        if (pages[4] == null) {
          pages[4] = new Panel_schedule5(this);
        }
        ( (Panel_schedule5) pages[4]).jEditorPane1.setText(combineSqlString());
        break;
      default:
        // Finish on the review page runs the editor's text as edited. Success ends through the
        // Cancel handler; failure stays on the page.
        String s = ( (Panel_schedule5) pages[4]).jEditorPane1.getText();
        if (DatabaseConnection.executeSQL(this, s, false)) {
          GuiUt.showInformationDlg(this, res.getString("Create_Schedule_Success"));
          Cancel_Button_actionPerformed(null);
        }
        return;
    }
    showStep(cur_step + 1);
  }

  public void Previous_Button_actionPerformed(ActionEvent e) {
    super.Previous_Button_actionPerformed(e);
    // checkStep leaves step 1 to its page, so the check box handler is run again when returning
    // there.
    if (cur_step == 1) {
      ((Panel_schedule2) pages[1]).userCheckBox_actionPerformed(null);
    }
  }
}
