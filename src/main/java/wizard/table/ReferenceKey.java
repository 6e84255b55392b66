package wizard.table;

import java.util.Vector;

import zenvedex.GuiUt;

/**
 * A unique key that a foreign key can refer to: its table, index name and key columns, each
 * column a String[]{name, type, length, "ASC"|"DESC"}.
 */
public class ReferenceKey {
    public String owner;
    public String table;
    public String indexName;
    /** The key column names, for a JList. */
    public Vector columnsStr = new Vector();
    /**
     * The full String[] entries, apart from the names in columnsStr.
     */
    Vector columns;

    /** Keeps its own copy of the columns: the caller empties its Vector afterwards. */
    public ReferenceKey(String owner, String table, String indexName, Vector columns) {
        this.owner = owner;
        this.table = table;
        this.indexName = indexName;
        this.columns = new Vector(columns);
        for (int i = 0; i < columns.size(); i++)
            columnsStr.addElement(((String[]) columns.elementAt(i))[0]);
    }

    /** The referenced table and key columns in SQL: "o"."t" ("c1", "c2"). */
    public String toSQLString() {
        // The owner is quoted as well. Example: owner o, table t, columns c1 and c2 give "o"."t"
        // ("c1", "c2").
        StringBuffer sb = new StringBuffer(GuiUt.getIDString(owner) + "." + GuiUt.getIDString(table) + " (");
        for (int i = 0; i < columnsStr.size(); i++)
            sb.append(i > 0 ? ", " : "").append(GuiUt.getIDString((String) columnsStr.elementAt(i)));
        return sb.append(")").toString();
    }

    public String toString() {
        // This is the text the key combo box shows, e.g. o.t / idx1.
        return owner + "." + table + " / " + indexName;
    }
}
