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

    /**
     * The one place where the host's SQL forms and commands become H2 SQL; every statement text
     * (prepared, called, executed or batched) passes here.
     */
    static String rewrite(String sql) {
        Matcher m = GET_OPTION.matcher(sql);
        // {call GetSystemOption('name', ?)}: a one-row result whose value the callable wrapper
        // gives back as OUT parameter 1
        if (m.matches()) return OPTION_CALL + m.group(1) + ")";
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
    public ResultSet executeQuery(String a) throws SQLException { return wrap(st.executeQuery(rewrite(a))); }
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
