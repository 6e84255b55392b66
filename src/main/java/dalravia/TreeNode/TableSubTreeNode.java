/*
 * A per-table folder that groups one kind of a table's objects. Its local type picks a top-level
 * category through CATEGORY, so it carries the same label as that category. Create and
 * displayObject both pass the parent table's owner and name, so the wizard or list they open works
 * on that table alone.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.ForeignKey.ForeignKeyList;
import dalravia.Index.IndexList;
import dalravia.Replication.ReplicationList;

import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/** One kind of a table's objects: 0 indexes, 1 text indexes, 2 foreign keys, 3 triggers, 4 replications, 5 IVF text indexes. */
public class TableSubTreeNode extends DBATreeNode {
    /**
     * Maps the local type to DatabaseTreeNode's category numbers, and so to its label. For
     * example, type 3 gives 15, "Triggers". The order must follow the local numbering.
     */
    private static final int[] CATEGORY = {12, 13, 14, 15, 20, 21};
    private int type;
    private TableTreeNode table;

    public TableSubTreeNode(int type, TableTreeNode table) {
        // type must be 0 to 5, or CATEGORY throws.
        super(null, DatabaseTreeNode.LABELS[CATEGORY[type]]);
        this.type = type;
        this.table = table;
    }

    public int getType() {
        return type;
    }

    public String getTableOwner() {
        return table.getTableOwner();
    }

    public String getTableName() {
        return table.getTableName();
    }

    /**
     * Keyed by the local type, so isFound("0", null, null) matches this table's index folder.
     */
    protected String[] getKeys() {
        return new String[] {Integer.toString(type)};
    }

    public String getHelpID() {
        return type == 0 ? "index.list.properties" : type == 2 ? "foreignkey.list" : type == 4 ? "replication.list" : "home";
    }

    /** Triggers (3), indexes (0) and foreign keys (2) offer Create: their wizard on this table (menu bar choice 5, 3, 2). */
    protected void addMenuItems(JPopupMenu menu) {
        if (type == 3 || type == 0 || type == 2)
            menu.add(new DbaMenuItem(DbFrame.frame.getResourceBundle().getString("Create"), 'C', new ReflectionAction(this, "Create_actionPerformed")));
    }

    public void Create_actionPerformed(ActionEvent e) {
        DbFrame.frame.menubar.CreateObjectChoice(type == 0 ? 3 : type == 2 ? 2 : 5, getTableOwner(), getTableName());
    }

    /**
     * Text indexes, triggers and IVF text indexes fall through to the base class's empty pane. The
     * replication list is also given this node.
     */
    public void displayObject() {
        if (type == 0)
            DbFrame.frame.showObject(new IndexList(getTableOwner(), getTableName()));
        else if (type == 2)
            DbFrame.frame.showObject(new ForeignKeyList(getTableOwner(), getTableName()));
        else if (type == 4)
            DbFrame.frame.showObject(new ReplicationList(this, getTableOwner(), getTableName()));
        else
            super.displayObject();
    }
}
