package ElreMex;

import zenvedex.preference.XmlPreferences;

/**
 * The server manager's settings of this user, kept as XML in the user's home folder: the place
 * of the main window and, by slot, 0 start by panel (0) or wizard (1), 1 start ask-again (1 = do
 * not ask), 2 create by panel or wizard, 3 create ask-again.
 */
public class PreferencesXml extends XmlPreferences {
    private PreferencesXml() {
        // A key's position is its slot number, as used by getInt and updateVariables. Every
        // default is "0": by panel, and ask again.
        super(".jsvrmgr.xml", new String[] {"StartDatabaseOption", "StartDatabaseAskAgain", "CreateDatabaseOption",
                                            "CreateDatabaseAskAgain"}, new String[] {"0", "0", "0", "0"});
    }

    public static PreferencesXml getPreferencesXml() {
        // Builds a new instance on every call. No shared instance is kept.
        return new PreferencesXml();
    }

    public int getStartDatabaseOptionSetting() {
        return getInt(0);
    }

    public int getStartDatabaseAskAgainOptionSetting() {
        return getInt(1);
    }

    public int getCreateDatabaseOptionSetting() {
        return getInt(2);
    }

    public int getCreateDatabaseAskAgainOptionSetting() {
        return getInt(3);
    }

    /** Saves the settings with the main window's place. */
    public void save() throws Exception {
        // Passes the main frame so its window place is saved along with the slots.
        save(SmFrame.frame);
    }
}
