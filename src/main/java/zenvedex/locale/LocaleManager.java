/*
 * Keeps the current language as a static index into a fixed Locale table and relays locale
 * changes. localeChanged maps the event's locale to its index, stores that index, and then passes
 * the same event on to a snapshot of the registered listeners. The language state is static and
 * shared by every caller, while the listener list lives on the single manager instance.
 */
package zenvedex.locale;

import java.util.Locale;
import java.util.Vector;

/**
 * Holds the language the tools run in (0 English, 1 Traditional Chinese, 2 Japanese,
 * 3 PRC) and tells every registered listener when it changes.
 */
public class LocaleManager implements LocaleChangeListener {
    private static final Locale[] LOCALES = {Locale.ENGLISH, Locale.TRADITIONAL_CHINESE,
                                             Locale.JAPANESE, Locale.SIMPLIFIED_CHINESE};
    private static LocaleManager manager = new LocaleManager();
    /**
     * Index into LOCALES; it stays 0 until a valid choice is set.
     */
    private static short languageChoice = 0;
    private static boolean isDBMaker = true;
    private Vector listeners = new Vector();

    public static LocaleManager getLocaleManager() {
        return manager;
    }

    /**
     * Out-of-range values are ignored, so languageChoice always stays a valid LOCALES index; for
     * example, 7 leaves it unchanged.
     */
    public static LocaleManager getLocaleManager(short choice) {
        if (choice >= 0 && choice < LOCALES.length) {
            languageChoice = choice;
        }
        return manager;
    }

    public static Locale getLocale() {
        return LOCALES[languageChoice];
    }

    public static short getLanguageChoice() {
        return languageChoice;
    }

    public static boolean getIsDBMaker() {
        return isDBMaker;
    }

    public static int getHelpFileLanguage() {
        return languageChoice;
    }

    public synchronized void addLocaleChangeListener(LocaleChangeListener l) {
        if (!listeners.contains(l))
            listeners.addElement(l);
    }

    public synchronized void removeLocaleChangeListener(LocaleChangeListener l) {
        listeners.removeElement(l);
    }

    public Vector getLocaleChangedListener() {
        return (Vector) listeners.clone();
    }

    /**
     * A locale missing from LOCALES leaves the choice unchanged, but the event is still forwarded
     * to the listeners.
     */
    public void localeChanged(LocaleChangeEvent e) {
        for (int i = 0; i < LOCALES.length; i++)
            if (LOCALES[i].equals(e.getLocale()))
                getLocaleManager((short) i);
        // Iterating over a copy lets a listener add or remove listeners during dispatch without
        // disturbing this loop.
        Vector v = getLocaleChangedListener();
        for (int i = 0; i < v.size(); i++)
            ((LocaleChangeListener) v.elementAt(i)).localeChanged(e);
    }
}
