package wizard.foreignkey;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.TableNameObject;

import wizard.StepWizard;
import wizard.table.ReferenceKey;

import zenvedex.GuiUt;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

/**
 * CREATE FOREIGN KEY wizard: page 1 the table and the key name, page 2 the referencing columns,
 * page 3 the matching unique key to reference, page 4 the update and delete actions and the
 * statement, which Finish runs:
 * ALTER TABLE "o"."t" FOREIGN KEY "n" ("c1") REFERENCES "ro"."rt" ("k1") ON UPDATE a ON DELETE b.
 */
public class Wizard_fk extends StepWizard {
  /** The built-in type names; any other column type is a domain. */
  Vector typeVector = new Vector(Arrays.asList(new String[] {"char", "varchar", "nchar", "nvarchar", "binary",
    "decimal", "smallint", "integer", "serial", "bigint", "bigserial", "real", "float", "double", "date", "time",
    "timestamp", "long varchar", "long varbinary", "file", "oid", "clob", "blob", "nclob", "boolean"}));
  /**
   * Pages 2 to 4 are built on the first Next into them. They are null until then, so
   * combineSqlString is only called from step 2 on.
   */
  Panel_fk1 fk1;
  Panel_fk2 fk2;
  Panel_fk3 fk3;
  Panel_fk4 fk4;
  private static final String[] TITLES = {"Create_Foreign_Key_Wizard_Name", "Create_Foreign_Key_Wizard_Columns",
    "Create_Foreign_Key_Wizard_Referenced_Key", "Create_Foreign_Key_Wizard_Final_review"};
  private static final String[] HELPS = {"Wizard_fk_StepOneHelpIDInformation", "Wizard_fk_StepTwoHelpIDInformation",
    "Wizard_fk_StepThreeHelpIDInformation", "Wizard_fk_StepFourHelpIDInformation"};

  public Wizard_fk(Frame frame, String owner, String table) {
    super(frame, TITLES, HELPS);
    fk1 = new Panel_fk1(this, owner, table);
    init(fk1);
  }

  /**
   * On step 0, whether Next is enabled depends on the name field. The other steps use the base
   * rule.
   */
  protected void checkStep(int step) {
    if (step == 0)
      fk1.checkName();
    else
      super.checkStep(step);
  }

  /** The statement the pages give. */
  String combineSqlString() {
    TableNameObject t = fk1.getTable();
    String cols = "";
    // Only the first column goes in without a separator, so a and b give "a", "b".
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
      // The name is checked before any later page is built, so a name that is already taken keeps
      // the wizard on page 1.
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
      // fk3 is reused, but its key list is read again, since the chosen columns may have changed.
      if (fk3 == null)
        pages[2] = fk3 = new Panel_fk3(this, fk2);
      else
        fk3.getRefTableNames();
      showStep(2);
    }
    else if (cur_step == 2) {
      // Only a ReferenceKey can be cast in combineSqlString; any other item means no key matches
      // the chosen columns.
      if (!(fk3.ReferencedTableNames_ComboBox.getSelectedItem() instanceof ReferenceKey)) {
        GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("No_matching_key"));
        return;
      }
      if (fk4 == null)
        pages[3] = fk4 = new Panel_fk4(this);
      // The statement is rebuilt on every entry to page 4, which replaces earlier edits.
      fk4.jEditorPane1.setText(combineSqlString());
      showStep(3);
    }
    else if (DatabaseConnection.executeSQL(this, fk4.jEditorPane1.getText().trim(), false)) {
      GuiUt.showInformationDlg(this, res.getString("Foreign_key_is_created_successfully"));
      dispose();
    }
  }
}
