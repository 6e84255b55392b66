/*
 * Manages one JDBC connection for a database administration GUI. The constructor sets driver-mode
 * system properties, opens the connection and reads page size, version and database directory from
 * the system catalog. Instance methods answer version checks, list catalog objects and build
 * quoted DROP statements after a confirmation dialog. The static executeSQL, executeMultiSQL and
 * querySQL methods ignore the instance they are reached through and always use
 * DbFrame.frame.conn_DatabaseConnection, so the drop methods run on the main frame's shared
 * connection. Errors are printed and shown in dialogs rather than thrown, so callers see failure
 * only through return values, null results or isConnected.
 */
package dalravia;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.resource.DBAResourceBundle;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DatabaseConnection {

	/**
	 * Open connection used by the instance query methods; stays null when getConnection itself
	 * failed, so check isConnected before calling them.
	 */
	private Connection dbconn = null;
	/**
	 * Prefix of the JDBC URL; the constructor appends the database name, so "MYDB" becomes
	 * "jdbc:dbmaker:MYDB".
	 */
	private final String dbLogin_String = "jdbc:dbmaker:";
    private final String dbDriverName_String="dbmaker.sql.JdbcOdbcDriver";
	public boolean isSecure = true;
	public String dbname = "";
	public String username = "";
    /**
     * Set to true only as the last step of the constructor's try block, after the options, version
     * read and frame flags have all been handled.
     */
    public boolean isConnected = false;;
    private String db_dir = "";
    /**
     * Both version fields stay null until getVersion reads them, and remain null if its query
     * fails or returns too few rows; the version checks then answer false.
     */
    private Float fileversion = null;
    private Float version = null;
    /**
     * Set by the constructor from driver option 28 being equal to 1.
     */
    public boolean isIDCAP = true;
    /**
     * True only for a terminal-server database on a non-Windows system, where the constructor
     * asked for START_DB; disconnect then requests TERMINATE_DB.
     */
    private boolean startDB = false;
    /**
     * Stays -1 until getVersion reads DB_PAGE_SIZE; getBePeIndex maps it to a small index.
     */
    private int dbPageSize = -1;
    /**
     * Not read from the database; only setBlobFrameSize changes it from -1.
     */
    private int blob_frame_size = -1;
    /**
     * Cached by getBePeIndex, which keeps the previous value when the page size is not one of the
     * four it knows.
     */
    private int bepeIndex = -1;
    /**
     * Parent for error dialogs; when it is a LoginDlg the constructor also updates the main
     * frame's connection flags.
     */
    private Component dlg = null;

	/**
	 * Connects at once and never throws: every failure is shown in a dialog and leaves isConnected
	 * false, so callers must test that flag after construction.
	 */
	public DatabaseConnection(String databaseName, String userName, String password, Component dlg) {
        this.dlg = dlg;
        Statement stmt = null;
        ResultSet rs = null;
        
		try {
			this.dbname = databaseName;
			this.username = userName;
            // Loading the driver class by name is what lets DriverManager resolve the URL below; a
            // missing class is reported by the ClassNotFoundException branch.
            Class.forName(dbDriverName_String);
            JdmConfig config = new JdmConfig();
		    // The mode properties are set before getConnection so they are already in place when
		    // the connection is opened; only the terminal-server, non-Windows case records
		    // startDB.
		    if (config.isTerminalServer(dbname))	{
					if (!GuiUt.isWindows())	{
						System.out.println("DM_CONNECT_MODE=START_DB");
						System.setProperty("DM_CONNECT_MODE", "START_DB");
						this.startDB = true;
					}
					else {
						System.out.println("DM_CONNECT_MODE=CONNECT_DB");
						System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
					}
			} 
            else {
                System.out.println("DM_DRIVER_MODE=CLIENT_SERVER");
				System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
				System.out.println("DM_CONNECT_MODE=CONNECT_DB");
				System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
			}
			dbconn = DriverManager.getConnection(dbLogin_String+dbname, username, password);
            // Auto-commit starts on; executeMultiSQL may switch it off for one batch and always
            // turns it back on.
            dbconn.setAutoCommit(true);
            // driver-specific connection options
            ((JdbcOdbcConnection)dbconn).setOption(1136, 0);
            ((JdbcOdbcConnection)dbconn).setOption(1112, 12);
            ((JdbcOdbcConnection)dbconn).setOption(1113, 1);
            ((JdbcOdbcConnection)dbconn).setOption(1110, 12);
            ((JdbcOdbcConnection)dbconn).setOption(1111, 7);
            
            // The cast needs the connection to be the driver's own class; any other Connection
            // type raises ClassCastException, which the generic catch handles by closing dbconn.
            isIDCAP = (((JdbcOdbcConnection)dbconn).getOptionInt(28) == 1);
            // getVersion shows its own SQL errors and does not rethrow them, so the connection can
            // still count as connected with the version fields left null.
            getVersion();
			// The frame flags are touched only when the connection is opened from the login
			// dialog; other callers get a standalone connection.
			if (dlg instanceof LoginDlg) {
				DbFrame.frame.isConnect = true;
				DbFrame.frame.isLocalHost = LoginDlg.isLocalHost(databaseName);
			}
            isConnected = true;
		}
		catch(SQLException sqle) {
			sqle.printStackTrace();
			if (dlg instanceof LoginDlg) {
				DbFrame.frame.isConnect = false;
			}
			GuiUt.showSQLException(dlg, null, sqle);
            isConnected = false;
		}
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            GuiUt.showErrorDlg(dlg, ex.getMessage(), null);
            isConnected = false;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            GuiUt.showErrorDlg(dlg, ex.getMessage(), null);
            isConnected = false;
            DbaObject.close(dbconn);
        }

        DbaObject.close(rs);
        DbaObject.close(stmt);
	}

    /**
     * Loads the versions on first use; the test is strict, so a file version of 3.5 gives false
     * and 3.51 gives true.
     */
    public boolean isFileVersionLater35() {
        if (this.fileversion == null) this.getVersion();
        if (this.fileversion != null && this.fileversion.floatValue() > (float)3.5)
            return true;
        else return false;
    }
    
    /**
     * Inclusive test: a version of exactly 3.6 gives true, and a version that could not be read
     * gives false.
     */
    public boolean isVersionLaterOrEqual36() {
        if (this.version == null) this.getVersion();
        if (this.version != null && this.version.floatValue() >= (float)3.6)
            return true;
        else return false;
    }
    
    /**
     * Assigns the three SYSINFO rows by position in ID order, taking page size, then version, then
     * file version; rows "8192", "3.6", "3.7" give dbPageSize 8192, version 3.6 and fileversion
     * 3.7.
     */
    private void getVersion() {
        Statement stmt = null;
        ResultSet rs = null;
        try {
            // The directory first comes from the local configuration; for server version 3.6 and
            // later it is replaced by the server's own DBDIR value below.
            this.db_dir = JdmConfig.getDBDir(dbname);
            stmt = dbconn.createStatement();
            rs = stmt.executeQuery("select VALUE from SYSTEM.SYSINFO WHERE INFO in ('FILE_VERSION', 'VERSION', 'DB_PAGE_SIZE') ORDER BY ID");
            if(rs.next())
        		this.dbPageSize = new Integer(rs.getString(1)).intValue();
            if(rs.next())
        		this.version = new Float(rs.getString(1));
            if(rs.next())
        		this.fileversion = new Float(rs.getString(1));
        	rs.close();
            if(this.version.floatValue() >= (float)3.6) {
            	// GETSYSINFO is selected once per SYSINFO row, and only the first row is read; its
            	// value is trimmed before being stored.
            	rs = stmt.executeQuery("SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO");
				if(rs.next()) {
					this.db_dir = rs.getString(1);
					if (this.db_dir != null)
						this.db_dir = this.db_dir.trim();
				}
	            rs.close();
            }
        }
        catch (SQLException sqle) {
            sqle.printStackTrace();
            GuiUt.showSQLException(dlg, null, sqle);
			DbaObject.close(rs);
        }

        // The statement is closed on both paths; the result set is closed inside the try on
        // success and in the catch on failure.
        DbaObject.close(stmt);
    }

	public Connection getDbConnection() {
		return this.dbconn;
	}

	/**
	 * Closes the connection without setting dbconn to null. For a START_DB connection,
	 * DM_DISCONNECT_MODE is set only around the close and cleared in the finally block, so it
	 * never outlives this call even when close throws.
	 */
	public void disconnect() {
		try {
			if (this.dbconn != null) {
				if (startDB) {
					System.out.println("DM_DISCONNECT_MODE=TERMINATE_DB");
		            System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
				}
				try {
					this.dbconn.close();
				} finally {
					if (startDB) {
						System.clearProperty("DM_DISCONNECT_MODE");
					}
				}
			}
		}
		catch(SQLException E) {
            E.printStackTrace();
            // Error code 5307 is only printed to the console; every other close error is shown in
            // a dialog over the main frame.
            if(E.getErrorCode() == 5307) {
                System.out.println(E.getMessage());
            } else {
                GuiUt.showSQLException(DbFrame.frame, null, E);
            }
		}
	}
    
    /**
     * Trims the directory; a null value is stored as null.
     */
    public void setDBDir(String db_dir) {
        if (db_dir != null)
            this.db_dir = db_dir.trim();
        else this.db_dir = db_dir;
    }
    
    public String getDBDir() {
        return this.db_dir;
    }
    
    public void setBlobFrameSize(int size) {
        this.blob_frame_size = size;
    }
    
    public int getBlobFrameSize() {
        return this.blob_frame_size;
    }
    
    public int getDbPageSize() {
        return this.dbPageSize;
    }

    /**
     * Maps the page size to 0..3: 4096 gives 0, 8192 gives 1, 16384 gives 2 and 32768 gives 3; any
     * other size, including -1 before the version read, returns the last cached index, which
     * starts at -1.
     */
    public int getBePeIndex() {
    	if(this.dbPageSize == 4096)
    		bepeIndex = 0;
    	else if(this.dbPageSize == 8192)
    		bepeIndex = 1;
    	else if(this.dbPageSize == 16384)
    		bepeIndex = 2;
    	else if(this.dbPageSize == 32768)
    		bepeIndex = 3;
        return this.bepeIndex;
    }
    
    /**
     * These overloads default the parent component to the main frame and the script preview to on.
     */
    public static boolean executeSQL(String query) {
        return executeSQL(null,query,true);
    }
    
    public static boolean executeSQL(String query, boolean show_sql_script) {
        return executeSQL(null,query,show_sql_script);
    }
    
    public static boolean executeSQL(Component comp, String query) {
        return executeSQL(comp,query,true);
    }
    
    /**
     * Runs a single statement with executeUpdate on the frame's shared connection. When the SQL
     * preview preference is on and the caller allows it, the user may edit or cancel first; a
     * nonzero dialog result means cancel and returns false without running anything, and otherwise
     * the edited text replaces the query.
     */
    public static boolean executeSQL(Component comp, String query, boolean show_sql_script) {
        // check the conn_DatabaseConnection.
        if (DbFrame.frame.conn_DatabaseConnection== null) {
            return false;
        }
            
        int result = 0;
        if (DbFrame.frame.px.getShowSqlScript() && show_sql_script) {
            ShowSQLDlg dlg = ShowSQLDlg.createDlg(query);
            dlg.show();
            
            result = dlg.getResult();
            query = dlg.getSQLText();
            
            dlg.dispose();
        }
        
        if (result != 0) {
            return false;
        }
            
        
		// The wait cursor goes on the caller's component or else the main frame, and it is reset
		// on both the success and the failure path.
		Component mycomp = (comp != null) ? comp : DbFrame.frame;
		mycomp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Statement stmt = null;
		try {
			stmt = DbFrame.frame.conn_DatabaseConnection.getDbConnection().createStatement();
			stmt.executeUpdate(query);
			stmt.close();
			stmt = null;
		}
		catch(SQLException sqle) {
            sqle.printStackTrace();
			mycomp.setCursor(Cursor.getDefaultCursor());
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
			return false;
		}
		mycomp.setCursor(Cursor.getDefaultCursor());
		return true;
	}
	
    /**
     * With these shorter overloads the batch runs with auto-commit off, so it executes as one
     * transaction and is rolled back on error.
     */
    public static boolean executeMultiSQL(String query) {
        return executeMultiSQL(null,query);
    }
    
    public static boolean executeMultiSQL(Component comp, String query) {
        return executeMultiSQL(comp, query, false);
    }
    
    public static boolean executeMultiSQL(Component comp, String query, boolean autoCommit) {
        return executeMultiSQL(comp, query, true, autoCommit);
    }
    
    /**
     * Splits the script at each ';' with indexOf and runs the pieces one by one; "A; B" runs "A",
     * leaves "B", finds no ';' so treats the whole rest as the last piece, and the following pass
     * finds the empty remainder and stops. A trailing ';' is handled the same way, since an empty
     * or all-blank remainder ends the loop.
     */
    public static boolean executeMultiSQL(Component comp, String query, boolean show_sql_script, boolean autoCommit) {
        // check the conn_DatabaseConnection.
        if (DbFrame.frame.conn_DatabaseConnection== null) {
            return false;
        }
            
        int result = 0;
        if (DbFrame.frame.px.getShowSqlScript() && show_sql_script) {
            ShowSQLDlg dlg = ShowSQLDlg.createDlg(query);
            dlg.show();
            
            result = dlg.getResult();
            query = dlg.getSQLText();
            
            dlg.dispose();
        }
        
        if (result != 0) {
            return false;
        }
        
		Component mycomp = (comp != null) ? comp : DbFrame.frame;
		mycomp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
		Statement stmt = null;
		try {
            // With auto-commit off, every piece belongs to one transaction until auto-commit is
            // turned back on below, which under JDBC commits the pending work.
            if (!autoCommit) {
                DbFrame.frame.conn_DatabaseConnection.getDbConnection().setAutoCommit(false);
            }
            
			stmt = DbFrame.frame.conn_DatabaseConnection.getDbConnection().createStatement();
            int pos = 0;
            while(pos >= 0) {
                pos = query.indexOf(";");
                
                if (pos < 0)  {
                    if (query.trim().length() == 0) {
                        break;
                    }
                    pos = query.length();
                }
                    
                String oneSQL = query.substring(0, pos);
                stmt.executeUpdate(oneSQL);
                // When the last piece had no ';' the query is emptied, so the next pass exits
                // through the blank-remainder check.
                if (pos == query.length()) {
                    query = "";
                }
                else {
                    query = query.substring(pos+1).trim();
                }
            }
			stmt.close();
			stmt = null;
            
            DbFrame.frame.conn_DatabaseConnection.getDbConnection().setAutoCommit(true);
		}
		catch(SQLException sqle) {
            sqle.printStackTrace();
			mycomp.setCursor(Cursor.getDefaultCursor());
            // The rollback undoes earlier pieces only when auto-commit was off; with autoCommit
            // true they were already committed one by one. Auto-commit is then restored so later
            // calls on the shared connection are not left inside a transaction.
            DbaObject.rollback(DbFrame.frame.conn_DatabaseConnection.getDbConnection());
            DbaObject.setAutoCommit(DbFrame.frame.conn_DatabaseConnection.getDbConnection(), true);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
			return false;
		}
		mycomp.setCursor(Cursor.getDefaultCursor());
		return true;
	}
	
	/**
	 * Each drop method follows the same pattern: confirm with the user, build the statement with
	 * quoteName, and run it through executeSQL, which may show the preview dialog again.
	 */
	public boolean dropReplication(String repl_name, String owner, String name)
	{
		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		String str1 = res.getString("Do_you_want_to_drop_replication");
		String str2 = GuiUt.mapStringForProperty(str1,repl_name);
		int reply = GuiUt.showOptionDlg(DbFrame.frame,
					res.getString("Drop_Replication"),str2+" ?");
		        // reply == 0 --> must click on 'Yes', otherwise return.
		if(reply != 0)
			return false;
		// For replication R1 on SYSADM.T1 this builds DROP REPLICATION "R1" FROM "SYSADM"."T1".
		String query = "DROP REPLICATION "+quoteName(repl_name)+" FROM "+quoteName(owner)+"."+quoteName(name);
		return executeSQL(query);
	}

	public boolean removeJarfile(String owner, String name)
	{
		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		String str1 = res.getString("Do_you_want_to_remove_jar_file");
		String str2 = GuiUt.mapStringForProperty(str1,name);
		int reply =GuiUt.showOptionDlg(DbFrame.frame,
					res.getString("Remove_Jar_File"),str2+" ?");
		// reply == 0 --> must click on 'Yes', otherwise return.
		if(reply != 0)
			return false;

		// An empty owner leaves the prefix out, so owner "" and name J give REMOVE JARFILE "J".
		String query = "REMOVE JARFILE ";
		if(owner.length()>0)
			query=query+quoteName(owner)+".";
		query=query+quoteName(name);
		return executeSQL(query);
	}

	public boolean dropProcedure(String module, String owner, String name)
	{
		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		String str1 = res.getString("Do_you_want_to_drop_stored_procedure");
		String str2 = GuiUt.mapStringForProperty(str1, name);
		int reply =GuiUt.showOptionDlg(DbFrame.frame,
					res.getString("Drop_Stored_Procedure"),str2+" ?");

			// reply == 0 --> must click on 'Yes', otherwise return.
		if(reply != 0)
			return false;

		// Module and owner are each optional prefixes; module M, owner "" and name P give DROP
		// PROCEDURE "M"."P".
		String query = "DROP PROCEDURE ";
		if(module.length()>0)
			query = query+quoteName(module)+".";
		if(owner.length()>0)
			query=query+quoteName(owner)+".";
		query=query+quoteName(name);
		return executeSQL(query);
	}

	public boolean dropCommand(String owner, String name)
	{
		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		String str1 = res.getString("Do_you_want_to_drop_stored_command");
		String str2 = GuiUt.mapStringForProperty(str1,name);
		int reply = GuiUt.showOptionDlg(DbFrame.frame,
					res.getString("Drop_Stored_Command"),str2+"?");
			// reply == 0 --> must click on 'Yes', otherwise return.
		if(reply != 0)
			return false;

		String query = "DROP COMMAND ";
		if(owner.length()>0)
			query=query+quoteName(owner)+"."+quoteName(name);
		else
			query=query+quoteName(name);

		return executeSQL(query);
	}
	
	public boolean dropSchedule(String name)
	{
		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		String str1 = res.getString("Do_you_want_to_drop_schedule");
		String str2 = GuiUt.mapStringForProperty(str1,name);
		int reply = GuiUt.showOptionDlg(DbFrame.frame,
					res.getString("Drop_Schedule"),str2+"?");
			// reply == 0 --> must click on 'Yes', otherwise return.
		if(reply != 0)
			return false;

		// The schedule name is quoted like any identifier.
		String query = "DROP SCHEDULE FOR REPLICATION TO "+quoteName(name);

		return executeSQL(query);
	}

	public boolean dropGroup(String group_name)
	{
		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		String str1 = res.getString("Do_you_want_to_drop_group");
		String str2 = GuiUt.mapStringForProperty(str1,group_name);
		int reply = GuiUt.showOptionDlg(DbFrame.frame,
					res.getString("Drop_Group"),str2+" ?");
			// reply == 0 --> must click on 'Yes', otherwise return.
		if(reply != 0)
			return false;

		String query = "DROP GROUP "+quoteName(group_name);

		return executeSQL(query);
	}

    /**
     * The drop-options dialog writes its choice into option[0], which selects the trailing
     * keyword; choice 2 for user bob gives REVOKE CONNECT FROM "bob" CASCADE, and choice 0 leaves
     * only a trailing space.
     */
    public boolean dropUser(String user_name) {
		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		String msg = res.getString("Drop_User")+" "+user_name+"?";

		int[] option = new int[1];
		int reply = GuiUt.showDropOptionsDlg(DbFrame.frame,
					res.getString("revoke_connect"),msg,option);
		if(reply != 0)
			return false;

		String query = "REVOKE CONNECT FROM "+quoteName(user_name)+" "+optionStr[option[0]];

		return executeSQL(query);
    }

    /**
     * Index 0 adds no keyword, 1 adds RESTRICT and 2 adds CASCADE; an index outside 0..2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String optionStr[] = {"","RESTRICT","CASCADE"};

    /**
     * Wraps a name as a delimited identifier and doubles any embedded double quote, so a"b becomes
     * "a""b"; the name keeps its case exactly as given.
     */
    private static String quoteName(String s) {
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    /**
     * The user's RESTRICT or CASCADE choice is appended after the quoted owner and table name.
     */
    public boolean dropTable(String table_owner, String table_name) {
		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		String str1 = res.getString("Do_you_want_to_drop_table");
		String str2 = GuiUt.mapStringForProperty(str1,table_owner+"."+table_name);
		int[] option = new int[1];
		int reply = GuiUt.showDropOptionsDlg(DbFrame.frame,
					res.getString("Drop_Table"),str2+" ?",option);
		if(reply != 0)
			return false;

		String query = "DROP TABLE "+quoteName(table_owner)+"."+quoteName(table_name)+" "+optionStr[option[0]];

		return executeSQL(query);
    }

	public boolean dropTrigger(String trig_name, String table_owner, String table_name)
	{
		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		String str1 = res.getString("Do_you_want_to_drop_trigger");
		String str2 = GuiUt.mapStringForProperty(str1,trig_name);
		int reply = GuiUt.showOptionDlg(DbFrame.frame,
					res.getString("Drop_Trigger"),str2+" ?");
		    // reply == 0 --> must click on 'Yes', otherwise return.
		if(reply != 0)
			return false;

		String query = "DROP TRIGGER "+quoteName(trig_name)+" FROM "+quoteName(table_owner)+"."+quoteName(table_name);

		return executeSQL(query);
	}

    /**
     * Same option handling as dropTable, applied to a view.
     */
    public boolean dropView(String view_owner, String view_name)
    {
		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		String str1 = res.getString("Do_you_want_to_drop_view");
		String str2 = GuiUt.mapStringForProperty(str1,view_owner+"."+view_name);
		int[] option = new int[1];
		int reply = GuiUt.showDropOptionsDlg(DbFrame.frame,
					res.getString("Drop_View"),str2+" ?",option);
			// reply == 0 --> must click on 'Yes', otherwise return.
		if(reply != 0)
			return false;

		String query = "DROP VIEW "+quoteName(view_owner)+"."+quoteName(view_name)+" "+optionStr[option[0]];
		return executeSQL(query);
    }

	/**
	 * The file list is read before the DROP, while the tablespace still appears in SYSFILE; a
	 * failed lookup returns null and the drop is abandoned before any SQL runs.
	 */
	public boolean dropTablespace(String ts_name,boolean isTreeLaunch) {
		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		String str1 = res.getString("Do_you_want_to_drop_tablespace");
		String str2 = GuiUt.mapStringForProperty(str1,ts_name);
		int reply = GuiUt.showOptionDlg(DbFrame.frame,
					res.getString("Drop_Tablespace"),str2+" ?");
			// reply == 0 --> must click on 'Yes', otherwise return.
		if(reply != 0)
			return false;

			// need this vector to keep track of all physical file names in tablespace
		Vector v = getTableSpacePhysicalFileName(ts_name);
		if(v == null)
			return false;

		String query = "DROP TABLESPACE "+quoteName(ts_name);
		boolean result = false;

		result = executeSQL(query);
			// if executeSQL is successful, then physically delete all files
		if(result) {
				// Check to see if the computer that is attempting to delete is local host or remote computer
	            if(DbFrame.frame.isLocalHost) {
   	    			dropPhysicalFiles(v);
    			} else
    				GuiUt.showWarningDlg(DbFrame.frame,
					res.getString("Warning"), res.getString("Cannot_delete_remote_database_tablespace_files"));
		}
		return result;
	}

	/**
	 * Each element is a String[2]: index 0 holds FILE_NAME as stored in the catalog, index 1 holds
	 * the GETFILENAME result used as the disk path. Returns an empty vector when nothing matches
	 * and null after a SQL error.
	 */
	public Vector getTableSpacePhysicalFileName(String ts_name) {
		Vector v = new Vector();
		String strA[] = null;
		PreparedStatement stmt = null;
        ResultSet rs = null;
		String str = "SELECT FILE_NAME, GETFILENAME(FILE_NAME) FROM SYSTEM.SYSFILE WHERE TS_NAME = ?";
		try {
			stmt = this.dbconn.prepareStatement(str);
			stmt.setString(1, ts_name);
            rs = stmt.executeQuery();
			while(rs.next()) {
				strA = new String[2];
				strA[0] = rs.getString(1).trim();
				strA[1] = rs.getString(2).trim();
				v.addElement(strA);
			}
			DbaObject.close(rs);
			DbaObject.close(stmt);
		} catch(SQLException sqlefile) {
			sqlefile.printStackTrace();
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqlefile);
			return null;
		}
		return v;
	}

	/**
	 * Opens the frame connection's section of dmconfig.ini for update, deletes each file on disk,
	 * and removes its configuration entry keyed by the catalog name only when the delete
	 * succeeded. A failed delete shows an error and the loop continues with the next file; the
	 * configuration is closed once after the loop.
	 */
	public void dropPhysicalFiles(Vector v) {
		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		String filename = "";
		boolean b = true;
		String strA[] = null;
		JdmConfig config = new JdmConfig();
		config.fileOpen("dmconfig.ini",DbFrame.frame.conn_DatabaseConnection.dbname,"r+");
        
		for(int i=0;i<v.size();i++) {
			strA = (String[])v.elementAt(i);
			filename = strA[1];
			System.out.println(filename);
			File f = new File(filename);
			b = f.delete();
			if(!b) { 				// false means deletion failed
				GuiUt.showErrorDlg(DbFrame.frame,filename+" "+res.getString("deletion_failed"),null);
			} else {
				config.procDelete(strA[0],0);
			}
		}
		config.fileClose();
	}

	// Returns the index of the table (owner + name) in v, or 0 if it is not there.
	public int searchTableNameObject(Vector v, String owner, String name)
	{
		if(owner != null && name != null)
		{
			int size = v.size();
			TableNameObject obj = null;
			for(int i=0;i<size;i++)
			{
				obj = (TableNameObject)v.elementAt(i);
				if(obj.owner.equals(owner) && obj.name.equals(name)){
					return i;
				}
			}
			return 0;
		}
		return 0;
	}

	/**
	 * Leaves out SYSTABLESPACE itself and right-trims each name; after a SQL error the names
	 * collected so far are returned.
	 */
	public Vector getTablespaceNames() {
        Statement stmt = null;
        ResultSet rs = null;
		Vector v = new Vector(5);
		try {
			stmt = dbconn.createStatement();
			rs = stmt.executeQuery("select TS_NAME from SYSTABLESPACE "+
									   "where TS_NAME != 'SYSTABLESPACE'");
			while(rs.next()) {
				v.addElement(GuiUt.rightTrim(rs.getString(1)));
			}
			rs.close();
			stmt.close();
        }
		catch(SQLException qtse) {
            qtse.printStackTrace();
            GuiUt.showSQLException(DbFrame.frame, null, qtse);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		return v;
	}


	// Uses DatabaseMetaData to list the tables
	public Vector getTableNames() {
        DatabaseMetaData dbmd = null;
        ResultSet dbmdrs = null;
		Vector v = new Vector();
        try {
            dbmd = this.dbconn.getMetaData();
            dbmdrs = dbmd.getTables(null, null, null, null);
            while(dbmdrs.next()) {
                if(dbmdrs.getString(4).equals("TABLE")) {
			        v.addElement(new TableNameObject(GuiUt.rightTrim(dbmdrs.getString(2)), GuiUt.rightTrim(dbmdrs.getString(3))));
                }
			}
            dbmdrs.close();
        }
		catch(SQLException exc) {
            exc.printStackTrace();
			DbaObject.close(dbmdrs);
		}
		return v;
	}

	public Vector getUserNames() {
        Statement stmt = null;
        ResultSet rs = null;
		Vector v = new Vector();
		try {
			stmt = this.dbconn.createStatement();
			rs = stmt.executeQuery("SELECT USER_NAME FROM SYSAUTHUSER");
			while(rs.next()) {
				v.addElement(rs.getString(1));
			}
			rs.close();
			stmt.close();
        }
		catch(SQLException exc) {
            exc.printStackTrace();
			DbaObject.close(rs);
			DbaObject.close(stmt);
		 }
        // An empty string is always inserted at index 0, even when the query failed and no names
        // were read.
        v.insertElementAt("", 0);
		return v;
	}
    
	/**
	 * Lists functions that take one large-object, file or long-text parameter and return a CLOB,
	 * NCLOB or LONG VARCHAR, skipping PURETEXT in any letter case; like getUserNames it always
	 * starts with an empty string.
	 */
	public Vector getTextConverterName() {
        Statement stmt = null;
        ResultSet rs = null;
		Vector v = new Vector();
		try {
			stmt = this.dbconn.createStatement();
			rs = stmt.executeQuery("SELECT FUNC_NAME FROM SYSUSERFUNC WHERE (RETURN_TYPE = 'NCLOB' OR RETURN_TYPE = 'CLOB' OR RETURN_TYPE = 'LONG VARCHAR') AND "+
                                   " NUM_OF_PARAMETER = 1 AND (PARAMETER = '1 BLOB' OR PARAMETER = '1 CLOB' OR PARAMETER = '1 NCLOB' or PARAMETER = '1 FILE' or PARAMETER = '1 LONG VARBINARY' or PARAMETER = '1 LONG VARCHAR')");
			String domainNameStr = null;
			while(rs.next()) {
				domainNameStr = rs.getString(1).trim();
				if(!domainNameStr.equalsIgnoreCase("PURETEXT")) {
					v.addElement(domainNameStr);
				}
			}
			rs.close();
			stmt.close();
		} catch(SQLException exc) {
            exc.printStackTrace();
			DbaObject.close(rs);
			DbaObject.close(stmt);
		 }
        v.insertElementAt("", 0);
		return v;
	}

	/**
	 * Same case-sensitive search as searchTableNameObject, but returns -1 when the table is
	 * absent.
	 */
	public int indexOfTableNames(Vector v, String owner, String name) {
		int i = 0;
		int size = v.size();
		TableNameObject tnObj = null;
		for(i=0;i<size;i++)
		{
			tnObj = (TableNameObject)v.elementAt(i);
			if(tnObj.owner.equals(owner) && tnObj.name.equals(name)){
				return i;
			}
		}
		return -1;
	}

	/**
	 * Each existence check embeds the values as string literals with quotes escaped by
	 * GuiUt.singleQuoteHandle and returns true when querySQL finds at least one row.
	 */
	public boolean isTableNameExist(String owner, String table) {
		String query = "select TABLE_NAME from SYSTABLE where TABLE_TYPE = 'TABLE' and TABLE_OWNER='"+GuiUt.singleQuoteHandle(owner)+
							"' and TABLE_NAME='"+GuiUt.singleQuoteHandle(table)+"'";
		boolean result = querySQL(null,query);
		return result;
	}
	
	public boolean isTablespaceNameExist(String tsname) {
		String query = "select TS_NAME from SYSTABLESPACE where TS_NAME = '"+GuiUt.singleQuoteHandle(tsname)+"'";
		boolean result = querySQL(null,query);
		return result;
	}
	
    public boolean isFKNameExist(TableNameObject tnobj,String fkname) {
        String query = "select FK_NAME from SYSFOREIGNKEY where FK_TBL_OWNER = '"+GuiUt.singleQuoteHandle(tnobj.owner)+"' and FK_TBL_NAME = '"+GuiUt.singleQuoteHandle(tnobj.name) +
						   "' and FK_NAME = '"+GuiUt.singleQuoteHandle(fkname)+"'";
        boolean result = querySQL(null,query);
        return result;
    }
    
    public boolean isIndexNameExist(TableNameObject tnobj,String indexname) {
        String query = "select INDEX_NAME from SYSINDEX where TABLE_OWNER = '"+GuiUt.singleQuoteHandle(tnobj.owner)+"' and TABLE_NAME = '"+GuiUt.singleQuoteHandle(tnobj.name) +
						   "' and INDEX_NAME = '"+GuiUt.singleQuoteHandle(indexname)+"' and UNIQUE != 3";
        boolean result = querySQL(null,query);
        return result;
    }
    
    public boolean isTextIndexNameExist(TableNameObject tnobj,String textindexname) {
        String query = "select TEXTINDEX_NAME from SYSTEXTINDEX where TABLE_OWNER = '"+GuiUt.singleQuoteHandle(tnobj.owner)+"' and TABLE_NAME = '"+GuiUt.singleQuoteHandle(tnobj.name) +
						   "' and TEXTINDEX_NAME = '"+GuiUt.singleQuoteHandle(textindexname)+"'";
        boolean result = querySQL(null,query);
        return result;
    }
    
    public boolean isTriggerNameExist(TableNameObject tnobj,String triggername) {
        String query = "select TRIGNAME from SYSTRIGGER where TBOWNER = '"+GuiUt.singleQuoteHandle(tnobj.owner)+"' and TBNAME = '"+GuiUt.singleQuoteHandle(tnobj.name) +
						   "' and TRIGNAME = '"+GuiUt.singleQuoteHandle(triggername)+"'";
        boolean result = querySQL(null,query);
        return result;
    }
    
    public boolean isViewNameExist(String owner, String viewname) {
        String query = "select TABLE_NAME from SYSTABLE where TABLE_OWNER = '"+GuiUt.singleQuoteHandle(owner)+"' and TABLE_NAME = '"+GuiUt.singleQuoteHandle(viewname)+
						   "' and TABLE_TYPE = 'VIEW'";
        boolean result = querySQL(null,query);
        return result;
    }
    
	public boolean isUserNameExist(String username) {
        String query = "select USER_NAME from SYSAUTHUSER where USER_NAME = '"+GuiUt.singleQuoteHandle(username)+"'";
        boolean result = querySQL(null,query);
        return result;
	}

	public boolean isGroupNameExist(String groupname) {
        String query = "select GROUP_NAME from SYSAUTHGROUP where GROUP_NAME = '"+GuiUt.singleQuoteHandle(groupname)+"'";
        boolean result = querySQL(null,query);
        return result;
	}
    
	public boolean isDomainNameExist(String domainname) {
        String query = "select DOMAIN_NAME from SYSDOMAIN where DOMAIN_NAME = '"+GuiUt.singleQuoteHandle(domainname)+"'";
        boolean result = querySQL(null,query);
        return result;
	}

    public boolean isSynonymExist(String synonym) {
        String query = "select SNAME from SYSSYNONYM where SNAME = '"+GuiUt.singleQuoteHandle(synonym)+"'";
        boolean result = querySQL(null,query);
        return result;
    }

    public boolean isScheduleExist(String schedule) {
        // Matched without regard to case: the column goes through ucase and the given name through
        // toUpperCase.
        String query = "select SVRNAME from SYSTEM.SYSTRPDEST where ucase(SVRNAME) = '"+GuiUt.singleQuoteHandle(schedule).toUpperCase()+"'";
        boolean result = querySQL(null,query);
        return result;
    }

    public boolean isSynchronousExist(String synchronous,String owner,String table) {
        // Differs from isAsynchronousExist only in requiring publication TYPE 'S' instead of 'A'.
        String query = "select REPLICATION_NAME from SYSTEM.SYSPUBLISH where REPLICATION_NAME = '"+GuiUt.singleQuoteHandle(synchronous)+"' and TABLE_OWNER ='"+GuiUt.singleQuoteHandle(owner)+"' and TABLE_NAME = '"+GuiUt.singleQuoteHandle(table)+"' and TYPE = 'S'";
        boolean result = querySQL(null,query);
        return result;
    }
    
    public boolean isAsynchronousExist(String synchronous,String owner,String table) {
        String query = "select REPLICATION_NAME from SYSTEM.SYSPUBLISH where REPLICATION_NAME = '"+GuiUt.singleQuoteHandle(synchronous)+"' and TABLE_OWNER ='"+GuiUt.singleQuoteHandle(owner)+"' and TABLE_NAME = '"+GuiUt.singleQuoteHandle(table)+"' and TYPE = 'A'";
        boolean result = querySQL(null,query);
        return result;
    }

    /**
     * Accepts a letter or underscore first, then only letters, digits and underscores: "_t1"
     * passes, "1t" and "a b" fail. Character.isLetter also accepts non-ASCII letters, and an empty
     * string returns true because the loop never runs.
     */
    public boolean isLegalDatabaseObjectName(String s) {
        boolean b = true;
        int size = s.length();
        for(int i=0;i<size;++i) {
            char c = s.charAt(i);
            if(i == 0 && (Character.isLetter(c) || c == '_'))
                ;
            else if(i == 0) {
                b = false;
                return b;
            } else if(Character.isSpaceChar(c)) {
                b = false;
                return b;
            } else if(!Character.isLetterOrDigit(c) &&
                        c != '_') {
                b = false;
                return b;
            }
        }
        return b;
    }
    
    /**
     * Runs on the frame's shared connection and reports whether the query returns any row. A SQL
     * error is shown in a dialog and also returns false, so false means either no row or a failed
     * query.
     */
    public static boolean querySQL(Component comp, String query) {
        // check the conn_DatabaseConnection.
        if (DbFrame.frame.conn_DatabaseConnection== null) {
            return false;
        }

        Component mycomp = (comp != null) ? comp : DbFrame.frame;
        mycomp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Statement stmt = null;
		ResultSet rs = null;
        try {
			stmt = DbFrame.frame.conn_DatabaseConnection.getDbConnection().createStatement();
            rs = stmt.executeQuery(query);
            boolean isFound = false;
			if(rs.next()) {
				isFound = true;
			}
			rs.close();
			stmt.close();
            
			mycomp.setCursor(Cursor.getDefaultCursor());
            return isFound;
		} catch(SQLException sqlex) {
            sqlex.printStackTrace();
			mycomp.setCursor(Cursor.getDefaultCursor());
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqlex);
			return false;
        }
    }
}
