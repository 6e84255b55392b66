package dbmaker.sql;

import java.sql.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * Stands in for the host database's database links and replication schedules: CREATE PUBLIC|PRIVATE
 * DATABASE LINK and CREATE|DROP SCHEDULE FOR REPLICATION TO are recorded in the catalog (SYSDBLINK,
 * SYSTRPDEST; no data moves), and a query on <link>:SYSTEM.<table> (or "db"@"host":SYSTEM.<table>)
 * is answered from the linked section's database.
 */
public class DbLinks {
    private static final int CI = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    private static final String ID = "(\"(?:[^\"]|\"\")*\"|[\\w$#]+)";
    private static final Pattern DDL = Pattern.compile("\\s*(CREATE\\s+(PUBLIC|PRIVATE)\\s+DATABASE\\s+LINK|(CREATE|DROP)\\s+SCHEDULE)\\b.*", CI);
    private static final Pattern LINK = Pattern.compile("\\s*CREATE\\s+(PUBLIC|PRIVATE)\\s+DATABASE\\s+LINK\\s+" + ID + "\\s+CONNECT\\s+TO\\s+" + ID
        + "(?:\\s+IDENTIFIED\\s+BY\\s+" + ID + "(?:\\s+" + ID + ")?)?\\s*;?\\s*", CI);
    private static final Pattern SCHEDULE = Pattern.compile("\\s*CREATE\\s+SCHEDULE\\s+FOR\\s+REPLICATION\\s+TO\\s+" + ID
        + "\\s+BEGIN\\s+AT\\s+'([^']*)'\\s+EVERY\\s+(\\d+)\\s+DAYS\\s+AND\\s+(\\d\\d?:\\d\\d:\\d\\d)(?:\\s+RETRY\\s+(\\d+)\\s+TIMES\\s+AFTER\\s+(\\d+)\\s+SECONDS)?"
        + "\\s+IDENTIFIED\\s+BY\\s+" + ID + "(?:\\s+" + ID + ")?(\\s+EXPRESS)?\\s*;?\\s*", CI);
    private static final Pattern DROP_SCHEDULE = Pattern.compile("\\s*DROP\\s+SCHEDULE\\s+FOR\\s+REPLICATION\\s+TO\\s+" + ID + "\\s*;?\\s*", CI);
    private static final Pattern REMOTE = Pattern.compile("(\"[^\"]*\"\\s*@\\s*\"[^\"]*\"|\"(?:[^\"]|\"\")*\"|[\\w$#]+)\\s*:\\s*(?=SYSTEM\\s*\\.)", CI);

    /** The catalog of these objects, made with the database (after SysCatalog's SYSTRPDEST). */
    static final String[] CATALOG = {
        "CREATE ALIAS SYSTEM.LINKDDL FOR 'dbmaker.sql.DbLinks.ddl'",
        "CREATE TABLE SYSTEM.SYSDBLINK(LINK_NAME VARCHAR(128), OWNER VARCHAR(128), DB_NAME VARCHAR(128), USER_NAME VARCHAR(128),"
            + " PASSWD VARCHAR(128), IS_PUBLIC INT)",
        "ALTER TABLE SYSTEM.SYSTRPDEST ADD (BEGIN_TIME VARCHAR(19), EVERY_DAYS INT, EVERY_TIME VARCHAR(8), RETRY INT, RETRY_WAIT INT,"
            + " USER_NAME VARCHAR(128), PASSWD VARCHAR(128), EXPRESS INT)",
    };

    /** The H2 form of a statement handled here, null for others. */
    static String rewrite(String sql) {
        return DDL.matcher(sql).matches() ? "CALL SYSTEM.LINKDDL('" + sql.replace("'", "''") + "')" : null;
    }

