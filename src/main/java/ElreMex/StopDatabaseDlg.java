package ElreMex;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.awt.Frame;
import java.util.Vector;

/** Picks a client/server database of this host and shuts its server down. */
public class StopDatabaseDlg extends StartDatabaseDlg {
    public StopDatabaseDlg(Frame frame) {
        super(frame);
    }

    public StopDatabaseDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
    }

    Vector databaseNames() {
        // Only client/server databases of this host are listed, since only those have a server to
        // shut down.
        return JdmConfig.getDatabaseNames("dmconfig.ini", true, true);
    }

    boolean run(String dbname, String user, String password) {
        return stopDatabase(this, dbname, user, password);
    }

    /**
     * Logs in and shuts the database down, then waits until its server no longer answers; shows
     * its own error messages and answers whether the database is stopped.
     */
    public static boolean stopDatabase(Component owner, String dbName, String user, String password) {
        DatabaseConnection conn = new DatabaseConnection(dbName, user, password, owner);
        if (!conn.result)
            return false;
        // The result of the shutdown is not checked. The polling below decides success.
        DatabaseConnection.shutdowndatabase(conn.dbconn);
        // A terminal server counts as stopped at once, with no polling.
        if (new JdmConfig().isTerminalServer(dbName))
            return true;
        try {
            // Sleeps before each check, up to 40 polls 500 ms apart, about 20 s.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(500);
                if (!DatabaseConnection.isServerOn(dbName, user, password))
                    return true;
            }
        } catch (InterruptedException e) {
        }
        DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ElreMexRes", LocaleManager.getLocale());
        GuiUt.showErrorDlg(owner, GuiUt.mapStringForProperty(res.getString("Could_not_stop_database"), dbName), null);
        return false;
    }
}
