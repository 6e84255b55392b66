package zenvedex;

import java.sql.Connection;

/**
 * A database connection of the data transfer tool: to the host database or to an ODBC source.
 */
public interface CommonDatabaseConnectionInterface {
    boolean isConnected();

    void disconnect();

    Connection getDbConnection();

    String getUserName();
}
