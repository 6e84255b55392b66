/*
 * Runs the Create Table wizard twice. The first run goes through every page to build T3 with
 * column, table and unique checks, a foreign key and storage options. The second run shows that an
 * existing name keeps the wizard on its name page. Pages live in the static Wizard_tb.panels
 * vector, read through page, and both tests expect it empty once the wizard ends. fill drives the
 * pages in order and keeps the review SQL in sql, which is checked with the catalog, accepted and
 * refused inserts, and the reloaded tree.
 */
package wizard.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import dalravia.DbaTestBase;
import dalravia.TableNameObject;
import dalravia.TreeNode.DatabaseTreeNode;

import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import zenvedex.DialogAnswerer;

/** The Create Table wizard, opened from the Create menu's Table item. */
public class TableWizardTest extends DbaTestBase {
    /**
     * Written by fill from the review page and read after the wizard returns.
     */
    private String sql;

    /**
     * elementAt throws for an index past the pages built so far.
     */
    private static Object page(int i) {
        return Wizard_tb.panels.elementAt(i);
    }

    /** The wizard's pages filled in as a user would, then Finish. */
    private void fill(Wizard_tb w) {
        w.Next_Button_actionPerformed(null);
        Panel_tb2 p2 = (Panel_tb2) page(1);
        p2.TableName_TextField.setText("T3");
        w.Next_Button_actionPerformed(null);
        Panel_tb3.SchemaCols cols = ((Panel_tb3) page(2)).jSchemaCols;
        // Each row gives name, type and length, then the values set in columns 4 and 6; serial S
        // gets 5 as its length entry, which the later insert shows as its start value.
        Object[][] rows = {{"K", "integer", "", Boolean.FALSE, Boolean.TRUE}, {"S", "serial", "5", Boolean.TRUE, Boolean.FALSE},
                           {"C", "varchar", "10", Boolean.TRUE, Boolean.FALSE}, {"R", "integer", "", Boolean.TRUE, Boolean.FALSE}};
        for (int i = 0; i < rows.length; i++) {
            cols.setValueAt(rows[i][0], i, 0);
            cols.setValueAt(rows[i][1], i, 1);
            cols.setValueAt(rows[i][2], i, 2);
            cols.setValueAt(rows[i][3], i, 4);
            cols.setValueAt(rows[i][4], i, 6);
        }
        w.Next_Button_actionPerformed(null);
        ((Panel_tb4) page(3)).jConstraintTableCols.setValueAt("(\"K\" > 0)", 0, 1);
        // Page four got a column check on K in its first row; page five takes a table check on R.
        w.Next_Button_actionPerformed(null);
        ((Panel_tb5) page(4)).TableConstraint_EditorPanel.setText("(\"R\" < 100)");
        w.Next_Button_actionPerformed(null);
        Panel_tb55 p55 = (Panel_tb55) page(5);
        p55.Name_TextField.setText("U_C");
        // C is added as unique constraint U_C, checked later as exactly one unique index on T3.
        p55.Columns_List.setSelectedValue("C", false);
        p55.Add_Button_actionPerformed(null);
        w.Next_Button_actionPerformed(null);
        Panel_tb6 p6 = (Panel_tb6) page(6);
        p6.Name_TextField.setText("F_R");
        p6.Columns_List.setSelectedValue("R", false);
        // F_R on R references SYSADM.T1 with cascading delete.
        p6.ReferencedTable_ComboBox.setSelectedItem(new TableNameObject("SYSADM", "T1"));
        p6.Delete_ComboBox.setSelectedItem("cascade");
        p6.Add_Button_actionPerformed(null);
        w.Next_Button_actionPerformed(null);
        Panel_tb7 p7 = (Panel_tb7) page(7);
        // Row lock mode and no cache produce the lock mode row ... nocache ending of the
        // statement.
        p7.rowLockModel_RadioButton.setSelected(true);
        p7.NoCache_CheckBox.setSelected(true);
        w.Next_Button_actionPerformed(null);
        // Copies the SQL before the last Next, with OK queued for the message that step shows.
        sql = ((Panel_tb8) page(8)).editorPanel.getText();
        DialogAnswerer.answer("OK");
        w.Next_Button_actionPerformed(null);
    }

