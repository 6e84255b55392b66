package wizard.sync;

/** One destination of a synchronous replication: database link, remote owner and table, column list, options. */
public class SyncRowInfo {
    protected Object[] values;

    public SyncRowInfo(String db, String owner, String table, String columns, String options) {
        values = new Object[] {db, owner, table, columns, options};
    }

    /** The text after REPLICATE TO: link : "owner"."table" ( columns ) options, a db@host link quoted on each side. */
    public String toSQLString() {
        String db = (String) values[0];
        // Example: "db1@hostA" becomes "db1"@"hostA". A link without "@" is left unquoted.
        int index = db.indexOf("@");
        if (index >= 0)
            db = "\"" + db.substring(0, index) + "\"@\"" + db.substring(index + 1) + "\"";
        // Example: lnk : "OWN"."T" ( A, B ). values[4] must not be null; an empty option leaves a
        // trailing blank.
        return db + " : \"" + values[1] + "\".\"" + values[2] + "\" ( " + values[3] + " ) " + values[4].toString().trim();
    }
}
