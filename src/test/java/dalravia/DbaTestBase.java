package dalravia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import zenvedex.DialogAnswerer;
import zenvedex.DravazaCommonDatabaseConnectionTest;
import zenvedex.ShowErrorDlg;
import zenvedex.ShowOptionsDlg;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;
import zenvedex.textField.CharPasswordField;

/**
 * Shared set-up of the DBA tool's tests: a database DB1 made by the stand-in (section user SYSADM)
 * with tables T1 and T2 (T2 refers to T1), a view V1 on T1, users U1 and U2 and a group G1, and the
 * tool's frame (DbFrame.frame) as jdba builds it. login() logs in through the frame's login dialog;
 * startAnswering() answers the dialogs that show.
 */
public abstract class DbaTestBase {
    /**
     * A new folder for each test, so each test gets its own DB1 and dmconfig.ini.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    protected DbFrame frame;
    /**
     * Read before set-up redirects user.home, so tear-down can put the real value back.
     */
    private String home = System.getProperty("user.home");
    /** What the dialogs said: "ERROR" for an error, else an information's message. */
    protected final List<String> said = Collections.synchronizedList(new ArrayList<>());
    /** Fills in and closes the tool's own dialogs. */
    protected volatile Consumer<Window> onDialog = w -> {};
    /**
     * Read by the answering thread, which stops polling once this is set.
     */
    private volatile boolean stop;

    @Before
    public void setUpDba() throws Exception {
        CorePreferences.getCorePreferences();
        // the tool's preferences file goes to the temporary folder
        System.setProperty("user.home", tmp.getRoot().getPath());
        DravazaCommonDatabaseConnectionTest.createDB(tmp, "DB_USRID = SYSADM");
        // Also cleared in tear-down, so no test inherits a connect mode.
        System.clearProperty("DM_CONNECT_MODE");
        try (Connection c = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
             Statement st = c.createStatement()) {
            st.execute("create table T1 (A int primary key, B varchar(20))");
            // This reference is the single foreign key the foreign key test expects.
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
    public void tearDownDba() throws Exception {
        // Set first, so no dialog raised while disconnecting is answered.
        stop = true;
        DialogAnswerer.cleanUp();
        System.setProperty("user.home", home);
        if (frame != null)
            frame.Disconnect_MenuItem_actionPerformed(null); // also takes the tree's nodes off the locale manager
        else if (DbFrame.conn_DatabaseConnection != null)
            DbFrame.conn_DatabaseConnection.disconnect();
        // The connection and frame are static, so they are nulled to keep the next test from
        // reusing them.
        DbFrame.conn_DatabaseConnection = null;
        if (frame != null) {
            // The locale manager would otherwise keep listeners on a disposed frame.
            LocaleManager.getLocaleManager().removeLocaleChangeListener(frame);
            LocaleManager.getLocaleManager().removeLocaleChangeListener(frame.menubar);
            frame.dispose();
        }
        DbFrame.frame = null;
        for (String p : new String[] {"DM_CONNECT_MODE", "DM_DRIVER_MODE", "DM_DISCONNECT_MODE"})
            System.clearProperty(p);
    }

    /** Answers every dialog but the login: confirms with OK, notes errors and information and closes them, and hands the others to onDialog. */
    protected void startAnswering() {
        // Weak keys, so each dialog is answered only once and closed dialogs can still be
        // collected.
        Set<Window> seen = Collections.newSetFromMap(new java.util.WeakHashMap<>());
        Thread t = new Thread(() -> {
            while (!stop) {
                for (Window w : Window.getWindows())
                    if (w instanceof Dialog && w.isShowing() && !(w instanceof LoginDlg) && seen.add(w))
                        SwingUtilities.invokeLater(() -> answer(w));
                try {
                    // Polls every 50 ms for newly shown dialogs.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // A daemon thread, so it never keeps the JVM running.
        t.setDaemon(true);
        t.start();
    }

    private void answer(Window w) {
        JOptionPane o = find(w, JOptionPane.class);
        if (w instanceof ShowOptionsDlg) {
            ((ShowOptionsDlg) w).OK_Button_actionPerformed(null);
        } else if (w instanceof ShowErrorDlg) {
            said.add("ERROR");
            ((ShowErrorDlg) w).OK_Button_actionPerformed(null);
        } else if (o != null) {
            said.add(String.valueOf(o.getMessage()));
            // Setting the value closes the dialog that the option pane sits in.
            o.setValue(JOptionPane.OK_OPTION);
        } else {
            onDialog.accept(w);
        }
    }

    @After
    public void endAnswering() {
        stop = true;
    }

    /** The first component of this type in c, c itself included. */
    protected static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c))
            return type.cast(c);
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                T t = find(k, type);
                if (t != null)
                    return t;
            }
        return null;
    }

    /** The value of the object's field of this name, declared in its class or a superclass. */
    @SuppressWarnings("unchecked")
    protected static <T> T get(Object o, String field) {
        // Walks up to Object, and throws only when no class in the chain declares the field.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null)
                    throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
    }

    /** Logs in through the frame's login dialog as SYSADM with this password; a refused login is cancelled. */
    protected void login(String password) throws Exception {
        DialogAnswerer.whenShown(LoginDlg.class, d -> {
            ((CharPasswordField) get(d, "Password_Field")).setText(password);
            d.OK_Button_actionPerformed(null);
            // A refused login leaves the dialog open, and Cancel closes it so connect_DB can
            // return.
            if (d.isShowing())
                d.Cancel_Button_actionPerformed(null);
        });
        DialogAnswerer.showOnEdt(frame::connect_DB);
    }

    /** Runs a handler that shows a modal dialog on the event thread (see DialogAnswerer.showOnEdt). */
    protected static void edt(Runnable r) throws Exception {
        DialogAnswerer.showOnEdt(r);
    }
}
