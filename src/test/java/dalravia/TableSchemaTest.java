/*
 * Drives the schema panel that opens for a table in the tree: it reads the shown columns and key,
 * edits the column grid, confirms, and checks the result both in the panel and in the database.
 * Each test fetches the panel through schema, enters edit mode with the Modify handler, changes
 * cells of the Schema_Columns model and presses Confirm. Any modal message raised on the way is
 * answered by a DialogAnswerer registered before the handler that shows it. T4 holds one row, (1,
 * 'x', 5), so rows can check which data survives a change.
 */
package dalravia;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.Test;

import dalravia.Table.RenameTableDlg;
import dalravia.Table.TableInfo;
import dalravia.Table.TableSchema;
import zenvedex.DialogAnswerer;
import zenvedex.textField.CharField;

/** The schema tab of a table, from the table node of jdba's tree: show, change columns and key, rename. */
public class TableSchemaTest extends DbaTestBase {

    @Before
    public void setUpSchema() throws Exception {
        // T4 is made over a separate SYSADM connection before login, so it already exists when the
        // tree is opened.
        try (Connection c = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
             Statement st = c.createStatement()) {
            st.execute("create table T4 (A int not null, B varchar(20), C int)");
            st.execute("insert into T4 values (1, 'x', 5)");
        }
        login("");
    }

    @Test(timeout = 60000)
    public void showsTheColumnsAndKey() throws Exception {
        TableSchema s = schema("T1");
        // Size and scale are empty for an integer column, so their separators leave three spaces
        // before NO (not nullable) and YES (in the key).
        assertEquals("[A integer   NO YES, B varchar 20  YES NO]", columns(s.schemaTableModel));
        assertEquals("A", s.Schema_PrimaryKey.getText());
    }

    @Test(timeout = 60000)
    public void addsRenamesChangesAndDropsColumns() throws Exception {
        TableSchema s = schema("T4");
        edt(() -> s.Schema_Modify_Button_actionPerformed(null));
        JTable t = get(s, "Schema_Columns");
        TableModel m = t.getModel();
        // B becomes NOTE varchar(40) not null; new D integer not null, given 7 in the rows there
        m.setValueAt("NOTE", 1, 0);
        // In the edit grid column 0 is the name, 1 the type, 2 the size, 4 the nullable flag, 5
        // the value given to existing rows and 6 the key flag; row 3 is the row after A, B and C.
        m.setValueAt("40", 1, 2);
        m.setValueAt(false, 1, 4);
        m.setValueAt("D", 3, 0);
        m.setValueAt("integer", 3, 1);
        m.setValueAt(false, 3, 4);
        m.setValueAt("7", 3, 5);
        // C is deleted; the drop is confirmed without RESTRICT or CASCADE
        t.setRowSelectionInterval(2, 2);
        edt(() -> s.Schema_Del_Button_actionPerformed(null));
        // The OK is registered after Delete and before Confirm, so it answers the dialog that
        // Confirm raises.
        DialogAnswerer.answer("OK");
        edt(() -> s.Schema_Confirm_Button_actionPerformed(null));
        assertEquals("[A integer   NO NO, NOTE varchar 40  NO NO, D integer   NO NO]", columns(s.schemaTableModel));
        // 'x' survives the rename and widening of B, and D's 7 was written into the existing row.
        assertEquals("1 x 7", rows("select A, NOTE, D from T4"));
        // Modify being enabled again shows the panel has left edit mode after a successful change.
        assertTrue(s.Schema_Modify_Button.isEnabled());
    }

    @Test(timeout = 60000)
    public void aSizedTypeWithoutSizeIsRefused() throws Exception {
        TableSchema s = schema("T4");
        edt(() -> s.Schema_Modify_Button_actionPerformed(null));
        TableModel m = ((JTable) get(s, "Schema_Columns")).getModel();
        // Row 3 becomes a new column E of type varchar with no size entered.
        m.setValueAt("E", 3, 0);
        m.setValueAt("varchar", 3, 1);
        // This OK answers the refusal message shown while Confirm runs.
        DialogAnswerer.answer("OK");
        edt(() -> s.Schema_Confirm_Button_actionPerformed(null));
        // Modify stays disabled, so the panel is still in edit mode, and T4's single row is
        // untouched.
        assertFalse(s.Schema_Modify_Button.isEnabled());
        assertEquals("1 x 5", rows("select * from T4"));
    }

