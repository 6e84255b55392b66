/*
 * A table-space node named by its right-trimmed name. Selecting it shows that table space's
 * TableSpaceInfo pane. Its menu has Drop; when dropTablespace succeeds, category 0 (tablespaces)
 * is reported to the tree panel.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Tablespace.TableSpaceInfo;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

public class TableSpaceTreeNode extends DBATreeNode {
    private String ts_name;

    public TableSpaceTreeNode(String ts_name) {
        super(trim(ts_name), null);
        this.ts_name = trim(ts_name);
    }

    public String getTableSpaceName() {
        return ts_name;
    }

    protected String[] getKeys() {
        return new String[] {ts_name};
    }

    public String getHelpID() {
        return "tablespace.info";
    }

    public void displayObject() {
        DbFrame.frame.showObject(new TableSpaceInfo(ts_name));
    }

    protected void addMenuItems(JPopupMenu menu) {
        addDropItem(menu);
    }

    public void Drop_actionPerformed(ActionEvent e) {
        if (DbFrame.conn_DatabaseConnection.dropTablespace(ts_name, true))
            DbFrame.frame.treePanel.afterDropObject(0);
    }
}
