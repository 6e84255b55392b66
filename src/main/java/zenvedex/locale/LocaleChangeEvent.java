/*
 * Event that carries the new Locale to every LocaleChangeListener; the source is whatever object
 * raised the change.
 */
package zenvedex.locale;

import java.util.EventObject;
import java.util.Locale;

public class LocaleChangeEvent extends EventObject {
    private Locale locale;

    public LocaleChangeEvent(Object source, Locale locale) {
        super(source);
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
