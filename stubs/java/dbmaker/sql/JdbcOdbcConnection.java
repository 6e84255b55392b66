package dbmaker.sql;

import java.sql.*;
import java.util.Properties;

import org.h2.jdbc.JdbcConnection;

/**
 * Stands in for the host database's JDBC connection: an H2 connection that hands out the wrapper
 * statements, keeps the vendor options of its database, and shuts the database down at close
 * when DM_DISCONNECT_MODE is TERMINATE_DB.
 */
public class JdbcOdbcConnection extends JdbcConnection {
    private final boolean remote, idcap;

    JdbcOdbcConnection(String url, String user, String password, boolean remote, boolean idcap) throws SQLException {
        super(url, new Properties(), user, password, false);
        this.remote = remote;
        this.idcap = idcap;
        try (Statement s = super.createStatement()) {
            // the catalog's VALUE and UNIQUE columns are used unquoted, its tables unqualified
            s.execute("SET NON_KEYWORDS VALUE, UNIQUE");
            s.execute("SET SCHEMA_SEARCH_PATH PUBLIC, SYSTEM");
            // what a user creates is owned by that user, and unqualified names find the user's
            // objects first: the schema named as the user (made at an admin's first login)
            ResultSet r = s.executeQuery("SELECT IS_ADMIN, (SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = CURRENT_USER), CURRENT_USER"
                    + " FROM INFORMATION_SCHEMA.USERS WHERE USER_NAME = CURRENT_USER");
            if (r.next() && (r.getInt(2) > 0 || r.getBoolean(1))) {
                String u = "\"" + r.getString(3).replace("\"", "\"\"") + "\"";
                if (r.getInt(2) == 0) s.execute("CREATE SCHEMA " + u + " AUTHORIZATION " + u);
                s.execute("SET SCHEMA " + u);
                s.execute("SET SCHEMA_SEARCH_PATH " + u + ", PUBLIC, SYSTEM");
            }
        }
    }

    /** Vendor options are kept per database, in the run-time option table under their number. */
    public void setOption(int opt, int value) throws SQLException { putOption(opt, String.valueOf(value)); }

    public void setOption(int opt, int v1, int v2) throws SQLException { putOption(opt, v1 + "," + v2); }

    /** 28: 1 when identifiers are upper-cased (DB_IDCAP 1 or absent); unset options are 0. */
    public int getOptionInt(int opt) throws SQLException {
        if (opt == 28) return idcap ? 1 : 0;
        try (PreparedStatement p = super.prepareStatement("SELECT VALUE FROM SYSTEM.SYSRUNOPTION WHERE NAME = ?")) {
            p.setString(1, String.valueOf(opt));
            ResultSet r = p.executeQuery();
            return r.next() ? Integer.parseInt(r.getString(1).split(",")[0]) : 0;
        }
    }

    private void putOption(int opt, String value) throws SQLException {
        try (PreparedStatement p = super.prepareStatement("CALL SYSTEM.SETSYSTEMOPTION(?, ?)")) {
            p.setString(1, String.valueOf(opt));
            p.setString(2, value);
            p.execute();
        }
    }

    /** On-line full or incremental backup of this database (a ZenveDexDef type), see Backup; returns its id. */
    public int backup(int type) throws SQLException { return Backup.backup(null, this, type); }

    public void close() throws SQLException {
        if ("TERMINATE_DB".equals(System.getProperty("DM_DISCONNECT_MODE")) && !isClosed()) {
            try (Statement s = super.createStatement()) {
                // the server process stops when its database closes
                if (remote) s.execute("SET DATABASE_EVENT_LISTENER '" + DatabaseServer.class.getName() + "'");
                s.execute("SHUTDOWN");
            } catch (SQLException e) {
                // 90067: the server dropped the session while shutting down. A local database
                // left open by a user who may not shut it down closes with its last connection.
                if (remote && e.getErrorCode() != 90067) {
                    super.close();
                    throw e;
                }
            }
        }
        super.close();
    }

