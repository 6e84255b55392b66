/*
 * Callback that LocaleManager calls on each registered listener, passing the event with the new
 * locale.
 */
package zenvedex.locale;

import java.util.EventListener;

public interface LocaleChangeListener extends EventListener {
    void localeChanged(LocaleChangeEvent e);
}
