package zenvedex.preference;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A tool's settings of this user, kept as XML in a file of the user's home folder: the values by
 * slot (the subclass names the slots and their defaults) and the place of the tool's main window.
 */
public class XmlPreferences {
    /**
     * slots and defaults are indexed alike: defaults[i] belongs to slots[i].
     */
    private final String[] slots;
    private final String[] defaults;
    private final Properties values = new Properties();
    private final File file;

    protected XmlPreferences(String fileName, String[] slots, String[] defaults) {
        this.slots = slots;
        this.defaults = defaults;
        file = new File(System.getProperty("user.home"), fileName);
        // A missing, unreadable or malformed file leaves values empty, so every slot reads its
        // default.
        try (InputStream in = new FileInputStream(file)) {
            values.loadFromXML(in);
        } catch (IOException e) {
            // none saved yet
        }
    }

    protected String get(int slot) {
        // A stored value wins over the default.
        return values.getProperty(slots[slot], defaults[slot]);
    }

    protected int getInt(int slot) {
        try {
            // A stored value that isn't a number falls back to the default, which must itself
            // parse.
            return Integer.parseInt(get(slot));
        } catch (NumberFormatException e) {
            return Integer.parseInt(defaults[slot]);
        }
    }

    public void updateVariables(int slot, String value) {
        // Held in memory only; save writes it to the file.
        values.setProperty(slots[slot], value);
    }

    /** The saved place of the main window; (0,0) when none was saved. */
    public Point getLocation() {
        // X and Y are written only by save; a non-numeric stored value throws
        // NumberFormatException.
        return new Point(Integer.parseInt(values.getProperty("X", "0")), Integer.parseInt(values.getProperty("Y", "0")));
    }

    /** Writes the settings, with the place of the main window when one is given. */
    protected void save(Component frame) throws IOException {
        // Without a frame, the window place saved last time is kept.
        if (frame != null) {
            values.setProperty("X", String.valueOf(frame.getX()));
            values.setProperty("Y", String.valueOf(frame.getY()));
        }
        // The whole file is rewritten each time, and an IOException goes to the caller.
        try (OutputStream out = new FileOutputStream(file)) {
            values.storeToXML(out, null);
        }
    }
}
