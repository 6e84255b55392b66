/*
 * Renames one index: RenameDlg supplies the name prompt, and renameSQL turns the entered name into
 * the statement.
 */
package dalravia.Index;

import java.awt.Frame;

import dalravia.DbFrame;
import dalravia.RenameDlg;
import zenvedex.GuiUt;

/** Asks for an index's new name and renames the index of the table. */
public class RenameIndexDlg extends RenameDlg {
  private String owner, table, index;

  public RenameIndexDlg(Frame frame, String title, boolean modal, String owner, String table, String index) {
    super(frame, title, modal, DbFrame.frame.res, "New_index_name", "Please_input_new_index_name", index);
    this.owner = owner;
    this.table = table;
    this.index = index;
  }

  protected String renameSQL(String name) {
    // For index IX1 on owner SYS's table T renamed to IX2 this gives ALTER INDEX IX1 ON SYS.T
    // RENAME TO IX2, with each name passed through GuiUt.getIDString.
    return "ALTER INDEX " + GuiUt.getIDString(index) + " ON " + GuiUt.getIDString(owner) + "." +
      GuiUt.getIDString(table) + " RENAME TO " + GuiUt.getIDString(name);
  }
}
