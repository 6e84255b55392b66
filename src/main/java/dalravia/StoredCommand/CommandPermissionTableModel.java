/*
 * Table model of a permission grid. Rows are CommandPermissionRowInfo objects added through
 * addValue; editing changes only a row's execute flag, while origExecute keeps the value as
 * loaded. getUpdatingProcPermission compares the two flags to build the statements to run, and
 * nothing is editable until setEditable(true).
 */
package dalravia.StoredCommand;

import dalravia.DbFrame;
import dalravia.tableModel.ColumnSorting;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** The permission grid: name, USER or GROUP, execute (editable while modifying). */
public class CommandPermissionTableModel extends AbstractTableModel implements ColumnSorting {
    /**
     * Compared with row names in isCellEditable; getUpdatingProcPermission's owner parameter hides
     * this field.
     */
    private final String owner;
    private final Vector rows = new Vector();
    private boolean editable = false;

    public CommandPermissionTableModel(String owner) {
        this.owner = owner;
    }

    public int getColumnCount() {
        return 3;
    }

    public String getColumnName(int col) {
        // The header is looked up through DbFrame.frame.res on each call; a column outside 0 to 2
        // throws an index error.
        return DbFrame.frame.res.getString(new String[] {"Name", "Type", "Execute"}[col]);
    }

    public Class getColumnClass(int col) {
        return col == 2 ? Boolean.class : String.class;
    }

    public int getRowCount() {
        return rows.size();
    }

    private CommandPermissionRowInfo row(int r) {
        return (CommandPermissionRowInfo) rows.elementAt(r);
    }

    public Object getValueAt(int r, int col) {
        CommandPermissionRowInfo row = row(r);
        // Any column other than 0 or 1 returns the execute flag.
        return col == 0 ? row.name : col == 1 ? row.type : Boolean.valueOf(row.execute);
    }

    /** The right of a DBA or of the RESOURCE owner cannot be granted or revoked. */
    public boolean isCellEditable(int r, int col) {
        CommandPermissionRowInfo row = row(r);
        // A row with dba set is always locked; a row with resource set is locked only when its
        // name equals the owner.
        return editable && col == 2 && !row.dba && !(row.resource && row.name.equals(owner));
    }

    public void setValueAt(Object value, int r, int col) {
        if (col == 2) {
            row(r).execute = ((Boolean) value).booleanValue();
            // Only column 2 is stored; a value written to any other column is dropped without an
            // event.
            fireTableCellUpdated(r, col);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void addValue(CommandPermissionRowInfo row) {
        // Unlike setValueAt, addValue, removeAll and switchOrder fire no table event.
        rows.addElement(row);
    }

    public void removeAll() {
        rows.removeAllElements();
    }

    public void switchOrder(int godown, int goup) {
        Object down = rows.elementAt(godown);
        rows.setElementAt(rows.elementAt(goup), godown);
        rows.setElementAt(down, goup);
    }

    /** GRANT or REVOKE EXECUTE for each row whose right was changed. */
    public Vector getUpdatingProcPermission(String module, String owner, String name) {
        // For module "M", owner "A" and name "P" this gives "M"."A"."P"; a null or empty module
        // leaves the prefix out.
        String object = (module != null && module.length() > 0 ? quote(module) + "." : "") + quote(owner) + "." + quote(name);
        Vector v = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            CommandPermissionRowInfo row = row(i);
            // A flag toggled and then toggled back yields no statement. origExecute is never
            // updated here, so a second call returns the same statements again.
            if (row.execute == row.origExecute)
                continue;
            v.addElement(row.execute ? "GRANT EXECUTE ON " + object + " TO " + quote(row.name)
                                     : "REVOKE EXECUTE ON " + object + " FROM " + quote(row.name));
        }
        return v;
    }

    private static String quote(String id) {
        // Embedded quotes are doubled: a"b becomes "a""b".
        return "\"" + id.replace("\"", "\"\"") + "\"";
    }
}
