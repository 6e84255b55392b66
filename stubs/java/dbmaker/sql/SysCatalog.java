package dbmaker.sql;

import java.io.File;
import java.sql.*;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.WeakHashMap;

import org.h2.engine.SessionLocal;
import org.h2.jdbc.JdbcConnection;

/**
 * Stands in for the host database's catalog (schema SYSTEM, also found unqualified) and its
 * built-in functions; the functions run inside the engine, on the calling session's connection.
 */
public class SysCatalog {
    private static final String[] CATALOG = {
        "CREATE SCHEMA SYSTEM",
        // ID order: DB_PAGE_SIZE, FRAME_SIZE, VERSION, FILE_VERSION, CREATE_DB_TIME, START_DB_TIME
        "CREATE TABLE SYSTEM.SYSINFO(ID INT PRIMARY KEY, INFO VARCHAR(32), VALUE VARCHAR(256))",
        // run-time options by name, vendor connection options by number
        "CREATE TABLE SYSTEM.SYSRUNOPTION(NAME VARCHAR(32) PRIMARY KEY, VALUE VARCHAR(1024))",
        "CREATE VIEW SYSTEM.SYSAUTHUSER AS SELECT USER_NAME, CASE WHEN IS_ADMIN THEN 1 ELSE 0 END DBA,"
            + " CASE WHEN IS_ADMIN THEN 1 ELSE 0 END RESOURCE FROM INFORMATION_SCHEMA.USERS",
        "CREATE VIEW SYSTEM.SYSAUTHGROUP AS SELECT ROLE_NAME GROUP_NAME FROM INFORMATION_SCHEMA.ROLES",
        "CREATE VIEW SYSTEM.SYSTABLE AS SELECT TABLE_SCHEMA TABLE_OWNER, TABLE_NAME,"
            + " CASE WHEN TABLE_SCHEMA = 'SYSTEM' THEN 'SYSTEM ' ELSE '' END || CASE WHEN TABLE_TYPE = 'VIEW' THEN 'VIEW' ELSE 'TABLE' END TABLE_TYPE,"
            + " 1 NUM_PAGE, COALESCE((SELECT MAX(IDENTITY_START) FROM INFORMATION_SCHEMA.COLUMNS c"
            + " WHERE c.TABLE_SCHEMA = t.TABLE_SCHEMA AND c.TABLE_NAME = t.TABLE_NAME), 1) SERIAL_START_NO,"
            + " CAST(NULL AS VARCHAR) CONSTR, 'P' LOCKMODE, '100' FILLFACTOR, 'T' CACHEMODE"
            + " FROM INFORMATION_SCHEMA.TABLES t WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA'",
        "CREATE VIEW SYSTEM.SYSCOLUMN AS SELECT TABLE_SCHEMA TABLE_OWNER, TABLE_NAME, COLUMN_NAME, ORDINAL_POSITION COLUMN_ORDER,"
            + " CASE WHEN DOMAIN_NAME IS NOT NULL THEN DOMAIN_NAME"
            + " WHEN IS_IDENTITY = 'YES' AND DATA_TYPE = 'INTEGER' THEN 'SERIAL' WHEN DATA_TYPE = 'CHARACTER' THEN 'CHAR'"
            + " WHEN DATA_TYPE = 'CHARACTER VARYING' THEN 'VARCHAR' WHEN DATA_TYPE = 'CHARACTER LARGE OBJECT' THEN 'CLOB'"
            + " WHEN DATA_TYPE = 'BINARY LARGE OBJECT' THEN 'BLOB' WHEN DATA_TYPE = 'NUMERIC' THEN 'DECIMAL'"
            + " WHEN DATA_TYPE = 'DOUBLE PRECISION' THEN 'DOUBLE' WHEN DATA_TYPE LIKE 'TIMESTAMP%' THEN 'TIMESTAMP'"
            + " WHEN DATA_TYPE LIKE 'TIME%' THEN 'TIME' ELSE DATA_TYPE END TYPE_NAME,"
            + " CAST(LEAST(COALESCE(CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION, 0), 2147483647) AS INT) LENGTH,"
            + " CAST(LEAST(COALESCE(CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION, 0), 2147483647) AS INT) PRECISION,"
            + " COALESCE(NUMERIC_SCALE, 0) SCALE, CASE WHEN IS_NULLABLE = 'YES' THEN 1 ELSE 0 END NULLABLE,"
            + " (SELECT CHECK_CLAUSE FROM INFORMATION_SCHEMA.CHECK_CONSTRAINTS k WHERE k.CONSTRAINT_SCHEMA = TABLE_SCHEMA"
            + " AND k.CONSTRAINT_NAME = TABLE_NAME || '.' || COLUMN_NAME) CONSTR,"
            + " COALESCE(COLUMN_DEFAULT, '') ASCII_DEF, COALESCE(CHAR_LENGTH(COLUMN_DEFAULT), -1) BIN_DEF_LEN"
            + " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA'",
        // the files of the database by logical name; SYSDATA is the H2 database file
        // (SYSFILE, a view below; FILE_TYPE 1 DATA, 2 BLOB, CREATE_TIME seconds since 1970)
        "CREATE TABLE SYSTEM.SYSFILEDEF(FILE_NAME VARCHAR(128) PRIMARY KEY, TS_NAME VARCHAR(128), FILE_TYPE INT,"
            + " FILE_NPAGES INT DEFAULT 0, FILE_FREEPAGES INT DEFAULT 0, CREATE_TIME INT)",
        "INSERT INTO SYSTEM.SYSFILEDEF VALUES ('SYSDATA', 'SYSTABLESPACE', 1, 0, 0, CAST(EXTRACT(EPOCH FROM CURRENT_TIMESTAMP) AS INT))",
        "CREATE ALIAS SYSTEM.GETFILENAME FOR 'dbmaker.sql.SysCatalog.getFileName'",
        "CREATE ALIAS SYSTEM.GETSYSINFO FOR 'dbmaker.sql.SysCatalog.getSysInfo'",
        "CREATE ALIAS SYSTEM.GETSYSTEMOPTION FOR 'dbmaker.sql.SysCatalog.getSystemOption'",
        "CREATE ALIAS SYSTEM.SETSYSTEMOPTION FOR 'dbmaker.sql.SysCatalog.setSystemOption'",
        "CREATE ALIAS SYSTEM.SYSINFOHISTORY FOR 'dbmaker.sql.SysHistory.sysInfoHistory'",
        "CREATE ALIAS SYSTEM.STARTOPTIONS FOR 'dbmaker.sql.SysCatalog.startOptions'",
        // the DBA tool's tree: table spaces (SYSTSDEF holds each one's kind; its pages are counted
        // live by TSSPACE), triggers, replications, schedules, stored commands and procedures
        "CREATE TABLE SYSTEM.SYSTSDEF(TS_NAME VARCHAR(128) PRIMARY KEY, TS_TYPE INT, NUM_FRAMES INT DEFAULT 0, NUM_FREE_FRAMES INT DEFAULT 0)",
        // with the default user table space, which holds the section's user data file (DB_USRDB; see create)
        "INSERT INTO SYSTEM.SYSTSDEF(TS_NAME, TS_TYPE) VALUES ('SYSTABLESPACE', 1), ('DEFTABLESPACE', 1)",
        "CREATE ALIAS SYSTEM.TSSPACE FOR 'dbmaker.sql.SysCatalog.tsSpace'",
        // SYSDATA's pages are counted live; a table space's pages (frames) are those of its DATA (BLOB) files
        "CREATE VIEW SYSTEM.SYSFILE AS SELECT FILE_NAME, TS_NAME, FILE_TYPE,"
            + " CASE WHEN FILE_NAME = 'SYSDATA' THEN SYSTEM.TSSPACE(TS_NAME, FALSE) ELSE FILE_NPAGES END FILE_NPAGES,"
            + " CASE WHEN FILE_NAME = 'SYSDATA' THEN SYSTEM.TSSPACE(TS_NAME, TRUE) ELSE FILE_FREEPAGES END FILE_FREEPAGES, CREATE_TIME FROM SYSTEM.SYSFILEDEF",
        "CREATE VIEW SYSTEM.SYSTABLESPACE AS SELECT TS_NAME, TS_TYPE,"
            + " (SELECT COALESCE(SUM(FILE_NPAGES), 0) FROM SYSTEM.SYSFILE f WHERE f.TS_NAME = d.TS_NAME AND FILE_TYPE = 1) NUM_PAGES,"
            + " (SELECT COALESCE(SUM(FILE_FREEPAGES), 0) FROM SYSTEM.SYSFILE f WHERE f.TS_NAME = d.TS_NAME AND FILE_TYPE = 1) NUM_FREE_PAGES,"
            + " (SELECT COALESCE(SUM(FILE_NPAGES), 0) FROM SYSTEM.SYSFILE f WHERE f.TS_NAME = d.TS_NAME AND FILE_TYPE = 2) NUM_FRAMES,"
            + " (SELECT COALESCE(SUM(FILE_FREEPAGES), 0) FROM SYSTEM.SYSFILE f WHERE f.TS_NAME = d.TS_NAME AND FILE_TYPE = 2) NUM_FREE_FRAMES"
            + " FROM SYSTEM.SYSTSDEF d",
        "CREATE VIEW SYSTEM.SYSTRIGGER AS SELECT TRIGGER_NAME TRIGNAME, EVENT_OBJECT_SCHEMA TBOWNER, EVENT_OBJECT_TABLE TBNAME,"
            + " 0 RESERVE1 FROM INFORMATION_SCHEMA.TRIGGERS",
        // the trigger wizard's definitions, run by WizardDdl.Fire
        "CREATE TABLE SYSTEM.SYSTRIGGERDEF(TBOWNER VARCHAR(128), TBNAME VARCHAR(128), TRIGNAME VARCHAR(128), UPDATE_OF VARCHAR(4096),"
            + " OLD_NAME VARCHAR(128), NEW_NAME VARCHAR(128), WHEN_COND VARCHAR(4096), ACTION VARCHAR(8192), PRIMARY KEY(TBOWNER, TRIGNAME))",
        // user functions (the domain wizard's text converters): return and parameter types by the host's names
        "CREATE VIEW SYSTEM.SYSUSERFUNC AS SELECT ROUTINE_NAME FUNC_NAME, CASE DATA_TYPE WHEN 'CHARACTER LARGE OBJECT' THEN 'CLOB'"
            + " WHEN 'BINARY LARGE OBJECT' THEN 'BLOB' ELSE DATA_TYPE END RETURN_TYPE, (SELECT COUNT(*) FROM INFORMATION_SCHEMA.PARAMETERS p"
            + " WHERE p.SPECIFIC_SCHEMA = r.SPECIFIC_SCHEMA AND p.SPECIFIC_NAME = r.SPECIFIC_NAME) NUM_OF_PARAMETER,"
            + " (SELECT LISTAGG(ORDINAL_POSITION || ' ' || CASE DATA_TYPE WHEN 'CHARACTER LARGE OBJECT' THEN 'CLOB' WHEN 'BINARY LARGE OBJECT' THEN 'BLOB'"
            + " ELSE DATA_TYPE END, ', ') WITHIN GROUP (ORDER BY ORDINAL_POSITION) FROM INFORMATION_SCHEMA.PARAMETERS p"
            + " WHERE p.SPECIFIC_SCHEMA = r.SPECIFIC_SCHEMA AND p.SPECIFIC_NAME = r.SPECIFIC_NAME) PARAMETER"
            + " FROM INFORMATION_SCHEMA.ROUTINES r WHERE ROUTINE_TYPE = 'FUNCTION' AND ROUTINE_SCHEMA NOT IN ('SYSTEM', 'INFORMATION_SCHEMA')",
        "CREATE TABLE SYSTEM.SYSPUBLISH(REPLICATION_NAME VARCHAR(128), TYPE CHAR(1), TABLE_OWNER VARCHAR(128), TABLE_NAME VARCHAR(128),"
            + " PROJECT VARCHAR(4096), NUM_SUBSCRIBER INT DEFAULT 0)",
        "CREATE TABLE SYSTEM.SYSSUBSCRIBE(REPLICATION_NAME VARCHAR(128), BASE_TABLE_OWNER VARCHAR(128), BASE_TABLE_NAME VARCHAR(128),"
            + " DB_LINK VARCHAR(128), TABLE_OWNER VARCHAR(128), TABLE_NAME VARCHAR(128), PROJECT VARCHAR(4096), FLUSH VARCHAR(8), CLEAR VARCHAR(8))",
        "CREATE TABLE SYSTEM.SYSTRPDEST(SVRNAME VARCHAR(128) PRIMARY KEY)",
        "CREATE TABLE SYSTEM.SYSCMDINFO(MODULENAME VARCHAR(128) DEFAULT '', CMDOWNER VARCHAR(128), CMDNAME VARCHAR(128),"
            + " NUM_PARM INT DEFAULT 0, STATUS INT DEFAULT 1, CMDTYPE INT DEFAULT 0)",
        "CREATE TABLE SYSTEM.SYSPROCINFO(MODULENAME VARCHAR(128) DEFAULT '', PROC_OWNER VARCHAR(128), PROC_NAME VARCHAR(128), SOURCE BLOB)",
        // the host's column types H2 lacks, under their own names (the statement wrapper quotes
        // them); nclob is H2's own (H2 refuses a domain of that name) and is listed as CLOB
        "CREATE DOMAIN SYSTEM.\"LONG VARCHAR\" AS CLOB", "CREATE DOMAIN SYSTEM.\"LONG VARBINARY\" AS BLOB",
        "CREATE DOMAIN SYSTEM.\"FILE\" AS BLOB", "CREATE DOMAIN SYSTEM.\"OID\" AS BINARY(8)",
        // the DBA tool's table schema (see TableDdl): the user's domains; indexes with their key
        // columns; text indexes and the objects that depend on a table (none are made here)
        "CREATE VIEW SYSTEM.SYSDOMAIN AS SELECT DOMAIN_NAME, CASE DATA_TYPE WHEN 'CHARACTER' THEN 'CHAR' WHEN 'CHARACTER VARYING' THEN 'VARCHAR'"
            + " WHEN 'NUMERIC' THEN 'DECIMAL' WHEN 'DOUBLE PRECISION' THEN 'DOUBLE' WHEN 'CHARACTER LARGE OBJECT' THEN 'CLOB'"
            + " WHEN 'BINARY LARGE OBJECT' THEN 'BLOB' ELSE DATA_TYPE END TYPE_NAME, CAST(COALESCE(CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION, 0) AS VARCHAR) DATA_LEN,"
            + " REMARKS CONVERTER"
            + " FROM INFORMATION_SCHEMA.DOMAINS WHERE DOMAIN_SCHEMA <> 'SYSTEM'",
        "CREATE ALIAS SYSTEM.INDEXKEYS FOR 'dbmaker.sql.TableDdl.indexKeys'",
        "CREATE ALIAS SYSTEM.GETEXTNAME FOR 'dbmaker.sql.TableDdl.getExtName'",
        "CREATE VIEW SYSTEM.SYSINDEX AS SELECT CASE WHEN INDEX_TYPE_NAME = 'PRIMARY KEY' THEN 'PRIMARYKEY' ELSE INDEX_NAME END INDEX_NAME,"
            + " TABLE_SCHEMA TABLE_OWNER, TABLE_NAME, 'SYSTABLESPACE' TS_NAME, CASE INDEX_TYPE_NAME WHEN 'PRIMARY KEY' THEN 3 WHEN 'UNIQUE INDEX' THEN 1 ELSE 0 END UNIQUE,"
            + " (SELECT COUNT(*) FROM INFORMATION_SCHEMA.INDEX_COLUMNS k WHERE k.INDEX_SCHEMA = i.INDEX_SCHEMA AND k.INDEX_NAME = i.INDEX_NAME) NUM_COL,"
            + " SYSTEM.INDEXKEYS(INDEX_SCHEMA, INDEX_NAME) RESERVE3, 1 NUM_PAGE, 1 NUM_LEVEL, 1 NUM_LEAF, 0 DIST_KEY, 0 NUM_PAGE_KEY, 0 CLSTR_COUNT, 0 CREATE_TIME"
            + " FROM INFORMATION_SCHEMA.INDEXES i WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA'",
        "CREATE TABLE SYSTEM.SYSTEXTINDEX(TEXTINDEX_NAME VARCHAR(128), TABLE_OWNER VARCHAR(128), TABLE_NAME VARCHAR(128), RESERVE2 VARBINARY(256))",
        "CREATE TABLE SYSTEM.SYSDEPENDS(DEPEND_ID INT, DEPEND_NAME VARCHAR(128), DEPEND_OWNER VARCHAR(128))",
        "GRANT SELECT ON SCHEMA SYSTEM TO PUBLIC",
        "GRANT INSERT, UPDATE ON SYSTEM.SYSRUNOPTION TO PUBLIC",
    };

