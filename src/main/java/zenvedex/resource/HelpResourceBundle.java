package zenvedex.resource;

import zenvedex.locale.LocaleManager;

/** Maps a tool's help keys to the ids of its help set. */
public class HelpResourceBundle extends DBAResourceBundle {
    public HelpResourceBundle(String baseName) {
        // The locale is read once, here; after a language change a new bundle is needed.
        super(baseName, LocaleManager.getLocale());
    }
}
