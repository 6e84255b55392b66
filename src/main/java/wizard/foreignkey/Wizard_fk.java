package wizard.foreignkey;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import wizard.table.ReferenceKey;

/**
 * CREATE FOREIGN KEY wizard: page 1 the table and the key name, page 2 the referencing columns,
 * page 3 the matching unique key to reference, page 4 the update and delete actions and the
 * statement, which Finish runs:
 * ALTER TABLE "o"."t" FOREIGN KEY "n" ("c1") REFERENCES "ro"."rt" ("k1") ON UPDATE a ON DELETE b.
 */
public class Wizard_fk extends JDialog {
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  /** The built-in type names; any other column type is a domain. */
  Vector typeVector = new Vector(Arrays.asList(new String[] {"char", "varchar", "nchar", "nvarchar", "binary",
    "decimal", "smallint", "integer", "serial", "bigint", "bigserial", "real", "float", "double", "date", "time",
    "timestamp", "long varchar", "long varbinary", "file", "oid", "clob", "blob", "nclob", "boolean"}));
  JPanel jPanel1 = new JPanel();
  DbaButton Next_Button = new DbaButton();
  DbaButton Previous_Button = new DbaButton();
  DbaButton Cancel_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();
  Panel_fk1 fk1;
  Panel_fk2 fk2;
  Panel_fk3 fk3;
  Panel_fk4 fk4;
  private JPanel[] pages;
  private int cur_step = 0;

  public Wizard_fk(Frame frame, String owner, String table) {
    super(frame, true);
    try {
      fk1 = new Panel_fk1(this, owner, table);
      jbInit();
      pack();
      setResizable(false);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    getContentPane().setLayout(new BorderLayout());
    jPanel1.setLayout(new XYLayout(640, 480));
    jPanel1.setPreferredSize(new Dimension(640, 480));
    Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
    Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
    Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    Cancel_Button.setMnemonic('C');
    Cancel_Button.setText(res.getString("Cancel"));
    Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
    Previous_Button.setMnemonic('P');
    Previous_Button.setText(res.getString("_Previous"));
    Previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
    Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
    pages = new JPanel[] {fk1, null, null, null};
    getContentPane().add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
    jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
    jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
    showStep(0);
  }

  /** Shows page step with its title, help and buttons. */
  private void showStep(int step) {
    String[] titles = {"Create_Foreign_Key_Wizard_Name", "Create_Foreign_Key_Wizard_Columns",
      "Create_Foreign_Key_Wizard_Referenced_Key", "Create_Foreign_Key_Wizard_Final_review"};
    String[] helps = {"Wizard_fk_StepOneHelpIDInformation", "Wizard_fk_StepTwoHelpIDInformation",
      "Wizard_fk_StepThreeHelpIDInformation", "Wizard_fk_StepFourHelpIDInformation"};
    jPanel1.remove(pages[cur_step]);
    cur_step = step;
    jPanel1.add(pages[step], new XYConstraints(0, 0, 640, 440));
    setTitle(res.getString(titles[step]));
    DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, helps[step], null);
    Previous_Button.setEnabled(step > 0);
    boolean last = step == pages.length - 1;
    Next_Button.setText(res.getString(last ? "Finish" : "Next_"));
    Next_Button.setMnemonic(last ? 'F' : 'N');
    Next_Button.setIcon(DBAImageResource.getResource(getClass(), last ? "/dbautimages/finish.gif" : "/jdbaimages/next.gif"));
    if (step == 0)
      fk1.checkName();
    else
      Next_Button.setEnabled(true);
    jPanel1.revalidate();
    jPanel1.repaint();
  }

  /** The statement the pages give. */
  String combineSqlString() {
    TableNameObject t = fk1.getTable();
    String cols = "";
    for (int i = 0; i < fk2.selectedFk.size(); i++)
      cols += (i == 0 ? "" : ", ") + GuiUt.getIDString((String) fk2.selectedFk.elementAt(i));
    return "ALTER TABLE " + GuiUt.getIDString(t.owner) + "." + GuiUt.getIDString(t.name) + " FOREIGN KEY " +
      GuiUt.getIDString(fk1.fkName_TextField.getText().trim()) + " (" + cols + ") REFERENCES " +
      ((ReferenceKey) fk3.ReferencedTableNames_ComboBox.getSelectedItem()).toSQLString() +
      " ON UPDATE " + fk4.update_ComboBox.getSelectedItem() + " ON DELETE " + fk4.delete_ComboBox.getSelectedItem();
  }

  public void Next_Button_actionPerformed(ActionEvent e) {
    if (cur_step == 0) {
      String name = fk1.fkName_TextField.getText().trim();
      if (DbFrame.conn_DatabaseConnection.isFKNameExist(fk1.getTable(), name)) {
        GuiUt.showWarningDlg(this, res.getString("Warning"), name + " " + res.getString("already_exist"));
        return;
      }
      // a new table gets a new column list
      if (fk2 == null || !fk2.table.equals(fk1.getTable()))
        pages[1] = fk2 = new Panel_fk2(this, fk1.getTable());
      showStep(1);
    }
    else if (cur_step == 1) {
      if (fk2.selectedFk.size() == 0) {
        GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_fk_columns"));
        return;
      }
      if (fk3 == null)
        pages[2] = fk3 = new Panel_fk3(this, fk2);
      else
        fk3.getRefTableNames();
      showStep(2);
    }
    else if (cur_step == 2) {
      if (!(fk3.ReferencedTableNames_ComboBox.getSelectedItem() instanceof ReferenceKey)) {
        GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("No_matching_key"));
        return;
      }
      if (fk4 == null)
        pages[3] = fk4 = new Panel_fk4(this);
      fk4.jEditorPane1.setText(combineSqlString());
      showStep(3);
    }
    else if (DatabaseConnection.executeSQL(this, fk4.jEditorPane1.getText().trim(), false)) {
      GuiUt.showInformationDlg(this, res.getString("Foreign_key_is_created_successfully"));
      dispose();
    }
  }

  public void Previous_Button_actionPerformed(ActionEvent e) {
    showStep(cur_step - 1);
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    dispose();
  }
}
