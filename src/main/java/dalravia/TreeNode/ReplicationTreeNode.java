package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Replication.ReplicationInfo;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

/** A replication of a table (type 'S' synchronous, 'A' asynchronous; project = its NUL-separated columns). */
public class ReplicationTreeNode extends DBATreeNode {
    private String name, table_owner, table_name, type, project;

    public ReplicationTreeNode(String name, String table_owner, String table_name, String type, String project,
                               DefaultMutableTreeNode parent) {
        // Under a table's node the label is just the replication name; anywhere else it is
        // owner.table.name. Unlike the other nodes, these names are not right-trimmed.
        super(parent instanceof TableTreeNode ? name : table_owner + "." + table_name + "." + name, null);
        this.name = name;
        this.table_owner = table_owner;
        this.table_name = table_name;
        this.type = type;
        this.project = project;
    }

    public String getTableOwner() {
        return table_owner;
    }

    public String getTableName() {
        return table_name;
    }

    public String getReplicationName() {
        return name;
    }

    protected String[] getKeys() {
        return new String[] {table_owner, table_name, name};
    }

    public String getHelpID() {
        return "replication.info";
    }

    public void displayObject() {
        // trim also strips NUL, since it removes every char up to U+0020, so trailing separators
        // go first. For example "A\0B\0" becomes "A\0B" and then "A,B". A null project is shown as
        // "".
        DbFrame.frame.showObject(new ReplicationInfo(name, table_owner, table_name, project == null ? "" : project.trim().replace((char)0, ','), type));
    }

    protected void addMenuItems(JPopupMenu menu) {
        addDropItem(menu);
    }

    public void Drop_actionPerformed(ActionEvent e) {
        // Tells the tree panel which table lost a replication, rather than passing a category
        // number.
        if (DbFrame.conn_DatabaseConnection.dropReplication(name, table_owner, table_name))
            DbFrame.frame.treePanel.afterDropReplication(table_owner, table_name);
    }
}
