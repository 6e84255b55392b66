package dalravia;

import java.io.IOException;

import zenvedex.preference.XmlPreferences;

/**
 * The DBA tool's settings of this user, kept as XML in the user's home folder, by slot: 0 show the
 * SQL script before it runs (1), 1 refresh a tree category on every expand (1), 2 list system
 * tables and views (1), 3 records per page of table data, 4 edit constraints in a pop-up editor (1),
 * 5 and 6 the main window's place (x, y), 7 the directory of the last imported or exported LOB.
 */
public class PreferencesXml extends XmlPreferences {
    private PreferencesXml() {
        // The keys and defaults are in slot order, and the getters read them by index, so an entry
        // cannot move without changing its getter. BlobFilePath has no default.
        super(".jdba.xml", new String[] {"ShowSqlScript", "TreeviewRefresh", "ShowSystemTable", "NumRecord",
                                         "PopupConstraintEditor", "X", "Y", "BlobFilePath"},
              new String[] {"0", "0", "0", "100", "0", "0", "0", null});
    }

    public static PreferencesXml getPreferencesXml() {
        // Each call makes a new instance; nothing is shared between calls.
        return new PreferencesXml();
    }

    public boolean getShowSqlScript() {
        // Any value but 1 reads as false, and so do the other flag getters.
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

    public String getBlobFilePath() {
        return get(7);
    }

    /** Saves the settings with the main window's place. */
    public void save() {
        try {
            // The main window is passed only while it exists and is showing; otherwise null is
            // passed.
            save(DbFrame.frame != null && DbFrame.frame.isShowing() ? DbFrame.frame : null);
        } catch (IOException e) {
            // The failure is only printed, so callers never learn that the save failed.
            e.printStackTrace();
        }
    }
}
