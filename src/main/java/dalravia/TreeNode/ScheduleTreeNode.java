package dalravia.TreeNode;

import dalravia.DbFrame;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

public class ScheduleTreeNode extends DBATreeNode {
    private String name;

    public ScheduleTreeNode(String svrName) {
        super(trim(svrName), null);
        this.name = trim(svrName);
    }

    public String getRemoteDB() {
        return name;
    }

    protected String[] getKeys() {
        return new String[] {name};
    }

    public String getHelpID() {
        return "home";
    }

    protected void addMenuItems(JPopupMenu menu) {
        addDropItem(menu);
    }

    public void Drop_actionPerformed(ActionEvent e) {
        if (DbFrame.conn_DatabaseConnection.dropSchedule(name))
            DbFrame.frame.treePanel.afterDropObject(19);
    }
}
