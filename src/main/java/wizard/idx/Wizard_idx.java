package wizard.idx;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.TableNameObject;

import wizard.StepWizard;

import zenvedex.GuiUt;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * CREATE INDEX wizard: page 1 table, index name and unique, page 2 the key columns with their
 * order, page 3 the table space and the statement, which Finish runs:
 * create [unique] index "i" on "o"."t" ("c1" asc, "c2" desc) [in "ts"].
 */
public class Wizard_idx extends StepWizard {
  Panel_idx1 idx1;
  Panel_idx2 idx2;
  Panel_idx3 idx3;
  private static final String[] TITLES = {"Create_Index_Wizard_Name_the_Index", "Create_Index_Wizard_Choose_the_Columns", "Create_Index_Wizard_Final_review"};
  private static final String[] HELPS = {"Wizard_idx_StepOneHelpIDInformation", "Wizard_idx_StepTwoHelpIDInformation", "Wizard_idx_StepThreeHelpIDInformation"};

  public Wizard_idx(Frame frame, String owner, String table) {
    super(frame, TITLES, HELPS);
    idx1 = new Panel_idx1(this, owner, table);
    init(idx1);
  }

  public Wizard_idx(Frame frame) {
    // This opens the wizard with no table preset: the owner and the table are passed empty.
    this(frame, "", "");
  }

  protected void checkStep(int step) {
    if (step == 0)
      idx1.checkName();
    else
      super.checkStep(step);
  }

  /** The statement the pages give, e.g. create unique index "i" on "o"."t" ("a" asc, "b" desc) in "ts". */
  String combineSqlString() {
    TableNameObject t = idx1.getTable();
    String sql = "create " + (idx1.unique_CheckBox.isSelected() ? "unique " : "") + "index " +
      GuiUt.getIDString(idx1.indexName_TextField.getText().trim()) + " on " +
      GuiUt.getIDString(t.owner) + "." + GuiUt.getIDString(t.name) + " (" + idx2.getKeys() + ")";
    // The empty first item leaves out the IN clause.
    String ts = idx3.tablespace_ComboBox.getSelectedItem().toString();
    if (ts.length() > 0)
      sql = sql + " in " + GuiUt.getIDString(ts);
    return sql;
  }

  public void Next_Button_actionPerformed(ActionEvent e) {
    if (cur_step == 0) {
      String name = idx1.indexName_TextField.getText().trim();
      if (DbFrame.conn_DatabaseConnection.isIndexNameExist(idx1.getTable(), name)) {
        GuiUt.showWarningDlg(this, res.getString("Warning"), name + " " + res.getString("already_exist"));
        return;
      }
      // a new table gets a new column list
      if (idx2 == null || !idx2.table.equals(idx1.getTable()))
        pages[1] = idx2 = new Panel_idx2(this, idx1.getTable());
      showStep(1);
    }
    else if (cur_step == 1) {
      // getKeys also commits a cell still being edited, so a tick just clicked counts here.
      if (idx2.getKeys().length() == 0) {
        GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_index_columns"));
        return;
      }
      if (idx3 == null)
        pages[2] = idx3 = new Panel_idx3(this);
      // The statement is rebuilt on every entry to page 3, which replaces earlier edits.
      idx3.jEditorPane1.setText(combineSqlString());
      showStep(2);
    }
    else if (DatabaseConnection.executeSQL(this, idx3.jEditorPane1.getText().trim(), false)) {
      GuiUt.showInformationDlg(this, res.getString("Index_is_created_successfully"));
      dispose();
    }
  }
}
