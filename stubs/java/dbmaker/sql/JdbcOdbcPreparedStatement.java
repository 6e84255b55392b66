/*
 * Records each parameter value as a Binder keyed by its marker number and applies them only when
 * the statement runs. Setters therefore never check the index themselves, unlike JDBC's
 * PreparedStatement contract, where a setter throws SQLException for an index that has no marker.
 * When some markers were given setDefault, target() re-prepares the text with DEFAULT in their
 * place, skipping any ? inside quotes. bindAll then shifts later indexes down: with defaults {2}
 * and values at 1 and 3, the value for 3 goes to position 2 of the copy, and cur() answers for
 * that copy.
 */
package dbmaker.sql;

import java.sql.*;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stands in for the host database's prepared statement. Parameters are kept and bound when the
 * statement runs, so that markers given the vendor call {@link #setDefault} can be replaced by
 * DEFAULT in a re-prepared copy.
 */
public class JdbcOdbcPreparedStatement extends JdbcOdbcStatement implements PreparedStatement {
    private interface Binder { void bind(PreparedStatement p, int i) throws SQLException; }

    private final PreparedStatement ps;
    private final String sql;
    private final TreeMap<Integer, Binder> binds = new TreeMap<>();
    private final TreeSet<Integer> defaults = new TreeSet<>();
    private PreparedStatement alt; // the copy with DEFAULT markers, when one ran last

    JdbcOdbcPreparedStatement(JdbcOdbcConnection con, PreparedStatement ps, String sql) {
        super(con, ps);
        this.ps = ps;
        this.sql = sql;
    }

    /** Vendor member: parameter i takes its column's default. */
    public void setDefault(int i, int sqlType) {
        binds.remove(i);
        defaults.add(i);
    }

    private void bind(int i, Binder b) {
        binds.put(i, b);
        defaults.remove(i);
    }

    private void bindAll(PreparedStatement p) throws SQLException {
        for (Map.Entry<Integer, Binder> e : binds.entrySet())
            e.getValue().bind(p, e.getKey() - defaults.headSet(e.getKey()).size());
    }

    /** The statement to run with every parameter bound. */
    private PreparedStatement target() throws SQLException {
        if (alt != null) alt.close();
        alt = null;
        PreparedStatement p = ps;
        if (!defaults.isEmpty()) {
            StringBuilder b = new StringBuilder();
            int n = 0;
            char q = 0;
            for (char ch : sql.toCharArray()) {
                if (q != 0) { if (ch == q) q = 0; }
                else if (ch == '\'' || ch == '"') q = ch;
                else if (ch == '?' && defaults.contains(++n)) { b.append("DEFAULT"); continue; }
                b.append(ch);
            }
            p = alt = con.h2Prepare(b.toString(), ps.getResultSetType(), ps.getResultSetConcurrency());
        }
        bindAll(p);
        return p;
    }

    Statement cur() { return alt != null ? alt : ps; }

    public boolean execute() throws SQLException { return target().execute(); }
    public ResultSet executeQuery() throws SQLException { return wrap(target().executeQuery()); }
    public int executeUpdate() throws SQLException {
        int n = target().executeUpdate();
        // SELECT LAST_OID FROM SYSCONINFO: the oid of the row this session inserted last (the
        // table's highest row key)
        java.util.regex.Matcher m = INSERT_INTO.matcher(sql);
        if (n > 0 && m.lookingAt())
            try (Statement s = con.h2Prepare("SET @LAST_OID = (SELECT RAWTOHEX(CAST(MAX(_ROWID_) AS BINARY(8))) FROM " + m.group(1) + ")",
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY)) {
                ((PreparedStatement) s).execute();
            }
        return n;
    }
    public void addBatch() throws SQLException { bindAll(ps); ps.addBatch(); }
    public void clearParameters() throws SQLException { binds.clear(); defaults.clear(); ps.clearParameters(); }
    public void close() throws SQLException { if (alt != null) alt.close(); super.close(); }
    public ResultSetMetaData getMetaData() throws SQLException { return ps.getMetaData(); }
    public ParameterMetaData getParameterMetaData() throws SQLException { return ps.getParameterMetaData(); }
    public void setArray(int a, Array b) throws SQLException { bind(a, (p, i) -> p.setArray(i, b)); }
    public void setAsciiStream(int a, java.io.InputStream b, int c) throws SQLException { bind(a, (p, i) -> p.setAsciiStream(i, b, c)); }
    public void setAsciiStream(int a, java.io.InputStream b, long c) throws SQLException { bind(a, (p, i) -> p.setAsciiStream(i, b, c)); }
    public void setAsciiStream(int a, java.io.InputStream b) throws SQLException { bind(a, (p, i) -> p.setAsciiStream(i, b)); }
    public void setBigDecimal(int a, java.math.BigDecimal b) throws SQLException { bind(a, (p, i) -> p.setBigDecimal(i, b)); }
    public void setBinaryStream(int a, java.io.InputStream b, int c) throws SQLException { bind(a, (p, i) -> p.setBinaryStream(i, b, c)); }
    public void setBinaryStream(int a, java.io.InputStream b, long c) throws SQLException { bind(a, (p, i) -> p.setBinaryStream(i, b, c)); }
    public void setBinaryStream(int a, java.io.InputStream b) throws SQLException { bind(a, (p, i) -> p.setBinaryStream(i, b)); }
    public void setBlob(int a, java.io.InputStream b, long c) throws SQLException { bind(a, (p, i) -> p.setBlob(i, b, c)); }
    public void setBlob(int a, java.io.InputStream b) throws SQLException { bind(a, (p, i) -> p.setBlob(i, b)); }
    public void setBlob(int a, Blob b) throws SQLException { bind(a, (p, i) -> p.setBlob(i, b)); }
    public void setBoolean(int a, boolean b) throws SQLException { bind(a, (p, i) -> p.setBoolean(i, b)); }
    public void setByte(int a, byte b) throws SQLException { bind(a, (p, i) -> p.setByte(i, b)); }
    public void setBytes(int a, byte[] b) throws SQLException { bind(a, (p, i) -> p.setBytes(i, b)); }
    public void setCharacterStream(int a, java.io.Reader b, int c) throws SQLException { bind(a, (p, i) -> p.setCharacterStream(i, b, c)); }
    public void setCharacterStream(int a, java.io.Reader b, long c) throws SQLException { bind(a, (p, i) -> p.setCharacterStream(i, b, c)); }
    public void setCharacterStream(int a, java.io.Reader b) throws SQLException { bind(a, (p, i) -> p.setCharacterStream(i, b)); }
    public void setClob(int a, java.io.Reader b, long c) throws SQLException { bind(a, (p, i) -> p.setClob(i, b, c)); }
    public void setClob(int a, java.io.Reader b) throws SQLException { bind(a, (p, i) -> p.setClob(i, b)); }
    public void setClob(int a, Clob b) throws SQLException { bind(a, (p, i) -> p.setClob(i, b)); }
    public void setDate(int a, Date b, java.util.Calendar c) throws SQLException { bind(a, (p, i) -> p.setDate(i, b, c)); }
    public void setDate(int a, Date b) throws SQLException { bind(a, (p, i) -> p.setDate(i, b)); }
    public void setDouble(int a, double b) throws SQLException { bind(a, (p, i) -> p.setDouble(i, b)); }
    public void setFloat(int a, float b) throws SQLException { bind(a, (p, i) -> p.setFloat(i, b)); }
    public void setInt(int a, int b) throws SQLException { bind(a, (p, i) -> p.setInt(i, b)); }
    public void setLong(int a, long b) throws SQLException { bind(a, (p, i) -> p.setLong(i, b)); }
    public void setNCharacterStream(int a, java.io.Reader b, long c) throws SQLException { bind(a, (p, i) -> p.setNCharacterStream(i, b, c)); }
    public void setNCharacterStream(int a, java.io.Reader b) throws SQLException { bind(a, (p, i) -> p.setNCharacterStream(i, b)); }
    public void setNClob(int a, java.io.Reader b, long c) throws SQLException { bind(a, (p, i) -> p.setNClob(i, b, c)); }
    public void setNClob(int a, java.io.Reader b) throws SQLException { bind(a, (p, i) -> p.setNClob(i, b)); }
    public void setNClob(int a, NClob b) throws SQLException { bind(a, (p, i) -> p.setNClob(i, b)); }
    public void setNString(int a, String b) throws SQLException { bind(a, (p, i) -> p.setNString(i, b)); }
    public void setNull(int a, int b, String c) throws SQLException { bind(a, (p, i) -> p.setNull(i, b, c)); }
    public void setNull(int a, int b) throws SQLException { bind(a, (p, i) -> p.setNull(i, b)); }
    public void setObject(int a, Object b, int c, int d) throws SQLException { bind(a, (p, i) -> p.setObject(i, b, c, d)); }
    public void setObject(int a, Object b, int c) throws SQLException { bind(a, (p, i) -> p.setObject(i, b, c)); }
    public void setObject(int a, Object b) throws SQLException { bind(a, (p, i) -> p.setObject(i, b)); }
    public void setRef(int a, Ref b) throws SQLException { bind(a, (p, i) -> p.setRef(i, b)); }
    public void setRowId(int a, RowId b) throws SQLException { bind(a, (p, i) -> p.setRowId(i, b)); }
    public void setSQLXML(int a, SQLXML b) throws SQLException { bind(a, (p, i) -> p.setSQLXML(i, b)); }
    public void setShort(int a, short b) throws SQLException { bind(a, (p, i) -> p.setShort(i, b)); }
    public void setString(int a, String b) throws SQLException { bind(a, (p, i) -> p.setString(i, b)); }
    public void setTime(int a, Time b, java.util.Calendar c) throws SQLException { bind(a, (p, i) -> p.setTime(i, b, c)); }
    public void setTime(int a, Time b) throws SQLException { bind(a, (p, i) -> p.setTime(i, b)); }
    public void setTimestamp(int a, Timestamp b, java.util.Calendar c) throws SQLException { bind(a, (p, i) -> p.setTimestamp(i, b, c)); }
    public void setTimestamp(int a, Timestamp b) throws SQLException { bind(a, (p, i) -> p.setTimestamp(i, b)); }
    public void setURL(int a, java.net.URL b) throws SQLException { bind(a, (p, i) -> p.setURL(i, b)); }
    public void setUnicodeStream(int a, java.io.InputStream b, int c) throws SQLException { bind(a, (p, i) -> p.setUnicodeStream(i, b, c)); }
}
