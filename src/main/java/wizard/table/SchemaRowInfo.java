package wizard.table;

import dalravia.tableModel.DBARowInfo;

/**
 * One column row of the table wizard: name, type, size (a serial's start number), scale, nullable,
 * default, primary key, and (column 7) the column's CHECK condition entered on the next page.
 */
public class SchemaRowInfo extends DBARowInfo {
    public SchemaRowInfo(String name, String type, String size, String scale, Boolean nullable, String def, Boolean pk) {
        // Eight cells: the trailing "" is column 7, the CHECK condition, empty until the next page
        // fills it.
        super(new Object[] {name, type, size, scale, nullable, def, pk, ""});
    }
}
