package dbmaker.sql;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.*;
import java.util.Properties;
import java.util.logging.Logger;

import zenvedex.JdmConfig;

/**
 * Stands in for the host database's JDBC driver, over the H2 engine. URL: the prefix below and a
 * section of dmconfig.ini; the section's database is the H2 file <DB_DBDIR>/<section>.
 * System properties read at connect time: DM_CONNECT_MODE (CREATE_DB creates the database and
 * its catalog with user SYSADM and an empty password; START_DB and CONNECT_DB open it) and
 * DM_DRIVER_MODE (CLIENT_SERVER: over TCP to the server process at DB_SVADR:DB_PTNUM, login
 * time-out DB_CTIMO seconds; a section without DB_SVADR opens the file directly).
 */
public class JdbcOdbcDriver implements Driver {
    static final String PREFIX = "jdbc:dbmaker:";

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) { return url != null && url.startsWith(PREFIX); }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        String db = url.substring(PREFIX.length());
        String[] s = section(db, "DB_DBDIR", "DB_SVADR", "DB_PTNUM", "DB_CTIMO", "DB_IDCAP", "DB_BFRSZ");
        if (s == null) throw new SQLException("Database " + db + " is not in dmconfig.ini", "08001");
        String path = dbPath(db, s[0]), mode = System.getProperty("DM_CONNECT_MODE", "");
        if (mode.equals("CREATE_DB")) SysCatalog.create(db, path, s[5]);
        boolean remote = !mode.equals("CREATE_DB") && !s[1].isEmpty()
                && "CLIENT_SERVER".equals(System.getProperty("DM_DRIVER_MODE"));
        // every session names the history daemon, which counts the statements the engine runs
        String h2 = "jdbc:h2:file:" + path + ";IFEXISTS=TRUE" + SysHistory.DAEMON;
        if (remote) {
            try (Socket k = new Socket()) {
                k.connect(new InetSocketAddress(s[1], Integer.parseInt(s[2])), 1000 * (s[3].isEmpty() ? 5 : Integer.parseInt(s[3])));
            } catch (IOException | RuntimeException e) {
                throw new SQLException("No database server for " + db + " at " + s[1] + ":" + s[2], "08001", e);
            }
            h2 = "jdbc:h2:tcp://" + s[1] + ":" + s[2] + "/" + db + SysHistory.DAEMON;
        }
        JdbcOdbcConnection c = new JdbcOdbcConnection(h2, info.getProperty("user", ""), info.getProperty("password", ""),
                remote, !s[4].equals("0"));
        try (Statement st = c.createStatement()) {
            st.execute("CALL SYSTEM.STARTOPTIONS()");
        }
        return c;
    }

    /** The keys' values in a dmconfig.ini section, as text ("" when absent); null without the section. */
    static String[] section(String name, String... keys) {
        JdmConfig cfg = new JdmConfig();
        if (cfg.fileOpen("dmconfig.ini", name, "r") != 0) return null;
        String[] v = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            Object o = cfg.getPara(keys[i], 4096);
            v[i] = o == null ? "" : o.toString().trim();
        }
        cfg.fileClose();
        return v;
    }

    /** The H2 database (file name without suffix) of a section with that DB_DBDIR. */
    static String dbPath(String section, String dbdir) {
        if (dbdir.length() > 1 && dbdir.startsWith("\"") && dbdir.endsWith("\"")) dbdir = dbdir.substring(1, dbdir.length() - 1);
        return new File(dbdir.isEmpty() ? "." : dbdir, section).getAbsolutePath();
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
    public int getMajorVersion() { return 5; }
    public int getMinorVersion() { return 0; }
    public boolean jdbcCompliant() { return false; }
    public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
