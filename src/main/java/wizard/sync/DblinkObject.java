package wizard.sync;

/** A database link the user may replicate to (SYSTEM.SYSDBLINK). */
public class DblinkObject {
    String name;

    public DblinkObject(String name) {
        this.name = name;
    }

    /**
     * Lists and combos show the link by its name.
     */
    public String toString() {
        return name;
    }
}
