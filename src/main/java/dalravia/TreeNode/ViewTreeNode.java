/*
 * Tree node for one view, labelled owner.name from the trimmed parts, and keeping both parts for
 * its key, help id and display. displayObject opens a ViewInfo pane for the view on the main
 * frame. The popup menu offers a drop item only for owners other than SYSTEM. A successful drop
 * calls the tree panel's afterDropObject.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.View.ViewInfo;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

public class ViewTreeNode extends DBATreeNode {
    private String view_owner, view_name;

    public ViewTreeNode(String view_owner, String view_name) {
        // The label and both fields use the trimmed parts, so the key and the label always agree.
        super(trim(view_owner) + "." + trim(view_name), null);
        this.view_owner = trim(view_owner);
        this.view_name = trim(view_name);
    }

    public String getViewOwner() {
        return view_owner;
    }

    public String getViewName() {
        return view_name;
    }

    protected String[] getKeys() {
        return new String[] {view_owner, view_name};
    }

    public String getHelpID() {
        return "view.schema";
    }

    public void displayObject() {
        DbFrame.frame.showObject(new ViewInfo(view_owner, view_name));
    }

    protected void addMenuItems(JPopupMenu menu) {
        // Views owned by SYSTEM get no drop item, so the menu for them stays empty here.
        if (!view_owner.equals("SYSTEM")) addDropItem(menu);
    }

    public void Drop_actionPerformed(ActionEvent e) {
        if (DbFrame.conn_DatabaseConnection.dropView(view_owner, view_name))
            DbFrame.frame.treePanel.afterDropObject(2);
    }
}
