package dalravia;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.JButton;

/** The Help button of the DBA tool's dialogs; DbFrame.enableDialogHelp gives it its page. */
public class HelpButton extends JButton {
    public HelpButton() {
        // The label uses the locale current at construction and does not follow later locale
        // changes.
        super(new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale()).getString("Help"),
              DBAImageResource.getResource(HelpButton.class, "/dbautimages/help.gif"));
        setMnemonic('H');
    }
}
