package dalravia;

/** A table's owner and name, as listed in the wizards' table combo boxes. */
public class TableNameObject {
    public String owner;
    public String name;

    public TableNameObject(String owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    /** The quoted SQL name, "owner"."name". */
    public String toSQLString() {
        return "\"" + owner + "\".\"" + name + "\"";
    }

    public String toString() {
        return owner + "." + name;
    }

    /**
     * Equal owner and name mean equal objects. hashCode uses the same two fields, so the two stay
     * consistent.
     */
    public boolean equals(Object o) {
        return o instanceof TableNameObject && owner.equals(((TableNameObject) o).owner)
               && name.equals(((TableNameObject) o).name);
    }

    public int hashCode() {
        // Example: an owner hash of 5 and a name hash of 7 give 5 * 31 + 7 = 162.
        return owner.hashCode() * 31 + name.hashCode();
    }
}
