package dbmaker.sql;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.*;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenvedex.JdmConfig;
import zenvedex.Logical_file;

/**
 * Stands in for the host database's objects H2 lacks, as the DBA tool's panes use them: table
 * spaces and their data files (logical files of dmconfig.ini, created and checked on disk),
 * foreign-key column lists, replications, stored commands and execute rights on procedures.
 * The statements for them become one call of HOSTDDL, which records them in the catalog.
 */
public class HostObjects {
    private static final int CI = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    private static final String ID = "(\"(?:[^\"]|\"\")*\"|[\\w$#]+)";
    private static final Pattern HOST_DDL = Pattern.compile("\\s*(CREATE\\s+(AUTOEXTEND\\s+)?TABLESPACE|(ALTER|DROP|CHECK)\\s+TABLESPACE"
        + "|UPDATE\\s+TABLESPACE\\s+STATISTICS|CREATE\\s+(ASYNC\\s+)?REPLICATION|(DROP|ALTER)\\s+REPLICATION|(CREATE|DROP)\\s+COMMAND"
        + "|(GRANT|REVOKE)\\s+EXECUTE)\\b.*", CI);
    private static final Pattern DROP_FK = Pattern.compile("\\s*ALTER\\s+TABLE\\s+(.+?)\\s+DROP\\s+FOREIGN\\s+KEY\\s+" + ID + "\\s*;?\\s*", CI);
    private static final Pattern DROP_PROC = Pattern.compile("\\s*DROP\\s+PROCEDURE\\s+(?:" + ID + "\\s*\\.\\s*)??(?:" + ID + "\\s*\\.\\s*)?" + ID + "\\s*;?\\s*", CI);
    private static final Pattern EXEC_CMD = Pattern.compile("\\s*EXECUTE\\s+COMMAND\\s+(?:" + ID + "\\s*\\.\\s*)?" + ID + "\\s*(\\([\\s?,]*\\))?\\s*;?\\s*", CI);
    private static final Pattern OUTER = Pattern.compile("(.*?\\bfrom\\s+)(\\w+)\\s+(\\w+)\\s+outer\\s+(\\w+)\\s+(\\w+)\\s+where\\s+(.*)", CI);

    /** The catalog of these objects, made with the database (after SysCatalog's SYSTSDEF and SYSCMDINFO). */
    static final String[] CATALOG = {
        "CREATE ALIAS SYSTEM.HOSTDDL FOR 'dbmaker.sql.HostObjects.hostDdl'",
        "CREATE ALIAS SYSTEM.DWTOSTR FOR 'dbmaker.sql.HostObjects.dwToStr'",
        "CREATE ALIAS SYSTEM.FKCOLS FOR 'dbmaker.sql.HostObjects.fkCols'",
        "CREATE VIEW SYSTEM.SYSFOREIGNKEY AS SELECT rc.CONSTRAINT_NAME FK_NAME, fk.TABLE_SCHEMA FK_TBL_OWNER, fk.TABLE_NAME FK_TBL_NAME,"
            + " SYSTEM.FKCOLS(rc.CONSTRAINT_SCHEMA, rc.CONSTRAINT_NAME, FALSE) FK_COL_ORDER, pk.TABLE_SCHEMA PK_TBL_OWNER, pk.TABLE_NAME PK_TBL_NAME,"
            + " SYSTEM.FKCOLS(rc.CONSTRAINT_SCHEMA, rc.CONSTRAINT_NAME, TRUE) PK_COL_ORDER,"
            + " CASE rc.UPDATE_RULE WHEN 'SET NULL' THEN 1 WHEN 'CASCADE' THEN 2 WHEN 'SET DEFAULT' THEN 3 ELSE 0 END UPD_ACT,"
            + " CASE rc.DELETE_RULE WHEN 'SET NULL' THEN 1 WHEN 'CASCADE' THEN 2 WHEN 'SET DEFAULT' THEN 3 ELSE 0 END DEL_ACT"
            + " FROM INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS rc JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS fk"
            + " ON fk.CONSTRAINT_SCHEMA = rc.CONSTRAINT_SCHEMA AND fk.CONSTRAINT_NAME = rc.CONSTRAINT_NAME"
            + " JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS pk ON pk.CONSTRAINT_SCHEMA = rc.UNIQUE_CONSTRAINT_SCHEMA AND pk.CONSTRAINT_NAME = rc.UNIQUE_CONSTRAINT_NAME",
        // the stored procedures are H2's functions (CREATE ALIAS), their source the text of a source alias
        "DROP TABLE SYSTEM.SYSPROCINFO",
        "CREATE VIEW SYSTEM.SYSPROCINFO AS SELECT '' MODULENAME, ROUTINE_SCHEMA PROC_OWNER, ROUTINE_NAME PROC_NAME,"
            + " CAST(COALESCE(ROUTINE_DEFINITION, EXTERNAL_NAME, '') AS VARBINARY) SOURCE FROM INFORMATION_SCHEMA.ROUTINES"
            + " WHERE ROUTINE_SCHEMA NOT IN ('SYSTEM', 'INFORMATION_SCHEMA')",
        "CREATE TABLE SYSTEM.SYSAUTHEXE(GRANTEE VARCHAR(128), OBJNAME VARCHAR(128), OWNER VARCHAR(128))",
        "ALTER TABLE SYSTEM.SYSCMDINFO ADD CMDTEXT VARCHAR(65536)",
    };

