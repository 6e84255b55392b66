package wizard.async;

/** A database an asynchronous replication can send to: a section of dmconfig.ini (type 0) or an ODBC data source. */
public class DatabaseSource {
    String dbname;
    int type;
    String username;

    public DatabaseSource(String dbname, int type, String username) {
        this.dbname = dbname;
        this.type = type;
        this.username = username;
    }

    public String toString() {
        // The combo box shows only the name; type and user stay hidden.
        return dbname;
    }
}
