/*
 * Exercises the index list pane and the index and foreign key wizards opened from its buttons,
 * checking the catalog and the pane's tables after each action. pane selects a tree category by
 * its type number so that its pane appears in the frame. tables collects JTables depth first,
 * query reads one trimmed value, and row finds a table row by a column's trimmed text. Each test
 * logs in, starts answering, stores a wizard or dialog handler in onDialog and fires the pane's
 * button on the event thread. Shown messages land in said.
 */
package wizard.idx;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import dalravia.DbFrame;
import dalravia.DbaTestBase;
import dalravia.ForeignKey.ForeignKeyList;
import dalravia.Index.IndexList;
import dalravia.Index.RenameIndexDlg;
import dalravia.TreeNode.DatabaseTreeNode;
import wizard.foreignkey.Wizard_fk;

/** The index pane and the index and foreign key wizards, from the tree's panes. */
public class IndexWizardTest extends DbaTestBase {
    /**
     * Depth-first walk in component order, so get(0) and get(1) in the tests depend on layout
     * order; a JTable's own children are not searched.
     */
    private static List<JTable> tables(Component c, List<JTable> found) {
        if (c instanceof JTable) found.add((JTable) c);
        else if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) tables(k, found);
        return found;
    }

    /** Shows the pane of this tree category (12 indexes, 14 foreign keys). */
    private <T> T pane(int type, Class<T> kind) {
        // Every root child of the given type is selected in turn, so the last match stays
        // selected; its pane is then looked up in the frame's content pane.
        TreeNode root = (TreeNode) frame.treePanel.tree.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++)
            if (((DatabaseTreeNode) root.getChildAt(i)).getType() == type)
                frame.treePanel.tree.setSelectionPath(new TreePath(((DatabaseTreeNode) root.getChildAt(i)).getPath()));
        return find(frame.getContentPane(), kind);
    }

    private String query(String q) throws Exception {
        try (Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement(); ResultSet r = st.executeQuery(q)) {
            // First column of the first row, trimmed, or null when the query returns no row.
            return r.next() ? r.getString(1).trim() : null;
        }
    }

    /**
     * Compares each cell's String.valueOf, trimmed, so a null cell reads as "null"; returns -1
     * when no row matches.
     */
    private int row(JTable t, int col, String value) {
        for (int i = 0; i < t.getRowCount(); i++)
            if (value.equals(String.valueOf(t.getValueAt(i, col)).trim())) return i;
        return -1;
    }

    @Test(timeout = 120000)
    public void createRebuildUpdateRenameAndDropAnIndex() throws Exception {
        login("");
        startAnswering();
        IndexList p = pane(12, IndexList.class);
        onDialog = w -> {
            Wizard_idx z = (Wizard_idx) w;
            // The table is picked as a TableNameObject for SYSADM.T1, and unique is ticked, giving
            // UNIQUE 1 in SYSINDEX.
            z.idx1.tableName_ComboBox.setSelectedItem(new dalravia.TableNameObject("SYSADM", "T1"));
            z.idx1.indexName_TextField.setText("I1");
            z.idx1.unique_CheckBox.setSelected(true);
            z.Next_Button_actionPerformed(null);
            // Ticks key row 1 and sets its order to DESC; the B(desc) assertion below shows that
            // row is column B.
            z.idx2.model.setValueAt(Boolean.TRUE, 1, 0);
            z.idx2.model.setValueAt("DESC", 1, 2);
            z.Next_Button_actionPerformed(null);
            // The third Next finishes the wizard.
            z.Next_Button_actionPerformed(null);
        };
        edt(() -> p.Prop_Create_Button_actionPerformed(null));
        assertEquals("[The index is created successfully.]", said.toString());
        assertEquals("1", query("select \"UNIQUE\" from SYSTEM.SYSINDEX where INDEX_NAME = 'I1'"));
        // the pane lists it (owner, table, name, table space, type, keys) with its key column and order
        JTable t1 = tables(p, new ArrayList<>()).get(0), t2 = tables(p, new ArrayList<>()).get(1);
        // Row of I1 by its name in column 2; column 5 holds the keys.
        int r = row(t1, 2, "I1");
        assertEquals("B(desc)", t1.getValueAt(r, 5).toString().trim());
        // The static helper returns the same keys with a space before (desc).
        assertEquals("B (desc)", IndexList.getIndexKeys(DbFrame.conn_DatabaseConnection.getDbConnection(), null, (short) 1,
            DbFrame.conn_DatabaseConnection.dbname, "I1", "SYSADM", "T1").trim());

        said.clear();
        t1.setRowSelectionInterval(r, r);
        edt(() -> p.Prop_Rebuild_Button_actionPerformed(null));
        // Reuses row r from t1, so both tables are expected to list the indexes in the same order.
        t2.setRowSelectionInterval(r, r);
        edt(() -> p.Statistics_Update_Button_actionPerformed(null));
        // Rebuild and statistics update each leave one message, and neither may be exactly ERROR.
        assertEquals(2, said.size());
        assertFalse(said.contains("ERROR"));

        onDialog = w -> {
            RenameIndexDlg d = (RenameIndexDlg) w;
            ((JTextField) get(d, "Name_Field")).setText("I2");
            d.OK_Button_actionPerformed(null);
        };
        edt(() -> p.Rename_Button_actionPerformed(null));
        assertNull(query("select INDEX_NAME from SYSTEM.SYSINDEX where INDEX_NAME = 'I1'"));
        // t1 is read again after the rename, so the pane refreshes the same table in place.
        r = row(t1, 2, "I2");
        assertTrue(r >= 0);

        t1.setRowSelectionInterval(r, r);
        edt(() -> p.Prop_Drop_Button_actionPerformed(null));
        assertNull(query("select INDEX_NAME from SYSTEM.SYSINDEX where INDEX_NAME = 'I2'"));
        assertEquals(-1, row(t1, 2, "I2"));
    }

    /** A primary key is dropped as the table's key, not as an index. */
    @Test(timeout = 120000)
    public void dropThePrimaryKeyFromTheIndexPane() throws Exception {
        login("");
        startAnswering();
        try (Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement()) {
            st.execute("drop table T2");
            st.execute("create table T4 (X int, Y int, primary key (X, Y))");
        }
        IndexList p = pane(12, IndexList.class);
        JTable t1 = tables(p, new ArrayList<>()).get(0);
        // T4's row shows both key columns in key order.
        assertEquals("X, Y", t1.getValueAt(row(t1, 1, "T4"), 5).toString().trim());
        // row returns the first PRIMARYKEY row; the final assertion shows it is T1's key that the
        // drop removes.
        int r = row(t1, 2, "PRIMARYKEY");
        t1.setRowSelectionInterval(r, r);
        edt(() -> p.Prop_Drop_Button_actionPerformed(null));
        assertFalse(said.contains("ERROR"));
        // No index of any kind is left on T1.
        assertNull(query("select INDEX_NAME from SYSTEM.SYSINDEX where TABLE_NAME = 'T1'"));
    }

    @Test(timeout = 120000)
    public void createAForeignKeyFromTheForeignKeyPane() throws Exception {
        login("");
        startAnswering();
        ForeignKeyList p = pane(14, ForeignKeyList.class);
        onDialog = w -> {
            Wizard_fk z = (Wizard_fk) w;
            // The wizard's pages are reached by field name through get.
            Object fk1 = get(z, "fk1");
            ((javax.swing.JComboBox) get(fk1, "tableName_ComboBox")).setSelectedItem(new dalravia.TableNameObject("SYSADM", "T2"));
            ((JTextField) get(fk1, "fkName_TextField")).setText("FK2");
            z.Next_Button_actionPerformed(null);
            Object fk2 = get(z, "fk2");
            ((JList) get(fk2, "jList1")).setSelectedIndex(0);
            invoke(fk2, "add_Button_actionPerformed");
            z.Next_Button_actionPerformed(null);
            z.Next_Button_actionPerformed(null);
            ((javax.swing.JComboBox) get(get(z, "fk4"), "delete_ComboBox")).setSelectedItem("CASCADE");
            z.Next_Button_actionPerformed(null);
        };
        edt(() -> p.Prop_Create_Button_actionPerformed(null));
        assertEquals("[The foreign key is created successfully.]", said.toString());
        // FK2, defined on T2, references T1.
        assertEquals("T1", query("select PK_TBL_NAME from SYSTEM.SYSFOREIGNKEY where FK_NAME = 'FK2'"));
        // Exactly one of the pane's tables lists FK2 in column 2.
        assertEquals(1, tables(p, new ArrayList<>()).stream().mapToInt(t -> row(t, 2, "FK2") >= 0 ? 1 : 0).sum());
    }

    /**
     * Calls a public method that takes an ActionEvent, passing null; getMethod finds only public
     * ones, and reflective failures are rethrown unchecked.
     */
    private static void invoke(Object o, String method) {
        try {
            o.getClass().getMethod(method, java.awt.event.ActionEvent.class).invoke(o, (Object) null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
