/*
 * Wraps a single JDBC connection in auto-commit mode behind the common connection interface. The
 * constructor does all the connecting, so callers check isConnected before using getDbConnection.
 * getDbConnection stays null when the driver cannot be loaded or the connection cannot be opened.
 */
package zenvedex;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens one connection to an ODBC data source through the JDBC-ODBC bridge in the constructor;
 * failures are shown to the user and leave isConnected false instead of throwing.
 */
public class SunCommonDatabaseConnection implements CommonDatabaseConnectionInterface {
    private Connection dbconn = null;
    private final String dbLogin_String = "jdbc:odbc:";
    private final String dbDriverName_String = "sun.jdbc.odbc.JdbcOdbcDriver";
    public String dbname = "";
    public String username = "";
    public boolean isConnected = false;
    private Component dlg = null;

    public SunCommonDatabaseConnection(String dbname, String username, String password, Component dlg) {
        this.dbname = dbname;
        this.username = username;
        this.dlg = dlg;
        try {
            Class.forName(dbDriverName_String);
            // The URL is the bridge prefix followed by the data-source name, so dbname "sales"
            // gives "jdbc:odbc:sales".
            dbconn = DriverManager.getConnection(dbLogin_String + dbname, username, password);
            dbconn.setAutoCommit(true);
            // Set only after the connection is open and in auto-commit mode, so any exception
            // above leaves it false.
            isConnected = true;
        } catch (SQLException sqle) {
            GuiUt.showSQLException(dlg, null, sqle);
        } catch (ClassNotFoundException ex) {
            GuiUt.showErrorDlg(dlg, ex.getMessage(), null);
        }
    }

    public Connection getDbConnection() {
        return dbconn;
    }

    public void disconnect() {
        // Does nothing when no connection was opened; a close that throws still marks the object
        // disconnected after the error is shown.
        try {
            if (dbconn != null) {
                dbconn.close();
                isConnected = false;
            }
        } catch (SQLException e) {
            GuiUt.showSQLException(dlg, null, e);
            isConnected = false;
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    public String getUserName() {
        return username;
    }
}
