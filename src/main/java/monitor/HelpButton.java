package monitor;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.JButton;

/** The Help button of the monitor's dialogs; MonitorFrame.enableHelpAction gives it its page. */
public class HelpButton extends JButton {
    public HelpButton() {
        // The caption uses the locale current at construction and does not follow later changes.
        super(new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale()).getString("Help"),
              DBAImageResource.getResource(HelpButton.class, "/dbautimages/help.gif"));
        // The mnemonic stays H whatever the caption's language.
        setMnemonic('H');
    }
}