    /** Run-time option defaults, for options neither set nor in the section as DB_<name> (DD_DDBMD). */
    private static final String DEFAULTS = ",bkdir=,bktim=1970/01/01 00:00:00,bkitv=1-00:00:00,usrfo=0,jsync=0,sqlst=1,bkfom=0,"
        + "fosub=0,extnp=20,ddbmd=0,blockcon=0,lgsvr=0,lgerr=3,lgstm=5,lgsys=0,lgfsz=100,lgfno=20,lgsql=2,lgpln=0,lgpar=0,lglck=0,lgdir=,";

    /** Creates the database of a section with its catalog; fails when it exists. */
    static void create(String db, String path, String bfrsz) throws SQLException {
        if (new File(path + ".mv.db").exists()) throw new SQLException("Database " + db + " already exists", "42000");
        String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        String[] info = {"DB_PAGE_SIZE", "8192", "FRAME_SIZE", String.valueOf(1024 * (bfrsz.isEmpty() ? 32 : Integer.parseInt(bfrsz))),
            "VERSION", "5.0", "FILE_VERSION", "5.0", "CREATE_DB_TIME", now, "START_DB_TIME", now};
        try (JdbcOdbcConnection c = new JdbcOdbcConnection("jdbc:h2:file:" + path, "SYSADM", "", false, true);
             Statement st = c.createStatement()) {
            for (String q : CATALOG) st.execute(q);
            for (String q : HostObjects.CATALOG) st.execute(q);
            for (String q : DbLinks.CATALOG) st.execute(q);
            PreparedStatement p = c.prepareStatement("INSERT INTO SYSTEM.SYSINFO VALUES (?, ?, ?)");
            for (int i = 0; i < info.length; i += 2) {
                p.setInt(1, i / 2 + 1);
                p.setString(2, info[i]);
                p.setString(3, info[i + 1]);
                p.executeUpdate();
            }
            if (!JdbcOdbcDriver.section(db, "DB_USRDB")[0].isEmpty()) st.execute("ALTER TABLESPACE DEFTABLESPACE ADD DATAFILE DB_USRDB");
        }
    }

