/*
 * Renames DB1 to DB9 through the rename wizard and checks that the database file was renamed. It
 * also checks that dmconfig.ini now holds only a DB9 section, keeping the old directory and the
 * DB_DBFIL value.
 */
package zallalix.renameDB;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import zallalix.WizardTestBase;
import zenvedex.DialogAnswerer;
import zenvedex.system.IniFile;

public class RenameDBWizardTest extends WizardTestBase {
    @Test(timeout = 120000)
    public void wizardRenamesSectionAndFiles() throws Exception {
        // The extra DB_DBFIL line lets the test check that keys other than the section name are
        // carried over unchanged.
        File db = createDB("DB_DBFIL = DB1.SDB");
        RenameDBDlg d = open(RenameDBDlg.class, () -> menu.WizardRenameDB_actionPerformed(null));
        RenameDatabase p = (RenameDatabase) d.current;
        ((JComboBox) field(p, "combo")).setSelectedItem("DB1");
        ((JTextField) field(p, "NewDB")).setText("DB9");
        DialogAnswerer a = DialogAnswerer.answer("OK");
        p.next_Button_actionPerformed(null);
        assertNotNull(a.done());
        RenameStatus s = (RenameStatus) d.current;
        // If the rename did not finish, the status page's text is the failure message.
        assertTrue(s.status.getText(), s.done);
        s.finish_Button_actionPerformed(null);

        assertTrue(new File(db, "DB9.mv.db").isFile());
        assertFalse(new File(db, "DB1.mv.db").exists());
        IniFile ini = new IniFile(new File(tmp.getRoot(), "dmconfig.ini").getPath());
        assertArrayEquals(new String[] {"DB9"}, ini.getSubjects());
        assertEquals(db.getPath(), ini.getValue("DB9", "DB_DBDIR"));
        assertEquals("DB9.SDB", ini.getValue("DB9", "DB_DBFIL"));
    }
}
