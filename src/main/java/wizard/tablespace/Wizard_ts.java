/*
 * Walks the user through creating a tablespace in four panels, held in order in panels. Panel_ts2
 * supplies the name and the autoextend choice, Panel_ts3 a table of data files, and Panel_ts4
 * shows the generated SQL that Finish runs. cur_step and panels are shared by the Next and
 * Previous handlers, and each panel is built the first time the wizard reaches it. Moving from the
 * file table to the review writes each complete row into dmconfig.ini and records what was
 * written, so Cancel can delete those entries and any physical files that did not exist at that
 * time.
 */
package wizard.tablespace;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.LoginDlg;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Wizard_ts
    extends JDialog {

  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",
      LocaleManager.getLocale());

  JPanel jPanel1 = new JPanel();
  DbaButton Cancel_Button = new DbaButton();
  DbaButton Next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  /**
   * Index 0 to 3 hold Panel_ts1 to Panel_ts4; a panel is added only when cur_step equals the
   * vector size, so going back and forward reuses the same panel and keeps its input.
   */
  private Vector panels = new Vector();
  Color sysColor = UIManager.getColor(new UIManager());
  /**
   * Set from the step-two name field only after the final SQL succeeds.
   */
  private String new_tsname = null;
  private String physicalFileName;
  private String fileseparator = System.getProperty("file.separator");
  /**
   * One more than the index of the panel on display: jbInit shows panel 0 and leaves this at 1.
   * Next handlers subtract one on a failed check to cancel the increment that always follows the
   * switch.
   */
  private int cur_step = 0;
  private HelpButton help_Button = new HelpButton();

  boolean isRegular = false;
  // the logical names this wizard wrote into dmconfig.ini, and the physical files not on disk then
  private Vector writtenNames = new Vector();
  /**
   * A file is recorded only together with the first successful write of its logical name.
   */
  private Vector newFiles = new Vector();

  /**
   * get sql string and write to dmconfig.ini.
   * @return sql string.
   */
  private String combineSqlString() {
    // Builds "Create [autoextend ]tablespace <name> datafile <lf1>[ type=BLOB], <lf2>...". For
    // example, name TS1 with autoextend and rows LF1 (BLOB) and LF2 gives "Create autoextend
    // tablespace" + id(TS1) + " datafile " + id(LF1) + " type=BLOB, " + id(LF2). As a side effect,
    // each complete row is inserted into dmconfig.ini.
    int currentRowCount = 0;
    Panel_ts2 tmpPanel_ts2 = (Panel_ts2) panels.elementAt(1);
    Panel_ts3 tmpPanel_ts3 = (Panel_ts3) panels.elementAt(2);
    currentRowCount = tmpPanel_ts3.jTable1.getRowCount();
    //combine the sql string
    String sqlString = "Create ";
    String tsName = tmpPanel_ts2.tableSpace_TextField.getText();
    if (tmpPanel_ts2.autoExtended_RadioButton.isSelected()) {
      sqlString += "autoextend ";
    }

    sqlString += "tablespace " + GuiUt.getIDString(tsName) + " datafile ";
    // The last table row is dropped when its logical name is empty, matching checkTbl, which
    // treats the last row as optional.
    if (tmpPanel_ts3.jTable1.getValueAt(currentRowCount - 1, 0).toString().
        equalsIgnoreCase("")) {
      currentRowCount--;
    }
    String tmpStr = "";
    for (int i = 0; i < currentRowCount; i++) {
      String logName = tmpPanel_ts3.jTable1.getValueAt(i, 0).toString();
      String phyName = tmpPanel_ts3.jTable1.getValueAt(i, 1).toString();
      String size = tmpPanel_ts3.jTable1.getValueAt(i, 2).toString();
      String type = tmpPanel_ts3.jTable1.getValueAt(i, 3).toString();
      if (i > 0) {
        tmpStr += ", ";
      }
      // Only logical names reach the SQL; physical name, size and offset go to dmconfig.ini alone.
      tmpStr += GuiUt.getIDString(logName);

      if (type.equals("BLOB")) {
        tmpStr += " type=BLOB";
      }
      // A row lacking a physical name or size is still named in the SQL but is not written to the
      // config; it is only printed.
      if (logName.length() > 0 && phyName.length() > 0 && size.length() > 0) {
        //write to dmconfig.ini file
        JdmConfig config = new JdmConfig();
        // The config is opened and closed once per row; if opening fails, that row is only logged
        // and no undo record is made for it.
        int rc = config.fileOpen("dmconfig.ini",
                                 DbFrame.conn_DatabaseConnection.dbname,
                                 "r+");
        if (rc != 0) {
          System.out.println("error open dmconfig.ini for logical file " +
                             logName);
        }
        else {
          Logical_file logfile = null;
          // On Windows the offset column is ignored; elsewhere a non-blank column 4 selects the
          // four-argument constructor.
          if (GuiUt.isWindows()) {
            logfile = new Logical_file(phyName, size);
          }
          else {
            String offset = tmpPanel_ts3.jTable1.getValueAt(i, 4).toString();
            if (offset.trim().length() <= 0) {
              logfile = new Logical_file(phyName, size);
            }
            else {
              logfile = new Logical_file(null, phyName, size, offset);
            }
          }
          // Relative paths are resolved against the database directory, which getDBDir ends with a
          // separator. Existence is tested before insertPara, so newFiles holds only files absent
          // at the moment of writing.
          File phyFile = new File(phyName).isAbsolute() ? new File(phyName) : new File(getDBDir() + phyName);
          boolean isNewFile = !phyFile.exists();
          rc = config.insertPara(logName, logfile, 53760);
          // Passing step three again after going back would insert the same names again, and the
          // contains check keeps Cancel from listing a name twice.
          if (rc == 0 && !writtenNames.contains(logName)) {
            writtenNames.addElement(logName);
            if (isNewFile) {
              newFiles.addElement(phyFile);
            }
          }
          if (rc != 0) {
            System.out.println(
                "error write to dmconfig.ini for logical file " + logName +
                " phyname=" + logfile.getFilename() + " size=" +
                logfile.getPagenum());
          }
          // Closed after every row, including when insertPara failed.
          config.fileClose();
        }
      }
      else {
        System.out.println("logName=" + logName + " phyName=" + phyName +
                           " size=" + size + ".");
      }
    }
    sqlString += tmpStr;
    return sqlString;
  }

  /**
   * Exceptions from building the dialog are only printed, so the caller still gets a dialog, which
   * may be incomplete.
   */
  public Wizard_ts(Frame frame) {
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

  /**Construct the dialog*/
  public Wizard_ts(Frame frame, String title, boolean modal) {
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

  /**
   * Takes the zero-based index of the panel being shown; Next passes cur_step before its increment
   * and Previous passes cur_step - 1 after its decrement. Indexes outside 0..3 leave help
   * unchanged.
   */
  void setHelpId(int step) {
    String[] ids = new String[] {
        "Wizard_ts_StepOneHelpIDInformation",
        "Wizard_ts_StepTwoHelpIDInformation",
        "Wizard_ts_StepThreeHelpIDInformation",
        "Wizard_ts_StepFourHelpIDInformation"
    };
    if (step < 0 || step >= ids.length) {
      return;
    }
    DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, ids[step], null);
  }

  //Component initialization
  void jbInit() throws Exception {
    jPanel1.setLayout(new BorderLayout());

    // After the shared handler, if panel index 1 (the name step) is now shown, Next stays enabled
    // only while the name field is not empty. This also runs when a duplicate name sent the user
    // back to that step.
    Next_Button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Next_Button_actionPerformed(e);

        //the step two
        if (cur_step == 2) {
          Panel_ts2 myTs2 = (Panel_ts2) panels.elementAt(cur_step - 1);
          if (myTs2.tableSpace_TextField.getText().equalsIgnoreCase("")) {
            Next_Button.setEnabled(false);
          }
          else {
            Next_Button.setEnabled(true);
          }
        }
      }
    });

    previous_Button.addActionListener(new ReflectionAction(this,
        "previous_Button_actionPerformed"));
    Cancel_Button.addActionListener(new ReflectionAction(this,
        "Cancel_Button_actionPerformed"));
    previous_Button.setMnemonic('P');
    Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    Next_Button.setMnemonic('N');
    Cancel_Button.setMnemonic('C');
    help_Button.setIcon(DBAImageResource.getResource(getClass(),
                                                     "/jdbaimages/help.gif"));
    getContentPane().add(jPanel1);
    setSize(new Dimension(450, 350));
    setTitle(res.getString("Create_Tablespace_Wizard"));

    // XYLayout replaces the BorderLayout set above: panels fill 640x440 at the top and the buttons
    // sit on the row at y=450.
    jPanel1.setLayout(new XYLayout(640, 480));
    jPanel1.setPreferredSize(new Dimension(640, 480));
    jPanel1.setMaximumSize(new Dimension(640, 480));
    jPanel1.setMinimumSize(new Dimension(640, 480));
    Cancel_Button.setText(res.getString("Cancel"));
    Next_Button.setText(res.getString("Next_"));
    previous_Button.setText(res.getString("_Previous"));
    previous_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/previous.gif"));
    Next_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/next.gif"));

    Cancel_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/cancelwizard.gif"));

    // cur_step is still 0 from its field initializer here, so panel 0 is created and shown,
    // Previous is disabled, and cur_step becomes 1.
    if (cur_step == 0) {
      panels.add(cur_step, new Panel_ts1(this));
      jPanel1.add( (Panel_ts1) panels.elementAt(cur_step),
                  new XYConstraints(0, 0, 640, 440));
      previous_Button.setEnabled(false);
      setHelpId(cur_step);
      cur_step++;
    }
    jPanel1.add(previous_Button, new XYConstraints(246, 450, -1, -1));
    jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
    jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
  }

  /**
   * Ensures a trailing separator so a relative physical name can be appended directly, e.g.
   * "/db/D1" + "f.dbf" becomes "/db/D1/f.dbf".
   */
  private String getDBDir() {
    String curDir = "";
    curDir = JdmConfig.getDBDir(LoginDlg.selectedDBName);
    if (!curDir.endsWith(fileseparator)) {
      curDir += fileseparator;
    }
    return curDir;
  }

  /**
   * Returns false if a single row lacks a logical name, physical name or size. Otherwise it
   * removes rows, except the last, whose logical and physical names are both blank, then requires
   * all three columns in every row but the last. Example: [A,a,10], [ , , ], [B, ,5], [ , , ]
   * loses row 1, then fails on B's missing physical name.
   */
  private boolean checkTbl(Panel_ts3 paraTS3) {
    boolean isReasonable = true;
    Panel_ts3 ts3 = paraTS3;
    //check
    if (ts3.model.getRowCount() == 1
        && (
        ts3.model.getValueAt(0, 0).toString().trim().equalsIgnoreCase("")
        || ts3.model.getValueAt(0, 1).toString().trim().equalsIgnoreCase("")
        || ts3.model.getValueAt(0, 2).toString().trim().equalsIgnoreCase(""))
        ) {
      isReasonable = false;
    }
    else {

      // Scans downward so removing row i does not shift rows still to be visited.
      for (int i = ts3.model.getRowCount() - 2; i >= 0; i--) {
        if (
            ts3.model.getValueAt(i, 0).toString().trim().equalsIgnoreCase("")
            && ts3.model.getValueAt(i, 1).toString().trim().
            equalsIgnoreCase("")
            ) {
          ts3.model.removeValue(i);
        }
      }

      // The last row is exempt because it is the blank entry row that combineSqlString skips.
      for (int i = 0; i <= ts3.model.getRowCount() - 2; i++) {
        if (
            ts3.model.getValueAt(i, 0).toString().trim().equalsIgnoreCase("")
            || ts3.model.getValueAt(i, 1).toString().trim().equalsIgnoreCase("")
            || ts3.model.getValueAt(i, 2).toString().trim().equalsIgnoreCase(
            "")
            ) {
          isReasonable = false;
          break;
        }
      }
    }
    return isReasonable;
  }

  /**
   * On the review panel this acts as Finish; otherwise it validates the current step and shows the
   * next panel.
   */
  void Next_Button_actionPerformed(ActionEvent e) {
    JPanel cur_panel = (JPanel) panels.elementAt(cur_step - 1);
    if (cur_panel instanceof Panel_ts4) {
      //we view cur_panel as Panel_ts4
      Panel_ts4 tmp_Panel_ts4 = (Panel_ts4) cur_panel;

      String s = tmp_Panel_ts4.jEditorPane1.getText();
      // Runs whatever text the review pane holds. On failure the dialog stays open with its
      // dmconfig records intact, so Cancel can still undo them.
      if (DatabaseConnection.executeSQL(this, s,
                                        false)) {

        GuiUt.showInformationDlg(this,
                                 res.getString("Create_Tablespace_Success_"));

        // Panel 1 is read before the vector is cleared, since removeAllElements drops every panel.
        this.setVisible(false);
        Panel_ts2 p = (Panel_ts2) panels.elementAt(1);
        new_tsname = p.tableSpace_TextField.getText();
        panels.removeAllElements();
        dispose();
      }

    }
    else {
      switch (cur_step) {
        case 1:
          if (cur_step == panels.size()) {
            panels.add(cur_step, new Panel_ts2(this));
          }

          jPanel1.remove( (Panel_ts1) panels.elementAt(cur_step - 1));

          jPanel1.add( (Panel_ts2) panels.elementAt(cur_step),
                      new XYConstraints(0, 0, 640, 440));
          setTitle(res.getString(
              "Create_Tablespace_Wizard_Name_the_Tablespace")
              );
          break;
        case 2:
          Panel_ts2 TS2 = (Panel_ts2) panels.elementAt(cur_step - 1);

          //判断数据库中是否存在同名的表空间
          if (DbFrame.conn_DatabaseConnection.isTablespaceNameExist(TS2.
              tableSpace_TextField.getText().trim())) {

            GuiUt.showWarningDlg(this,
                                 res.getString("Warning"),
                                 TS2.tableSpace_TextField.getText().
                                 trim()
                                 + " " + res.getString("already_exist"));
            // The decrement offsets the increment at the end, so the name step stays shown.
            cur_step -= 1;
            break;
          }

          if (cur_step == panels.size()) {
            panels.add(cur_step, new Panel_ts3(this));
          }

          jPanel1.remove( (Panel_ts2) panels.elementAt(cur_step - 1));

          jPanel1.add( (Panel_ts3) panels.elementAt(cur_step),
                      new XYConstraints(0, 0, 640, 440));
          setTitle(res.getString("Create_Tablespace_Wizard_Add_file_to_the_Tablespace"));
          break;
        case 3:
          //before goto step four, do some check
          JPanel tmpPanel = (JPanel) panels.elementAt(2);
          Panel_ts3 tmp_Panel_ts3 = (Panel_ts3) tmpPanel;
          // Commits any cell still being edited so the model checked below holds the user's last
          // entry.
          tmp_Panel_ts3.jTable1.editingStopped(null);
          tmp_Panel_ts3.parentWizard.isRegular = isRegular;
          // The panel's own error flag is reset here so the next Next press is checked afresh.
          if (tmp_Panel_ts3.error) {
            cur_step -= 1;
            tmp_Panel_ts3.error = false;
            break;
          }
          else if (!checkTbl(tmp_Panel_ts3)) {
            GuiUt.showWarningDlg(this, res.getString("Warning"),
                                 res.getString("Please_enter_tablespace_information"));
            cur_step -= 1;
            break;
          }

          //we need to add logical file to dmconfig.ini.
          Panel_ts4 tmp_Panel_ts4 = null;
          if (cur_step == panels.size()) {
            tmp_Panel_ts4 = new Panel_ts4(this);
            panels.add(cur_step, tmp_Panel_ts4);
          }
          else {
            tmp_Panel_ts4 = (Panel_ts4) panels.elementAt(cur_step);
          }
          // The SQL is rebuilt and the config rewritten each time step three is passed, so text
          // typed into the review pane is replaced when the user goes back and returns.
          tmp_Panel_ts4.jEditorPane1.setText(combineSqlString());

          jPanel1.remove( (Panel_ts3) panels.elementAt(cur_step - 1));

          jPanel1.add( (Panel_ts4) panels.elementAt(cur_step),
                      new XYConstraints(0, 0, 640, 440));
          // Previous restores the Next label, icon and mnemonic.
          Next_Button.setText(res.getString("Finish"));
          Next_Button.setIcon(DBAImageResource.getResource(getClass(),
              "/dbautimages/finish.gif"));
          Next_Button.setMnemonic('F');
          setTitle(res.getString("Create_Tablespace_Wizard_Final_review"));
          break;
      }
      previous_Button.setEnabled(true);
      jPanel1.revalidate();
      jPanel1.repaint();
      // cur_step is still the index of the newly shown panel here.
      setHelpId(cur_step);
      cur_step++;
    }
  }

  /**
   * After the decrement, cur_step is the index of the panel being left and cur_step - 1 the one
   * shown. For example, cur_step 4 on the review becomes 3, which removes panel 3 and shows panel
   * 2. Going back does not undo dmconfig writes.
   */
  public void previous_Button_actionPerformed(ActionEvent e) {
    cur_step -= 1;
    setHelpId(cur_step - 1);
    if (cur_step == 1) {
      jPanel1.remove( (Panel_ts2) panels.elementAt(cur_step));

      jPanel1.add( (Panel_ts1) panels.elementAt(cur_step - 1),
                  new XYConstraints(0, 0, 640, 440));
      previous_Button.setEnabled(false);
      // Re-enabled because a blank name on the name step may have disabled it.
      Next_Button.setEnabled(true);
      setTitle(res.getString("Create_Tablespace_Wizard"));
    }
    else if (cur_step == 2) {
      jPanel1.remove( (Panel_ts3) panels.elementAt(cur_step));

      jPanel1.add( (Panel_ts2) panels.elementAt(cur_step - 1),
                  new XYConstraints(0, 0, 640, 440));
      setTitle(res.getString("Create_Tablespace_Wizard_Name_the_Tablespace"));
    }
    else if (cur_step == 3) {
      jPanel1.remove( (Panel_ts4) panels.elementAt(cur_step));

      jPanel1.add( (Panel_ts3) panels.elementAt(cur_step - 1),
                  new XYConstraints(0, 0, 640, 440));
      setTitle(res.getString("Create_Tablespace_Wizard_Add_file_to_the_Tablespace"));
    }

    Next_Button.setText(res.getString("Next_"));
    Next_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/next.gif"));

    Next_Button.setMnemonic('N');
    jPanel1.revalidate();
    jPanel1.repaint();
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    //delete the dmconfig entries this wizard wrote, and the physical files made since.
    if (writtenNames.size() > 0) {
      // If the open fails, rc is non-zero and no entries are deleted, yet fileClose and the file
      // deletions below still run.
      JdmConfig config = new JdmConfig();
      int rc = config.fileOpen("dmconfig.ini",
                               DbFrame.conn_DatabaseConnection.dbname, "r+");
      // Stop touching the config as soon as one delete fails.
      for (int i = 0; i < writtenNames.size() && rc == 0; i++) {
        rc = config.procDelete( (String) writtenNames.elementAt(i), 0);
      }
      config.fileClose();
      // Each recorded file is deleted whether or not its config entry was removed, and the result
      // of File.delete is ignored.
      for (int i = 0; i < newFiles.size(); i++) {
        ( (File) newFiles.elementAt(i)).delete();
      }
    }

    // Closing this way runs no SQL and leaves new_tsname null.
    this.setVisible(false);
    panels.removeAllElements();
    dispose();
  }
}