    /** LINKDDL(statement): records a link or a schedule, or drops a schedule. */
    public static int ddl(Connection c, String sql) throws SQLException {
        Matcher m;
        if ((m = LINK.matcher(sql)).matches()) {
            String link = HostObjects.name(m.group(2)), user = user(c);
            boolean pub = m.group(1).equalsIgnoreCase("PUBLIC");
            if (HostObjects.count(c, "SELECT COUNT(*) FROM SYSTEM.SYSDBLINK WHERE LINK_NAME = ? AND (IS_PUBLIC = 1 AND ? OR OWNER = ? AND NOT ?)", link, pub, user, pub) > 0)
                throw new SQLException("Database link " + link + " exists", "42000");
            if (JdbcOdbcDriver.section(HostObjects.name(m.group(3))) == null)
                throw new SQLException("Database " + m.group(3) + " is not in dmconfig.ini", "42000");
            HostObjects.update(c, "INSERT INTO SYSTEM.SYSDBLINK VALUES (?, ?, ?, ?, ?, ?)", link, user, HostObjects.name(m.group(3)),
                m.group(4) == null ? null : HostObjects.name(m.group(4)), m.group(5) == null ? "" : HostObjects.name(m.group(5)), pub ? 1 : 0);
        } else if ((m = SCHEDULE.matcher(sql)).matches()) {
            String dest = HostObjects.name(m.group(1));
            if (HostObjects.count(c, "SELECT COUNT(*) FROM SYSTEM.SYSTRPDEST WHERE UCASE(SVRNAME) = UCASE(?)", dest) > 0)
                throw new SQLException("Schedule for " + dest + " exists", "42000");
            try {
                new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(m.group(2));
            } catch (java.text.ParseException e) {
                throw new SQLException("Invalid time " + m.group(2), "22007");
            }
            HostObjects.update(c, "INSERT INTO SYSTEM.SYSTRPDEST VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", dest, m.group(2), Integer.valueOf(m.group(3)), m.group(4),
                m.group(5) == null ? 0 : Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)),
                HostObjects.name(m.group(7)), m.group(8) == null ? "" : HostObjects.name(m.group(8)), m.group(9) == null ? 0 : 1);
        } else if ((m = DROP_SCHEDULE.matcher(sql)).matches()) {
            if (HostObjects.update(c, "DELETE FROM SYSTEM.SYSTRPDEST WHERE SVRNAME = ?", HostObjects.name(m.group(1))) == 0)
                throw new SQLException("Schedule for " + m.group(1) + " not found", "42000");
        } else {
            throw new SQLException("Syntax error: " + sql, "42000");
        }
        return 0;
    }

    /**
     * A query naming <link>:SYSTEM.<table>, run on the linked database (a private link of the user
     * before a public one; a name that is no link is a section, with its DB_USRID and DB_PASSWD);
     * null for other queries.
     */
    static ResultSet query(Connection c, String sql) throws SQLException {
        Matcher m = REMOTE.matcher(sql);
        if (!m.find()) return null;
        String name = m.group(1), db, user, pwd;
        int at = name.indexOf("\"@");
        try (PreparedStatement p = c.prepareStatement("SELECT DB_NAME, USER_NAME, PASSWD FROM SYSTEM.SYSDBLINK WHERE LINK_NAME = ?"
                + " AND (OWNER = CURRENT_USER OR IS_PUBLIC = 1) ORDER BY IS_PUBLIC")) {
            p.setString(1, HostObjects.name(name));
            ResultSet r = p.executeQuery();
            if (at < 0 && r.next()) {
                db = r.getString(1);
                user = r.getString(2);
                pwd = r.getString(3);
            } else {
                db = HostObjects.name(at < 0 ? name : name.substring(0, at + 1));
                String[] s = JdbcOdbcDriver.section(db, "DB_USRID", "DB_PASSWD");
                if (s == null) throw new SQLException("Database link " + name + " not found", "42000");
                user = s[0];
                pwd = s[1];
            }
        }
        try (Connection remote = DriverManager.getConnection(JdbcOdbcDriver.PREFIX + db, user == null ? user(c) : user, pwd);
             Statement st = remote.createStatement()) {
            CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
            // Every link prefix is cut from the statement, and the whole query runs on the first
            // link's database alone. Tables named without a prefix are therefore read there, not
            // in the local database, as they would be in a query that mixes local and linked
            // tables on the host database.
            rows.populate(st.executeQuery(m.replaceAll("")));
            return rows;
        }
    }

    private static String user(Connection c) throws SQLException {
        try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT CURRENT_USER")) {
            r.next();
            return r.getString(1);
        }
    }
}
