package dalravia.TreeNode;

import dalravia.DbFrame;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/** A node of one name (a user, a group, a schedule) that has no pane of its own and can be dropped. */
public abstract class NamedTreeNode extends DBATreeNode {
    protected String name;
    /** The object type afterDropObject is told of. */
    private int type;

    protected NamedTreeNode(String name, int type) {
        // Trailing blanks are trimmed once, so the label, the key and the drop all use the same
        // name.
        super(trim(name), null);
        this.name = trim(name);
        this.type = type;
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
        // The tree is updated only after drop reports success.
        if (drop())
            DbFrame.frame.treePanel.afterDropObject(type);
    }

    /** Drops the object in the database; whether it went. */
    protected abstract boolean drop();
}