    @Test(timeout = 120000)
    public void createsATableWithKeysChecksAndASerialColumn() throws Exception {
        login("");
        DatabaseTreeNode tables = tables();
        frame.treePanel.tree.expandPath(new TreePath(tables.getPath()));
        // The finally cancels a wizard still showing, so a failing step does not leave it open.
        DialogAnswerer a = DialogAnswerer.whenShown(Wizard_tb.class, w -> {
            try {
                fill(w);
            } finally {
                if (w.isShowing()) w.Cancel_Button_actionPerformed(null);
            }
        });
        edt(() -> frame.menubar.Create_Table_Menuitem_actionPerformed(null));
        a.done();
        // a new database offers its default user table space
        assertTrue(sql, sql.endsWith(") in \"DEFTABLESPACE\" lock mode row fillfactor 100 nocache"));
        // The static page vector is emptied once the wizard ends.
        assertTrue(Wizard_tb.panels.isEmpty());
        try (Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement()) {
            ResultSet rs = st.executeQuery("select COLUMN_NAME, TYPE_NAME, NULLABLE, CONSTR from SYSCOLUMN where TABLE_NAME = 'T3' order by COLUMN_ORDER");
            StringBuilder sb = new StringBuilder();
            while (rs.next())
                sb.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(' ').append(rs.getInt(3)).append(rs.getString(4) != null ? " check;" : ";");
            assertEquals("K INTEGER 0 check;S SERIAL 0;C VARCHAR 1;R INTEGER 1;", sb.toString());
            rs = st.executeQuery("select count(*) from SYSINDEX where TABLE_NAME = 'T3' and UNIQUE = 1");
            rs.next();
            assertEquals(1, rs.getInt(1));
            rs = st.executeQuery("select PK_TBL_NAME from SYSFOREIGNKEY where FK_NAME = 'F_R' and FK_TBL_NAME = 'T3'");
            assertTrue(rs.next());
            assertEquals("T1", rs.getString(1).trim());
            // the serial starts at 5; the checks and the unique key hold
            st.execute("insert into T3 (K, C, R) values (1, 'x', 1)");
            rs = st.executeQuery("select S from T3");
            rs.next();
            assertEquals(5, rs.getInt(1));
            // K = 0 breaks the column check, C = 'x' repeats the unique value, and R = 9 passes R
            // < 100, so the last insert is refused by the foreign key.
            for (String bad : new String[] {"insert into T3 (K, C, R) values (0, 'y', 1)", "insert into T3 (K, C, R) values (2, 'x', 1)",
                                            "insert into T3 (K, C, R) values (3, 'z', 9)"})
                try {
                    st.execute(bad);
                    // Reaching this line means the bad insert was accepted; the error names the
                    // statement.
                    throw new AssertionError(bad);
                } catch (java.sql.SQLException expected) {
                }
        }
        // the table category was read again
        tables = tables();
        frame.treePanel.tree.expandPath(new TreePath(tables.getPath()));
        boolean shown = false;
        for (int i = 0; i < tables.getChildCount(); i++)
            shown |= tables.getChildAt(i).toString().endsWith("T3");
        assertTrue(shown);
    }

    /**
     * First root child of type 1, the tables category, or null when there is none.
     */
    private DatabaseTreeNode tables() {
        TreeNode root = (TreeNode) frame.treePanel.tree.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++)
            if (((DatabaseTreeNode) root.getChildAt(i)).getType() == 1) return (DatabaseTreeNode) root.getChildAt(i);
        return null;
    }

    @Test(timeout = 120000)
    public void refusesAnExistingTableName() throws Exception {
        login("");
        // Slot 0 holds the step and slot 1 the page count, both captured inside the handler.
        int[] seen = new int[2];
        DialogAnswerer a = DialogAnswerer.whenShown(Wizard_tb.class, w -> {
            w.Next_Button_actionPerformed(null);
            ((Panel_tb2) page(1)).TableName_TextField.setText("T1");
            // OK answers the message shown for the existing name T1.
            DialogAnswerer.answer("OK");
            w.Next_Button_actionPerformed(null);
            seen[0] = w.getCurrentStep();
            seen[1] = Wizard_tb.panels.size();
            w.Cancel_Button_actionPerformed(null);
        });
        // this time from the table category's Create item
        edt(() -> tables().Create_actionPerformed(null));
        // done returns the wizard, which must no longer be showing.
        assertFalse(a.done().isShowing());
        // still on the name page: no column page was made
        assertEquals(1, seen[0]);
        assertEquals(2, seen[1]);
        assertTrue(Wizard_tb.panels.isEmpty());
    }
}
