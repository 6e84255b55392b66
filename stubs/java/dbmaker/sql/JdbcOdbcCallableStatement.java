/*
 * Wraps an engine CallableStatement and passes almost every call straight to it. When the SQL
 * begins with OPTION_CALL, execute() or executeQuery() reads the first column of the first row,
 * and getString, getInt, getObject and wasNull serve that text as the OUT value; index-based
 * registerOutParameter is dropped. For a {? = call ...} statement, getResultSet gives null.
 */
package dbmaker.sql;

import java.sql.*;

/**
 * Stands in for the host database's callable statement. For {call GetSystemOption('name', ?)}
 * (see {@link JdbcOdbcStatement#rewrite}) this wrapper answers OUT parameter 1 itself, after
 * execute() or executeQuery().
 */
public class JdbcOdbcCallableStatement extends JdbcOdbcPreparedStatement implements CallableStatement {
    private final CallableStatement cs;
    private final boolean optionCall;
    private String out;

    JdbcOdbcCallableStatement(JdbcOdbcConnection con, CallableStatement cs, String sql) {
        super(con, cs, sql);
        this.cs = cs;
        // Both flags are fixed once, from the SQL text the constructor receives. For example, " {
        // ?= call f(1)}" sets returnCall, and (?s) lets the trailing .* run across newlines.
        optionCall = sql.startsWith(OPTION_CALL);
        returnCall = sql.matches("(?s)\\s*\\{\\s*\\?\\s*=.*");
    }

    /** {? = call f(..)}: the function's value comes back as OUT parameter 1, not as rows. */
    private final boolean returnCall;

    /**
     * JDBC returns null here only when the current result is an update count or there are no more
     * results. This stub returns null for every returnCall statement, whatever the engine
     * produced.
     */
    public ResultSet getResultSet() throws SQLException { return returnCall ? null : super.getResultSet(); }

    /**
     * Only row one, column one is kept. An empty result leaves out null, so getString and
     * getObject give null, getInt gives 0 and wasNull gives true.
     */
    private void take(ResultSet r) throws SQLException { out = r.next() ? r.getString(1) : null; }

