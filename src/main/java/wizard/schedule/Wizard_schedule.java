package wizard.schedule;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Create Replication Schedule wizard: intro, destination (remote database, user, password,
 * express), begin time and interval, retry, review. Finish runs
 * CREATE SCHEDULE FOR REPLICATION TO dest BEGIN AT 'time' EVERY d DAYS AND hh:mm:ss
 * [RETRY n TIMES AFTER s SECONDS] IDENTIFIED BY user [password] [EXPRESS].
 */
public class Wizard_schedule extends JDialog {
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  DbaButton Next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  DbaButton Cancel_Button = new DbaButton();
  boolean isDBMaker = true;
  private HelpButton help_Button = new HelpButton();
  JPanel jPanel1 = new JPanel();
  private Vector panels = new Vector();
  private int cur_step = 0;
  private static final String[] TITLES = {"Create_Schedule_Wizard", "Create_Schedule_Wizard_Destination",
      "Create_Schedule_Wizard_Time", "Create_Schedule_Wizard_Retry", "Create_Schedule_Wizard_Final_review"};
  private static final String[] HELP_IDS = {"Wizard_schedule_StepOneHelpIDInformation", "Wizard_schedule_StepTwoHelpIDInformation",
      "Wizard_schedule_StepThreeHelpIDInformation", "Wizard_schedule_StepFourHelpIDInformation",
      "Wizard_schedule_StepFiveHelpIDInformation"};

  public Wizard_schedule(Frame frame) {
    super(frame);
    setModal(true);
    try {
      jbInit();
      pack();
      setResizable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public Wizard_schedule(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
      setResizable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    jPanel1.setLayout(new XYLayout(640, 480));
    jPanel1.setPreferredSize(new Dimension(640, 480));
    Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
    previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
    Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    previous_Button.setText(res.getString("_Previous"));
    previous_Button.setMnemonic('P');
    previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
    Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    Cancel_Button.setText(res.getString("Cancel"));
    Cancel_Button.setMnemonic('C');
    Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
    getContentPane().add(jPanel1);
    jPanel1.add(previous_Button, new XYConstraints(246, 450, -1, -1));
    jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
    jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
    panels.addElement(new Panel_schedule1(this));
    showStep(1);
  }

  /** Shows page step (1-based) in place of the current one, with its title, help and buttons. */
  private void showStep(int step) {
    if (cur_step > 0) {
      jPanel1.remove( (JPanel) panels.elementAt(cur_step - 1));
    }
    cur_step = step;
    jPanel1.add( (JPanel) panels.elementAt(step - 1), new XYConstraints(0, 0, 640, 440));
    setTitle(res.getString(TITLES[step - 1]));
    DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, HELP_IDS[step - 1], null);
    previous_Button.setEnabled(step > 1);
    boolean last = step == TITLES.length;
    Next_Button.setText(res.getString(last ? "Finish" : "Next_"));
    Next_Button.setIcon(DBAImageResource.getResource(getClass(), last ? "/dbautimages/finish.gif" : "/jdbaimages/next.gif"));
    Next_Button.setMnemonic(last ? 'F' : 'N');
    if (step != 2) {
      Next_Button.setEnabled(true);
    }
    jPanel1.revalidate();
    jPanel1.repaint();
  }

  /** The remote database the destination page names (typed, or chosen from the data sources). */
  String getDestination() {
    Panel_schedule2 p = (Panel_schedule2) panels.elementAt(1);
    Object o = p.userCheckBox.isSelected() ? p.userRemoteDBNameTextField.getText() : p.remoteDBNameComboBox.getSelectedItem();
    return o == null ? "" : o.toString().trim();
  }

  private String combineSqlString() {
    Panel_schedule2 p2 = (Panel_schedule2) panels.elementAt(1);
    Panel_schedule3 p3 = (Panel_schedule3) panels.elementAt(2);
    Panel_schedule4 p4 = (Panel_schedule4) panels.elementAt(3);
    String sql = "CREATE SCHEDULE FOR REPLICATION TO " + GuiUt.getIDString(getDestination())
        + " BEGIN AT '" + p3.beginTime_TextField.getText().trim() + "' EVERY " + p3.days_TextField.getText().trim()
        + " DAYS AND " + p3.time_TextField.getText().trim();
    if (Integer.parseInt(p4.retry_TextField.getText().trim()) > 0) {
      sql += " RETRY " + p4.retry_TextField.getText().trim() + " TIMES AFTER " + p4.wait_TextField.getText().trim() + " SECONDS";
    }
    sql += " IDENTIFIED BY " + GuiUt.getIDString(p2.userName_TextField.getText().trim());
    String password = new String(p2.Password.getPassword());
    if (password.length() > 0) {
      sql += " " + GuiUt.getIDString(password);
    }
    if (isDBMaker && p2.expressCheckBox.isSelected()) {
      sql += " EXPRESS";
    }
    return sql;
  }

  /** Next checks the page shown and builds the next one the first time; on the review page it runs the statement. */
  public void Next_Button_actionPerformed(ActionEvent e) {
    switch (cur_step) {
      case 1:
        if (panels.size() == 1) {
          panels.addElement(new Panel_schedule2(this));
        }
        break;
      case 2:
        String dest = getDestination();
        if (dest.length() == 0) {
          GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_a_remote_db"));
          return;
        }
        if (DbFrame.conn_DatabaseConnection.isScheduleExist(dest)) {
          GuiUt.showWarningDlg(this, res.getString("Warning"), dest + " " + res.getString("already_exist"));
          return;
        }
        if (panels.size() == 2) {
          panels.addElement(new Panel_schedule3(this));
        }
        break;
      case 3:
        if (! ( (Panel_schedule3) panels.elementAt(2)).validateData()) {
          return;
        }
        if (panels.size() == 3) {
          panels.addElement(new Panel_schedule4(this));
        }
        break;
      case 4:
        if (! ( (Panel_schedule4) panels.elementAt(3)).validateData()) {
          return;
        }
        if (panels.size() == 4) {
          panels.addElement(new Panel_schedule5(this));
        }
        ( (Panel_schedule5) panels.elementAt(4)).jEditorPane1.setText(combineSqlString());
        break;
      default:
        String s = ( (Panel_schedule5) panels.elementAt(4)).jEditorPane1.getText();
        if (DatabaseConnection.executeSQL(this, s, false)) {
          GuiUt.showInformationDlg(this, res.getString("Create_Schedule_Success"));
          Cancel_Button_actionPerformed(null);
        }
        return;
    }
    showStep(cur_step + 1);
  }

  public void previous_Button_actionPerformed(ActionEvent e) {
    showStep(cur_step - 1);
    if (cur_step == 2) {
      ( (Panel_schedule2) panels.elementAt(1)).userCheckBox_actionPerformed(null);
    }
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    setVisible(false);
    panels.removeAllElements();
    dispose();
  }
}
