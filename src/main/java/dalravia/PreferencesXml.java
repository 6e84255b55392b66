package dalravia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The DBA tool's settings of this user, kept as XML in the user's home folder, by slot: 0 show the
 * SQL script before it runs (1), 1 refresh a tree category on every expand (1), 2 list system
 * tables and views (1), 3 records per page of table data, 4 edit constraints in a pop-up editor (1),
 * 5 and 6 the main window's place (x, y), 7 the directory of the last imported or exported LOB.
 */
public class PreferencesXml {
    private static final String[] SLOTS = {"ShowSqlScript", "TreeviewRefresh", "ShowSystemTable", "NumRecord",
                                           "PopupConstraintEditor", "X", "Y", "BlobFilePath"};
    private static final String[] DEFAULTS = {"0", "0", "0", "100", "0", "0", "0", null};
    private Properties values = new Properties();
    private File file = new File(System.getProperty("user.home"), ".jdba.xml");

    public static PreferencesXml getPreferencesXml() {
        PreferencesXml px = new PreferencesXml();
        try (InputStream in = new FileInputStream(px.file)) {
            px.values.loadFromXML(in);
        } catch (IOException e) {
            // none saved yet
        }
        return px;
    }

    private String get(int slot) {
        return values.getProperty(SLOTS[slot], DEFAULTS[slot]);
    }

    private int getInt(int slot) {
        try {
            return Integer.parseInt(get(slot));
        } catch (NumberFormatException e) {
            return Integer.parseInt(DEFAULTS[slot]);
        }
    }

    public boolean getShowSqlScript() {
        return getInt(0) == 1;
    }

    public boolean getTreeviewRefresh() {
        return getInt(1) == 1;
    }

    public boolean getShowSystemTable() {
        return getInt(2) == 1;
    }

    public int getNumRecord() {
        return getInt(3);
    }

    public boolean getPopupConstraintEditor() {
        return getInt(4) == 1;
    }

    public java.awt.Point getLocation() {
        return new java.awt.Point(getInt(5), getInt(6));
    }

    public String getBlobFilePath() {
        return get(7);
    }

    public void updateVariables(int slot, String value) {
        values.setProperty(SLOTS[slot], value);
    }

    /** Saves the settings with the main window's place. */
    public void save() {
        if (DbFrame.frame != null && DbFrame.frame.isShowing()) {
            updateVariables(5, String.valueOf(DbFrame.frame.getX()));
            updateVariables(6, String.valueOf(DbFrame.frame.getY()));
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.storeToXML(out, "jdba");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
