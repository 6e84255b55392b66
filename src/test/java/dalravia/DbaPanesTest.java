/*
 * Drives the DBA tool's object panes through its tree against database DB1, which the base class
 * sets up. Each test logs in and often creates objects with direct SQL. It then starts the
 * background dialog answerer, selects a tree node with open(), and calls the pane's button
 * handlers on the event thread through edt(). Results are checked in two places: the panes'
 * private table models, read by reflection with get(), and the database or dmconfig.ini, through
 * sql(), count() and para(). Dialogs that ask for input are filled by assigning onDialog, usually
 * with fill(). Errors and messages collect in said for the assertions.
 */
package dalravia;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import dalravia.ForeignKey.ForeignKeyList;
import dalravia.Replication.ReplicationList;
import dalravia.StoredProcedure.StoredProcedureInfo;
import dalravia.Tablespace.TableSpaceInfo;
import dalravia.TreeNode.CommandTreeNode;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.tableModel.DbaTableModel;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.textField.DbaTextField;

/** The table space, foreign key, replication, stored procedure and command panes, from the tree. */
public class DbaPanesTest extends DbaTestBase {
    /**
     * Uses the tool's own static connection, so these statements run on the same Connection object
     * the panes use. It is null until login() connects, so calling this earlier throws a
     * NullPointerException.
     */
    private Connection conn() {
        return DbFrame.conn_DatabaseConnection.getDbConnection();
    }

    /**
     * Runs a statement for its side effect and closes the Statement at once; any SQL error
     * propagates and fails the test.
     */
    private void sql(String q) throws Exception {
        try (Statement st = conn().createStatement()) {
            st.execute(q);
        }
    }

    /**
     * Returns the first column of the first row as an int, without checking next(), so the query
     * must yield a row. On a non-aggregate query, such as the TS_TYPE lookup below, it returns
     * that column's value rather than a count.
     */
    private int count(String q) throws Exception {
        try (Statement st = conn().createStatement(); ResultSet r = st.executeQuery(q)) {
            r.next();
            return r.getInt(1);
        }
    }

    /** Selects the category's child whose label contains the name (loading the category), and returns the pane shown. */
    private Component open(int type, String name) {
        // With a null name the category node itself is selected, which shows the category's list
        // pane.
        DatabaseTreeNode cat = category(type);
        DBATreeNode n = cat;
        if (name != null) {
            // Expanding the path makes the tree load the category's children, so the child count
            // below is not zero.
            frame.treePanel.tree.expandPath(new TreePath(cat.getPath()));
            n = null;
            // Every matching child overwrites n, so the last label containing the name wins; for
            // example, both TS1 and TS10 contain TS1.
            for (int i = 0; i < cat.getChildCount(); i++)
                if (cat.getChildAt(i).toString().contains(name)) n = (DBATreeNode) cat.getChildAt(i);
            assertNotNull(name + " not in the tree", n);
        }
        // Selecting the path makes the frame place the node's pane in objectPanel, which is read
        // back as its first component. The caller casts it to the pane class it expects.
        frame.treePanel.tree.setSelectionPath(new TreePath(n.getPath()));
        return frame.objectPanel.getComponent(0);
    }

