package dalravia.Table;

import java.awt.Frame;

import dalravia.DbFrame;
import dalravia.RenameDlg;
import zenvedex.GuiUt;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

/** Asks for a table's new name, renames the table and selects it under its new name in the tree. */
public class RenameTableDlg extends RenameDlg {
  private String owner, table;

  public RenameTableDlg(Frame frame, String title, boolean modal, String owner, String table) {
    // The dialog is built before owner and table are set; they are read only on OK.
    super(frame, title, modal, new DBAResourceBundle("jdbaproperties.dalravia.TableRes", LocaleManager.getLocale()),
      "New_table_name", "Please_input_new_table_name", table);
    this.owner = owner;
    this.table = table;
  }

  protected String renameSQL(String name) {
    return "ALTER TABLE " + GuiUt.getIDString(owner) + "." + GuiUt.getIDString(table) +
      " RENAME TO " + GuiUt.getIDString(name);
  }

  protected void renamed(String name) {
    // The tree is refreshed first, so the new name is there when it is opened.
    DbFrame.frame.treePanel.refreshTableTree();
    DbFrame.frame.treePanel.openTableTree(owner, name);
  }
}
