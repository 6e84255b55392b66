/*
 * Opens and closes JDBC connections to a named database through the dbmaker driver. Before each
 * getConnection, the driver and connect modes are set as JVM-wide system properties, so every
 * caller sets them again instead of relying on earlier values. The constructor records success in
 * result and isConnected instead of throwing. A normal connection then turns on autocommit, checks
 * whether the user is a DBA and reads the version and directory, while a create-mode connection
 * stops after connecting. Static helpers probe a server with a short timeout and shut a database
 * down.
 */
package ElreMex;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseConnection {
  public Connection dbconn=null;
  /**
   * Prefix for the JDBC URL; the database name is appended, e.g. jdbc:dbmaker:SALES.
   */
  static String dbLoginStr="jdbc:dbmaker:";
  static String dbDriverName="dbmaker.sql.JdbcOdbcDriver";
  String dbname=""; 
  String username="";
  String dbdir="";
  /**
   * Set by getVersion from the first and second SYSINFO rows; they stay null if those rows are
   * missing.
   */
  Float fileversion, version;
  public boolean isDBA=false;
  public boolean result=false;
  /**
   * Read from driver option 28 after connecting; it stays true when the connection fails.
   */
  public boolean isIDCAP=true;
  private Component dlg=null;
  boolean isConnected=false;
  /**
   * Set when this object started the database itself, so that disconnect terminates it.
   */
  private boolean startDB = false;

  public DatabaseConnection(String dbname,String username,String password,Component dlg) {
	this(dbname, username, password, dlg, false);
  }
	  
  /**
   * Modes depend on whether the config marks the database as terminal server: then single-user,
   * with create, start (non-Windows) or connect mode; otherwise client-server with create or
   * connect mode.
   */
  public DatabaseConnection(String dbname,String username,String password,Component dlg, boolean isCreateDB) {
      this.dlg=dlg;
      Statement stmt = null;
	  try {
		this.dbname=dbname;
        this.username=username;
        Class.forName(dbDriverName);
        
        JdmConfig config = new JdmConfig();
        if(config.isTerminalServer(dbname)) {
            System.setProperty("DM_DRIVER_MODE", "SINGLE_USER");
            if(isCreateDB)
            	System.setProperty("DM_CONNECT_MODE", "CREATE_DB");
		    else {
		    	if(!GuiUt.isWindows()) {
					System.setProperty("DM_CONNECT_MODE", "START_DB");
					startDB = true;
		        } 
		        else
					System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");	  	
		    }
	    } else {
            System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
            if(isCreateDB)
            	System.setProperty("DM_CONNECT_MODE", "CREATE_DB");
			else
		    	System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
	    }
		dbconn = DriverManager.getConnection(dbLoginStr + dbname, username, password);
		isConnected=true;
		result=true;
		// result is already true here, so an exception from the lines below is only printed and
		// the connection still counts as successful.
		isIDCAP = (((JdbcOdbcConnection)dbconn).getOptionInt(28) == 1);

		// Create-mode connections return before autocommit and the DBA and version queries.
		if(isCreateDB) {
			return;
		}
		else
			dbconn.setAutoCommit(true);

		isDBA=isDBA(dbconn);
		getVersion();
	} catch(SQLException sqle) {
	    // Errors are shown on the given component, or on the main frame when none was given.
	    if(dlg!=null) 
	        GuiUt.showSQLException(dlg, null, sqle);
	    else 
		    GuiUt.showSQLException(SmFrame.frame, null, sqle);
	    
	    result=false;
	    isConnected=false;
	    DbaObject.close(stmt);
	} catch(ClassNotFoundException ex) {
	    System.out.println(ex.getMessage());
	} catch(Exception ex) {
	    System.out.println(ex.getMessage());
	}
  }

  /**
   * dbdir starts from the config value and, for version 3.6 or later, is replaced by the server's
   * own DBDIR value; e.g. version 3.5 keeps the config value. SQL errors are shown on the
   * component passed to the constructor.
   */
  private void getVersion() {
      Statement stmt = null;
      ResultSet rs = null;

      try {
          dbdir = JdmConfig.getDBDir(dbname);
			stmt = dbconn.createStatement();
          rs = stmt.executeQuery(
          "select VALUE from SYSTEM.SYSINFO WHERE INFO in ('FILE_VERSION', 'VERSION') ORDER BY ID");
			if(rs.next())
              version = new Float(rs.getString(1));
          if(rs.next())
              fileversion = new Float(rs.getString(1));
          rs.close();

    	  if(version.floatValue() >= 3.6f) {
    	  	rs = stmt.executeQuery(
    		"SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO");
    	  	if(rs.next()) {
    	  		dbdir = rs.getString(1);
                if(dbdir!=null) {
    	  		    dbdir = dbdir.trim();
				}
       	  	}
    	  	rs.close();
    	  }
      } catch(SQLException sqle) {
          GuiUt.showSQLException(dlg, null, sqle);
	  }

	  DbaObject.close(rs);
	  DbaObject.close(stmt);
  }

  /**
   * Returns true also when no connection was ever opened; on a close error it reports the error
   * and returns false.
   */
  public boolean disconnect() {
	  try {
		if(dbconn != null) {
        	// Set before close so that a database this object started is shut down with it, and
        	// reset after it so that later closes in this JVM do not terminate.
        	if(startDB)
        		System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
    		try {
    			dbconn.close();
    		} finally {
    			if(startDB)
    				System.setProperty("DM_DISCONNECT_MODE", "DISCONNECT_DB");
    		}
    		isConnected=false;
		}
		return true;
      } catch(SQLException E) {
		System.out.println("Transaction failed : " + E.getMessage());
		isConnected=false;
		GuiUt.showSQLException(SmFrame.frame, null, E);
    	return false;
      }
  }
  
  /**
   * Checks the DBA flag for the user name this object connected with, not for the user of the
   * given connection.
   */
  public boolean isDBA(Connection conn) {
	  Statement stmt = null;
      ResultSet rs=null;
      boolean b=false;
      try {
		PreparedStatement pstmt = conn.prepareStatement(
		      "select DBA from SYSTEM.SYSAUTHUSER where USER_NAME = ?");
		stmt = pstmt;
		pstmt.setString(1, username);
		rs = pstmt.executeQuery();
		// The last row wins. With no matching user the method returns false.
		while(rs.next()) {
		    b = rs.getBoolean(1);
		}
		DbaObject.close(rs);
		DbaObject.close(stmt);
		return b;
      } catch(SQLException sqldbae) {	
    	  DbaObject.close(rs);
    	  DbaObject.close(stmt);
    	  GuiUt.showSQLException(SmFrame.frame, null, sqldbae);
    	  b=false;
      }
      return b;
   }

  /**
   * The timeout is set to 5 before the probe and the old value restored afterwards.
   */
  public static boolean isServerOn(String dbname, String user, String password) {
    try {
	  Connection conn = null;
	  JdmConfig config = new JdmConfig();
	  Integer default_ctimo = null;
      int rc = config.fileOpen("dmconfig.ini", dbname, "r+");
	  // The timeout is overridden only when the section opens; otherwise the probe runs with
	  // whatever timeout already applies.
	  if(rc==0) {
	      default_ctimo = (Integer)config.getPara("DB_CTIMO", 8192);
		  config.insertPara("DB_CTIMO", new Integer(5), 8192);
		  config.fileClose();
	  }
	  
	  System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
      System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
      try {
        Class.forName(dbDriverName);
	    conn = DriverManager.getConnection(dbLoginStr + dbname, user, password);
      } finally {
        // restore the original connect timeout even when the connection fails
        if(rc==0) {
		  // An absent original value is restored by deleting the entry: no DB_CTIMO before means
		  // none after.
		  config.fileOpen("dmconfig.ini", dbname, "r+");
		  if(default_ctimo != null) config.insertPara("DB_CTIMO", default_ctimo, 8192);
		  else config.procDelete("DB_CTIMO", 0);
		  config.fileClose();
        }
      }

      // Any exception, including a refused connection, is caught below and reported as false.
      if(conn != null) {
        conn.close();
        return true;
      } else {
        System.out.println("conn is null");
        return false;
      }
    } catch(Exception e) {
	  System.out.println("exception=" + e.getMessage());
	  return false;
    }
  }

  public static void shutdowndatabase(Connection conn) {
	try {
	  // The mode is reset afterwards so later disconnects in this JVM do not terminate.
	  System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
	  conn.close();
    } catch(SQLException sqle) {
	  System.out.println(sqle.getMessage());
    } finally {
	  System.setProperty("DM_DISCONNECT_MODE", "DISCONNECT_DB");
    }
  }

  /**
   * Does nothing for terminal-server databases; others are reached in client-server mode and then
   * terminated through the Connection overload.
   */
  public static void shutdowndatabase(String name, String user, String psword) {
	Statement stmt = null;
    try {
      Class.forName(dbDriverName);
      JdmConfig config = new JdmConfig();
      if(config.isTerminalServer(name)) return;
	  System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
      System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
      Connection conn = DriverManager.getConnection(dbLoginStr + name, user, psword);
      shutdowndatabase(conn);
    } catch(SQLException sqle) {
      System.out.println(sqle.getMessage());
    } catch(ClassNotFoundException ex) {
      System.out.println(ex.getMessage());
    } catch(Exception ex) {
	  System.out.println(ex.getMessage());
    }
  }
}