    /** The H2 database file (without suffix) of the connection. */
    static File database(Connection c) throws SQLException {
        try (Statement st = c.createStatement(); ResultSet r = st.executeQuery("CALL DATABASE_PATH()")) {
            r.next();
            return new File(r.getString(1));
        }
    }

    /** GETSYSINFO('DBDIR' | 'LCODE' | 'LICENSE'). */
    public static String getSysInfo(Connection c, String key) throws SQLException {
        File db = database(c);
        String[] s = JdbcOdbcDriver.section(db.getName(), "DB_LCODE", "DB_MAXCO");
        switch (key.trim().toUpperCase()) {
            case "DBDIR": return db.getParent();
            case "LCODE": return s == null || s[0].isEmpty() ? "0" : s[0];
            case "LICENSE": return s == null || s[1].isEmpty() ? "32" : s[1];
            default: return null;
        }
    }

    /**
     * TSSPACE(ts, free): SYSTABLESPACE's pages are the H2 file's, used ones those its tables take;
     * other table spaces have no file of their own here.
     */
    public static int tsSpace(Connection c, String ts, boolean free) throws SQLException {
        if (!ts.trim().equals("SYSTABLESPACE")) return 0;
        try (Statement st = c.createStatement();
             ResultSet r = st.executeQuery("SELECT (SELECT CAST(VALUE AS INT) FROM SYSTEM.SYSINFO WHERE INFO = 'DB_PAGE_SIZE'),"
                 + " (SELECT SUM(DISK_SPACE_USED('\"' || TABLE_SCHEMA || '\".\"' || TABLE_NAME || '\"')) FROM INFORMATION_SCHEMA.TABLES"
                 + " WHERE TABLE_TYPE = 'BASE TABLE' AND TABLE_SCHEMA <> 'INFORMATION_SCHEMA')")) {
            r.next();
            int page = r.getInt(1);
            long total = (new File(database(c).getPath() + ".mv.db").length() + page - 1) / page;
            long used = Math.min(total, (r.getLong(2) + page - 1) / page);
            return (int) (free ? total - used : total);
        }
    }

