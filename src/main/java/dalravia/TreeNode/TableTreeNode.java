/*
 * A table node labelled owner.name, with both names right-trimmed. Selecting it shows the
 * TableInfo pane for that table. Only a plain 'TABLE' offers Drop; after a successful dropTable it
 * reports category 1 (tables) to the tree panel.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Table.TableInfo;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/** A table ('TABLE' or 'SYSTEM TABLE'); its sub nodes hold its indexes, keys, triggers and replications. */
public class TableTreeNode extends DBATreeNode {
    private String table_owner, table_name, table_type;

    public TableTreeNode(String table_owner, String table_name, String table_type) {
        super(trim(table_owner) + "." + trim(table_name), null);
        this.table_owner = trim(table_owner);
        this.table_name = trim(table_name);
        this.table_type = table_type;
    }

    public String getTableOwner() {
        return table_owner;
    }

    public String getTableName() {
        return table_name;
    }

    protected String[] getKeys() {
        return new String[] {table_owner, table_name};
    }

    public String getHelpID() {
        return "table.schema";
    }

    public void displayObject() {
        DbFrame.frame.showObject(new TableInfo(table_owner, table_name));
    }

    protected void addMenuItems(JPopupMenu menu) {
        // Any table_type other than exactly "TABLE", such as 'SYSTEM TABLE', gets only Refresh.
        if (table_type.equals("TABLE")) addDropItem(menu);
    }

    public void Drop_actionPerformed(ActionEvent e) {
        if (DbFrame.conn_DatabaseConnection.dropTable(table_owner, table_name))
            DbFrame.frame.treePanel.afterDropObject(1);
    }
}
