/*
 * Tree node for one user name; dropping it asks the shared connection to drop that user.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;

public class UserTreeNode extends NamedTreeNode {
    public UserTreeNode(String name) {
        super(name, 8);
    }

    protected boolean drop() {
        return DbFrame.conn_DatabaseConnection.dropUser(name);
    }
}
