/*
 * A group in the tree; Drop removes it by name and reports category 9 (groups).
 */
package dalravia.TreeNode;

import dalravia.DbFrame;

public class GroupTreeNode extends NamedTreeNode {
    public GroupTreeNode(String name) {
        super(name, 9);
    }

    protected boolean drop() {
        return DbFrame.conn_DatabaseConnection.dropGroup(name);
    }
}
