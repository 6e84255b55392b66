/*
 * Builds one radio menu item per language name the first time it is asked, all in a single
 * ButtonGroup so only one can be selected, and on every call reselects the item whose index equals
 * LocaleManager's current language choice.
 */
package zenvedex.locale;

import javax.swing.ButtonGroup;
import zenvedex.comp.LocaleRadioMenuItem;

/** The languages a Language menu offers, one radio item each. */
public class LocaleDisplayObject {
    private static final String[] NAMES = {"English", "\u7e41\u9ad4\u4e2d\u6587", "\u65e5\u672c\u8a9e",
                                           "\u7b80\u4f53\u4e2d\u6587"};
    private static LocaleRadioMenuItem[] items;

    public static synchronized LocaleRadioMenuItem[] getLocaleRadioMenuItems() {
        if (items == null) {
            items = new LocaleRadioMenuItem[NAMES.length];
            ButtonGroup group = new ButtonGroup();
            for (short i = 0; i < NAMES.length; i++) {
                // The item's position i doubles as its language choice number, so NAMES must list
                // languages in LocaleManager's choice order.
                items[i] = new LocaleRadioMenuItem(NAMES[i], i);
                group.add(items[i]);
            }
        }
        // This runs on every call, not just the first, so cached items pick up a choice changed
        // since they were built.
        for (int i = 0; i < items.length; i++)
            items[i].setSelected(i == LocaleManager.getLanguageChoice());
        return items;
    }
}
