/*
 * Builds DB1 with a two-row table T and a forced view V over a table that does not exist. It then
 * runs the diagnose wizard with auto repair on and reads the per-table results from the check
 * page's model.
 */
package zallalix.diagnoseDB;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.Test;

import zallalix.WizardTestBase;

public class DiagnoseWizardTest extends WizardTestBase {
    /**
     * Scans column 0 for the table name and returns that row's column 2 text, or null when the
     * table is not listed.
     */
    private String result(CheckBasicSystemTable c, String table) {
        for (int i = 0; i < c.model.getRowCount(); i++)
            if (c.model.getValueAt(i, 0).equals(table))
                return (String) c.model.getValueAt(i, 2);
        return null;
    }

    /** Every table is read; a view over a table that is gone fails, and has nothing to repair. */
    @Test(timeout = 120000)
    public void wizardChecksEveryTable() throws Exception {
        createDB();
        // START_DB lets the connection below start the database itself; clearModes in the base
        // class removes the property after the test.
        System.setProperty("DM_CONNECT_MODE", "START_DB");
        try (Connection c = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
             Statement st = c.createStatement()) {
            st.execute("create table T(A int primary key)");
            st.execute("insert into T values(1)");
            st.execute("insert into T values(2)");
            // force lets V be created even though GONE does not exist, so exactly one object
            // cannot be read.
            st.execute("create force view V as select * from GONE");
        }
        RepairTableDialog d = open(RepairTableDialog.class, () -> menu.WizardDiagnoseDB_actionPerformed(null));
        ChooseDataSource p = (ChooseDataSource) d.current;
        ((JComboBox) field(p, "databaseName_ComboBox")).setSelectedItem("DB1");
        ((JCheckBox) field(p, "autorepair")).setSelected(true);
        p.next_Button_actionPerformed(null);
        CheckBasicSystemTable c = (CheckBasicSystemTable) d.current;
        // Ticking autorepair on the first page is carried to the dialog as autorepiar.
        assertTrue(d.autorepiar);
        c.check_Button_actionPerformed(null);

        // Results read OK with the row count: 2 for T from its two inserts, and 6 for
        // SYSTEM.SYSINFO.
        assertEquals("OK, 2 rows", result(c, "SYSADM.T"));
        assertEquals("OK, 6 rows", result(c, "SYSTEM.SYSINFO"));
        assertTrue(result(c, "SYSADM.V"), result(c, "SYSADM.V").startsWith("Error:"));
        assertTrue(result(c, "SYSADM.V").contains("Not repaired:"));
        // Counting the Error: results over all rows shows that V is the only failure.
        int errors = 0;
        for (int i = 0; i < c.model.getRowCount(); i++)
            errors += ((String) c.model.getValueAt(i, 2)).startsWith("Error:") ? 1 : 0;
        assertEquals(1, errors);
        c.finish_Button_actionPerformed(null);
        // Finish leaves the dialog's connection null.
        assertNull(d.conn);
    }
}
