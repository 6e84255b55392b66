/*
 * Runs the database link dialog and the schedule wizard from the menu against a second section
 * DB2, which is created before each test by SyncReplicationTest.secondSection. Handlers are
 * registered with DialogAnswerer before the menu action is fired on the event thread. The link
 * handler reaches the dialog's private fields by reflection. Afterwards the tests read the
 * catalog: the link's row, the tables seen through the link, and the schedule's row.
 */
package wizard.schedule;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import dalravia.DbFrame;
import dalravia.DbaTestBase;
import wizard.databaselink.CreateDatabaseLinkDlg;
import wizard.sync.SyncReplicationTest;
import zenvedex.DialogAnswerer;

/** The database link dialog and the schedule wizard, from the menu bar, with a second section DB2 as the remote database. */
public class RemoteWizardsTest extends DbaTestBase {

    @Before
    public void secondSection() throws Exception {
        SyncReplicationTest.secondSection(tmp);
    }

    /**
     * Only fields declared on the object's own class are found, not inherited ones; access checks
     * are lifted before reading.
     */
    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Depth-first search for a radio button with exactly this text; a match inside a nested
     * container is searched a second time to be returned, and null means none was found.
     */
    private static JRadioButton radio(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof JRadioButton && text.equals(((JRadioButton) k).getText()))
                return (JRadioButton) k;
            if (k instanceof Container && radio((Container) k, text) != null)
                return radio((Container) k, text);
        }
        return null;
    }

    @Test(timeout = 60000)
    public void privateLinkReadsTablesOfSecondSection() throws Exception {
        login("");
        DialogAnswerer.whenShown(CreateDatabaseLinkDlg.class, d -> {
            try {
                ((JTextField) field(d, "Database_Link")).setText("L2");
                ((JComboBox) field(d, "DatabaseName")).setSelectedItem("DB2");
                // A private link, which SYSDBLINK records as IS_PUBLIC 0.
                radio(d.getContentPane(), "Private").setSelected(true);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            d.OK_Button_actionPerformed(null);
        });
        edt(() -> DbFrame.frame.menubar.Create_DatabaseLink_Menuitem_actionPerformed(null));

        List<String> tables = new ArrayList<>();
        try (Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement()) {
            ResultSet r = st.executeQuery("select OWNER, DB_NAME, USER_NAME, IS_PUBLIC from SYSTEM.SYSDBLINK where LINK_NAME = 'L2'");
            assertTrue(r.next());
            assertEquals("SYSADM DB2 SYSADM 0", r.getString(1) + " " + r.getString(2) + " " + r.getString(3) + " " + r.getInt(4));
            // The L2: prefix reads DB2's catalog through the link, so R1 is listed and DB1's T1 is
            // not.
            r = st.executeQuery("select TABLE_OWNER, TABLE_NAME from L2:SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE'");
            while (r.next())
                tables.add(r.getString(1) + "." + r.getString(2));
        }
        assertTrue(tables.toString(), tables.contains("SYSADM.R1"));
        assertFalse(tables.toString(), tables.contains("SYSADM.T1"));
    }

    @Test(timeout = 60000)
    public void scheduleForSecondSection() throws Exception {
        login("");
        DialogAnswerer.whenShown(Wizard_schedule.class, w -> {
            w.Next_Button.doClick();
            // Takes the component at index 4 of jPanel1 as the second page once Next has run; the
            // fourth page is read the same way below.
            Panel_schedule2 p2 = (Panel_schedule2) w.jPanel1.getComponent(4);
            p2.userRemoteDBNameTextField.setText("DB2");
            p2.userName_TextField.setText("SYSADM");
            // Two Nexts reach the fourth page, leaving the third page as shown.
            w.Next_Button_actionPerformed(null);
            w.Next_Button_actionPerformed(null);
            Panel_schedule4 p4 = (Panel_schedule4) w.jPanel1.getComponent(4);
            p4.retry_TextField.setText("3");
            p4.wait_TextField.setText("30");
            w.Next_Button_actionPerformed(null);
            // Queues OK for the message the last Next shows.
            DialogAnswerer.answer("OK");
            w.Next_Button_actionPerformed(null);
        });
        edt(() -> DbFrame.frame.menubar.Create_Schedule_Menuitem_actionPerformed(null));

        try (Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement()) {
            ResultSet r = st.executeQuery("select EVERY_DAYS, EVERY_TIME, RETRY, RETRY_WAIT, USER_NAME from SYSTEM.SYSTRPDEST where SVRNAME = 'DB2'");
            assertTrue(r.next());
            // EVERY_DAYS 1 and time 00:00:00 come from pages left untouched; retry 3, wait 30 and
            // user SYSADM are the values typed.
            assertEquals("1 00:00:00 3 30 SYSADM", r.getInt(1) + " " + r.getString(2) + " " + r.getInt(3) + " " + r.getInt(4) + " " + r.getString(5));
        }
    }
}
