/*
 * Drives the Create Tablespace wizard from a DialogAnswerer that fills its pages once it shows,
 * then checks the result in the system tables, in dmconfig.ini and on disk. page picks the panel
 * currently shown in the wizard, and row types cells into the file table of the file page. entry
 * reads one logical-file entry back from section DB1 of dmconfig.ini, so each test can see which
 * entries the wizard left behind.
 */
package wizard.tablespace;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import dalravia.DbFrame;
import dalravia.DbaTestBase;
import zenvedex.DialogAnswerer;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;

/** The Create Tablespace wizard, from the menu bar's Create > Tablespace. */
public class TablespaceWizardTest extends DbaTestBase {

    /**
     * Looks only at the direct children of jPanel1, not at nested containers, and returns the
     * first one of the asked type; if none is showing, the test fails.
     */
    static <T> T page(Wizard_ts w, Class<T> type) {
        for (Component c : w.jPanel1.getComponents())
            if (type.isInstance(c))
                return type.cast(c);
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Fills columns 0, 1, 2 and so on of one row in order. A shorter list leaves the later columns
     * as they were, so the first file row below gets no fourth value, while the second is typed
     * BLOB.
     */
    static void row(Panel_ts3 p, int row, String... values) {
        for (int i = 0; i < values.length; i++)
            p.model.setValueAt(values[i], row, i);
    }

    /**
     * The config is opened read-only for DB1, and a non-zero open result fails the test. An entry
     * counts as present only if getPara returns a Logical_file whose file name is not empty;
     * otherwise null is returned.
     */
    private static Logical_file entry(String name) {
        JdmConfig cfg = new JdmConfig();
        assertEquals(0, cfg.fileOpen("dmconfig.ini", "DB1", "r"));
        Object o = cfg.getPara(name, 53760);
        cfg.fileClose();
        return o instanceof Logical_file && ((Logical_file) o).getFilename().length() > 0 ? (Logical_file) o : null;
    }

    @Test(timeout = 60000)
    public void autoextendTablespaceWithTwoFiles() throws Exception {
        login("");
        File f1 = new File(tmp.getRoot(), "ts1a.sdb"), f2 = new File(tmp.getRoot(), "ts1b.sbb");
        DialogAnswerer.whenShown(Wizard_ts.class, w -> {
            w.Next_Button.doClick();
            Panel_ts2 p2 = page(w, Panel_ts2.class);
            p2.tableSpace_TextField.setText("TS1");
            p2.autoExtended_RadioButton.doClick();
            w.Next_Button.doClick();
            Panel_ts3 p3 = page(w, Panel_ts3.class);
            row(p3, 0, "TS1A", f1.getPath(), "10");
            row(p3, 1, "TS1B", f2.getPath(), "20", "BLOB");
            w.Next_Button.doClick();
            // Armed before the last Next because that click raises a modal dialog with an OK
            // button, which this answerer presses.
            DialogAnswerer.answer("OK");
            w.Next_Button.doClick();
        });
        // Opens the wizard through the menu handler on the event thread, where the answerer set up
        // above takes it over.
        edt(() -> DbFrame.frame.menubar.Create_Tablespace_Menuitem_actionPerformed(null));

        try (Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement()) {
            ResultSet r = st.executeQuery("select TS_TYPE from SYSTEM.SYSTABLESPACE where TS_NAME = 'TS1'");
            assertTrue(r.next());
            // The autoextend choice is checked through TS_TYPE, which is expected to be 1.
            assertEquals(1, r.getInt(1));
            r = st.executeQuery("select FILE_NAME, FILE_TYPE, FILE_NPAGES from SYSTEM.SYSFILE where TS_NAME = 'TS1' order by FILE_NAME");
            assertTrue(r.next());
            // Rows are ordered by FILE_NAME, so TS1A comes before TS1B. Each row is joined as
            // name, type and page count, so the BLOB row reads type 2 with its 20 pages.
            assertEquals("TS1A 1 10", r.getString(1) + " " + r.getInt(2) + " " + r.getInt(3));
            assertTrue(r.next());
            assertEquals("TS1B 2 20", r.getString(1) + " " + r.getInt(2) + " " + r.getInt(3));
        }
        // Config entries are keyed by the logical file name. TS1A keeps the path that was typed,
        // and TS1B keeps the page count, compared after trimming.
        assertEquals(f1.getPath(), entry("TS1A").getFilename());
        assertEquals("20", entry("TS1B").getPagenum().trim());
        assertTrue(f1.exists() && f2.exists());
    }

    /** Cancel removes the entries the wizard wrote (on entering the review page), not another table space's entry named later. */
    @Test(timeout = 60000)
    public void cancelLeavesOtherEntriesAlone() throws Exception {
        // The OTHERF entry is written through a read-write ("r+") open for an existing file before
        // the wizard runs, so the test can check afterwards that Cancel did not touch it.
        File other = new File(tmp.getRoot(), "other.sdb");
        assertTrue(other.createNewFile());
        JdmConfig cfg = new JdmConfig();
        assertEquals(0, cfg.fileOpen("dmconfig.ini", "DB1", "r+"));
        assertEquals(0, cfg.insertPara("OTHERF", new Logical_file(other.getPath(), "10"), 53760));
        cfg.fileClose();
        login("");
        File f9 = new File(tmp.getRoot(), "ts9.sdb");
        DialogAnswerer.whenShown(Wizard_ts.class, w -> {
            w.Next_Button.doClick();
            page(w, Panel_ts2.class).tableSpace_TextField.setText("TS9");
            w.Next_Button.doClick();
            row(page(w, Panel_ts3.class), 0, "TS9A", f9.getPath(), "10");
            w.Next_Button.doClick();
            w.previous_Button.doClick();
            // After stepping back from the review page, the second row reuses the existing name
            // OTHERF; Cancel follows without ever reaching review again.
            row(page(w, Panel_ts3.class), 1, "OTHERF", other.getPath(), "10");
            w.Cancel_Button.doClick();
        });
        edt(() -> DbFrame.frame.menubar.Create_Tablespace_Menuitem_actionPerformed(null));

        // TS9A is gone after Cancel, while OTHERF still points at its path and that file still
        // exists.
        assertNull(entry("TS9A"));
        assertEquals(other.getPath(), entry("OTHERF").getFilename());
        assertTrue(other.exists());
    }
}
