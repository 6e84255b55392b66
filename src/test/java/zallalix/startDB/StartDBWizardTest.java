/*
 * Starts a multi-user DB1 server through the Start Database wizard, checks that the server
 * answers, and shuts it down whatever the outcome.
 */
package zallalix.startDB;

import static org.junit.Assert.*;

import ElreMex.DatabaseConnection;

import java.net.ServerSocket;

import org.junit.Test;

import zallalix.WizardTestBase;
import zenvedex.DialogAnswerer;

public class StartDBWizardTest extends WizardTestBase {
    @Test(timeout = 120000)
    public void wizardStartsTheServerOfAMultiUserDatabase() throws Exception {
        // Binding port 0 and closing the socket at once yields a port that was free just before
        // the server is configured on it.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        createDB("DB_SVADR = localhost", "DB_PTNUM = " + port, "DB_CTIMO = 2");
        StartDBDialog d = open(StartDBDialog.class, () -> menu.WizardStartDB_actionPerformed(null));
        StartDB_Login p = (StartDB_Login) d.current;
        // Start stays disabled until a database is chosen; choosing DB1 fills in SYSADM as the
        // user.
        assertFalse(p.start_Button.isEnabled());
        p.database.setSelectedItem("DB1");
        assertEquals("SYSADM", p.user.getText());
        try {
            DialogAnswerer a = DialogAnswerer.answer("OK");
            p.start_Button_actionPerformed(null);
            assertNotNull(a.done());
            assertFalse(d.isDisplayable());
            assertTrue(DatabaseConnection.isServerOn("DB1", "SYSADM", ""));
        } finally {
            // Runs even when an assertion fails, so the server does not outlive the test.
            DatabaseConnection.shutdowndatabase("DB1", "SYSADM", "");
        }
    }
}