    /** GETFILENAME(logical file): its path, the section's key of that name giving it (file, then pages). */
    public static String getFileName(Connection c, String name) throws SQLException {
        File db = database(c);
        if (name.trim().equalsIgnoreCase("SYSDATA")) return db.getPath() + ".mv.db";
        String[] s = JdbcOdbcDriver.section(db.getName(), name.trim());
        return s == null || s[0].isEmpty() ? null : path(db, s[0].split("\\s+")[0]).getPath();
    }

    /** A data file's path as dmconfig.ini gives it, a relative one in the database's folder. */
    static File path(File db, String file) {
        File f = new File(file);
        return f.isAbsolute() ? f : new File(db.getAbsoluteFile().getParentFile(), file);
    }

    /** GETSYSTEMOPTION(name): the value set, else the section's, else the default. */
    public static String getSystemOption(Connection c, String name) throws SQLException {
        String n = name.trim().toLowerCase();
        try (PreparedStatement p = c.prepareStatement("SELECT VALUE FROM SYSTEM.SYSRUNOPTION WHERE NAME = ?")) {
            p.setString(1, n);
            ResultSet r = p.executeQuery();
            if (r.next()) return r.getString(1);
        }
        File db = database(c);
        String[] s = JdbcOdbcDriver.section(db.getName(), (n.equals("ddbmd") ? "DD_" : "DB_") + n);
        if (s != null && !s[0].isEmpty()) return s[0];
        if (n.equals("fodir")) return new File(db.getParentFile(), "fo").getPath();
        int i = DEFAULTS.indexOf("," + n + "=");
        if (i < 0) throw new SQLException("Unknown system option " + name, "42000");
        return DEFAULTS.substring(i + n.length() + 2, DEFAULTS.indexOf(',', i + 1));
    }

