package dbmaker.sql;

import java.io.File;
import java.sql.*;
import java.text.SimpleDateFormat;
import java.util.Date;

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
            + " CASE WHEN IS_IDENTITY = 'YES' AND DATA_TYPE = 'INTEGER' THEN 'SERIAL' WHEN DATA_TYPE = 'CHARACTER' THEN 'CHAR'"
            + " WHEN DATA_TYPE = 'CHARACTER VARYING' THEN 'VARCHAR' WHEN DATA_TYPE = 'CHARACTER LARGE OBJECT' THEN 'CLOB'"
            + " WHEN DATA_TYPE = 'BINARY LARGE OBJECT' THEN 'BLOB' WHEN DATA_TYPE = 'NUMERIC' THEN 'DECIMAL'"
            + " WHEN DATA_TYPE = 'DOUBLE PRECISION' THEN 'DOUBLE' WHEN DATA_TYPE LIKE 'TIMESTAMP%' THEN 'TIMESTAMP'"
            + " WHEN DATA_TYPE LIKE 'TIME%' THEN 'TIME' ELSE DATA_TYPE END TYPE_NAME,"
            + " CAST(LEAST(COALESCE(CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION, 0), 2147483647) AS INT) LENGTH,"
            + " CAST(LEAST(COALESCE(CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION, 0), 2147483647) AS INT) PRECISION,"
            + " COALESCE(NUMERIC_SCALE, 0) SCALE, CASE WHEN IS_NULLABLE = 'YES' THEN 1 ELSE 0 END NULLABLE, CAST(NULL AS VARCHAR) CONSTR,"
            + " COALESCE(COLUMN_DEFAULT, '') ASCII_DEF, COALESCE(CHAR_LENGTH(COLUMN_DEFAULT), -1) BIN_DEF_LEN"
            + " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA'",
        // the files of the database by logical name; SYSDATA is the H2 database file
        "CREATE TABLE SYSTEM.SYSFILE(FILE_NAME VARCHAR(128) PRIMARY KEY, TS_NAME VARCHAR(128), FILE_TYPE INT)",
        "INSERT INTO SYSTEM.SYSFILE VALUES ('SYSDATA', 'SYSTABLESPACE', 1)",
        "CREATE ALIAS SYSTEM.GETFILENAME FOR 'dbmaker.sql.SysCatalog.getFileName'",
        "CREATE ALIAS SYSTEM.GETSYSINFO FOR 'dbmaker.sql.SysCatalog.getSysInfo'",
        "CREATE ALIAS SYSTEM.GETSYSTEMOPTION FOR 'dbmaker.sql.SysCatalog.getSystemOption'",
        "CREATE ALIAS SYSTEM.SETSYSTEMOPTION FOR 'dbmaker.sql.SysCatalog.setSystemOption'",
        "CREATE ALIAS SYSTEM.SYSINFOHISTORY FOR 'dbmaker.sql.SysHistory.sysInfoHistory'",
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
            PreparedStatement p = c.prepareStatement("INSERT INTO SYSTEM.SYSINFO VALUES (?, ?, ?)");
            for (int i = 0; i < info.length; i += 2) {
                p.setInt(1, i / 2 + 1);
                p.setString(2, info[i]);
                p.setString(3, info[i + 1]);
                p.executeUpdate();
            }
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

    /** GETFILENAME(logical file): its path, the section's key of that name giving it (file, then pages). */
    public static String getFileName(Connection c, String name) throws SQLException {
        File db = database(c);
        if (name.trim().equalsIgnoreCase("SYSDATA")) return db.getPath() + ".mv.db";
        String[] s = JdbcOdbcDriver.section(db.getName(), name.trim());
        return s == null || s[0].isEmpty() ? null : s[0].split("\\s+")[0];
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

    /** SETSYSTEMOPTION(name, value), kept in the database. */
    public static void setSystemOption(Connection c, String name, String value) throws SQLException {
        try (PreparedStatement p = c.prepareStatement("MERGE INTO SYSTEM.SYSRUNOPTION KEY(NAME) VALUES (?, ?)")) {
            p.setString(1, name.trim().toLowerCase());
            p.setString(2, value);
            p.executeUpdate();
        }
    }
}
