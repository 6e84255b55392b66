package dalravia;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

/**
 * The tabbed base of the object panes. While an edit is in progress (fixTabbedPanelAt until
 * releaseTabbedPanel) the other tabs and the database tree are locked, so the user cannot leave
 * the pane before Confirm or Cancel. this_stateChanged runs on every tab change.
 */
public class DbaTabbedPane extends JTabbedPane {
    public DbaTabbedPane() {
        // Registered for every tab change. this_stateChanged does nothing here and is meant to be
        // overridden.
        addChangeListener(this::this_stateChanged);
    }

    public void this_stateChanged(ChangeEvent e) {
    }

    /** Selects tab index and locks the other tabs and the tree. */
    public void fixTabbedPanelAt(int index) {
        // index must be a valid tab index, or setSelectedIndex throws.
        setSelectedIndex(index);
        for (int i = 0; i < getTabCount(); i++)
            setEnabledAt(i, i == index);
        // The frame and its tree may not exist yet while the panes are being built.
        if (DbFrame.frame != null && DbFrame.frame.treePanel != null)
            DbFrame.frame.treePanel.freezeTreeSelection(true);
    }

    /** Unlocks the tabs and the tree. */
    public void releaseTabbedPanel() {
        for (int i = 0; i < getTabCount(); i++)
            setEnabledAt(i, true);
        if (DbFrame.frame != null && DbFrame.frame.treePanel != null)
            DbFrame.frame.treePanel.freezeTreeSelection(false);
    }
}
