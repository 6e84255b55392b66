/*
 * Checks the disk restore wizard end to end on DB1. Rows are added, a backup is taken through the
 * server manager's backup dialogs, and more rows are added. The wizard is then stepped with
 * Next_Button_actionPerformed until the restored table shows only the rows that were backed up.
 * Answerers are armed before each step that raises an OK dialog.
 */
package zallalix.restore;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ElreMex.FullBackupDlg;
import ElreMex.IncrementalBackupDlg;
import ElreMex.SmFrame;
import zenvedex.DialogAnswerer;
import zenvedex.DravazaCommonDatabaseConnectionTest;

public class Wizard_restoreTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearModes() {
        for (String p : new String[] {"DM_CONNECT_MODE", "DM_DRIVER_MODE", "DM_DISCONNECT_MODE"})
            System.clearProperty(p);
    }

    /**
     * Opens a new connection for each statement, starting the database and terminating it on
     * close. Returns the update count, or for a select the first column of the first row.
     */
    private int sql(String s) throws Exception {
        System.setProperty("DM_CONNECT_MODE", "START_DB");
        System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
        try (Connection c = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "")) {
            if (!s.startsWith("select"))
                return c.createStatement().executeUpdate(s);
            ResultSet rs = c.createStatement().executeQuery(s);
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * Searches the whole component tree depth-first and returns null when no panel of that type is
     * anywhere in it.
     */
    private static <T> T page(Container c, Class<T> type) {
        for (Component k : c.getComponents())
            if (type.isInstance(k))
                return type.cast(k);
            else if (k instanceof Container && page((Container) k, type) != null)
                return page((Container) k, type);
        return null;
    }

    @Test(timeout = 120000)
    public void diskWizardRestoresAnOfflineBackupAndItsJournal() throws Exception {
        // DB_JNFIL names the journal, which is created empty so the wizard has a journal file to
        // copy.
        File db = DravazaCommonDatabaseConnectionTest.createDB(tmp, "DB_JNFIL = DB1.JNL");
        new File(db, "DB1.JNL").createNewFile();
        sql("create table T(A int)");
        sql("insert into T values(1)");
        new SmFrame();
        new FullBackupDlg(SmFrame.frame, "", true, true).OK_Button_actionPerformed(null);
        // Row 2 comes after the full backup, so a restore brings the count back to 1.
        sql("insert into T values(2)");

        Wizard_restore w = new Wizard_restore(SmFrame.frame, "", true);
        w.Next_Button_actionPerformed(null);
        page(w.getContentPane(), Panel_restore2.class).DatabaseNames_ComboBox.setSelectedItem("DB1");
        w.Next_Button_actionPerformed(null);
        w.Next_Button_actionPerformed(null);
        // By the third step the journal has been copied into temp under the database directory;
        // that folder is gone once the wizard finishes.
        assertTrue("journal copied", new File(db, "temp/DB1.JNL").isFile());
        DialogAnswerer.answer("OK");
        w.Next_Button_actionPerformed(null);
        assertNotNull("full backup restored, engine started", page(w.getContentPane(), Panel_restore6.class));
        DialogAnswerer a = DialogAnswerer.answer("OK");
        w.Next_Button_actionPerformed(null);
        assertNotNull("success shown", a.done());
        assertFalse(w.isDisplayable());
        assertFalse(new File(db, "temp").exists());
        assertEquals(1, sql("select count(*) from T"));
    }

    @Test(timeout = 120000)
    public void diskWizardRestoresAnOnlineBackupAndItsIncrementalsWithoutJournalKey() throws Exception {
        // as Create Database writes a single-user section (no DB_JNFIL), backup mode on in the section
        DravazaCommonDatabaseConnectionTest.createDB(tmp, "DB_BMODE = 1");
        sql("create table T(A int)");
        new SmFrame();
        new FullBackupDlg(SmFrame.frame, "", true, false).OK_Button_actionPerformed(null);
        // Two incremental backups follow the full one, each after one insert: rows 1 and 2 are
        // covered, and row 3 is not.
        for (int i = 1; i <= 2; i++) {
            sql("insert into T values(" + i + ")");
            new IncrementalBackupDlg(SmFrame.frame, "", true, false).OK_Button_actionPerformed(null);
        }
        sql("insert into T values(3)");

        Wizard_restore w = new Wizard_restore(SmFrame.frame, "", true);
        w.Next_Button_actionPerformed(null);
        page(w.getContentPane(), Panel_restore2.class).DatabaseNames_ComboBox.setSelectedItem("DB1");
        w.Next_Button_actionPerformed(null);
        w.Next_Button_actionPerformed(null);
        DialogAnswerer.answer("OK");
        w.Next_Button_actionPerformed(null);
        // Both incremental backups are listed on the incremental page.
        assertEquals(2, page(w.getContentPane(), Panel_restore5.class).jIncBackupTableCols.getRowCount());
        w.Next_Button_actionPerformed(null);
        DialogAnswerer a = DialogAnswerer.answer("OK");
        w.Next_Button_actionPerformed(null);
        assertNotNull("success shown", a.done());
        assertFalse(w.isDisplayable());
        // The count of 2 is the rows saved by the two incrementals; row 3, inserted afterwards, is
        // lost.
        assertEquals(2, sql("select count(*) from T"));
    }
}
