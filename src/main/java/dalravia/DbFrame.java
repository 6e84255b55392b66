package dalravia;

import javax.swing.JFrame;

import zenvedex.DravazaCommonDatabaseConnection;

/**
 * The DBA tool's main window. It holds only what the classes now in the build read: the tool's
 * open connection (null while none is open). Its type is the common connection class until the
 * DBA tool's own DatabaseConnection joins the build with the tool.
 */
public class DbFrame extends JFrame {
    public static DravazaCommonDatabaseConnection conn_DatabaseConnection = null;
}
