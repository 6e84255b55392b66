package wizard.sync;

import javax.swing.ImageIcon;

import zenvedex.resource.DBAImageResource;

/** A column in the replication wizards' column lists; a primary-key column carries the key picture. */
public class ShowPKImage extends ImageIcon {
    private String colName;

    public ShowPKImage(String colName, boolean isPrimaryKey) {
        this.colName = colName;
        // A non-key column gets no image set.
        if (isPrimaryKey)
            setImage(DBAImageResource.getResource(getClass(), "/jdbaimages/primarykey.gif").getImage());
    }

    /**
     * The column name exactly as read, right-trimmed, so list moves and lookups compare by name.
     */
    public String toString() {
        return colName;
    }
}
