package ElreMex;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The server manager's settings of this user, kept as XML in the user's home folder: the place
 * of the main window and, by slot, 0 start by panel (0) or wizard (1), 1 start ask-again (1 = do
 * not ask), 2 create by panel or wizard, 3 create ask-again.
 */
public class PreferencesXml {
    private static final String[] SLOTS = {"StartDatabaseOption", "StartDatabaseAskAgain", "CreateDatabaseOption",
                                           "CreateDatabaseAskAgain"};
    private Properties values = new Properties();
    private File file = new File(System.getProperty("user.home"), ".jsvrmgr.xml");

    public static PreferencesXml getPreferencesXml() {
        PreferencesXml px = new PreferencesXml();
        try (InputStream in = new FileInputStream(px.file)) {
            px.values.loadFromXML(in);
        } catch (IOException e) {
            // none saved yet
        }
        return px;
    }

    private int get(String key) {
        try {
            return Integer.parseInt(values.getProperty(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Point getLocation() {
        return new Point(get("X"), get("Y"));
    }

    public int getStartDatabaseOptionSetting() {
        return get(SLOTS[0]);
    }

    public int getStartDatabaseAskAgainOptionSetting() {
        return get(SLOTS[1]);
    }

    public int getCreateDatabaseOptionSetting() {
        return get(SLOTS[2]);
    }

    public int getCreateDatabaseAskAgainOptionSetting() {
        return get(SLOTS[3]);
    }

    public void updateVariables(int slot, String value) {
        values.setProperty(SLOTS[slot], value);
    }

    /** Saves the settings with the main window's place. */
    public void save() throws Exception {
        if (SmFrame.frame != null) {
            values.setProperty("X", String.valueOf(SmFrame.frame.getX()));
            values.setProperty("Y", String.valueOf(SmFrame.frame.getY()));
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.storeToXML(out, "server manager");
        }
    }
}
