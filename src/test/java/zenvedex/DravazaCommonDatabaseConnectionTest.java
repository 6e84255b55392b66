/*
 * Checks that DravazaCommonDatabaseConnection connects to and disconnects from a freshly created
 * database, and how it reports failures. Each test writes a dmconfig.ini into a temporary folder
 * and points dmconfig.dir at it. It then creates the database of section DB1 through the JDBC
 * driver and opens the connection class on it. Driver, connect and disconnect modes travel as
 * system properties, which clearModes removes after every test. Error dialogs are answered by
 * DialogAnswerer, and GuiUtTest.texts flattens them for searching. The server test runs the
 * database server in a child JVM and polls its port before connecting.
 */
package zenvedex;

import static org.junit.Assert.*;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The connection class of the data transfer tool against the database stand-in. */
public class DravazaCommonDatabaseConnectionTest {
    /**
     * JUnit gives each test a fresh root folder and deletes it afterwards; createDB puts both
     * dmconfig.ini and the db folder under it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Only createdDatabaseOpensForSysadm keeps createDB's result here, to compare it with
     * getDBDir.
     */
    private File db;

    /** Writes dmconfig.ini with these lines and creates the database of section DB1 (CREATE_DB). */
    public static File createDB(TemporaryFolder tmp, String... lines) throws Exception {
        File db = tmp.newFolder("db");
        // The caller's extra lines follow DB_DBDIR with no new header, so they belong to section
        // DB1 too.
        Files.write(new File(tmp.getRoot(), "dmconfig.ini").toPath(),
                ("[DB1]\nDB_DBDIR = " + db + "\n" + String.join("\n", lines) + "\n").getBytes());
        System.setProperty("dmconfig.dir", tmp.getRoot().getPath());
        // Loading the driver class registers it with DriverManager, so the jdbc:dbmaker URL below
        // can be resolved.
        Class.forName("dbmaker.sql.JdbcOdbcDriver");
        // The mode stays set for the rest of the test until clearModes removes it.
        System.setProperty("DM_CONNECT_MODE", "CREATE_DB");
        // Opening the connection in CREATE_DB mode creates the database; it is closed at once
        // because only its creation is wanted.
        DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "").close();
        return db;
    }

    /** A free port for a section's DB_PTNUM. */
    public static int freePort() throws Exception {
        // Port 0 lets the system pick any free port; the socket is closed on return so the server
        // can bind it, though another process could take it first.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Starts the stand-in's server of section DB1 in a process of its own and waits until it takes connections on the port. */
    public static Process startServer(TemporaryFolder tmp, int port) throws Exception {
        // System properties are not inherited by a child process, so dmconfig.dir is passed as -D;
        // inheritIO sends the server's output to the test's console.
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Ddmconfig.dir=" + tmp.getRoot(), "-cp", System.getProperty("java.class.path"),
                "dbmaker.sql.DatabaseServer", "DB1").inheritIO().start();
        // Up to 201 connection tries, 100 ms apart (about 20 s); the first one that connects
        // returns, and its probe socket is closed at once.
        for (int i = 0; ; i++)
            try (Socket s = new Socket("localhost", port)) {
                return server;
            } catch (java.io.IOException e) {
                // The server is killed before fail, so a failed start leaves no stray JVM running.
                if (i >= 200 || !server.isAlive()) {
                    server.destroy();
                    fail("server did not start");
                }
                Thread.sleep(100);
            }
    }

    @After
    public void clearModes() {
        for (String p : new String[] {"DM_CONNECT_MODE", "DM_DRIVER_MODE", "DM_DISCONNECT_MODE"})
            System.clearProperty(p);
    }

    @Test(timeout = 60000)
    public void createdDatabaseOpensForSysadm() throws Exception {
        db = createDB(tmp);
        // The user name is given in lower case and reported back upper-cased.
        DravazaCommonDatabaseConnection c = new DravazaCommonDatabaseConnection("DB1", "sysadm", "", null);
        assertTrue(c.isConnected());
        assertEquals("SYSADM", c.getUserName());
        assertTrue(c.getDBMakerVersion() >= 3.6f);
        assertTrue(c.isDBA());
        // Canonical files are compared, so different spellings of the same folder still match.
        assertEquals(db.getCanonicalFile(), new File(c.getDBDir()).getCanonicalFile());
        c.disconnect();
        assertFalse(c.isConnected());
    }

    @Test(timeout = 60000)
    public void wrongPasswordIsRefused() throws Exception {
        createDB(tmp);
        // The answerer must be armed before the constructor, which shows the error dialog while it
        // runs.
        DialogAnswerer a = DialogAnswerer.answer("OK");
        DravazaCommonDatabaseConnection c = new DravazaCommonDatabaseConnection("DB1", "SYSADM", "bad", null);
        assertFalse(c.isConnected());
        assertTrue(GuiUtTest.texts(a.done()).contains("Wrong user name or password"));
    }

    @Test(timeout = 120000)
    public void serverStopsAtTerminate() throws Exception {
        int port = freePort();
        createDB(tmp, "DB_SVADR = localhost", "DB_PTNUM = " + port, "DB_CTIMO = 2");
        Process server = startServer(tmp, port);
        try {
            DravazaCommonDatabaseConnection c = new DravazaCommonDatabaseConnection("DB1", "SYSADM", "", null);
            assertTrue(c.isConnected());
            // In TERMINATE_DB mode, disconnect stops the server process, which waitFor checks by
            // its exit within 20 s.
            System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
            c.disconnect();
            assertTrue(server.waitFor(20, TimeUnit.SECONDS));

            DialogAnswerer a = DialogAnswerer.answer("OK");
            // With the server gone, the connection fails and reports "No database server" in a
            // dialog.
            assertFalse(new DravazaCommonDatabaseConnection("DB1", "SYSADM", "", null).isConnected());
            assertTrue(GuiUtTest.texts(a.done()).contains("No database server"));
        } finally {
            // This also runs when an assertion fails; destroying a process that has already exited
            // does no harm.
            server.destroy();
        }
    }
}
