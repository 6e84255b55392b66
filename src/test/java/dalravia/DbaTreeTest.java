/*
 * Exercises the DBA tool's database tree and its database information pane after a login through
 * the inherited test base. The helpers category, expand and child walk the Swing tree model: they
 * find a root category by type, expand a node so that it loads, and select a child by its label.
 * The tests then read the tree, or they invoke drop actions whose dialogs are answered in advance
 * with DialogAnswerer. The SQL that sets up each case goes through the frame's shared database
 * connection. The find helper locates components inside the shown panes and dialogs.
 */
package dalravia;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import dalravia.Database.DatabaseInfo;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.DummyTreeNode;
import dalravia.TreeNode.GroupTreeNode;
import dalravia.TreeNode.TableTreeNode;
import dalravia.TreeNode.UserTreeNode;
import dalravia.TreeNode.ViewTreeNode;
import zenvedex.DialogAnswerer;
import zenvedex.ShowErrorDlg;
import zenvedex.ShowOptionsDlg;

/** The DBA tool's database tree and database information pane, against the database stand-in. */
public class DbaTreeTest extends DbaTestBase {

    /**
     * Returns the first root child whose type matches, or null when none does; every child is cast
     * to DatabaseTreeNode, so a root child of another class would throw ClassCastException.
     */
    private DatabaseTreeNode category(int type) {
        TreeNode root = (TreeNode) frame.treePanel.tree.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++)
            if (((DatabaseTreeNode) root.getChildAt(i)).getType() == type) return (DatabaseTreeNode) root.getChildAt(i);
        return null;
    }

    /** Expands the category (loading it) and returns its children's labels. */
    private List<String> expand(DBATreeNode node) {
        // The labels are read straight after expandPath, so the assertions rely on the children
        // being in place when it returns; before that a category holds only a DummyTreeNode
        // placeholder.
        frame.treePanel.tree.expandPath(new TreePath(node.getPath()));
        List<String> l = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++) l.add(node.getChildAt(i).toString());
        return l;
    }

    /**
     * Matches the exact toString label and also selects the match in the tree, so the drop action
     * invoked next runs with that node selected; it returns null and selects nothing when no child
     * matches.
     */
    private DBATreeNode child(DBATreeNode node, String label) {
        for (int i = 0; i < node.getChildCount(); i++)
            if (node.getChildAt(i).toString().equals(label)) {
                DBATreeNode c = (DBATreeNode) node.getChildAt(i);
                frame.treePanel.tree.setSelectionPath(new TreePath(c.getPath()));
                return c;
            }
        return null;
    }

    @Test(timeout = 120000)
    public void treeListsEachCategoryAndLoadsItOnExpand() throws Exception {
        login("");
        assertEquals(20, ((TreeNode) frame.treePanel.tree.getModel().getRoot()).getChildCount());
        DatabaseTreeNode tables = category(1);
        assertEquals("Tables", tables.toString());
        assertTrue(tables.getChildAt(0) instanceof DummyTreeNode);
        // what SYSADM created is owned by SYSADM
        assertEquals(List.of("SYSADM.T1", "SYSADM.T2"), expand(tables));
        assertEquals("2 tables in the tree", frame.statusLabel.getText());
        assertEquals(List.of("SYSADM.V1"), expand(category(2)));
        assertTrue(expand(category(8)).containsAll(List.of("SYSADM", "U1", "U2")));
        assertTrue(expand(category(9)).contains("G1"));
        assertEquals(List.of("SYSTABLESPACE", "DEFTABLESPACE"), expand(category(0)));
        assertEquals(List.of(), expand(category(15)));

        // a table's sub nodes load when it is expanded: indexes ... replications
        TableTreeNode t1 = (TableTreeNode) tables.getChildAt(0);
        assertEquals(List.of("Indexes", "Text Indexes", "IVF Text Indexes", "Foreign Keys", "Triggers", "Replications"), expand(t1));

        // system tables and views only when the option says so
        frame.px.updateVariables(2, "1");
        // The option changes before the refreshes, so the reloaded table and view lists take it
        // into account.
        frame.treePanel.refreshTableTree();
        assertTrue(expand(tables).contains("SYSTEM.SYSINFO"));
        frame.treePanel.refreshViewTree();
        assertTrue(expand(category(2)).contains("SYSTEM.SYSTABLE"));
    }

    @Test(timeout = 120000)
    public void databaseInformationShowsVersionsDirectoryLanguageAndSpace() throws Exception {
        login("");
        // the root is selected after the login and shows the database information
        Component pane = frame.objectPanel.getComponent(0);
        assertTrue(pane instanceof DatabaseInfo);
        JTable t = find((Container) pane, JTable.class);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) rows.add(t.getValueAt(i, 0) + "=" + t.getValueAt(i, 1));
        assertTrue(rows.toString(), rows.contains("Version=5.0"));
        assertTrue(rows.toString(), rows.contains("File Version=5.0"));
        assertTrue(rows.toString(), rows.contains("Frame Size=32768"));
        assertTrue(rows.toString(), rows.contains("Database Directory=" + new File(tmp.getRoot(), "db").getPath()));
        assertTrue(rows.toString(), rows.contains("Language Code=0 - ASCII"));
        // the space summary counts the database file in pages of 8 KB
        String pages = rows.stream().filter(r -> r.startsWith("Total Pages=")).findFirst().get();
        // "Total Pages=" is twelve characters, so the count runs from index 12 to the next space;
        // for a row "Total Pages=40 ( … )" that gives 40, and the bracketed size must equal
        // sizeToStr(40 × 8192 = 327680).
        int n = Integer.parseInt(pages.substring(12, pages.indexOf(' ', 12)));
        assertTrue(pages, n > 0);
        assertTrue(pages, pages.endsWith("( " + dalravia.tableModel.FileSize.sizeToStr(n * 8192) + " )"));
        assertNotNull(find((Container) pane, GraphicPanel.class));
        // frames totalling more than 2 GB are shown in their full size
        try (java.sql.Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement()) {
            // A file row of 100000 frames lifts the total above 2 GB.
            st.execute("INSERT INTO SYSTEM.SYSFILEDEF VALUES ('BIGBLOB', 'DEFTABLESPACE', 2, 100000, 0, 0)");
        }
        // A new DatabaseInfo is shown because the pane from the login was built before the insert.
        edt(() -> frame.showObject(new DatabaseInfo()));
        t = find((Container) frame.objectPanel.getComponent(0), JTable.class);
        rows.clear();
        for (int i = 0; i < t.getRowCount(); i++) rows.add(t.getValueAt(i, 0) + "=" + t.getValueAt(i, 1));
        String frames = rows.stream().filter(r -> r.startsWith("Total Frames=")).findFirst().get();
        n = Integer.parseInt(frames.substring(13, frames.indexOf(' ', 13)));
        // The long factor matters: 100000 × 32768 = 3276800000, above Integer.MAX_VALUE
        // (2147483647), so int arithmetic would wrap negative.
        assertTrue(frames, n >= 100000 && frames.endsWith("( " + dalravia.tableModel.FileSize.sizeToStr(n * 32768L) + " )"));
    }

    /** Answers the next drop dialog with this option (0 none, 1 RESTRICT, 2 CASCADE) and OK. */
    private DialogAnswerer answerDrop(int option) {
        // Sets the combo box only when the dialog has one, then confirms through its option pane;
        // a dialog without a JOptionPane makes find return null and this throws
        // NullPointerException.
        return DialogAnswerer.whenShown(JDialog.class, d -> {
            JComboBox box = find(d, JComboBox.class);
            if (box != null) box.setSelectedIndex(option);
            find(d, JOptionPane.class).setValue(JOptionPane.OK_OPTION);
        });
    }

    @Test(timeout = 120000)
    public void dropsFromTheNodeMenusRefreshTheTree() throws Exception {
        login("");
        DatabaseTreeNode users = category(8), groups = category(9), tables = category(1), views = category(2);
        expand(users);
        expand(groups);
        expand(tables);
        expand(views);

        // a user that owns a table goes only with CASCADE
        try (java.sql.Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement()) {
            // Giving U1 a schema and a table means the user can only be dropped with option 2,
            // CASCADE.
            st.execute("create schema U1 authorization U1");
            st.execute("create table U1.T3 (X int)");
        }
        DialogAnswerer a = answerDrop(2);
        edt(() -> ((UserTreeNode) child(users, "U1")).Drop_actionPerformed(null));
        a.done();
        assertFalse(expand(users).contains("U1"));
        assertTrue(expand(users).contains("U2"));

        // The group drop confirms through a ShowOptionsDlg, not the drop dialog, so its OK button
        // is pressed directly.
        a = DialogAnswerer.whenShown(ShowOptionsDlg.class, d -> d.OK_Button_actionPerformed(null));
        edt(() -> ((GroupTreeNode) child(groups, "G1")).Drop_actionPerformed(null));
        a.done();
        assertFalse(expand(groups).contains("G1"));

        // RESTRICT keeps T1 while V1 and T2 depend on it
        a = answerDrop(1);
        // The RESTRICT drop fails, and the error dialog is answered so the action can return; the
        // table list is then unchanged.
        DialogAnswerer error = DialogAnswerer.whenShown(ShowErrorDlg.class, d -> d.OK_Button_actionPerformed(null));
        edt(() -> ((TableTreeNode) child(tables, "SYSADM.T1")).Drop_actionPerformed(null));
        a.done();
        error.done();
        assertEquals(List.of("SYSADM.T1", "SYSADM.T2"), expand(tables));

        a = answerDrop(1);
        edt(() -> ((ViewTreeNode) child(views, "SYSADM.V1")).Drop_actionPerformed(null));
        a.done();
        assertEquals(List.of(), expand(views));

        a = answerDrop(2);
        // With V1 already gone, CASCADE removes T1 and the reload leaves only T2.
        edt(() -> ((TableTreeNode) child(tables, "SYSADM.T1")).Drop_actionPerformed(null));
        a.done();
        assertEquals(List.of("SYSADM.T2"), expand(tables));
        // the tree selects the category again after the drop
        assertSame(tables, frame.treePanel.tree.getLastSelectedPathComponent());
    }

    /**
     * Depth-first search of c's descendants in component order, returning the first instance of
     * type; c itself is never tested, and null comes back when nothing matches.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return type.cast(k);
            if (k instanceof Container) {
                T t = find((Container) k, type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
