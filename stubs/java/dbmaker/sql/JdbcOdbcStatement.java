package dbmaker.sql;

import java.sql.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the host database's JDBC statement: delegates to H2, after passing every SQL text
 * through {@link #rewrite}, and hands out its own result sets.
 */
public class JdbcOdbcStatement implements Statement {
    final JdbcOdbcConnection con;
    private final Statement st;

    JdbcOdbcStatement(JdbcOdbcConnection con, Statement st) {
        this.con = con;
        this.st = st;
    }

    private static final Pattern GET_OPTION = Pattern.compile(
            "\\s*\\{\\s*call\\s+GetSystemOption\\s*\\(\\s*('[^']*')\\s*,\\s*\\?\\s*\\)\\s*}\\s*", Pattern.CASE_INSENSITIVE);
    static final String OPTION_CALL = "CALL SYSTEM.GETSYSTEMOPTION(";
    // the DBA tool's data panes: the oid pseudo-column (H2's row key, as 16 hex digits), oid and
    // binary literals '<hex>'x, LIMIT start,count, the last inserted row's oid
    private static final Pattern SELECT_OID = Pattern.compile("^(\\s*SELECT\\s+)oid(\\s*,)", Pattern.CASE_INSENSITIVE);
    private static final Pattern OID_IS = Pattern.compile("\\bOID\\s*=\\s*'([0-9A-Fa-f]*)'x", Pattern.CASE_INSENSITIVE);
    private static final Pattern HEX_LITERAL = Pattern.compile("'([0-9A-Fa-f]*)'x\\b", Pattern.CASE_INSENSITIVE);
    private static final Pattern LIMIT = Pattern.compile("\\bLIMIT\\s+(\\d+)\\s*,\\s*(\\d+)\\s*$", Pattern.CASE_INSENSITIVE);
    private static final Pattern LAST_OID = Pattern.compile("\\s*SELECT\\s+LAST_OID\\s+FROM\\s+(SYSTEM\\s*\\.\\s*)?SYSCONINFO\\s*", Pattern.CASE_INSENSITIVE);
    static final Pattern INSERT_INTO = Pattern.compile("\\s*INSERT\\s+INTO\\s+((?:" + "(\"(?:[^\"]|\"\")*\"|[\\w$#]+)" + "\\s*\\.\\s*)?(\"(?:[^\"]|\"\")*\"|[\\w$#]+))", Pattern.CASE_INSENSITIVE);
    private static final Pattern UNIQUE_IS = Pattern.compile("(?<![\"\\w.])UNIQUE(\\s*(?:=|!=|<>))", Pattern.CASE_INSENSITIVE);
    private static final String ID = "(\"(?:[^\"]|\"\")*\"|[\\w$#]+)";
    private static final Pattern REVOKE_CONNECT = Pattern.compile(
            "\\s*REVOKE\\s+CONNECT\\s+FROM\\s+" + ID + "\\s*(RESTRICT|CASCADE)?\\s*;?\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern DROP_GROUP = Pattern.compile("\\s*DROP\\s+GROUP\\s+" + ID + "\\s*;?\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern DROP_TRIGGER = Pattern.compile(
            "\\s*DROP\\s+TRIGGER\\s+" + ID + "\\s+FROM\\s+(?:" + ID + "\\s*\\.\\s*)?" + ID + "\\s*;?\\s*", Pattern.CASE_INSENSITIVE);

    // the DBA tool's index pane and wizards: CREATE INDEX .. IN "ts" (the table space is not kept),
    // DROP INDEX i FROM o.t, ALTER INDEX i ON o.t RENAME TO n, REBUILD INDEX i FOR o.t and
    // UPDATE STATISTICS o.t (INDEX i) SAMPLE = n (both as ANALYZE of the table), and
    // ALTER TABLE o.t FOREIGN KEY n (cols) REFERENCES .. (a named constraint)
    private static final Pattern INDEX_IN = Pattern.compile("(\\s*CREATE\\s+(?:UNIQUE\\s+)?INDEX\\b.*\\))\\s*IN\\s+" + ID + "\\s*;?\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern INDEX_OF = Pattern.compile(
            "\\s*(DROP|ALTER)\\s+INDEX\\s+" + ID + "\\s+(?:FROM|ON)\\s+(?:" + ID + "\\s*\\.\\s*)?" + ID + "(\\s+RENAME\\s+TO\\s+" + ID + ")?\\s*;?\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern INDEX_STAT = Pattern.compile(
            "\\s*(?:REBUILD\\s+INDEX\\s+" + ID + "\\s+FOR\\s+(.+?)|UPDATE\\s+STATISTICS\\s+(.+?)\\s*\\(\\s*INDEX\\s+" + ID + "\\s*\\)\\s*SAMPLE\\s*=\\s*\\d+)\\s*;?\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern ADD_FK = Pattern.compile("\\s*ALTER\\s+TABLE\\s+(.+?)\\s+FOREIGN\\s+KEY\\s+" + ID + "\\s*(\\(.*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * The one place where the host's SQL forms and commands become H2 SQL; every statement text
     * (prepared, called, executed or batched) passes here.
     */
    static String rewrite(String sql) {
        Matcher m = GET_OPTION.matcher(sql);
        // {call GetSystemOption('name', ?)}: a one-row result whose value the callable wrapper
        // gives back as OUT parameter 1
        if (m.matches()) return OPTION_CALL + m.group(1) + ")";
        // table spaces, data files, replications, commands, execute rights, DROP FOREIGN KEY / PROCEDURE
        String host = HostObjects.rewrite(sql);
        if (host != null) return host;
        // database links and replication schedules (DbLinks)
        String link = DbLinks.rewrite(sql);
        if (link != null) return link;
        // CREATE TABLE with the host's column types; ALTER TABLE .. ADD|MODIFY|DROP|PRIMARY KEY ( .. )
        String ddl = TableDdl.rewrite(sql);
        if (ddl != null) return ddl;
        // CREATE DOMAIN and CREATE TRIGGER of the DBA tool's wizards
        String wizard = WizardDdl.rewrite(sql);
        if (wizard != null) return wizard;
        // REVOKE CONNECT FROM u [RESTRICT|CASCADE]: the user goes, with what it owns when CASCADE
        m = REVOKE_CONNECT.matcher(sql);
        if (m.matches())
            return "DROP SCHEMA IF EXISTS " + m.group(1) + (m.group(2) == null ? " RESTRICT" : " " + m.group(2)) + "; DROP USER " + m.group(1);
        m = DROP_GROUP.matcher(sql);
        if (m.matches()) return "DROP ROLE " + m.group(1);
        // DROP TRIGGER t FROM o.t: the trigger lives in its table's schema
        m = DROP_TRIGGER.matcher(sql);
        if (m.matches()) return "DROP TRIGGER " + (m.group(2) == null ? "" : m.group(2) + ".") + m.group(1);
        m = INDEX_IN.matcher(sql);
        if (m.matches()) return m.group(1);
        m = INDEX_OF.matcher(sql);
        if (m.matches() && (m.group(1).equalsIgnoreCase("DROP") == (m.group(5) == null)))
            return m.group(1).toUpperCase() + " INDEX " + (m.group(3) == null ? "" : m.group(3) + ".") + m.group(2) + (m.group(5) == null ? "" : m.group(5));
        m = INDEX_STAT.matcher(sql);
        if (m.matches()) return "ANALYZE TABLE " + (m.group(2) != null ? m.group(2) : m.group(3));
        m = ADD_FK.matcher(sql);
        if (m.matches()) return "ALTER TABLE " + m.group(1) + " ADD CONSTRAINT " + m.group(2) + " FOREIGN KEY " + m.group(3);
        m = SELECT_OID.matcher(sql);
        if (m.find()) sql = m.replaceFirst("$1RAWTOHEX(CAST(_ROWID_ AS BINARY(8))) OID$2");
        sql = OID_IS.matcher(sql).replaceAll("_ROWID_ = CAST(X'$1' AS BIGINT)");
        sql = HEX_LITERAL.matcher(sql).replaceAll("X'$1'");
        sql = LIMIT.matcher(sql).replaceFirst("LIMIT $2 OFFSET $1");
        // set by the prepared statement after each INSERT
        if (LAST_OID.matcher(sql).matches()) return "SELECT @LAST_OID LAST_OID";
        // SYSINDEX.UNIQUE compared unquoted: H2 reads a bare UNIQUE there as its UNIQUE predicate
        sql = UNIQUE_IS.matcher(sql).replaceAll("\"UNIQUE\"$1");
        return sql;
    }

    ResultSet wrap(ResultSet r) { return r == null ? null : new JdbcOdbcResultSet(this, r); }

    /** The H2 statement that ran last. */
    Statement cur() { return st; }

    public Connection getConnection() { return con; }
    public ResultSet getResultSet() throws SQLException { return wrap(cur().getResultSet()); }
    public int getUpdateCount() throws SQLException { return cur().getUpdateCount(); }
    public boolean getMoreResults() throws SQLException { return cur().getMoreResults(); }
    public ResultSet getGeneratedKeys() throws SQLException { return wrap(st.getGeneratedKeys()); }
    public ResultSet executeQuery(String a) throws SQLException {
        ResultSet linked = DbLinks.query(con, a);
        return wrap(linked != null ? linked : st.executeQuery(HostObjects.outer(con, rewrite(a))));
    }
    public void addBatch(String a) throws SQLException { st.addBatch(rewrite(a)); }
    public boolean execute(String a) throws SQLException { return st.execute(rewrite(a)); }
    public boolean execute(String a, int b) throws SQLException { return st.execute(rewrite(a), b); }
    public boolean execute(String a, int[] b) throws SQLException { return st.execute(rewrite(a), b); }
    public boolean execute(String a, String[] b) throws SQLException { return st.execute(rewrite(a), b); }
    public int executeUpdate(String a) throws SQLException { return st.executeUpdate(rewrite(a)); }
    public int executeUpdate(String a, int b) throws SQLException { return st.executeUpdate(rewrite(a), b); }
    public int executeUpdate(String a, int[] b) throws SQLException { return st.executeUpdate(rewrite(a), b); }
    public int executeUpdate(String a, String[] b) throws SQLException { return st.executeUpdate(rewrite(a), b); }
    public <T> T unwrap(Class<T> c) throws SQLException { return c.isInstance(this) ? c.cast(this) : st.unwrap(c); }
    public boolean isWrapperFor(Class<?> c) throws SQLException { return c.isInstance(this) || st.isWrapperFor(c); }
    public void cancel() throws SQLException { st.cancel(); }
    public void clearBatch() throws SQLException { st.clearBatch(); }
    public void clearWarnings() throws SQLException { st.clearWarnings(); }
    public void close() throws SQLException { st.close(); }
    public void closeOnCompletion() throws SQLException { st.closeOnCompletion(); }
    public int[] executeBatch() throws SQLException { return st.executeBatch(); }
    public int getFetchDirection() throws SQLException { return st.getFetchDirection(); }
    public int getFetchSize() throws SQLException { return st.getFetchSize(); }
    public int getMaxFieldSize() throws SQLException { return st.getMaxFieldSize(); }
    public int getMaxRows() throws SQLException { return st.getMaxRows(); }
    public boolean getMoreResults(int a) throws SQLException { return st.getMoreResults(a); }
    public int getQueryTimeout() throws SQLException { return st.getQueryTimeout(); }
    public int getResultSetConcurrency() throws SQLException { return st.getResultSetConcurrency(); }
    public int getResultSetHoldability() throws SQLException { return st.getResultSetHoldability(); }
    public int getResultSetType() throws SQLException { return st.getResultSetType(); }
    public SQLWarning getWarnings() throws SQLException { return st.getWarnings(); }
    public boolean isCloseOnCompletion() throws SQLException { return st.isCloseOnCompletion(); }
    public boolean isClosed() throws SQLException { return st.isClosed(); }
    public boolean isPoolable() throws SQLException { return st.isPoolable(); }
    public void setCursorName(String a) throws SQLException { st.setCursorName(a); }
    public void setEscapeProcessing(boolean a) throws SQLException { st.setEscapeProcessing(a); }
    public void setFetchDirection(int a) throws SQLException { st.setFetchDirection(a); }
    public void setFetchSize(int a) throws SQLException { st.setFetchSize(a); }
    public void setMaxFieldSize(int a) throws SQLException { st.setMaxFieldSize(a); }
    public void setMaxRows(int a) throws SQLException { st.setMaxRows(a); }
    public void setPoolable(boolean a) throws SQLException { st.setPoolable(a); }
    public void setQueryTimeout(int a) throws SQLException { st.setQueryTimeout(a); }
}
