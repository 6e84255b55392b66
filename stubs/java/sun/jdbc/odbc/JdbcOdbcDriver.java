package sun.jdbc.odbc;

import java.sql.*;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stands in for the JDBC-ODBC bridge driver, gone from the JDK: a URL jdbc:odbc:<DSN> is handed
 * on to the JDBC URL that the system property odbc.dsn.<DSN> names (its driver must be loaded).
 */
public class JdbcOdbcDriver implements Driver {
    static final String PREFIX = "jdbc:odbc:";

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
        String dsn = url.substring(PREFIX.length()).split(";")[0];
        String target = System.getProperty("odbc.dsn." + dsn);
        if (target == null) throw new SQLException("Data source name not found: " + dsn, "IM002");
        return DriverManager.getConnection(target, info);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
    public int getMajorVersion() { return 2; }
    public int getMinorVersion() { return 1; }
    public boolean jdbcCompliant() { return false; }
    public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