    /**
     * Finds a direct child of the tree root by its type code; if none matches it returns null, and
     * the caller's later getPath() then throws.
     */
    private DatabaseTreeNode category(int type) {
        TreeNode root = (TreeNode) frame.treePanel.tree.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++)
            if (((DatabaseTreeNode) root.getChildAt(i)).getType() == type) return (DatabaseTreeNode) root.getChildAt(i);
        return null;
    }

    /**
     * Collects matches depth-first, a parent before its children, in each container's component
     * order. fill() relies on this order to pair values with fields as they are laid out.
     */
    public static <T> List<T> all(Component c, Class<T> type) {
        List<T> l = new ArrayList<>();
        if (type.isInstance(c)) l.add(type.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) l.addAll(all(k, type));
        return l;
    }

    /** Types the values into the dialog's typed fields, in order, and presses its OK (then Cancel, if refused). */
    private Consumer<Window> fill(String... values) {
        // The handler runs inside answer() on the event thread. values[i] goes into the i-th
        // DbaTextField found, so passing more values than there are fields throws
        // IndexOutOfBoundsException.
        return w -> {
            List<DbaTextField> f = all(w, DbaTextField.class);
            for (int i = 0; i < values.length; i++) f.get(i).setText(values[i]);
            // OK is pressed first. If the dialog refused the input and is still showing, Cancel
            // then closes it so the test does not hang. The isShowing check stops any further
            // click once the dialog has closed.
            for (String press : new String[] {"OK", "Cancel"})
                for (javax.swing.AbstractButton b : all(w, javax.swing.AbstractButton.class))
                    if (press.equals(b.getText()) && w.isShowing()) b.doClick();
        };
    }

    /**
     * The database's directory inside the temporary folder; the assertions expect data files named
     * in dmconfig.ini to be created there.
     */
    private File db() {
        return new File(tmp.getRoot(), "db");
    }

    /**
     * Opens dmconfig.ini read-only at section DB1, reads one key and closes the file again. The
     * tests treat a null result as a removed entry.
     */
    private static Object para(String key) {
        JdmConfig cfg = new JdmConfig();
        cfg.fileOpen("dmconfig.ini", "DB1", "r");
        Object v = cfg.getPara(key, 4096);
        cfg.fileClose();
        return v;
    }

    /** Logs in, makes table space TS1 of logical file F1 (10 pages) and shows its pane. */
    private TableSpaceInfo tableSpace() throws Exception {
        // Login comes first so the connection and tree exist. F1 must be in dmconfig.ini before
        // CREATE TABLESPACE names it. The tree is then refreshed so that TS1 is present when
        // open() looks for it.
        login("");
        JdmConfig cfg = new JdmConfig();
        cfg.fileOpen("dmconfig.ini", "DB1", "r+");
        cfg.insertPara("F1", new Logical_file("f1.dat", 10), 53760);
        cfg.fileClose();
        sql("CREATE TABLESPACE TS1 DATAFILE F1");
        startAnswering();
        frame.treePanel.refreshTableSpaceTree();
        return (TableSpaceInfo) open(0, "TS1");
    }

    @Test(timeout = 120000)
    public void tableSpaceListsFilesAddsOneAndRefusesAnExistingName() throws Exception {
        TableSpaceInfo p = tableSpace();
        // The model is private, so it is read by reflection. The assertions show column 0 holding
        // the logical name, column 1 the full path under db() and column 3 the page count.
        DbaTableModel m = (DbaTableModel) get(p, "model");
        assertEquals(1, m.getRowCount());
        assertEquals("F1", m.getValueAt(0, 0));
        assertEquals(new File(db(), "f1.dat").getPath(), m.getValueAt(0, 1));
        assertEquals(10, m.getValueAt(0, 3));

        // Modify puts the pane in edit mode with an empty row 1 for a new file, which the blank
        // cells checked below confirm.
        edt(() -> p.Prop_Modify_Button_actionPerformed(null));
        // a logical name in dmconfig.ini and a physical file that exists are refused
        edt(() -> m.setValueAt("F1", 1, 0));
        edt(() -> m.setValueAt("f1.dat", 1, 1));
        // Each refused value shows an error dialog, which the answerer records as ERROR and
        // closes, and the cell stays empty.
        assertEquals(List.of("ERROR", "ERROR"), said);
        assertEquals("", m.getValueAt(1, 0));
        assertEquals("", m.getValueAt(1, 1));
        // Accepted values raise no dialog, so they are set without edt().
        m.setValueAt("F2", 1, 0);
        m.setValueAt("f2.dat", 1, 1);
        m.setValueAt(20, 1, 3);
        // Confirm creates the file and its dmconfig.ini entry. At 8192 bytes per page, 20 pages
        // should give a file of 163840 bytes.
        edt(() -> p.Prop_Confirm_Button_actionPerformed(null));

        assertEquals(2, m.getRowCount());
        assertEquals("F2", m.getValueAt(1, 0));
        assertEquals(20, m.getValueAt(1, 3));
        assertEquals(20 * 8192, new File(db(), "f2.dat").length());
        // The stored parameter's text begins with the physical file name.
        assertTrue(String.valueOf(para("F2")).startsWith("f2.dat"));
    }

    @Test(timeout = 120000)
    public void tableSpaceDropsAFileAndAlters() throws Exception {
        TableSpaceInfo p = tableSpace();
        DbaTableModel m = (DbaTableModel) get(p, "model");
        JdmConfig cfg = new JdmConfig();
        cfg.fileOpen("dmconfig.ini", "DB1", "r+");
        cfg.insertPara("F3", new Logical_file("f3.dat", 5), 53760);
        cfg.fileClose();
        sql("ALTER TABLESPACE TS1 ADD DATAFILE F3");
        // F3 was added outside the pane, through dmconfig.ini and SQL, so Cancel is pressed and
        // the pane is then expected to list two rows.
        edt(() -> p.Prop_Cancel_Button_actionPerformed(null));
        assertEquals(2, m.getRowCount());

        // drop file: out of the table space, off the disk and out of dmconfig.ini
        ((JTable) get(p, "table1")).changeSelection(1, 0, false, false);
        // Drop acts on the selected row, so row 1, which holds F3, is selected first.
        edt(() -> p.Drop_File_Button_actionPerformed(null));
        assertEquals(1, m.getRowCount());
        assertFalse(new File(db(), "f3.dat").exists());
        assertNull(para("F3"));

        // alter table space: 5 more pages; alter file: 30 pages
        onDialog = fill("5");
        // The dialog gets an increment of 5 pages, so TS1's only file, F1, grows from 10 to 15
        // pages.
        edt(() -> p.Alter_TS_Button_actionPerformed(null));
        assertEquals(15, m.getValueAt(0, 3));
        ((JTable) get(p, "table1")).changeSelection(0, 0, false, false);
        onDialog = fill("30");
        // Alter File sets the size of the selected file outright: 30 pages, not 15 plus 30.
        edt(() -> p.Alter_File_Button_actionPerformed(null));
        assertEquals(30, m.getValueAt(0, 3));

        // read only, then files can no longer grow
        edt(() -> p.Prop_Modify_Button_actionPerformed(null));
        ((JRadioButton) get(p, "Prop_ReadOnly_RadioButton")).setSelected(true);
        edt(() -> p.Prop_Confirm_Button_actionPerformed(null));
        // Here count() returns TS_TYPE itself, and the test expects 2 after the switch to
        // read-only.
        assertEquals(2, count("select TS_TYPE from SYSTABLESPACE where TS_NAME = 'TS1'"));
        // said is cleared so only the next action's dialogs are checked.
        said.clear();
        onDialog = fill("5");
        edt(() -> p.Alter_TS_Button_actionPerformed(null));
        // The size stays at 30 and one error is recorded, because a read-only table space refuses
        // to grow.
        assertEquals(30, m.getValueAt(0, 3));
        assertEquals(List.of("ERROR"), said);
    }

    @Test(timeout = 120000)
    public void tableSpaceUpdatesStatisticsAndChecksItsFiles() throws Exception {
        TableSpaceInfo p = tableSpace();
        onDialog = fill("50");
        // The single field gets 50, and the information message is matched against the localized
        // resource text rather than a literal.
        edt(() -> p.Update_Statistics_Button_actionPerformed(null));
        assertEquals(List.of(frame.res.getString("Statistics_has_been")), said);

        said.clear();
        edt(() -> p.Check_Button_actionPerformed(null));
        assertEquals(List.of(frame.res.getString("Check_Tablespace_Successful")), said);
        // a data file gone from the disk fails the check
        said.clear();
        // delete() must succeed for the check below to really face a missing file.
        assertTrue(new File(db(), "f1.dat").delete());
        edt(() -> p.Check_Button_actionPerformed(null));
        assertEquals(List.of("ERROR"), said);
    }

    @Test(timeout = 120000)
    public void foreignKeysListWithColumnNamesAndDrop() throws Exception {
        login("");
        startAnswering();
        // The only row is the base class's key from T2.A to T1.A. Columns 1 and 3 hold the
        // referencing table and column, columns 4 and 5 the referenced ones.
        ForeignKeyList p = (ForeignKeyList) open(14, null);
        JTable t = find(p, JTable.class);
        assertEquals(1, t.getRowCount());
        assertEquals("SYSADM", t.getValueAt(0, 0));
        assertEquals("T2", t.getValueAt(0, 1));
        assertEquals("A", t.getValueAt(0, 3));
        assertEquals("SYSADM.T1", t.getValueAt(0, 4));
        assertEquals("A", t.getValueAt(0, 5));
        assertEquals("No Action", t.getValueAt(0, 6));

        t.changeSelection(0, 0, false, false);
        // Dropping the selected key must remove it from both the pane's table and the system
        // catalog.
        edt(() -> p.Prop_Drop_Button_actionPerformed(null));
        assertEquals(0, t.getRowCount());
        assertEquals(0, count("select count(*) from SYSFOREIGNKEY"));
    }

    @Test(timeout = 120000)
    public void replicationsListAndDrop() throws Exception {
        login("");
        // R1 replicates columns A and B of T1 to T1 in DB2. It is created before startAnswering()
        // so the pane lists it when opened.
        sql("create replication R1 with primary as \"SYSADM\".\"T1\" ( A, B ) replicate to DB2 : \"SYSADM\".\"T1\" ( A, B ) CLEAR DATA");
        startAnswering();
        ReplicationList p = (ReplicationList) open(20, null);
        JTable t = find(p, JTable.class);
        assertEquals(1, t.getRowCount());
        // Expected values: owner, table, replication name, mode, the column list joined by commas,
        // and 1 in the last column.
        assertEquals(List.of("SYSADM", "T1", "R1", "Synchronous", "A,B", 1),
                     List.of(t.getValueAt(0, 0), t.getValueAt(0, 1), t.getValueAt(0, 2), t.getValueAt(0, 3), t.getValueAt(0, 4), t.getValueAt(0, 5)));

        t.changeSelection(0, 0, false, false);
        edt(() -> p.Drop_Button_actionPerformed(null));
        // The drop is checked in both catalog tables, publish and subscribe.
        assertEquals(0, count("select count(*) from SYSTEM.SYSPUBLISH"));
        assertEquals(0, count("select count(*) from SYSTEM.SYSSUBSCRIBE"));
    }

    @Test(timeout = 120000)
    public void storedProcedureShowsSourceGrantsAndExecutes() throws Exception {
        login("");
        // The alias body is source code, which the Source tab must show. The procedure tree is
        // refreshed so ADDNUM can be found.
        sql("CREATE ALIAS SYSADM.ADDNUM AS 'int addnum(int a, int b) { return a + b; }'");
        startAnswering();
        frame.treePanel.refreshProcedureTree();
        StoredProcedureInfo p = (StoredProcedureInfo) open(17, "ADDNUM");
        assertTrue(((JTextComponent) get(p, "Source")).getText().contains("return a + b;"));

        // permission: U1 gets execute
        javax.swing.table.TableModel m = (javax.swing.table.TableModel) get(p, "absModel");
        // Finds U1's row by name. Column 2 is the execute right, which owner SYSADM must already
        // hold. If U1 is missing, u1 stays -1 and the assertion below throws.
        int u1 = -1;
        for (int i = 0; i < m.getRowCount(); i++) {
            if (m.getValueAt(i, 0).equals("U1")) u1 = i;
            if (m.getValueAt(i, 0).equals("SYSADM")) assertEquals(true, m.getValueAt(i, 2));
        }
        assertEquals(false, m.getValueAt(u1, 2));
        edt(() -> p.Modify_Button_actionPerformed(null));
        // The checkbox cell is set on the model directly, between Modify and Confirm.
        m.setValueAt(true, u1, 2);
        edt(() -> p.Confirm_Button_actionPerformed(null));
        // Confirm must write exactly one grant row for U1 on SYSADM.ADDNUM.
        assertEquals(1, count("select count(*) from SYSAUTHEXE where GRANTEE = 'U1' and OBJNAME = 'ADDNUM' and OWNER = 'SYSADM'"));
        for (int i = 0; i < m.getRowCount(); i++)
            if (m.getValueAt(i, 0).equals("U1")) assertEquals(true, m.getValueAt(i, 2));

        // execute with two parameters: the return value is shown
        onDialog = fill("3", "4");
        edt(() -> p.Execute_Button_actionPerformed(null));
        assertEquals(List.of("RESULT = 7\n"), said);
    }

    @Test(timeout = 120000)
    public void storedCommandExecutesWithAParameter() throws Exception {
        login("");
        // C1 selects B for a given A. With parameter 2, the base class's row (2, 'two') gives
        // 'two'.
        sql("CREATE COMMAND C1 AS select B from T1 where A = ?");
        startAnswering();
        frame.treePanel.refreshCommandTree();
        // Synchronized because the handler adds from the event thread while the assertion reads on
        // the test thread.
        List<Object> got = Collections.synchronizedList(new ArrayList<>());
        // Serves two dialogs in turn. The parameter dialog has no JTable: '2' goes into its first
        // JTextField and fill() with no values presses OK. The result dialog is known by its
        // table: its first cell is recorded and it is closed.
        onDialog = w -> {
            JTable t = find(w, JTable.class);
            if (t != null) {
                got.add(t.getValueAt(0, 0));
                w.dispose();
            } else {
                find(w, javax.swing.JTextField.class).setText("2");
                fill().accept(w);
            }
        };
        // The command node is found the way open() finds one but is not selected, because its
        // Execute handler is called directly.
        CommandTreeNode n = null;
        DatabaseTreeNode cat = category(16);
        frame.treePanel.tree.expandPath(new TreePath(cat.getPath()));
        for (int i = 0; i < cat.getChildCount(); i++)
            if (cat.getChildAt(i).toString().contains("C1")) n = (CommandTreeNode) cat.getChildAt(i);
        CommandTreeNode c1 = n;
        edt(() -> c1.Execute_actionPerformed(null));
        assertEquals(List.of("two"), got);
    }
}
