package dalravia;

import java.awt.Component;

import javax.help.CSH;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JFrame;

import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.resource.HelpResourceBundle;

/**
 * The DBA tool's main window. It holds only what the classes now in the build read: the tool's
 * open connection (null while none is open), the window itself (null while the tool is not
 * running) and its help ids. The connection's type is the common connection class until the
 * DBA tool's own DatabaseConnection joins the build with the tool.
 */
public class DbFrame extends JFrame {
    public static DravazaCommonDatabaseConnection conn_DatabaseConnection = null;
    public static DbFrame frame = null;
    /** The tool's help keys (bundle jdbaproperties.help), set when the tool loads its help. */
    public static HelpResourceBundle helpres = null;

    /** Gives the dialog's root pane and Help button the help id of this key. */
    public void enableDialogHelp(Component comp, JButton button, String id, HelpSet hs) {
        String helpid = helpres.getString(id);
        if (button != null)
            CSH.setHelpIDString(button, helpid);
        if (comp != null)
            CSH.setHelpIDString(comp, helpid);
    }
}
