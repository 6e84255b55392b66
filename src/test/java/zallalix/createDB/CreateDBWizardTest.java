/*
 * Runs the Create Database wizard from the server manager's menu, calling each page's button
 * handlers directly, and checks the new database file and the DB2 section it writes to
 * dmconfig.ini.
 */
package zallalix.createDB;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import zallalix.WizardTestBase;
import zenvedex.DialogAnswerer;
import zenvedex.system.IniFile;

public class CreateDBWizardTest extends WizardTestBase {
    @Test(timeout = 120000)
    public void wizardCreatesDatabaseAndWritesItsSection() throws Exception {
        // With no lines, dmconfig.ini holds only DB1, so the wizard adds DB2 next to it.
        createDB();
        File dir = tmp.newFolder("db2");
        CreateDBDialog d = open(CreateDBDialog.class, () -> menu.WizardCreateDB_actionPerformed(null));
        CreateDB_Name name = (CreateDB_Name) d.current;
        // A name starting with a digit is refused: the answerer presses OK on the dialog that Next
        // raises, and the name page stays current.
        name.dbName.setText("2DB");
        DialogAnswerer a = DialogAnswerer.answer("OK");
        name.next_Button_actionPerformed(null);
        assertNotNull(a.done());
        assertSame(name, d.current);

        name.dbName.setText("DB2");
        name.dbDir.setText(dir.getPath());
        name.next_Button_actionPerformed(null);
        CreateDB_File files = (CreateDB_File) d.current;
        files.jnSize.setText("2000");
        a = DialogAnswerer.answer("OK");
        // The tablespace button shows a DetailDialog, which the answerer closes with OK.
        files.tablespace_Button_actionPerformed(null);
        assertTrue(a.done() instanceof zenvedex.CommonUt.DetailDialog);
        files.next_Button_actionPerformed(null);
        ((CreateDB_Language) d.current).next_Button_actionPerformed(null);
        ((CreateDB_BLOB) d.current).next_Button_actionPerformed(null);
        a = DialogAnswerer.answer("OK");
        ((CreateDB_Finish) d.current).finish_Button_actionPerformed(null);
        assertNotNull(a.done());

        // Finish disposes the wizard dialog.
        assertFalse(d.isDisplayable());
        assertTrue(new File(dir, "DB2.mv.db").isFile());
        IniFile ini = new IniFile(new File(tmp.getRoot(), "dmconfig.ini").getPath());
        assertEquals(dir.getPath(), ini.getValue("DB2", "DB_DBDIR"));
        assertEquals("SYSADM", ini.getValue("DB2", "DB_USRID"));
        // DB_USRDB pairs the default user tablespace file with 150 pages. The length check below
        // gives 150 × 8192 = 1228800 bytes, that is, 8192 bytes per page.
        assertEquals("DB2.DB 150", ini.getValue("DB2", "DB_USRDB"));
        // the default user table space's data file
        assertEquals(150 * 8192, new File(dir, "DB2.DB").length());
        assertEquals("2000", ini.getValue("DB2", "DB_JNLSZ"));
        assertEquals("0", ini.getValue("DB2", "DB_LCODE"));
        // No DB_FODIR key is written, since no file-object folder was entered.
        assertNull(ini.getValue("DB2", "DB_FODIR"));
    }
}