    public boolean execute() throws SQLException {
        boolean r = super.execute();
        if (optionCall) take(cs.getResultSet());
        return r;
    }
    public ResultSet executeQuery() throws SQLException {
        ResultSet r = super.executeQuery();
        if (optionCall) take(r);
        return r;
    }
    /**
     * For an option call the type is never registered with the engine. JDBC instead expects every
     * OUT parameter to be registered before execution.
     */
    public void registerOutParameter(int a, int b) throws SQLException { if (!optionCall) cs.registerOutParameter(a, b); }
    public void registerOutParameter(int a, int b, int c) throws SQLException { if (!optionCall) cs.registerOutParameter(a, b, c); }
    public void registerOutParameter(int a, int b, String c) throws SQLException { if (!optionCall) cs.registerOutParameter(a, b, c); }
    /**
     * For an option call the index is ignored, so every index returns the same text. In JDBC each
     * index names its own parameter.
     */
    public String getString(int a) throws SQLException { return optionCall ? out : cs.getString(a); }
    /**
     * The text is trimmed and parsed, so " 3 " gives 3. Text that is not numeric throws
     * NumberFormatException, where JDBC reports a failed conversion as SQLException.
     */
    public int getInt(int a) throws SQLException { return !optionCall ? cs.getInt(a) : out == null ? 0 : Integer.parseInt(out.trim()); }
    public Object getObject(int a) throws SQLException { return optionCall ? out : cs.getObject(a); }
    /**
     * This checks only whether out is null, not which getter ran last or whether any getter ran at
     * all.
     */
    public boolean wasNull() throws SQLException { return optionCall ? out == null : cs.wasNull(); }
    public Array getArray(String a) throws SQLException { return cs.getArray(a); }
    public Array getArray(int a) throws SQLException { return cs.getArray(a); }
    public java.math.BigDecimal getBigDecimal(String a) throws SQLException { return cs.getBigDecimal(a); }
    public java.math.BigDecimal getBigDecimal(int a, int b) throws SQLException { return cs.getBigDecimal(a, b); }
    public java.math.BigDecimal getBigDecimal(int a) throws SQLException { return cs.getBigDecimal(a); }
    public Blob getBlob(String a) throws SQLException { return cs.getBlob(a); }
    public Blob getBlob(int a) throws SQLException { return cs.getBlob(a); }
    public boolean getBoolean(String a) throws SQLException { return cs.getBoolean(a); }
    public boolean getBoolean(int a) throws SQLException { return cs.getBoolean(a); }
    public byte getByte(String a) throws SQLException { return cs.getByte(a); }
    public byte getByte(int a) throws SQLException { return cs.getByte(a); }
    public byte[] getBytes(String a) throws SQLException { return cs.getBytes(a); }
    public byte[] getBytes(int a) throws SQLException { return cs.getBytes(a); }
    public java.io.Reader getCharacterStream(String a) throws SQLException { return cs.getCharacterStream(a); }
    public java.io.Reader getCharacterStream(int a) throws SQLException { return cs.getCharacterStream(a); }
    public Clob getClob(String a) throws SQLException { return cs.getClob(a); }
    public Clob getClob(int a) throws SQLException { return cs.getClob(a); }
    public Date getDate(String a, java.util.Calendar b) throws SQLException { return cs.getDate(a, b); }
    public Date getDate(String a) throws SQLException { return cs.getDate(a); }
    public Date getDate(int a, java.util.Calendar b) throws SQLException { return cs.getDate(a, b); }
    public Date getDate(int a) throws SQLException { return cs.getDate(a); }
    public double getDouble(String a) throws SQLException { return cs.getDouble(a); }
    public double getDouble(int a) throws SQLException { return cs.getDouble(a); }
    public float getFloat(String a) throws SQLException { return cs.getFloat(a); }
    public float getFloat(int a) throws SQLException { return cs.getFloat(a); }
    public int getInt(String a) throws SQLException { return cs.getInt(a); }
    public long getLong(String a) throws SQLException { return cs.getLong(a); }
    public long getLong(int a) throws SQLException { return cs.getLong(a); }
    public java.io.Reader getNCharacterStream(String a) throws SQLException { return cs.getNCharacterStream(a); }
    public java.io.Reader getNCharacterStream(int a) throws SQLException { return cs.getNCharacterStream(a); }
    public NClob getNClob(String a) throws SQLException { return cs.getNClob(a); }
    public NClob getNClob(int a) throws SQLException { return cs.getNClob(a); }
    public String getNString(String a) throws SQLException { return cs.getNString(a); }
    public String getNString(int a) throws SQLException { return cs.getNString(a); }
    public <T> T getObject(String a, Class<T> b) throws SQLException { return cs.getObject(a, b); }
    public Object getObject(String a, java.util.Map<String, Class<?>> b) throws SQLException { return cs.getObject(a, b); }
    public Object getObject(String a) throws SQLException { return cs.getObject(a); }
    public <T> T getObject(int a, Class<T> b) throws SQLException { return cs.getObject(a, b); }
    public Object getObject(int a, java.util.Map<String, Class<?>> b) throws SQLException { return cs.getObject(a, b); }
    public Ref getRef(String a) throws SQLException { return cs.getRef(a); }
    public Ref getRef(int a) throws SQLException { return cs.getRef(a); }
    public RowId getRowId(String a) throws SQLException { return cs.getRowId(a); }
    public RowId getRowId(int a) throws SQLException { return cs.getRowId(a); }
    public SQLXML getSQLXML(String a) throws SQLException { return cs.getSQLXML(a); }
    public SQLXML getSQLXML(int a) throws SQLException { return cs.getSQLXML(a); }
    public short getShort(String a) throws SQLException { return cs.getShort(a); }
    public short getShort(int a) throws SQLException { return cs.getShort(a); }
    public String getString(String a) throws SQLException { return cs.getString(a); }
    public Time getTime(String a, java.util.Calendar b) throws SQLException { return cs.getTime(a, b); }
    public Time getTime(String a) throws SQLException { return cs.getTime(a); }
    public Time getTime(int a, java.util.Calendar b) throws SQLException { return cs.getTime(a, b); }
    public Time getTime(int a) throws SQLException { return cs.getTime(a); }
    public Timestamp getTimestamp(String a, java.util.Calendar b) throws SQLException { return cs.getTimestamp(a, b); }
    public Timestamp getTimestamp(String a) throws SQLException { return cs.getTimestamp(a); }
    public Timestamp getTimestamp(int a, java.util.Calendar b) throws SQLException { return cs.getTimestamp(a, b); }
    public Timestamp getTimestamp(int a) throws SQLException { return cs.getTimestamp(a); }
    public java.net.URL getURL(String a) throws SQLException { return cs.getURL(a); }
    public java.net.URL getURL(int a) throws SQLException { return cs.getURL(a); }
    public void registerOutParameter(String a, int b, String c) throws SQLException { cs.registerOutParameter(a, b, c); }
    public void registerOutParameter(String a, int b, int c) throws SQLException { cs.registerOutParameter(a, b, c); }
    public void registerOutParameter(String a, int b) throws SQLException { cs.registerOutParameter(a, b); }
    public void setAsciiStream(String a, java.io.InputStream b, int c) throws SQLException { cs.setAsciiStream(a, b, c); }
    public void setAsciiStream(String a, java.io.InputStream b, long c) throws SQLException { cs.setAsciiStream(a, b, c); }
    public void setAsciiStream(String a, java.io.InputStream b) throws SQLException { cs.setAsciiStream(a, b); }
    public void setBigDecimal(String a, java.math.BigDecimal b) throws SQLException { cs.setBigDecimal(a, b); }
    public void setBinaryStream(String a, java.io.InputStream b, int c) throws SQLException { cs.setBinaryStream(a, b, c); }
    public void setBinaryStream(String a, java.io.InputStream b, long c) throws SQLException { cs.setBinaryStream(a, b, c); }
    public void setBinaryStream(String a, java.io.InputStream b) throws SQLException { cs.setBinaryStream(a, b); }
    public void setBlob(String a, java.io.InputStream b, long c) throws SQLException { cs.setBlob(a, b, c); }
    public void setBlob(String a, java.io.InputStream b) throws SQLException { cs.setBlob(a, b); }
    public void setBlob(String a, Blob b) throws SQLException { cs.setBlob(a, b); }
    public void setBoolean(String a, boolean b) throws SQLException { cs.setBoolean(a, b); }
    public void setByte(String a, byte b) throws SQLException { cs.setByte(a, b); }
    public void setBytes(String a, byte[] b) throws SQLException { cs.setBytes(a, b); }
    public void setCharacterStream(String a, java.io.Reader b, int c) throws SQLException { cs.setCharacterStream(a, b, c); }
    public void setCharacterStream(String a, java.io.Reader b, long c) throws SQLException { cs.setCharacterStream(a, b, c); }
    public void setCharacterStream(String a, java.io.Reader b) throws SQLException { cs.setCharacterStream(a, b); }
    public void setClob(String a, java.io.Reader b, long c) throws SQLException { cs.setClob(a, b, c); }
    public void setClob(String a, java.io.Reader b) throws SQLException { cs.setClob(a, b); }
    public void setClob(String a, Clob b) throws SQLException { cs.setClob(a, b); }
    public void setDate(String a, Date b, java.util.Calendar c) throws SQLException { cs.setDate(a, b, c); }
    public void setDate(String a, Date b) throws SQLException { cs.setDate(a, b); }
    public void setDouble(String a, double b) throws SQLException { cs.setDouble(a, b); }
    public void setFloat(String a, float b) throws SQLException { cs.setFloat(a, b); }
    public void setInt(String a, int b) throws SQLException { cs.setInt(a, b); }
    public void setLong(String a, long b) throws SQLException { cs.setLong(a, b); }
    public void setNCharacterStream(String a, java.io.Reader b, long c) throws SQLException { cs.setNCharacterStream(a, b, c); }
    public void setNCharacterStream(String a, java.io.Reader b) throws SQLException { cs.setNCharacterStream(a, b); }
    public void setNClob(String a, java.io.Reader b, long c) throws SQLException { cs.setNClob(a, b, c); }
    public void setNClob(String a, java.io.Reader b) throws SQLException { cs.setNClob(a, b); }
    public void setNClob(String a, NClob b) throws SQLException { cs.setNClob(a, b); }
    public void setNString(String a, String b) throws SQLException { cs.setNString(a, b); }
    public void setNull(String a, int b, String c) throws SQLException { cs.setNull(a, b, c); }
    public void setNull(String a, int b) throws SQLException { cs.setNull(a, b); }
    public void setObject(String a, Object b, int c, int d) throws SQLException { cs.setObject(a, b, c, d); }
    public void setObject(String a, Object b, int c) throws SQLException { cs.setObject(a, b, c); }
    public void setObject(String a, Object b) throws SQLException { cs.setObject(a, b); }
    public void setRowId(String a, RowId b) throws SQLException { cs.setRowId(a, b); }
    public void setSQLXML(String a, SQLXML b) throws SQLException { cs.setSQLXML(a, b); }
    public void setShort(String a, short b) throws SQLException { cs.setShort(a, b); }
    public void setString(String a, String b) throws SQLException { cs.setString(a, b); }
    public void setTime(String a, Time b, java.util.Calendar c) throws SQLException { cs.setTime(a, b, c); }
    public void setTime(String a, Time b) throws SQLException { cs.setTime(a, b); }
    public void setTimestamp(String a, Timestamp b, java.util.Calendar c) throws SQLException { cs.setTimestamp(a, b, c); }
    public void setTimestamp(String a, Timestamp b) throws SQLException { cs.setTimestamp(a, b); }
    public void setURL(String a, java.net.URL b) throws SQLException { cs.setURL(a, b); }
}
