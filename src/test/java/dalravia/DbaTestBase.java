package dalravia;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import zenvedex.DialogAnswerer;
import zenvedex.DravazaCommonDatabaseConnectionTest;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;
import zenvedex.textField.CharPasswordField;

/**
 * Shared set-up of the DBA tool's tests: a database DB1 made by the stand-in (section user SYSADM)
 * with tables T1 and T2 (T2 refers to T1), a view V1 on T1, users U1 and U2 and a group G1, and the
 * tool's frame (DbFrame.frame) as jdba builds it. login() logs in through the frame's login dialog.
 */
public abstract class DbaTestBase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    protected DbFrame frame;
    private String home = System.getProperty("user.home");

    @Before
    public void setUpDba() throws Exception {
        CorePreferences.getCorePreferences();
        // the tool's preferences file goes to the temporary folder
        System.setProperty("user.home", tmp.getRoot().getPath());
        DravazaCommonDatabaseConnectionTest.createDB(tmp, "DB_USRID = SYSADM");
        System.clearProperty("DM_CONNECT_MODE");
        try (Connection c = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
             Statement st = c.createStatement()) {
            st.execute("create table T1 (A int primary key, B varchar(20))");
            st.execute("create table T2 (C int, A int references T1(A))");
            st.execute("insert into T1 values (1, 'one')");
            st.execute("insert into T1 values (2, 'two')");
            st.execute("create view V1 as select A, B from T1");
            st.execute("create user U1 password 'p1'");
            st.execute("create user U2 password 'p2'");
            st.execute("create role G1");
        }
        frame = new DbFrame();
    }

    @After
    public void tearDownDba() {
        System.setProperty("user.home", home);
        if (frame != null)
            frame.Disconnect_MenuItem_actionPerformed(null); // also takes the tree's nodes off the locale manager
        else if (DbFrame.conn_DatabaseConnection != null)
            DbFrame.conn_DatabaseConnection.disconnect();
        DbFrame.conn_DatabaseConnection = null;
        if (frame != null) {
            LocaleManager.getLocaleManager().removeLocaleChangeListener(frame);
            LocaleManager.getLocaleManager().removeLocaleChangeListener(frame.menubar);
            frame.dispose();
        }
        DbFrame.frame = null;
        for (String p : new String[] {"DM_CONNECT_MODE", "DM_DRIVER_MODE", "DM_DISCONNECT_MODE"})
            System.clearProperty(p);
    }

    /** Logs in through the frame's login dialog as SYSADM with this password; a refused login is cancelled. */
    protected void login(String password) {
        DialogAnswerer.whenShown(LoginDlg.class, d -> {
            set(d, "Password_Field", password);
            d.OK_Button_actionPerformed(null);
            if (d.isShowing())
                d.Cancel_Button_actionPerformed(null);
        });
        frame.connect_DB();
    }

    private static void set(LoginDlg d, String field, String text) {
        try {
            Field f = LoginDlg.class.getDeclaredField(field);
            f.setAccessible(true);
            ((CharPasswordField) f.get(d)).setText(text);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
