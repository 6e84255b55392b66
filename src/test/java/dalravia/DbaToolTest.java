/*
 * Exercises the DBA tool at the level of its frame. It covers login with a wrong and then a right
 * password, disconnect through the menu and reconnect, the login dialog's Setup button, the
 * connection used by the runtime-setting dialog, and the server manager's Tool menu starting a
 * separate jdba process. Each test registers a DialogAnswerer handler before the action that shows
 * the dialog it answers.
 */
package dalravia;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.sql.Connection;

import org.junit.Test;

import ElreMex.RunTimeSettingDlg;
import ElreMex.SmFrame;
import ElreMex.SmMenuBar;
import NorviRix.MainDlg;
import NorviRix.Preferences.Preferences;
import zenvedex.DialogAnswerer;
import zenvedex.ShowErrorDlg;
import zenvedex.locale.LocaleManager;

/** The DBA tool's start, login, disconnect and menu bar, against the database stand-in. */
public class DbaToolTest extends DbaTestBase {

    @Test(timeout = 120000)
    public void loginRefusesAWrongPasswordThenDisconnectAndReconnect() throws Exception {
        // Registered before the failing login, so it is waiting when the error dialog shows.
        // done() then returns the dialog it handled.
        DialogAnswerer error = DialogAnswerer.whenShown(ShowErrorDlg.class, d -> d.OK_Button_actionPerformed(null));
        login("bad");
        assertTrue(error.done() instanceof ShowErrorDlg);
        // A refused login leaves no connection and keeps Disconnect disabled.
        assertFalse(frame.isConnect);
        assertNull(DbFrame.conn_DatabaseConnection);
        assertFalse(frame.menubar.Disconnect_DB_Menuitem.isEnabled());

        login("");
        assertTrue(frame.isConnect);
        assertTrue(frame.isDBA);
        // The title joins database and user as "DB1 : SYSADM".
        assertEquals("DB1 : SYSADM", frame.getTitle());
        assertTrue(frame.menubar.Disconnect_DB_Menuitem.isEnabled());
        assertNotNull(frame.treePanel.getViewport().getView());

        // doClick runs the item's listeners on this thread. They must clear the connection, the
        // tree view and the title.
        frame.menubar.Disconnect_DB_Menuitem.doClick();
        assertFalse(frame.isConnect);
        assertNull(DbFrame.conn_DatabaseConnection);
        assertNull(frame.treePanel.getViewport().getView());
        assertEquals("DBA Tool - no database connected", frame.getTitle());

        login("");
        assertTrue(frame.isConnect);
        // The reconnect must give an open connection, not the one closed by the disconnect.
        assertFalse(DbFrame.conn_DatabaseConnection.getDbConnection().isClosed());
    }

    @Test(timeout = 60000)
    public void setupOpensTheEditorOnTheSectionInModeConnection() throws Exception {
        LoginDlg dlg = new LoginDlg(frame, "", true);
        final String[] shown = new String[2];
        DialogAnswerer.whenShown(MainDlg.class, d -> {
            // Both preferences are captured while the editor dialog is showing, before the handler
            // cancels it.
            shown[0] = Preferences.behavior;
            shown[1] = Preferences.selectedSection;
            d.cancel_actionPerformed(null);
        });
        edt(() -> dlg.Setup_Button_actionPerformed(null));
        assertEquals("connection", shown[0]);
        assertEquals("DB1", shown[1]);
        dlg.dispose();
    }

    @Test(timeout = 120000)
    public void runtimeSettingUsesTheToolsConnection() throws Exception {
        login("");
        final Object[] used = new Object[1];
        DialogAnswerer.whenShown(RunTimeSettingDlg.class, d -> {
            try {
                // The dialog's connection field is private, so it is read by reflection.
                // assertSame below requires the very same Connection object as the tool's, not an
                // equal one.
                Field f = RunTimeSettingDlg.class.getDeclaredField("db_connection");
                f.setAccessible(true);
                used[0] = f.get(d);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            d.Cancel_Button_actionPerformed(null);
        });
        edt(frame.menubar.RunTimeSetting_Menuitem::doClick);
        assertSame(DbFrame.conn_DatabaseConnection.getDbConnection(), (Connection) used[0]);
    }

    @Test(timeout = 60000)
    public void serverManagersToolMenuStartsJdba() throws Exception {
        new SmFrame();
        try {
            ((SmMenuBar) SmFrame.frame.getJMenuBar()).Tool_Menuitem_actionPerformed(null);
            // The started tool is found among this JVM's child processes by a command line ending
            // in " jdba".
            ProcessHandle tool = ProcessHandle.current().children()
                    .filter(p -> p.info().commandLine().orElse("").endsWith(" jdba")).findFirst().orElse(null);
            assertNotNull(tool);
            Thread.sleep(2000);
            // a class that could not be found or started would have ended the process by now
            assertTrue(tool.isAlive());
        } finally {
            // the started tool ends with the test, whatever it asserted
            ProcessHandle.current().children().filter(p -> p.info().commandLine().orElse("").endsWith(" jdba")).forEach(ProcessHandle::destroy);
            // The frame's listeners are removed from the shared LocaleManager and the static frame
            // cleared, so later tests do not see this frame.
            LocaleManager.getLocaleManager().removeLocaleChangeListener(SmFrame.frame);
            LocaleManager.getLocaleManager().removeLocaleChangeListener((SmMenuBar) SmFrame.frame.getJMenuBar());
            SmFrame.frame.dispose();
            SmFrame.frame = null;
        }
    }
}
