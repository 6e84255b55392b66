package dbmaker.sql;

import java.io.File;

import org.h2.api.DatabaseEventListener;
import org.h2.tools.Server;

/**
 * Stands in for the host database's server process. Usage: java dbmaker.sql.DatabaseServer <section>
 * (system property dmconfig.dir: the folder of dmconfig.ini). Serves the section's database
 * with H2's TCP server on the section's DB_PTNUM until the database is shut down (a close with
 * DM_DISCONNECT_MODE=TERMINATE_DB makes this class the database's event listener) or the
 * process is stopped.
 */
public class DatabaseServer implements DatabaseEventListener {
    private static Server server;

    public static void main(String[] args) throws Exception {
        String[] s = args.length == 1 ? JdbcOdbcDriver.section(args[0], "DB_DBDIR", "DB_PTNUM") : null;
        if (s == null || s[1].isEmpty()) {
            System.err.println("usage: DatabaseServer <section of dmconfig.ini with DB_DBDIR and DB_PTNUM>");
            System.exit(2);
        }
        File db = new File(JdbcOdbcDriver.dbPath(args[0], s[0]));
        if (!new File(db.getPath() + ".mv.db").exists()) {
            System.err.println("Database " + args[0] + " does not exist in " + db.getParent());
            System.exit(1);
        }
        server = Server.createTcpServer("-tcpPort", s[1], "-tcpAllowOthers", "-ifExists", "-baseDir", db.getParent()).start();
        System.out.println(server.getStatus());
    }

    public void closingDatabase() {
        if (server != null) new Thread(server::stop).start();
    }
}
