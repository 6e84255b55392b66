package dalravia.TreeNode;

import dalravia.DbFrame;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

public class GroupTreeNode extends DBATreeNode {
    private String name;

    public GroupTreeNode(String name) {
        super(trim(name), null);
        this.name = trim(name);
    }

    public String getName() {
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
        if (DbFrame.conn_DatabaseConnection.dropGroup(name))
            DbFrame.frame.treePanel.afterDropObject(9);
    }
}
