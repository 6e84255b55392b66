/*
 * Opens one JDBC connection to a named database for the monitor UI and reports the outcome by
 * setting MonitorFrame.frame.isConnect. Before connecting, the constructor sets connection-mode
 * values as JVM-wide system properties, chosen by whether JdmConfig marks the database as
 * terminal-server and by the operating system. Failures are shown in an error dialog rather than
 * thrown, so a caller always gets an object back, even when dbconn was never opened. disconnect
 * closes the connection and, when the constructor chose START_DB, first sets a disconnect-mode
 * property.
 */
package monitor;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseConnection
{
    Connection dbconn;
    public static String dbLoginStr = "jdbc:dbmaker:";
    public static String dbDriverName = "dbmaker.sql.JdbcOdbcDriver";
    String dbname="";
    String username="";
    String dbdir = "";
    Float fileversion;
    Float version;			//system version
    private Component dlg = null;
    public boolean isIDCAP = true; //if set, the login user name is converted to upper case
    /**
     * Records that this connection was opened in START_DB mode, so disconnect knows to set
     * TERMINATE_DB before closing.
     */
    private boolean startDB = false;

    public DatabaseConnection(String dbName, String userId, String password, Component dialog)
    {
        dlg = dialog;
        Statement stmt = null;

        try
        {
			this.dbname=dbName;
			this.username=userId;

			// Loads the driver class so DriverManager can find it; a missing class lands in the
			// general Exception handler below.
			Class.forName(dbDriverName);
			
			JdmConfig config = new JdmConfig();

			// Terminal-server databases use START_DB on non-Windows hosts and CONNECT_DB on
			// Windows; every other database is put into client-server driver mode with CONNECT_DB.
			if( config.isTerminalServer(dbName) ){
				if( !GuiUt.isWindows() ){
					String driver_mode = "DM_CONNECT_MODE";
					String driver_value = "START_DB";
					System.out.println(driver_mode + "=" + driver_value );
					// System properties are global to the JVM, so these values stay set for later
					// connections until overwritten.
					System.setProperty(driver_mode, driver_value );
					startDB = true;
				}else{
					String driver_mode = "DM_CONNECT_MODE";
					String driver_value = "CONNECT_DB";
					System.out.println(driver_mode + "=" + driver_value );
					System.setProperty(driver_mode, driver_value );
				}
			}else{ //client-server mode
				String driver_mode = "DM_DRIVER_MODE";
				String driver_value = "CLIENT_SERVER";
				System.out.println(driver_mode + "=" + driver_value );
				System.setProperty(driver_mode, driver_value );

				String connect_mode = "DM_CONNECT_MODE";
				String connect_value = "CONNECT_DB";
				System.out.println(connect_mode + "=" + connect_value );
				System.setProperty(connect_mode, connect_value );
			}

			// The URL is the fixed prefix followed by the database name; with autocommit on, each
			// statement commits on its own.
			dbconn = DriverManager.getConnection(dbLoginStr + dbName, userId, password);
			dbconn.setAutoCommit(true);
			MonitorFrame.frame.isConnect = true;
        }
        catch (SQLException sqle)
        {
            GuiUt.showSQLException(MonitorFrame.frame, null, sqle);
            MonitorFrame.frame.isConnect = false;

            // A MonitorDlg owner is told the attempt failed; for a LoginDlg owner only the
            // isConnect flag, already cleared above, records it.
            if (dlg instanceof MonitorDlg)
                ((MonitorDlg)dlg).setResult(false);
            if (dlg instanceof LoginDlg)
                MonitorFrame.frame.isConnect = false;
            DbaObject.close(stmt);
        }
        catch (Exception ex)
        {
            GuiUt.showErrorDlg(MonitorFrame.frame, ex.toString(), null);
            MonitorFrame.frame.isConnect = false;
            if (dlg instanceof MonitorDlg)
                ((MonitorDlg)dlg).setResult(false);
        }
    }

	private void getVersion()
	{
		  ResultSet rs = null;
		  Statement stmt = null;
		  try{
			  dbdir = JdmConfig.getDBDir(dbname);
			  stmt = dbconn.createStatement();
			  // The first row read goes into version and the second into fileversion, an order
			  // that rests on ORDER BY ID.
			  rs = stmt.executeQuery("select VALUE from SYSTEM.SYSINFO WHERE INFO in ('FILE_VERSION', 'VERSION') ORDER BY ID");
			  if( rs.next() )
			  	version = new Float(rs.getString(1));
			  if( rs.next() )
			  	fileversion = new Float(rs.getString(1));
			  rs.close();
			  // The directory from JdmConfig is kept unless the server version is at least 3.6, in
			  // which case the server-reported DBDIR replaces it, trimmed.
			  if( version.floatValue() >= 3.6f ){
				  rs = stmt.executeQuery("SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO");
				  if(rs.next()){
				  	dbdir = rs.getString(1);
				  	if( dbdir != null )
				  		dbdir = dbdir.trim();
				  }
				  rs.close();
			  }
		   }
		   catch(SQLException sqle){
				 GuiUt.showSQLException(dlg,null,sqle);
		   }
		   // Closing runs after the catch, so both resources are released on success and on an SQL
		   // failure.
		   DbaObject.close(rs);
		   DbaObject.close(stmt);

	}

    public boolean disconnect()
    {
        try {
            if( dbconn != null ){
            	if( startDB ){
					String driver_mode = "DM_DISCONNECT_MODE";
					String driver_value = "TERMINATE_DB";
					System.out.println(driver_mode + "=" + driver_value );
					System.setProperty(driver_mode, driver_value );
		    	}
		    	dbconn.close();
		    }
        } catch (SQLException E) {
        	GuiUt.showSQLException(MonitorFrame.frame, null, E);
            System.out.println("Transaction failed : " + E.getMessage ());
            E.printStackTrace ();
            // A close failure is shown, logged and reported as false; the dbconn field is left as
            // it was.
            return false;
        }
        return true;
    }
}
