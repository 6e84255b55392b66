/*
 * A renderer that lets the default tree renderer draw each node's label and pick its icon, then
 * puts in a custom icon for the root (database), trigger, user and group nodes. All other nodes
 * keep the default folder or leaf icon. The four icons are loaded once, when the renderer is
 * built, and reused on every paint.
 */
package dalravia.TreeNode;

import zenvedex.resource.DBAImageResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/** Draws the tree's nodes with their labels, the database, trigger, user and group nodes with their own icons. */
public class DBATreeCellRenderer extends DefaultTreeCellRenderer {
    private ImageIcon database = icon("database"), trigger = icon("trigger"), user = icon("user"), group = icon("group");

    private ImageIcon icon(String name) {
        return DBAImageResource.getResource(getClass(), "/jdbaimages/" + name + ".gif");
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        // A null here means the node is none of the four types, and the icon chosen by super
        // stays.
        ImageIcon i = value instanceof RootTreeNode ? database : value instanceof TriggerTreeNode ? trigger
                : value instanceof UserTreeNode ? user : value instanceof GroupTreeNode ? group : null;
        if (i != null) setIcon(i);
        return this;
    }
}
