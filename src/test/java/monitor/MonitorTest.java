/*
 * Drives the monitor frame through login, item sampling, the message log and shutdown against a
 * database built in a temporary folder. setUp moves user.home into that folder, and tearDown
 * undoes it, stops the frame's timer, disconnects and disposes. The login helper reuses one frame,
 * fills the private password field by reflection and confirms the dialog.
 * monitorStatementsAndChanges adds two items, and most tests start from it. For the exit tests,
 * exitTrapped installs a security manager so that System.exit throws instead of ending the JVM.
 */
package monitor;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.JComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenvedex.DialogAnswerer;
import zenvedex.DravazaCommonDatabaseConnectionTest;
import zenvedex.ShowErrorDlg;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;
import zenvedex.textField.CharPasswordField;

/** The monitor from its start (frame, then login) against the database stand-in. */
public class MonitorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MonitorFrame frame;
    private Process server;
    /**
     * Saved so that tearDown can put the real home directory back.
     */
    private String home = System.getProperty("user.home");

    /** The monitor's preferences file goes to the temporary folder (the login's stay where they are). */
    @Before
    public void setUp() {
        // Called while user.home still names the real home, so what it loads here comes from
        // there; only reads after the next line see the temporary folder.
        CorePreferences.getCorePreferences();
        System.setProperty("user.home", tmp.getRoot().getPath());
    }

    @After
    public void tearDown() {
        // The exit trap is removed before the frame is disposed, so cleanup is no longer subject
        // to its checkExit.
        System.setSecurityManager(null);
        System.setProperty("user.home", home);
        if (frame != null) {
            frame.dataset.cancelTimer();
            if (frame.conn_DatabaseConnection != null)
                frame.conn_DatabaseConnection.disconnect();
            // The shared LocaleManager would otherwise keep both listeners, and through them the
            // disposed frame.
            LocaleManager.getLocaleManager().removeLocaleChangeListener(frame);
            LocaleManager.getLocaleManager().removeLocaleChangeListener(frame.menubar);
            frame.dispose();
        }
        if (server != null)
            server.destroy();
        // Cleared so the next test starts without these connection settings.
        for (String p : new String[] {"DM_CONNECT_MODE", "DM_DRIVER_MODE", "DM_DISCONNECT_MODE"})
            System.clearProperty(p);
    }

    /** The start's frame, logged in with this password (the section names user SYSADM). */
    private void login(String password) throws Exception {
        // The frame is created once, so a second login in the same test, after a failure or a
        // disconnect, goes through the same frame.
        if (frame == null)
            frame = new MonitorFrame();
        DialogAnswerer.whenShown(LoginDlg.class, d -> {
            try {
                // Password_Field is private to LoginDlg, so it is set by reflection; a missing
                // field becomes a RuntimeException inside the answerer.
                java.lang.reflect.Field f = LoginDlg.class.getDeclaredField("Password_Field");
                f.setAccessible(true);
                ((CharPasswordField) f.get(d)).setText(password);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            d.OK_Button_actionPerformed(null);
        });
        // whenShown only registers the answer; connect_DB shows the login dialog, which the
        // answerer then fills and confirms.
        DialogAnswerer.showOnEdt(frame::connect_DB);
    }

    /** A database that the monitor starts itself (no server address), logged in, with two items. */
    private void monitorStatementsAndChanges() throws Exception {
        DravazaCommonDatabaseConnectionTest.createDB(tmp, "DB_USRID = SYSADM");
        login("");
        assertTrue(frame.isConnect);
        DialogAnswerer.whenShown(ItemDialog.class, d -> {
            // List entries 2 and 3 become table rows 0 ("Statements") and 1 (the changes item read
            // below).
            d.list.setSelectedIndices(new int[] {2, 3});
            d.OK_Button_actionPerformed(null);
        });
        frame.dataset.table.Add_Button_actionPerformed(null);
    }

    @Test(timeout = 120000)
    public void loginToARunningServerRefusesAWrongPasswordAndFillsTheRanges() throws Exception {
        // Gives the started server a port that the config section also names, so the login reaches
        // that server.
        int port = DravazaCommonDatabaseConnectionTest.freePort();
        DravazaCommonDatabaseConnectionTest.createDB(tmp, "DB_USRID = SYSADM", "DB_SVADR = localhost", "DB_PTNUM = " + port);
        server = DravazaCommonDatabaseConnectionTest.startServer(tmp, port);

        DialogAnswerer error = DialogAnswerer.whenShown(ShowErrorDlg.class, d -> d.OK_Button_actionPerformed(null));
        login("bad");
        // done() hands back the dialog that was answered, proving the wrong password raised an
        // error.
        assertTrue(error.done() instanceof ShowErrorDlg);
        assertFalse(frame.isConnect);
        assertFalse(frame.menubar.Disconnect_DB_Menuitem.isEnabled());

        login("");
        assertTrue(frame.isConnect);
        assertEquals("DB1 : SYSADM", frame.getTitle());
        assertTrue(frame.menubar.Disconnect_DB_Menuitem.isEnabled());
        assertEquals(1, frame.io_daemon_fgRun);
        javax.swing.JComboBox ranges = frame.RangeComboBox;
        assertEquals(4, ranges.getItemCount());
        assertEquals("5 seconds", ranges.getItemAt(0));
        assertEquals("a day", ranges.getItemAt(3));
        // Only the year prefix is compared, so the server's clock need not match to the second.
        assertTrue(frame.getServerTime().startsWith(new java.text.SimpleDateFormat("yyyy/").format(new java.util.Date())));

        // a disconnect leaves the server running; the next login samples over the first range again
        frame.menubar.Disconnect_DB_Menuitem.doClick();
        assertEquals("No database connected", frame.getTitle());
        assertEquals(0, ranges.getItemCount());
        login("");
        assertEquals(4, ranges.getItemCount());
        assertEquals(0, frame.dataset.range);
        // the Monitor menu's Range items choose the same ranges
        frame.menubar.menuSelected(null);
        ((javax.swing.JMenuItem) frame.menubar.Range_Menu.getMenuComponent(2)).doClick();
        assertEquals(2, frame.dataset.range);
        // one item ticked at a time
        assertFalse(((javax.swing.JMenuItem) frame.menubar.Range_Menu.getMenuComponent(0)).isSelected());
    }

    @Test(timeout = 120000)
    public void addedItemsAreSampledFromTheDatabaseAndPauseStopsSampling() throws Exception {
        monitorStatementsAndChanges();
        assertEquals(2, frame.dataset.table.model.getRowCount());
        assertEquals("Statements", frame.dataset.table.model.getValueAt(0, 0));
        assertTrue(frame.dataset.timer.isRunning());
        DataObject changes = frame.dataset.getItem(1);

        try (Connection c = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
             Statement st = c.createStatement()) {
            st.execute("create table T (A int)");
            for (int i = 0; i < 5; i++)
                st.execute("insert into T values (" + i + ")");
        }
        // the timer samples every 5 s; the changes land in the slots after the first read
        int sum = 0, taken = 0;
        // Polls every 100 ms for up to 15 s, which covers about three 5-second samples; it stops
        // once the non-negative slots add up to the 5 inserts and at least two of them hold
        // readings.
        for (int t = 0; t < 150 && (sum < 5 || taken < 2); t++) {
            Thread.sleep(100);
            sum = 0;
            taken = 0;
            for (int v : changes.getData())
                if (v >= 0) {
                    sum += v;
                    taken++;
                }
        }
        assertEquals(5, sum);
        assertNotEquals("N/A", frame.dataset.table.model.getValueAt(1, 1));

        // The chart is sized and painted offscreen, so any pixel drawn in the item's colour shows
        // that its line was plotted.
        JComponent chart = (JComponent) frame.dataset.chart.getComponent(0);
        chart.setSize(400, 200);
        BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        chart.paint(img.getGraphics());
        assertTrue(countPixels(img, changes.color) > 0);

        // Pause stops the timer and disables adding items, and the Stop button restarts both.
        frame.menubar.Pause_Menuitem_actionPerformed(null);
        assertFalse(frame.dataset.timer.isRunning());
        assertFalse(frame.dataset.table.Add_Button.isEnabled());
        frame.Stop_Button.doClick();
        assertTrue(frame.dataset.timer.isRunning());
        assertTrue(frame.dataset.table.Add_Button.isEnabled());
    }

    /**
     * Compares whole RGB values exactly, so blended shades along a line are not counted.
     */
    private static int countPixels(BufferedImage img, Color c) {
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (img.getRGB(x, y) == c.getRGB())
                    n++;
        return n;
    }

    @Test(timeout = 120000)
    public void samplesGoToTheMessageLogWhichRotates() throws Exception {
        monitorStatementsAndChanges();
        File dir = tmp.newFolder("log");
        frame.px.updateVariables(0, "1");
        frame.px.updateVariables(3, dir.getPath());
        frame.px.updateVariables(6, "0");   // rotate at every write
        frame.px.updateVariables(7, "3");
        // Calling the timer handler directly writes one sample per call without waiting for the
        // timer.
        frame.dataset.timer_actionPerformed(null);
        frame.dataset.timer_actionPerformed(null);
        String second = new String(Files.readAllBytes(new File(dir, "Message.log").toPath()));
        assertTrue(second, second.contains("[Statements]") && second.contains("[Data changes]"));
        frame.dataset.timer_actionPerformed(null);

        // With rotation at every write, the third write pushes the second write's contents into
        // Message0.log; Message1.log holds an earlier rotation, and Message.log starts again with
        // the newest sample.
        assertEquals(second, new String(Files.readAllBytes(new File(dir, "Message0.log").toPath())));
        assertTrue(new File(dir, "Message1.log").exists());
        assertTrue(new File(dir, "Message.log").length() > 0);
    }

    /** The monitor of monitorStatementsAndChanges with System.exit trapped; returns another connection to its database. */
    private Connection exitTrapped() throws Exception {
        monitorStatementsAndChanges();
        Connection other = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
        // checkPermission allows everything, and checkExit turns System.exit into a
        // SecurityException carrying the status, so the JVM running the tests keeps going.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        return other;
    }

    @Test(timeout = 120000)
    public void exitDisconnectsAndShutsDownTheDatabaseTheMonitorStarted() throws Exception {
        Connection other = exitTrapped();
        // Answers the exit confirmation with OK before the menu item is clicked.
        DialogAnswerer.answer("OK");
        frame.menubar.Exit_Menuitem.doClick();

        assertNull(frame.conn_DatabaseConnection);
        assertEquals(0, frame.dataset.getItemCount());
        assertFalse(frame.isDisplayable());
        // The preferences file lands in the temporary folder because setUp redirected user.home.
        assertTrue(new File(tmp.getRoot(), ".jmonitor.xml").exists());
        try {
            // A query on the second connection has to fail, which shows that the exit shut the
            // database down rather than only disconnecting the monitor.
            other.createStatement().executeQuery("select 1");
            fail("the database is still open");
        } catch (java.sql.SQLException e) {
            // closed by the shutdown
        }
    }

    @Test(timeout = 120000)
    public void closingTheWindowAlsoShutsDownTheDatabaseTheMonitorStarted() throws Exception {
        Connection other = exitTrapped();
        try {
            // The closing event must reach System.exit, which the trap turns into the
            // SecurityException caught here.
            frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
            fail("no exit");
        } catch (SecurityException e) {
            // the exit
        }
        // Either state counts, since a connection to a shut-down database may report closed or
        // simply fail its one-second validity check.
        assertTrue(other.isClosed() || !other.isValid(1));
    }
}
