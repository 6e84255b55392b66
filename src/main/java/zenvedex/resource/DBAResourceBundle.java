package zenvedex.resource;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The texts of one bundle in one language; other languages fall back to the English file. */
public class DBAResourceBundle {
    private ResourceBundle bundle;

    public DBAResourceBundle(String baseName, Locale locale) {
        // With the no-fallback control the default locale is never tried, only the requested one
        // and its parents down to the base file.
        bundle = ResourceBundle.getBundle(baseName, locale,
                ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            System.err.println("missing resource " + key);
            // A missing key shows as the key itself instead of failing.
            return key;
        }
    }

    public String getTitle(String key) {
        return getString(key);
    }
}
