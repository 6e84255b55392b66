package zenvedex;

/** An ODBC data source: its name and its driver's description, filled by winlib's native code. */
public class DataSource {
    public String name = "";
    public String description = "";

    public String getDescription() {
        return description;
    }

    /**
     * Lists and combos show the source by its name.
     */
    public String toString() {
        return name;
    }
}
