/*
 * Opens and holds one DBMaker JDBC connection for the GUI, and reports each failure in a dialog
 * owned by the given component instead of throwing. The constructor picks driver modes through
 * JVM-wide system properties, opens the connection and sets the case of the user name. disconnect
 * later reads the startDB flag the constructor left, to request termination of the database.
 * Version and file version are read lazily from SYSTEM.SYSINFO by the first getFileVersion or
 * getDBMakerVersion call and then cached; the same query may replace the database directory.
 */
package zenvedex;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DravazaCommonDatabaseConnection implements CommonDatabaseConnectionInterface{
    private Connection dbconn = null;
    private final String dbLogin_String = "jdbc:dbmaker:";
    private final String dbDriverName_String = "dbmaker.sql.JdbcOdbcDriver";
    public String dbname = "";
    public String username = "";
    public boolean isConnected = false;
    private String db_dir = "";
    /**
     * Both versions stay null until getVersion has run; fileversion also stays null when SYSINFO
     * returns only one row.
     */
    private Float fileversion = null;
    private Float version = null;
    public boolean isDBA = false;
    private Component dlg= null;
    /**
     * Set from driver option 28; when true the stored username is upper-cased, and that is the
     * name isDBA binds into its query.
     */
    public boolean isIDCAP = true;

    /**
     * True only when a terminal-server database was opened from a non-Windows host in START_DB
     * mode.
     */
    private boolean startDB = false;
    
    /**
     * Never throws: SQLException, a missing driver class and any other exception, including a
     * failed JdbcOdbcConnection cast, are shown in a dialog and leave isConnected false. Callers
     * must check isConnected() first, because getDbConnection() may then return null.
     */
    public DravazaCommonDatabaseConnection(String dbname,String username,String password,Component dlg) {
        Statement stmt=null;
        ResultSet rs=null;

        try {
            this.dbname=dbname;
            this.dlg = dlg;

            Class.forName(dbDriverName_String);
            JdmConfig jdmconfig = new JdmConfig();
            // These properties persist for the whole JVM after the call, so a later connection in
            // the same process inherits them; only the local branch sets DM_DRIVER_MODE.
            if(jdmconfig.isTerminalServer(dbname)) {
                if(!GuiUt.isWindows()) {
                    System.setProperty("DM_CONNECT_MODE","START_DB"); // for remote non windows
                    startDB = true; 
                }else {
                    System.setProperty("DM_CONNECT_MODE","CONNECT_DB");
                }
            } else {
                System.setProperty("DM_DRIVER_MODE","CLIENT_SERVER"); // for local
                System.setProperty("DM_CONNECT_MODE","CONNECT_DB"); // for local
            }

            dbconn = DriverManager.getConnection(dbLogin_String + dbname,username,password);
            dbconn.setAutoCommit(true);
            ((JdbcOdbcConnection)dbconn).setOption(1136,0);
            isConnected=true;
            
            // driver option 28: identifier case control
            isIDCAP = ((JdbcOdbcConnection ) dbconn).getOptionInt(28) == 0x01;
            // An option value of 1 turns folding on, so a name given as "dba" is stored as "DBA".
            if(isIDCAP) this.username = username.toUpperCase();
            else this.username = username;
        }
        catch (SQLException sqle) {
            GuiUt.showSQLException(this.dlg,null,sqle);
            isConnected = false;
        }
        catch (ClassNotFoundException ex) {
            GuiUt.showErrorDlg(this.dlg,ex.getMessage(),null);
            isConnected = false;
        }
        catch (Exception ex) {
            GuiUt.showErrorDlg(this.dlg,ex.getMessage(),null);
            isConnected = false;
        }
        DbaObject.close(rs);
        DbaObject.close(stmt);
    }

    /**
     * @return true if db file version is later than 3.5
     */
    public boolean isFileVersionLater35() {
        // Strictly greater, so a cached 3.5 gives false and 3.51 gives true; it reads only the
        // cache and gives false before a version getter has loaded it.
        if (fileversion != null)
            if (fileversion > (float)3.5) return true;
        return false;
    }

    /**
     * @return true if db installed version is 3.6 or later
     */
    public boolean isVersionLaterOrEqual36() {
        // Reads only the cache, so it is false until getFileVersion or getDBMakerVersion has run
        // getVersion; 3.6 itself counts.
        if (this.version != null)
            if (this.version >= (float)3.60) return true;
        return false;
    }

    /**
     * @return file version  if connected succesfully
     */
    public float getFileVersion() {
        // Returns 0 when not connected, otherwise loads both versions on the first call; it
        // returns 0 if the query still left fileversion null.
        if (!isConnected)
            return (float)0.0;
        else
            if (fileversion != null)
                return fileversion.floatValue();
            else getVersion();
        if (fileversion != null)
            return fileversion.floatValue();

        return (float)0.0;
    }
    /**
     * @return database version  if connected succesfully
     */
    public float getDBMakerVersion() {
        if (!isConnected)
            return (float)0.0;
        else
            if (version != null)
                return version.floatValue();
            else getVersion();
        if (version != null)
            return version.floatValue();

        return (float)0.0;
    }

    /**
     * One query serves both values: with rows sorted by ID, the first row is taken as version and
     * the second as file version. db_dir is first reset from JdmConfig, and for version 3.6 or
     * later it is overwritten by the trimmed GETSYSINFO('DBDIR') result. SQL errors show a dialog
     * and keep whatever was read so far.
     */
    private void getVersion() {
        Statement  stmt = null;
        ResultSet rs = null;

        try {
            db_dir = JdmConfig.getDBDir(dbname);

            //getting version and file version from SYSTEM.SYSINFO
            stmt = dbconn.createStatement();
            rs = stmt.executeQuery("select VALUE from SYSTEM.SYSINFO WHERE INFO in ('FILE_VERSION', 'VERSION') ORDER BY ID");

            if (rs.next())
                version = new Float(rs.getString(1));
            if (rs.next())
                fileversion = new Float(rs.getString(1));
            rs.close();
            
            if (this.version >= (float)3.6) {
                rs = stmt.executeQuery("SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO");
                if(rs.next()) {
                    db_dir = rs.getString(1);
                    if(db_dir != null)
                        db_dir = db_dir.trim();
                }
                rs.close();
            }
        } catch (SQLException sqle) {
            GuiUt.showSQLException(dlg,null,sqle);
        }
        DbaObject.close(rs);
        DbaObject.close(stmt);
    }

    public Connection getDbConnection(){
       return dbconn;
    }
    
    /**
     * While startDB is set, DM_DISCONNECT_MODE is TERMINATE_DB only during close. The finally
     * block clears it even if close throws, so the JVM-wide property cannot affect later closes of
     * other connections.
     */
    public void disconnect() {
        try {
            if( dbconn != null) {
            	if(startDB) {
            	    System.setProperty("DM_DISCONNECT_MODE","TERMINATE_DB");
            	}
                try {
                    dbconn.close();
                } finally {
                    if(startDB) {
                        System.clearProperty("DM_DISCONNECT_MODE");
                    }
                }
                this.isConnected = false;
            }
        } catch (SQLException E) {
            // Error code 5307 returns at once: no dialog is shown and isConnected keeps its value.
            if (E.getErrorCode() == 5307) return;
            GuiUt.showSQLException(dlg, null, E);
            isConnected = false;
        }    
    }
    
    /**
     * Trims non-null input; null is stored as it is, and getDBDir then returns null.
     */
    public void setDBDir(String db_dir) {
        if(db_dir != null)
            this.db_dir = db_dir.trim();
        else
        	this.db_dir = db_dir;
    }
    
    public String getDBDir() {
        return this.db_dir;
    }

    /**
     * Queries anew on each call and never sets the public isDBA field. When several rows match the
     * bound username, the last row read decides. SQL errors show a dialog and return false.
     */
    public boolean isDBA() {
        PreparedStatement  stmt = null;
        ResultSet rs = null;
           
        // Defaults to false when no row matches the user; true only on a stored true.
        boolean value = false;

        try {
            stmt =dbconn.prepareStatement("select DBA from SYSAUTHUSER where USER_NAME = ?");
            stmt.setString(1, username);
            rs = stmt.executeQuery();

            while (rs.next()) {
               value = rs.getBoolean(1);
            }
            DbaObject.close(rs);
            DbaObject.close(stmt);
            return value;
        }
        catch(SQLException sqldbae){
             DbaObject.close(rs);
             DbaObject.close(stmt);
             GuiUt.showSQLException(dlg,null,sqldbae);
             value=false;
        }

        return value;
    }

    /**
     * A failure is only printed to standard output; neither a dialog nor an exception reaches the
     * caller.
     */
    public void setAutoCommit(boolean flag) {
        try {
            dbconn.setAutoCommit(flag);
        } catch (SQLException sqle) {
            System.out.println(sqle.getMessage());
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    public String getDatabaseName() {
       return dbname;
    }

	public String getUserName() {
		return username;
	}
}
