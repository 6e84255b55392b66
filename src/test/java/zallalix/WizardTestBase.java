package zallalix;

import ElreMex.SmFrame;
import ElreMex.SmMenuBar;

import java.awt.Window;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import zenvedex.DialogAnswerer;
import zenvedex.DravazaCommonDatabaseConnectionTest;

/** The server manager's frame over a temporary dmconfig.ini, and wizards opened from its menu bar. */
public abstract class WizardTestBase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    protected SmMenuBar menu;

    @Before
    public void frame() throws Exception {
        // Set before every test because each test has its own temporary folder; the frame built by
        // an earlier test reads dmconfig.ini from here too.
        System.setProperty("dmconfig.dir", tmp.getRoot().getPath());
        // SmFrame.frame is static, so the frame is built once per JVM and later tests reuse it and
        // its menu bar.
        if (SmFrame.frame == null) {
            // the preferences file stays where the frame first finds the home folder
            System.setProperty("user.home", java.nio.file.Files.createTempDirectory("home").toString());
            new SmFrame();
        }
        menu = (SmMenuBar) SmFrame.frame.getJMenuBar();
    }

    /** Ends the answerers and dialogs a test left behind (see DialogAnswerer.cleanUp). */
    @After
    public void closeDialogs() throws Exception {
        DialogAnswerer.cleanUp();
    }

    @After
    public void clearModes() {
        for (String p : new String[] {"DM_CONNECT_MODE", "DM_DRIVER_MODE", "DM_DISCONNECT_MODE"})
            System.clearProperty(p);
    }

    /** Writes dmconfig.ini with section DB1 and these lines, and creates its database. */
    protected File createDB(String... lines) throws Exception {
        File db = DravazaCommonDatabaseConnectionTest.createDB(tmp, lines);
        // The shared createDB leaves DM_CONNECT_MODE at CREATE_DB; it is cleared so the wizard's
        // own connections do not run in that mode.
        clearModes();
        return db;
    }

    /** Runs a menu handler (which shows a modal wizard) on its own thread; answers the wizard once shown. */
    protected static <T extends Window> T open(Class<T> type, Runnable handler) throws Exception {
        // The handler blocks in the modal wizard, so it runs off the test thread.
        new Thread(handler).start();
        // Polls up to 300 times, 50 ms apart, about 15 seconds, before failing.
        for (int i = 0; i < 300; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
        throw new AssertionError(type.getName() + " did not show");
    }

    /** A private field of a first-commit page. */
    protected static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
