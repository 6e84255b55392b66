package dalravia.TreeNode;

import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the DBA tool's database tree. Its label is an object name or a text of the tool's
 * bundle (relabelled on a language change); it shows its object's pane on the right of the frame
 * and offers a context menu (Refresh, and Drop where the object can be dropped).
 */
public abstract class DBATreeNode extends DefaultMutableTreeNode implements LocaleChangeListener {
    protected boolean isFreeze = false;
    /** The bundle key of the label, or null when the label is the object's name. */
    private String labelKey;

    /**
     * With a labelKey, the name argument is replaced at once by the bundle text, and the node
     * follows language changes.
     */
    protected DBATreeNode(String name, String labelKey) {
        super(name);
        this.labelKey = labelKey;
        if (labelKey != null) {
            // Called before registering, so the first label is set without any event; the event
            // argument is never read.
            localeChanged(null);
            LocaleManager.getLocaleManager().addLocaleChangeListener(this);
        }
    }

    public void localeChanged(LocaleChangeEvent e) {
        setUserObject(DbFrame.frame.getResourceBundle().getString(labelKey));
    }

    public void setFreeze(boolean isFreeze) {
        this.isFreeze = isFreeze;
    }

    /** Whether the node stands for the object of these keys (null keys are not compared; trailing blanks are ignored). */
    public boolean isFound(String k1, String k2, String k3) {
        String[] keys = getKeys();
        String[] k = {k1, k2, k3};
        // Example: with keys {"SYS", "T1"}, the call ("SYS ", "T1", null) matches. ("SYS", "T1",
        // "X") fails because there is no third key.
        for (int i = 0; i < 3; i++)
            if (k[i] != null && (i >= keys.length || keys[i] == null || !GuiUt.rightTrim(keys[i]).equals(GuiUt.rightTrim(k[i]))))
                return false;
        return true;
    }

    /** The names isFound compares, in its key order. */
    protected String[] getKeys() {
        return new String[0];
    }

    public abstract String getHelpID();

    /** Shows the node's pane on the right of the frame (none: an empty one). */
    public void displayObject() {
        DbFrame.frame.showObject(null);
    }

    public void displayMenu(MouseEvent e) {
        // A frozen node shows no menu at all, not even Refresh.
        if (isFreeze) return;
        JPopupMenu menu = new JPopupMenu();
        // The subclass items go first, so Refresh is always last.
        addMenuItems(menu);
        menu.add(new DbaMenuItem(DbFrame.frame.getResourceBundle().getString("Refresh"), 'R', new ReflectionAction(this, "Refresh_actionPerformed")));
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    /** Adds the node's own items (Drop) ahead of Refresh. */
    protected void addMenuItems(JPopupMenu menu) {
    }

    /** Adds the Drop item, which calls Drop_actionPerformed. */
    protected void addDropItem(JPopupMenu menu) {
        menu.add(new DbaMenuItem(DbFrame.frame.getResourceBundle().getString("Drop"), 'D', new ReflectionAction(this, "Drop_actionPerformed")));
    }

    public void Refresh_actionPerformed(ActionEvent e) {
        DbFrame.frame.treePanel.refreshTree();
    }

    /**
     * Null stays null, so names that are absent can still be passed.
     */
    protected static String trim(String s) {
        return s == null ? null : GuiUt.rightTrim(s);
    }
}
