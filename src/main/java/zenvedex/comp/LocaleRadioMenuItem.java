/*
 * Each item holds a language choice number; when picked it selects that locale manager, saves the
 * choice to the core preferences so the next start uses it, and then sends the change to the
 * locale listeners.
 */
package zenvedex.comp;

import java.awt.event.ActionEvent;
import javax.swing.JRadioButtonMenuItem;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

/** A Language menu item: choosing it switches every tool window to its language. */
public class LocaleRadioMenuItem extends JRadioButtonMenuItem {
    private short choice;

    public LocaleRadioMenuItem(String text, short choice) {
        super(text);
        this.choice = choice;
        // Dispatch is by reflection, so item_actionPerformed must stay public under this name or
        // the constructor throws IllegalArgumentException.
        addActionListener(new ReflectionAction(this, "item_actionPerformed"));
    }

    public void item_actionPerformed(ActionEvent e) {
        LocaleManager lm = LocaleManager.getLocaleManager(choice);
        CorePreferences.getCorePreferences().setLanguageChoice(choice);
        CorePreferences.getCorePreferences().save();
        lm.localeChanged(new LocaleChangeEvent(this, LocaleManager.getLocale()));
    }
}
