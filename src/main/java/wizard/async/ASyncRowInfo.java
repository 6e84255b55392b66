package wizard.async;

import wizard.sync.SyncRowInfo;

import zenvedex.GuiUt;

/** One destination of an asynchronous replication: database, remote owner and table, column list, options. */
public class ASyncRowInfo extends SyncRowInfo {
    public ASyncRowInfo(String db, String owner, String table, String columns, String options) {
        super(db, owner, table, columns, options);
    }

    /** The text after REPLICATE TO, as Wizard_async writes each destination. */
    public String toSQLString() {
        // Owner and table are wrapped in double quotes unchanged; the database and options are
        // trimmed first.
        return GuiUt.getIDString(values[0].toString().trim()) + " : \"" + values[1] + "\".\"" + values[2] + "\" ( " + values[3] + " ) "
            + values[4].toString().trim();
    }
}