    /**
     * H2's, but getTables answers from SYSTABLE with the host's table types (TABLE, VIEW, SYSTEM TABLE, SYSTEM VIEW); it takes no type filter.
     * getIndexInfo names a table's primary-key index PRIMARYKEY, as SYSINDEX does.
     */
    public DatabaseMetaData getMetaData() throws SQLException {
        DatabaseMetaData md = super.getMetaData();
        return (DatabaseMetaData) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DatabaseMetaData.class}, (p, m, a) -> {
            if (m.getName().equals("getIndexInfo")) {
                // Ten columns, without JDBC's CARDINALITY, PAGES and FILTER_CONDITION; the catalog
                // and approximate arguments are ignored.
                PreparedStatement s = super.prepareStatement("SELECT CAST(NULL AS VARCHAR) TABLE_CAT, k.TABLE_SCHEMA TABLE_SCHEM, k.TABLE_NAME,"
                    + " NOT k.IS_UNIQUE NON_UNIQUE, CAST(NULL AS VARCHAR) INDEX_QUALIFIER, CASE WHEN i.INDEX_TYPE_NAME = 'PRIMARY KEY' THEN 'PRIMARYKEY'"
                    + " ELSE k.INDEX_NAME END INDEX_NAME, 3 TYPE, k.ORDINAL_POSITION, k.COLUMN_NAME, LEFT(k.ORDERING_SPECIFICATION, 1) ASC_OR_DESC"
                    + " FROM INFORMATION_SCHEMA.INDEX_COLUMNS k JOIN INFORMATION_SCHEMA.INDEXES i ON i.INDEX_SCHEMA = k.INDEX_SCHEMA AND i.INDEX_NAME = k.INDEX_NAME"
                    + " WHERE k.TABLE_SCHEMA = COALESCE(?, k.TABLE_SCHEMA) AND k.TABLE_NAME = ? AND (k.IS_UNIQUE OR NOT ?) ORDER BY 4, 6, 8");
                s.setString(1, (String) a[1]);
                s.setString(2, (String) a[2]);
                s.setBoolean(3, (Boolean) a[3]);
                s.closeOnCompletion();
                return s.executeQuery();
            }
            if (!m.getName().equals("getTables")) {
                try {
                    return m.invoke(md, a);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            // Only five columns come back, where JDBC's getTables has ten (up to REF_GENERATION),
            // and the catalog argument is ignored.
            PreparedStatement s = super.prepareStatement("SELECT CAST(NULL AS VARCHAR) TABLE_CAT, TABLE_OWNER TABLE_SCHEM, TABLE_NAME, TABLE_TYPE,"
                + " CAST(NULL AS VARCHAR) REMARKS FROM SYSTEM.SYSTABLE WHERE TABLE_OWNER LIKE ? AND TABLE_NAME LIKE ? ORDER BY 4, 2, 3");
            s.setString(1, a[1] == null ? "%" : (String) a[1]);
            s.setString(2, a[2] == null ? "%" : (String) a[2]);
            s.closeOnCompletion();
            return s.executeQuery();
        });
    }

    PreparedStatement h2Prepare(String sql, int type, int concurrency) throws SQLException {
        return super.prepareStatement(sql, type, concurrency);
    }

    private PreparedStatement wrap(String sql, PreparedStatement p) { return new JdbcOdbcPreparedStatement(this, p, sql); }
    private static String rewrite(String sql) { return JdbcOdbcStatement.rewrite(sql); }

    public Statement createStatement() throws SQLException { return new JdbcOdbcStatement(this, super.createStatement()); }
    public Statement createStatement(int t, int c) throws SQLException { return new JdbcOdbcStatement(this, super.createStatement(t, c)); }
    public Statement createStatement(int t, int c, int h) throws SQLException { return new JdbcOdbcStatement(this, super.createStatement(t, c, h)); }
    public PreparedStatement prepareStatement(String s) throws SQLException { return wrap(s = rewrite(HostObjects.command(this, s)), super.prepareStatement(s)); }
    public PreparedStatement prepareStatement(String s, int t, int c) throws SQLException { return wrap(s = rewrite(s), super.prepareStatement(s, t, c)); }
    public PreparedStatement prepareStatement(String s, int t, int c, int h) throws SQLException { return wrap(s = rewrite(s), super.prepareStatement(s, t, c, h)); }
    public PreparedStatement prepareStatement(String s, int k) throws SQLException { return wrap(s = rewrite(s), super.prepareStatement(s, k)); }
    public PreparedStatement prepareStatement(String s, int[] k) throws SQLException { return wrap(s = rewrite(s), super.prepareStatement(s, k)); }
    public PreparedStatement prepareStatement(String s, String[] k) throws SQLException { return wrap(s = rewrite(s), super.prepareStatement(s, k)); }
    public CallableStatement prepareCall(String s) throws SQLException { s = rewrite(s); return new JdbcOdbcCallableStatement(this, super.prepareCall(s), s); }
    public CallableStatement prepareCall(String s, int t, int c) throws SQLException { s = rewrite(s); return new JdbcOdbcCallableStatement(this, super.prepareCall(s, t, c), s); }
    public CallableStatement prepareCall(String s, int t, int c, int h) throws SQLException { s = rewrite(s); return new JdbcOdbcCallableStatement(this, super.prepareCall(s, t, c, h), s); }
}