    /** The H2 form of a statement handled here, null for others. */
    static String rewrite(String sql) {
        if (HOST_DDL.matcher(sql).matches()) return "CALL SYSTEM.HOSTDDL('" + sql.replace("'", "''") + "')";
        Matcher m = DROP_FK.matcher(sql);
        if (m.matches()) return "ALTER TABLE " + m.group(1) + " DROP CONSTRAINT " + m.group(2);
        // DROP PROCEDURE [module.][owner.]name: the procedures here have no module
        m = DROP_PROC.matcher(sql);
        if (m.matches()) return "DROP ALIAS " + (m.group(2) == null ? "" : m.group(2) + ".") + m.group(3);
        return null;
    }

    /** EXECUTE COMMAND [owner.]name [(?, ...)]: the command's statement, with its own markers. */
    static String command(JdbcOdbcConnection c, String sql) throws SQLException {
        Matcher m = EXEC_CMD.matcher(sql);
        if (!m.matches()) return sql;
        try (PreparedStatement p = c.h2Prepare("SELECT CMDTEXT FROM SYSTEM.SYSCMDINFO WHERE CMDOWNER = COALESCE(?, CURRENT_SCHEMA) AND CMDNAME = ?",
                ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY)) {
            p.setString(1, m.group(1) == null ? null : name(m.group(1)));
            p.setString(2, name(m.group(2)));
            ResultSet r = p.executeQuery();
            if (!r.next()) throw new SQLException("Command " + m.group(2) + " not found", "42000");
            return r.getString(1);
        }
    }

    /** from A a outer B b where ...: a left join whose ON takes the terms on b (by alias or by B's column names). */
    static String outer(Connection c, String sql) throws SQLException {
        if (!sql.toLowerCase().contains(" outer ")) return sql;
        StringBuilder out = new StringBuilder();
        for (String part : sql.split("(?i)(?=\\bunion\\s+all\\b)")) {
            Matcher m = OUTER.matcher(part);
            if (!m.matches()) {
                out.append(part);
                continue;
            }
            List<String> cols = new ArrayList<>();
            try (PreparedStatement p = c.prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = ?")) {
                p.setString(1, m.group(4).toUpperCase());
                ResultSet r = p.executeQuery();
                while (r.next()) cols.add(r.getString(1));
            }
            String[] tail = m.group(6).split("(?i)(?=\\bunion\\s+all\\b)", 2);
            List<String> on = new ArrayList<>(), where = new ArrayList<>();
            for (String t : tail[0].trim().split("(?i)\\s+and\\s+")) {
                boolean inner = t.matches("(?is).*\\b" + m.group(5) + "\\..*");
                if (!inner && !t.matches("(?is).*\\b" + m.group(3) + "\\..*")) {
                    Matcher w = Pattern.compile("(?<!['.\\w])([A-Za-z_]\\w*)(?![\\w'(])").matcher(t.replaceAll("'[^']*'", "''"));
                    inner = true;
                    while (w.find()) inner &= cols.contains(w.group(1).toUpperCase());
                }
                (inner ? on : where).add(t);
            }
            out.append(m.group(1)).append(m.group(2)).append(' ').append(m.group(3)).append(" LEFT JOIN ").append(m.group(4)).append(' ')
               .append(m.group(5)).append(" ON ").append(String.join(" AND ", on));
            if (!where.isEmpty()) out.append(" WHERE ").append(String.join(" AND ", where));
            out.append(' ');
        }
        return out.toString();
    }

