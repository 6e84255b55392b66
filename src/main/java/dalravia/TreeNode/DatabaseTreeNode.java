package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.ForeignKey.ForeignKeyList;
import dalravia.Index.IndexList;
import dalravia.Replication.ReplicationList;

import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/**
 * A category of the tree, by type: 0 tablespaces, 1 tables, 2 views, 3-6 the database monitor's
 * parts, 7 database monitor, 8 users, 9 groups, 10 synonyms, 11 domains, 12 indexes, 13 text
 * indexes, 14 foreign keys, 15 triggers, 16 stored commands, 17 stored procedures, 18 database
 * links, 19 schedules, 20 replications, 21 IVF text indexes, 22 schemas, 23 ACL.
 */
public class DatabaseTreeNode extends DBATreeNode {
    /**
     * Indexed by type, so the order must match the type numbers in the class comment and
     * TableSubTreeNode's CATEGORY. A type outside 0-23 throws here in the constructor.
     */
    static final String[] LABELS = {"Tablespaces", "Tables", "Views", "Connections", "Locks", "Server_Information",
        "Transactions", "Database_Monitor", "Users", "Groups", "Synonyms", "Domains", "Indexes", "Text_Indexes",
        "Foreign_Keys", "Triggers", "Stored_Commands", "Stored_Procedures", "Database_Links", "Schedules",
        "Replications", "IVF_Text_Indexes", "Schemas", "ACL"};
    private int type;

    public DatabaseTreeNode(int type) {
        // The name is null because the label comes from LABELS and follows the language.
        super(null, LABELS[type]);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    protected String[] getKeys() {
        // The type as a string is the only key; for example, isFound("12", null, null) finds the
        // index category.
        return new String[] {Integer.toString(type)};
    }

    public String getHelpID() {
        // Only the types with a pane of their own (12, 14, 20) have specific help.
        return type == 12 ? "index.list.properties" : type == 14 ? "foreignkey.list" : type == 20 ? "replication.list" : "home";
    }

    /** The menu bar's create choice of this category (CreateObjectChoice): 1 tables, 4 domains, 5 triggers, 3 indexes, 2 foreign keys; -1 none. */
    private int createChoice() {
        switch (type) {
        case 1: return 1;
        case 11: return 4;
        case 15: return 5;
        case 12: return 3;
        case 14: return 2;
        default: return -1;
        }
    }

    protected void addMenuItems(JPopupMenu menu) {
        // Categories without a create choice show only Refresh.
        if (createChoice() >= 0)
            menu.add(new DbaMenuItem(DbFrame.frame.getResourceBundle().getString("Create"), 'C', new ReflectionAction(this, "Create_actionPerformed")));
    }

    public void Create_actionPerformed(ActionEvent e) {
        DbFrame.frame.menubar.CreateObjectChoice(createChoice(), null, null);
    }

    public void displayObject() {
        if (type == 12)
            DbFrame.frame.showObject(new IndexList());
        else if (type == 14)
            DbFrame.frame.showObject(new ForeignKeyList());
        else if (type == 20)
            DbFrame.frame.showObject(new ReplicationList());
        else
            super.displayObject();
    }
}