    /** The databases open now (the engine's objects) whose first session has set the section's backup options. */
    private static final Set<Object> STARTED = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    /**
     * STARTOPTIONS(), run by the driver at each connect: the first session after the database
     * opened sets the backup options 1120, 1122 and 1125 from the section's DB_BMODE, DB_BKFUL and
     * DB_BKCMP, as the host reads them when a database starts; later changes win while it runs.
     */
    public static void startOptions(Connection c) throws SQLException {
        synchronized (STARTED) {
            if (!STARTED.add(((SessionLocal) ((JdbcConnection) c).getSession()).getDatabase())) return;
        }
        String[] s = JdbcOdbcDriver.section(database(c).getName(), "DB_BMODE", "DB_BKFUL", "DB_BKCMP");
        for (int i = 0; s != null && i < s.length; i++)
            if (!s[i].isEmpty()) setSystemOption(c, new String[] {"1120", "1122", "1125"}[i], s[i]);
    }

    /** SETSYSTEMOPTION(name, value), kept in the database. */
    public static void setSystemOption(Connection c, String name, String value) throws SQLException {
        try (PreparedStatement p = c.prepareStatement("MERGE INTO SYSTEM.SYSRUNOPTION KEY(NAME) VALUES (?, ?)")) {
            p.setString(1, name.trim().toLowerCase());
            p.setString(2, value);
            p.executeUpdate();
        }
    }
}
