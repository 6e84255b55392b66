/*
 * A schedule node named by its server name, which getRemoteDB returns; Drop removes that schedule
 * and reports category 19.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;

public class ScheduleTreeNode extends NamedTreeNode {
    public ScheduleTreeNode(String svrName) {
        super(svrName, 19);
    }

    public String getRemoteDB() {
        return name;
    }

    protected boolean drop() {
        return DbFrame.conn_DatabaseConnection.dropSchedule(name);
    }
}
