/*
 * Drives the backup and restore menus end to end against a database made in a temporary folder,
 * answering each dialog in code through DialogAnswerer. One test walks the backup choices while
 * the server is running, after a connection option is set, and after the database is stopped. It
 * then checks which dialogs appeared, the tape file headers and the backup history file. The other
 * test backs up to tape, changes the table and restores from tape. Each test starts with DB1
 * holding table T with one row.
 */
package ElreMex;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dbmaker.sql.JdbcOdbcConnection;
import zallalix.taperestore.Wizard_taperestore;
import zenvedex.DialogAnswerer;
import zenvedex.DravazaCommonDatabaseConnectionTest;

public class BackupDlgTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File db;

    @Before
    public void setUp() throws Exception {
        db = DravazaCommonDatabaseConnectionTest.createDB(tmp);
        sql("create table T(A int)", "insert into T values(1)");
        // Created before each test, because the tests drive the menu bar through SmFrame.frame.
        new SmFrame();
    }

    @After
    public void clearModes() {
        // Clears the connection mode properties so a mode set in one test, such as TERMINATE_DB,
        // cannot carry into the next test.
        for (String p : new String[] {"DM_CONNECT_MODE", "DM_DRIVER_MODE", "DM_DISCONNECT_MODE"})
            System.clearProperty(p);
    }

    /** Runs the statements on DB1 as the dialogs connect to it; the last one may be a count. */
    private int sql(String... stmts) throws Exception {
        DatabaseConnection c = new DatabaseConnection("DB1", "SYSADM", "", null);
        try {
            for (String s : stmts)
                if (s.startsWith("select")) {
                    ResultSet rs = c.dbconn.createStatement().executeQuery(s);
                    rs.next();
                    return rs.getInt(1);
                } else
                    c.dbconn.createStatement().execute(s);
            return 0;
        } finally {
            c.disconnect();
            // Cleared after each disconnect so TERMINATE_DB, set before the empty sql() call,
            // applies to that one disconnect only.
            System.clearProperty("DM_DISCONNECT_MODE");
        }
    }

    /** Backup menu, the choice picked, its dialog's OK pressed (tape: the file tape<choice>); returns that dialog's class name. */
    private String backup(int choice) throws Exception {
        // Both handlers are registered before the menu action runs. The first picks the choice in
        // the options dialog; the second presses OK in whichever backup dialog comes next.
        DialogAnswerer.whenShown(BackupRestoreOptionsDlg.class, d -> {
            d.choices[choice].setSelected(true);
            d.OK_Button_actionPerformed(null);
        });
        DialogAnswerer a = DialogAnswerer.whenShown(FullBackupDlg.class, d -> {
            // Only tape dialogs need a device; here it is a plain file named after the choice,
            // such as tape2 for choice 2.
            if (d instanceof FullBackupTapeDlg)
                ((FullBackupTapeDlg) d).Tape_Device.setText(tape(choice).getPath());
            d.OK_Button_actionPerformed(null);
        });
        SmFrame.frame.menubar.Backup_Menuitem_actionPerformed(null);
        // done() gives back the answered dialog window, which OK must have disposed.
        assertFalse("dialog still open after OK", a.done().isDisplayable());
        return a.window.getClass().getSimpleName();
    }

    private File tape(int choice) {
        return new File(tmp.getRoot(), "tape" + choice);
    }

    @Test(timeout = 180000)
    public void eachBackupChoiceTakesItsBackup() throws Exception {
        int port = DravazaCommonDatabaseConnectionTest.freePort();
        // Appending the address and a free port to the temp folder's dmconfig.ini points the
        // backup dialogs at the server started next.
        Files.write(new File(tmp.getRoot(), "dmconfig.ini").toPath(),
                ("DB_SVADR = localhost\nDB_PTNUM = " + port + "\n").getBytes(), StandardOpenOption.APPEND);
        Process server = DravazaCommonDatabaseConnectionTest.startServer(tmp, port);
        List<String> shown = new ArrayList<String>();
        try {
            // With the server up, choices 0 to 2 show RemoteOnlineBackup, FullBackupDlg and
            // FullBackupTapeDlg, and each is recorded as FULL-ONLINE.
            for (int choice : new int[] {0, 1, 2})
                shown.add(backup(choice));
            DatabaseConnection c = new DatabaseConnection("DB1", "SYSADM", "", null);
            ((JdbcOdbcConnection) c.dbconn).setOption(1120, 1);
            c.disconnect();
            // After option 1120 is set to 1, choices 5 to 7 give the fourth to sixth entries of
            // both expected lists, the incremental backups.
            for (int choice : new int[] {5, 6, 7})
                shown.add(backup(choice));
            System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
            // An empty sql() only connects and disconnects; with TERMINATE_DB set, the server
            // process must then exit within 20 seconds.
            sql();
            assertTrue(server.waitFor(20, TimeUnit.SECONDS));
            // With the server gone, choices 3 and 4 give FULL-OFFLINE backups, and choice 4 writes
            // to the file tape4.
            for (int choice : new int[] {3, 4})
                shown.add(backup(choice));
        } finally {
            // Destroyed in finally so a failed step cannot leave the server running after the
            // test.
            server.destroy();
        }
        assertEquals(List.of("RemoteOnlineBackup", "FullBackupDlg", "FullBackupTapeDlg", "RemoteOnlineBackup",
                             "IncrementalBackupDlg", "IncrementalBackupDlg", "FullBackupDlg", "FullBackupTapeDlg"), shown);
        // Each tape file is told apart by its header: tape2 must start with DMARC, a tab and 2,
        // and tape4 with DMARC, a tab and 1.
        assertTrue(new String(Files.readAllBytes(tape(2).toPath())).startsWith("DMARC\t2\t"));
        assertTrue(new String(Files.readAllBytes(tape(4).toPath())).startsWith("DMARC\t1\t"));
        List<String> types = new ArrayList<String>();
        // History lines are tab-separated. A BACKUP line holds the backup type in its third field;
        // a FILE line holds in its fourth field a path that must exist, unless that field is
        // FILEOBJ.
        for (String l : Files.readAllLines(new File(db, "backup/dmBackup.his").toPath())) {
            String[] f = l.split("\t");
            if (f[0].equals("BACKUP"))
                types.add(f[2]);
            else if (f[0].equals("FILE") && !f[3].equals("FILEOBJ"))
                assertTrue(f[3], new File(f[3]).isFile());
        }
        // There is one BACKUP line per backup, in the order the choices were taken.
        assertEquals(List.of("FULL-ONLINE", "FULL-ONLINE", "FULL-ONLINE", "INCREMENTAL-TO-CURRENT", "INCREMENTAL",
                             "INCREMENTAL-TO-CURRENT", "FULL-OFFLINE", "FULL-OFFLINE"), types);
    }

    @Test(timeout = 120000)
    public void tapeRestoreWizardPutsTheTapedBackupBack() throws Exception {
        // Choice 4 backs up to tape4 while T has one row; the insert after it leaves two rows,
        // which the restore must undo.
        backup(4);
        sql("insert into T values(2)");

        // Picks the second restore choice and then calls DialogAnswerer.answer with OK for the
        // prompt that follows.
        DialogAnswerer.whenShown(RestoreOptionsDlg.class, d -> {
            d.choices[1].setSelected(true);
            d.OK_Button_actionPerformed(null);
            DialogAnswerer.answer("OK");
        });
        DialogAnswerer w = DialogAnswerer.whenShown(Wizard_taperestore.class, d -> {
            d.Tape_Device.setText(tape(4).getPath());
            // Reading the tape file must happen before Finish, because the read fills the table
            // whose first column is checked below.
            d.Read_Button_actionPerformed(null);
            d.Finish_Button_actionPerformed(null);
        });
        SmFrame.frame.menubar.Restore_Menuitem_actionPerformed(null);
        assertFalse(w.done().isDisplayable());
        assertEquals("Tape File", ServerManagerTest.find(w.window, javax.swing.JTable.class).getColumnName(0));
        // A count back at one row shows the restore replaced the data added after the backup.
        assertEquals(1, sql("select count(*) from T"));
    }
}
