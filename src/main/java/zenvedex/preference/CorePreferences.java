/*
 * Stores the language choice and the last login database and user id in the java.util.prefs user
 * node of this class's package. When nothing is stored, reads return 0 or the empty string. save
 * flushes pending writes to the backing store.
 */
package zenvedex.preference;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/** What the tools remember between runs: the language and the last login. */
public class CorePreferences {
    private static CorePreferences core = new CorePreferences();
    private static Preferences node = Preferences.userNodeForPackage(CorePreferences.class);

    public static CorePreferences getCorePreferences() {
        return core;
    }

    public static short getLanguageChoice() {
        // The stored int is narrowed to short as it is read.
        return (short) node.getInt("language", 0);
    }

    public void setLanguageChoice(short choice) {
        node.putInt("language", choice);
    }

    public static String getLoginDbName() {
        return node.get("loginDb", "");
    }

    public static void setLoginDbName(String name) {
        // A null name is stored as the empty string, because Preferences.put rejects a null value.
        node.put("loginDb", name == null ? "" : name);
    }

    public String getLoginIdName() {
        return node.get("loginId", "");
    }

    public static void setLoginIdName(String name) {
        node.put("loginId", name == null ? "" : name);
    }

    public void save() {
        try {
            node.flush();
        } catch (BackingStoreException e) {
            // A failed flush is only printed, so the caller gets no signal that it failed.
            e.printStackTrace();
        }
    }
}