    /** DWTOSTR(seconds since 1970): the time as text. */
    public static String dwToStr(Integer t) {
        return t == null ? null : new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(t * 1000L));
    }

    /** FKCOLS(schema, constraint, referenced): the key's column numbers, one byte each, ended by 0. */
    public static byte[] fkCols(Connection c, String schema, String name, boolean referenced) throws SQLException {
        String q = "SELECT col.ORDINAL_POSITION FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE k"
            + (referenced ? " JOIN INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS rc ON rc.CONSTRAINT_SCHEMA = k.CONSTRAINT_SCHEMA AND rc.CONSTRAINT_NAME = k.CONSTRAINT_NAME"
                + " JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE u ON u.CONSTRAINT_SCHEMA = rc.UNIQUE_CONSTRAINT_SCHEMA AND u.CONSTRAINT_NAME = rc.UNIQUE_CONSTRAINT_NAME"
                + " AND u.ORDINAL_POSITION = k.POSITION_IN_UNIQUE_CONSTRAINT" : "")
            + " JOIN INFORMATION_SCHEMA.COLUMNS col ON col.TABLE_SCHEMA = " + (referenced ? "u" : "k") + ".TABLE_SCHEMA AND col.TABLE_NAME = "
            + (referenced ? "u" : "k") + ".TABLE_NAME AND col.COLUMN_NAME = " + (referenced ? "u" : "k") + ".COLUMN_NAME"
            + " WHERE k.CONSTRAINT_SCHEMA = ? AND k.CONSTRAINT_NAME = ? ORDER BY k.ORDINAL_POSITION";
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        try (PreparedStatement p = c.prepareStatement(q)) {
            p.setString(1, schema);
            p.setString(2, name);
            ResultSet r = p.executeQuery();
            while (r.next()) b.write(r.getInt(1));
        }
        b.write(0);
        return b.toByteArray();
    }

    private static final Pattern TS_CREATE = Pattern.compile("\\s*CREATE\\s+(AUTOEXTEND\\s+)?TABLESPACE\\s+" + ID + "\\s+DATAFILE\\s+(.*?)\\s*;?\\s*", CI);
    private static final Pattern TS_FILE = Pattern.compile(ID + "(?:\\s+TYPE\\s*=\\s*(DATA|BLOB))?", CI);
    private static final Pattern TS_ALTER = Pattern.compile("\\s*ALTER\\s+TABLESPACE\\s+" + ID + "\\s+(ADD|DROP|ALTER)\\s+DATAFILE\\s+" + ID
        + "(?:\\s+TYPE\\s*=\\s*(DATA|BLOB))?(?:\\s+SIZE\\s*=\\s*(\\d+))?\\s*;?\\s*", CI);
    private static final Pattern TS_SET = Pattern.compile("\\s*ALTER\\s+TABLESPACE\\s+" + ID + "\\s+SET\\s+(AUTOEXTEND\\s+ON|AUTOEXTEND\\s+OFF|READ\\s+ONLY|READ\\s+WRITE)\\s*;?\\s*", CI);
    private static final Pattern TS_EXTEND = Pattern.compile("\\s*ALTER\\s+TABLESPACE\\s+" + ID + "\\s+EXTEND\\s+(\\d+)\\s+(PAGES|FRAMES)\\s*;?\\s*", CI);
    private static final Pattern TS_OTHER = Pattern.compile("\\s*(DROP|CHECK|UPDATE)\\s+TABLESPACE\\s+(?:STATISTICS\\s+)?" + ID + "(?:\\s+SAMPLE\\s*=\\s*(\\d+))?\\s*;?\\s*", CI);
    private static final Pattern REPL_CREATE = Pattern.compile("\\s*CREATE\\s+(ASYNC\\s+)?REPLICATION\\s+" + ID + "\\s+WITH\\s+PRIMARY\\s+AS\\s+"
        + ID + "\\s*\\.\\s*" + ID + "\\s*\\(([^)]*)\\)(.*?)\\s+REPLICATE\\s+TO\\s+(.*)", CI);
    private static final Pattern REPL_TARGET = Pattern.compile("(\"[^\"]*\"\\s*@\\s*\"[^\"]*\"|[^\\s:,]+)\\s*:\\s*" + ID + "\\s*\\.\\s*" + ID
        + "\\s*\\(([^)]*)\\)\\s*((?:CLEAR\\s+AND\\s+FLUSH\\s+DATA|CLEAR\\s+DATA|FLUSH\\s+DATA)?)", CI);
    private static final Pattern REPL_ALTER = Pattern.compile("\\s*ALTER\\s+REPLICATION\\s+" + ID + "\\s+ON\\s+(?:" + ID + "\\s*\\.\\s*)?" + ID
        + "\\s+(ADD|DROP)\\s+REPLICATE\\s+TO\\s+(.*)", CI);
    private static final Pattern REPL_DEST = Pattern.compile("\\s*(\"[^\"]*\"\\s*@\\s*\"[^\"]*\"|[^\\s:,]+)\\s*:\\s*" + ID + "\\s*\\.\\s*" + ID + "\\s*;?\\s*", CI);
    private static final Pattern REPL_DROP = Pattern.compile("\\s*DROP\\s+REPLICATION\\s+" + ID + "\\s+FROM\\s+(?:" + ID + "\\s*\\.\\s*)?" + ID + "\\s*;?\\s*", CI);
    private static final Pattern CMD = Pattern.compile("\\s*(CREATE|DROP)\\s+COMMAND\\s+(?:" + ID + "\\s*\\.\\s*)?" + ID + "(?:\\s+AS\\s+(.*?))?\\s*;?\\s*", CI);
    private static final Pattern EXE = Pattern.compile("\\s*(GRANT|REVOKE)\\s+EXECUTE\\s+ON\\s+(?:PROCEDURE\\s+|COMMAND\\s+)?(?:" + ID + "\\s*\\.\\s*)??(?:"
        + ID + "\\s*\\.\\s*)?" + ID + "\\s+(?:TO|FROM)\\s+(.*?)\\s*;?\\s*", CI);

    /** HOSTDDL(statement): does one of the host's statements on these objects, in the calling session. */
    public static int hostDdl(Connection c, String sql) throws SQLException {
        Matcher m;
        if ((m = TS_CREATE.matcher(sql)).matches()) {
            String ts = name(m.group(2));
            update(c, "INSERT INTO SYSTEM.SYSTSDEF(TS_NAME, TS_TYPE) VALUES (?, ?)", ts, m.group(1) == null ? 0 : 1);
            Matcher f = TS_FILE.matcher(m.group(3));
            while (f.find()) addFile(c, ts, name(f.group(1)), f.group(2));
        } else if ((m = TS_ALTER.matcher(sql)).matches()) {
            String ts = tablespace(c, m.group(1)), file = name(m.group(3));
            String op = m.group(2).toUpperCase();
            if (op.equals("ADD")) {
                addFile(c, ts, file, m.group(4));
                return 0;
            }
            int[] f = file(c, ts, file);
            if (op.equals("DROP")) {
                if (count(c, "SELECT COUNT(*) FROM SYSTEM.SYSFILEDEF WHERE TS_NAME = ?", ts) < 2)
                    throw new SQLException("Cannot drop the last data file of table space " + ts, "42000");
                if (f[0] != f[1]) throw new SQLException("Data file " + file + " is in use", "42000");
                update(c, "DELETE FROM SYSTEM.SYSFILEDEF WHERE FILE_NAME = ?", file);
            } else {
                if (m.group(5) == null) throw new SQLException("SIZE expected: " + sql, "42000");
                int size = Integer.parseInt(m.group(5));
                writable(c, ts);
                if (size < f[0] - f[1]) throw new SQLException("Data file " + file + " uses " + (f[0] - f[1]) + " pages", "42000");
                // The new SIZE changes only the catalog row, and the physical file is not resized
                // to match it.
                update(c, "UPDATE SYSTEM.SYSFILEDEF SET FILE_NPAGES = ?, FILE_FREEPAGES = ? WHERE FILE_NAME = ?", size, f[1] + size - f[0], file);
            }
        } else if ((m = TS_SET.matcher(sql)).matches()) {
            String ts = tablespace(c, m.group(1)), set = m.group(2).toUpperCase().replaceAll("\\s+", " ");
            update(c, "UPDATE SYSTEM.SYSTSDEF SET TS_TYPE = " + (set.startsWith("AUTOEXTEND")
                ? "BITAND(TS_TYPE, 2) + " + (set.endsWith("ON") ? 1 : 0) : "BITAND(TS_TYPE, 1) + " + (set.endsWith("ONLY") ? 2 : 0)) + " WHERE TS_NAME = ?", ts);
        } else if ((m = TS_EXTEND.matcher(sql)).matches()) {
            String ts = tablespace(c, m.group(1));
            writable(c, ts);
            int n = Integer.parseInt(m.group(2)), type = m.group(3).equalsIgnoreCase("PAGES") ? 1 : 2;
            // Only the catalog's page counts grow here, and the file on disk keeps the length
            // `addFile` gave it, unlike a real extend, which adds the pages to the data file.
            if (update(c, "UPDATE SYSTEM.SYSFILEDEF SET FILE_NPAGES = FILE_NPAGES + ?, FILE_FREEPAGES = FILE_FREEPAGES + ? WHERE FILE_NAME ="
                    + " (SELECT MAX(FILE_NAME) FROM SYSTEM.SYSFILEDEF WHERE TS_NAME = ? AND FILE_TYPE = ?)", n, n, ts, type) == 0)
                throw new SQLException("Table space " + ts + " has no " + (type == 1 ? "DATA" : "BLOB") + " file", "42000");
        } else if ((m = TS_OTHER.matcher(sql)).matches()) {
            String ts = tablespace(c, m.group(2));
            switch (m.group(1).toUpperCase()) {
                case "DROP":
                    if (ts.equals("SYSTABLESPACE")) throw new SQLException("Cannot drop SYSTABLESPACE", "42000");
                    update(c, "DELETE FROM SYSTEM.SYSFILEDEF WHERE TS_NAME = ?", ts);
                    update(c, "DELETE FROM SYSTEM.SYSTSDEF WHERE TS_NAME = ?", ts);
                    break;
                case "CHECK":
                    // each data file must be on disk
                    try (PreparedStatement p = c.prepareStatement("SELECT FILE_NAME, SYSTEM.GETFILENAME(FILE_NAME) FROM SYSTEM.SYSFILEDEF WHERE TS_NAME = ?")) {
                        p.setString(1, ts);
                        ResultSet r = p.executeQuery();
                        while (r.next())
                            if (r.getString(2) == null || !new File(r.getString(2)).isFile())
                                throw new SQLException("Data file " + r.getString(1) + " of table space " + ts + " is missing", "42000");
                    }
                    break;
                default:
                    if (m.group(3) != null && (Integer.parseInt(m.group(3)) < 1 || Integer.parseInt(m.group(3)) > 100))
                        throw new SQLException("Sample ratio must be 1 to 100", "42000");
                    try (Statement s = c.createStatement()) {
                        // The named table space and the SAMPLE ratio are only checked; H2's
                        // ANALYZE then updates statistics for every table in the database, unlike
                        // the host database, whose statement is limited to the one table space.
                        s.execute("ANALYZE");
                    }
            }
        } else if ((m = REPL_CREATE.matcher(sql)).matches()) {
            String r = name(m.group(2)), o = name(m.group(3)), t = name(m.group(4));
            if (count(c, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?", o, t) == 0)
                throw new SQLException("Table " + o + "." + t + " not found", "42S02");
            if (count(c, "SELECT COUNT(*) FROM SYSTEM.SYSPUBLISH WHERE REPLICATION_NAME = ? AND TABLE_OWNER = ? AND TABLE_NAME = ?", r, o, t) > 0)
                throw new SQLException("Replication " + r + " exists", "42000");
            int n = subscribe(c, r, o, t, m.group(7));
            update(c, "INSERT INTO SYSTEM.SYSPUBLISH VALUES (?, ?, ?, ?, ?, ?)", r, m.group(1) == null ? "S" : "A", o, t, project(m.group(5)), n);
        } else if ((m = REPL_ALTER.matcher(sql)).matches()) {
            // ALTER REPLICATION r ON o.t ADD REPLICATE TO <destinations> | DROP REPLICATE TO link:o.t (catalog only)
            String r = name(m.group(1)), o = m.group(2) == null ? schema(c) : name(m.group(2)), t = name(m.group(3));
            if (count(c, "SELECT COUNT(*) FROM SYSTEM.SYSPUBLISH WHERE REPLICATION_NAME = ? AND TABLE_OWNER = ? AND TABLE_NAME = ?", r, o, t) == 0)
                throw new SQLException("Replication " + r + " not found", "42000");
            int n;
            if (m.group(4).equalsIgnoreCase("ADD")) {
                n = subscribe(c, r, o, t, m.group(5));
            } else {
                Matcher d = REPL_DEST.matcher(m.group(5));
                if (!d.matches()) throw new SQLException("Destination expected: " + sql, "42000");
                n = -update(c, "DELETE FROM SYSTEM.SYSSUBSCRIBE WHERE REPLICATION_NAME = ? AND BASE_TABLE_OWNER = ? AND BASE_TABLE_NAME = ?"
                    + " AND DB_LINK = ? AND TABLE_OWNER = ? AND TABLE_NAME = ?", r, o, t, link(d.group(1)), name(d.group(2)), name(d.group(3)));
            }
            if (n == 0) throw new SQLException("Destination expected: " + sql, "42000");
            update(c, "UPDATE SYSTEM.SYSPUBLISH SET NUM_SUBSCRIBER = NUM_SUBSCRIBER + ? WHERE REPLICATION_NAME = ? AND TABLE_OWNER = ? AND TABLE_NAME = ?", n, r, o, t);
        } else if ((m = REPL_DROP.matcher(sql)).matches()) {
            String r = name(m.group(1)), o = m.group(2) == null ? schema(c) : name(m.group(2)), t = name(m.group(3));
            if (update(c, "DELETE FROM SYSTEM.SYSPUBLISH WHERE REPLICATION_NAME = ? AND TABLE_OWNER = ? AND TABLE_NAME = ?", r, o, t) == 0)
                throw new SQLException("Replication " + r + " not found", "42000");
            update(c, "DELETE FROM SYSTEM.SYSSUBSCRIBE WHERE REPLICATION_NAME = ? AND BASE_TABLE_OWNER = ? AND BASE_TABLE_NAME = ?", r, o, t);
        } else if ((m = CMD.matcher(sql)).matches()) {
            String o = m.group(2) == null ? schema(c) : name(m.group(2)), n = name(m.group(3));
            if (m.group(1).equalsIgnoreCase("DROP")) {
                if (update(c, "DELETE FROM SYSTEM.SYSCMDINFO WHERE CMDOWNER = ? AND CMDNAME = ?", o, n) == 0)
                    throw new SQLException("Command " + n + " not found", "42000");
                update(c, "DELETE FROM SYSTEM.SYSAUTHEXE WHERE OWNER = ? AND OBJNAME = ?", o, n);
            } else {
                if (m.group(4) == null) throw new SQLException("AS expected: " + sql, "42000");
                if (count(c, "SELECT COUNT(*) FROM SYSTEM.SYSCMDINFO WHERE CMDOWNER = ? AND CMDNAME = ?", o, n) > 0)
                    throw new SQLException("Command " + n + " exists", "42000");
                c.prepareStatement(m.group(4)).close();
                update(c, "INSERT INTO SYSTEM.SYSCMDINFO(CMDOWNER, CMDNAME, NUM_PARM, CMDTEXT) VALUES (?, ?, ?, ?)",
                    o, n, m.group(4).replaceAll("'[^']*'", "").replaceAll("[^?]", "").length(), m.group(4));
            }
        } else if ((m = EXE.matcher(sql)).matches()) {
            String o = m.group(3) == null ? schema(c) : name(m.group(3)), n = name(m.group(4));
            if (count(c, "SELECT COUNT(*) FROM SYSTEM.SYSPROCINFO WHERE PROC_OWNER = ? AND PROC_NAME = ?", o, n)
                    + count(c, "SELECT COUNT(*) FROM SYSTEM.SYSCMDINFO WHERE CMDOWNER = ? AND CMDNAME = ?", o, n) == 0)
                throw new SQLException("Procedure " + o + "." + n + " not found", "42000");
            for (String g : m.group(5).split("\\s*,\\s*")) {
                g = name(g);
                if (count(c, "SELECT COUNT(*) FROM SYSTEM.SYSAUTHUSER WHERE USER_NAME = ?", g) + count(c, "SELECT COUNT(*) FROM SYSTEM.SYSAUTHGROUP WHERE GROUP_NAME = ?", g) == 0)
                    throw new SQLException("User or group " + g + " not found", "42000");
                update(c, "DELETE FROM SYSTEM.SYSAUTHEXE WHERE GRANTEE = ? AND OWNER = ? AND OBJNAME = ?", g, o, n);
                if (m.group(1).equalsIgnoreCase("GRANT")) update(c, "INSERT INTO SYSTEM.SYSAUTHEXE VALUES (?, ?, ?)", g, n, o);
            }
        } else {
            throw new SQLException("Syntax error: " + sql, "42000");
        }
        return 0;
    }

    /** Adds a logical file of the section (dmconfig.ini) to a table space, making its physical file. */
    private static void addFile(Connection c, String ts, String file, String type) throws SQLException {
        tablespace(c, ts);
        if (count(c, "SELECT COUNT(*) FROM SYSTEM.SYSFILEDEF WHERE FILE_NAME = ?", file) > 0)
            throw new SQLException("Data file " + file + " exists", "42000");
        File db = SysCatalog.database(c);
        JdmConfig cfg = new JdmConfig();
        Object lf = cfg.fileOpen("dmconfig.ini", db.getName(), "r") == 0 ? cfg.getPara(file, 53760) : null;
        cfg.fileClose();
        if (!(lf instanceof Logical_file) || ((Logical_file) lf).getFilename().isEmpty())
            throw new SQLException("Logical file " + file + " is not in dmconfig.ini", "42000");
        int pages = Integer.parseInt(((Logical_file) lf).getPagenum().trim());
        File f = SysCatalog.path(db, ((Logical_file) lf).getFilename());
        if (f.exists()) throw new SQLException("File " + f + " exists", "42000");
        try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT VALUE FROM SYSTEM.SYSINFO WHERE INFO = 'DB_PAGE_SIZE'");
             RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            r.next();
            out.setLength((long) pages * r.getInt(1));
        } catch (IOException e) {
            throw new SQLException("Cannot create " + f + ": " + e.getMessage(), "58030");
        }
        update(c, "INSERT INTO SYSTEM.SYSFILEDEF VALUES (?, ?, ?, ?, ?, ?)", file, ts, "BLOB".equalsIgnoreCase(type) ? 2 : 1, pages, pages,
            (int) (System.currentTimeMillis() / 1000));
    }

    private static String tablespace(Connection c, String id) throws SQLException {
        String ts = name(id);
        if (count(c, "SELECT COUNT(*) FROM SYSTEM.SYSTSDEF WHERE TS_NAME = ?", ts) == 0)
            throw new SQLException("Table space " + ts + " not found", "42000");
        return ts;
    }

    private static void writable(Connection c, String ts) throws SQLException {
        if (count(c, "SELECT COUNT(*) FROM SYSTEM.SYSTSDEF WHERE TS_NAME = ? AND TS_TYPE >= 2", ts) > 0)
            throw new SQLException("Table space " + ts + " is read only", "42000");
    }

    /** {pages, free pages} of a data file of the table space. */
    private static int[] file(Connection c, String ts, String file) throws SQLException {
        try (PreparedStatement p = c.prepareStatement("SELECT FILE_NPAGES, FILE_FREEPAGES FROM SYSTEM.SYSFILEDEF WHERE TS_NAME = ? AND FILE_NAME = ?")) {
            p.setString(1, ts);
            p.setString(2, file);
            ResultSet r = p.executeQuery();
            if (!r.next()) throw new SQLException("Data file " + file + " is not in table space " + ts, "42000");
            return new int[] {r.getInt(1), r.getInt(2)};
        }
    }

    /** Records the destinations of a replication ("link : o.t ( cols ) [CLEAR [AND FLUSH] DATA]", ...) in SYSSUBSCRIBE; gives their number. */
    private static int subscribe(Connection c, String r, String o, String t, String targets) throws SQLException {
        Matcher d = REPL_TARGET.matcher(targets);
        int n = 0;
        for (; d.find(); n++) {
            String opt = d.group(5).toUpperCase();
            update(c, "INSERT INTO SYSTEM.SYSSUBSCRIBE VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", r, o, t, link(d.group(1)), name(d.group(2)), name(d.group(3)),
                project(d.group(4)), opt.contains("FLUSH") ? "Y" : "N", opt.contains("CLEAR") ? "Y" : "N");
        }
        return n;
    }

    /** A destination database as the catalog keeps it: its name, or db@host. */
    private static String link(String s) {
        int at = s.indexOf("\"@");
        return at < 0 ? name(s) : name(s.substring(0, at + 1)) + "@" + name(s.substring(s.indexOf('"', at + 2)));
    }

    /** A column list "a, b" as the catalog keeps it: names separated by NUL. */
    private static String project(String cols) {
        StringBuilder b = new StringBuilder();
        for (String s : cols.split(",")) {
            if (b.length() > 0) b.append('\0');
            b.append(name(s.trim()));
        }
        return b.toString();
    }

    private static String schema(Connection c) throws SQLException {
        try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT CURRENT_SCHEMA")) {
            r.next();
            return r.getString(1);
        }
    }

    /** An identifier's name: quoted as written, else in upper case. */
    static String name(String id) {
        id = id.trim();
        return id.startsWith("\"") ? id.substring(1, id.length() - 1).replace("\"\"", "\"") : id.toUpperCase();
    }

    /** The int the query of these parameters gives. */
    static int count(Connection c, String q, Object... args) throws SQLException {
        try (PreparedStatement p = c.prepareStatement(q)) {
            for (int i = 0; i < args.length; i++) p.setObject(i + 1, args[i]);
            ResultSet r = p.executeQuery();
            r.next();
            return r.getInt(1);
        }
    }

    /** Runs the update of these parameters; the rows it changed. */
    static int update(Connection c, String q, Object... args) throws SQLException {
        try (PreparedStatement p = c.prepareStatement(q)) {
            for (int i = 0; i < args.length; i++) p.setObject(i + 1, args[i]);
            return p.executeUpdate();
        }
    }
}