    @Test(timeout = 60000)
    public void setsAndDropsThePrimaryKey() throws Exception {
        TableSchema s = schema("T4");
        edt(() -> s.Schema_Modify_Button_actionPerformed(null));
        TableModel m = ((JTable) get(s, "Schema_Columns")).getModel();
        m.setValueAt(true, 2, 6);
        m.setValueAt(true, 0, 6);
        // The key text lists columns in the order their boxes were ticked, C before A, not in
        // table order.
        assertEquals("C, A", s.Schema_PrimaryKey.getText());
        edt(() -> s.Schema_Confirm_Button_actionPerformed(null));
        assertEquals("C, A", s.Schema_PrimaryKey.getText());
        assertEquals("[A integer   NO YES, B varchar 20  YES NO, C integer   NO YES]", columns(s.schemaTableModel));

        edt(() -> s.Schema_Modify_Button_actionPerformed(null));
        m = ((JTable) get(s, "Schema_Columns")).getModel();
        m.setValueAt(false, 0, 6);
        m.setValueAt(false, 2, 6);
        edt(() -> s.Schema_Confirm_Button_actionPerformed(null));
        assertEquals("", s.Schema_PrimaryKey.getText());
        // With both boxes cleared the key text is empty and SYSTEM.SYSINDEX has no row for T4.
        assertEquals("0", rows("select count(*) from SYSTEM.SYSINDEX where TABLE_NAME = 'T4'"));
    }

    @Test(timeout = 60000)
    public void renamesTheTable() throws Exception {
        TableSchema s = schema("T4");
        // The rename dialog is modal, so its handler is registered before Rename opens it; the
        // handler types T9 and presses OK.
        DialogAnswerer.whenShown(RenameTableDlg.class, d -> {
            try {
                ((CharField) get(d, "Name_Field")).setText("T9");
            } catch (Exception e) {
                // The lambda cannot throw the checked exception from get, so it is wrapped.
                throw new RuntimeException(e);
            }
            d.OK_Button_actionPerformed(null);
        });
        edt(() -> s.Rename_Button_actionPerformed(null));
        assertEquals("T9", find(frame.objectPanel, TableInfo.class).table_name);
        // The old row is readable under the new name.
        assertEquals("1 x 5", rows("select * from T9"));
    }

    private TableSchema schema(String table) {
        // Opening the table node puts a TableInfo into the object panel; its schemaPanel is the
        // tab under test.
        frame.treePanel.openTableTree("SYSADM", table);
        return find(frame.objectPanel, TableInfo.class).schemaPanel;
    }

    /** Each row: name, type, size, scale, nullable, primary key. */
    private static String columns(TableModel m) {
        // Builds "[row, row]": columns 0 to 3 are appended as their values, 4 and 5 as YES or NO,
        // all joined by single spaces.
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < m.getRowCount(); i++) {
            b.append(i > 0 ? ", " : "");
            for (int c = 0; c < 6; c++)
                b.append(c > 0 ? " " : "").append(c < 4 ? m.getValueAt(i, c) : (Boolean) m.getValueAt(i, c) ? "YES" : "NO");
        }
        return b.append("]").toString();
    }

    private String rows(String sql) throws Exception {
        StringBuilder b = new StringBuilder();
        try (Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement(); ResultSet r = st.executeQuery(sql)) {
            // Every column of every row is joined by single spaces in order, e.g. A=1, NOTE='x',
            // D=7 gives "1 x 7".
            while (r.next())
                for (int i = 1; i <= r.getMetaData().getColumnCount(); i++)
                    b.append(b.length() > 0 ? " " : "").append(r.getString(i));
        }
        return b.toString();
    }
}
