package ElreMex;

import java.awt.Dimension;

import zenvedex.comp.DbaButton;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

/** The Help button of a dialog; SmFrame.enableDialogHelp binds it to the dialog's help page. */
public class SmHelpButton extends DbaButton {
    public SmHelpButton() {
        this(null);
    }

    public SmHelpButton(Dimension size) {
        // The label comes from this program's own bundle in the current locale. The action is
        // null, since the button gets its behavior elsewhere.
        super(size, new DBAResourceBundle("svrmgrproperties.svrmgr.ElreMexRes", LocaleManager.getLocale()).getString("Help"), 'H', null);
    }
}
