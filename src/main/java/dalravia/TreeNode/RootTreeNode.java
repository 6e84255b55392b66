package dalravia.TreeNode;

import dalravia.Database.DatabaseInfo;
import dalravia.DbFrame;

/** The tree's root: the database, showing its general information. */
public class RootTreeNode extends DBATreeNode {
    public RootTreeNode(String dbname) {
        // The database name is the label. With no keys, isFound fails for any non-null key.
        super(dbname, null);
    }

    public String getHelpID() {
        return "home";
    }

    public void displayObject() {
        DbFrame.frame.showObject(new DatabaseInfo());
    }
}
