package zenvedex.infoObject;

/** A table or view of a database, shown and used in SQL as owner."name" ("name" without an owner). */
public class TableInfoObject {
    public String owner;
    public String name;
    public boolean isView;

    /** The last two (a system object, the login user) don't change how the table is shown. */
    public TableInfoObject(String owner, String name, boolean isView, boolean isSystem, String loginUser) {
        // Null owner and name become "", so toString can test their length without a null check.
        this.owner = owner == null ? "" : owner;
        this.name = name == null ? "" : name;
        this.isView = isView;
    }

    public String getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        // A table without a name shows as "", even when it has an owner.
        if (name.length() == 0)
            return "";
        // Embedded double quotes are doubled for SQL: a"b becomes "a""b". The owner is left
        // unquoted.
        String quoted = "\"" + name.replace("\"", "\"\"") + "\"";
        return owner.length() == 0 ? quoted : owner + "." + quoted;
    }
}
