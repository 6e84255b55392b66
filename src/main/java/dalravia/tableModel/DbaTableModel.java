/*
 * Keeps rows as DBARowInfo objects in a Vector and column names in an array. Callers add rows with
 * addValue and must fire table events themselves, since addValue, removeItemAt and removeAll fire
 * none while setValueAt does. switchOrder swaps two rows for the sorting wrapper.
 */
package dalravia.tableModel;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** A table model over a list of DBARowInfo rows, with named columns; read-only unless a subclass says otherwise. */
public class DbaTableModel extends AbstractTableModel implements ColumnSorting {
    /**
     * An empty array, so a model built without names has zero columns until setColumnNames is
     * called.
     */
    private String[] columnNames = new String[0];
    protected Vector data = new Vector();

    public DbaTableModel() {
    }

    public DbaTableModel(String[] names) {
        setColumnNames(names);
    }

    public DbaTableModel(Vector names) {
        setColumnNames((String[]) names.toArray(new String[0]));
    }

    public void setColumnNames(String[] names) {
        columnNames = names;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    /** The class of the first row's value (so Integer cells get an Integer editor). */
    public Class getColumnClass(int col) {
        Object v = data.isEmpty() ? null : getValueAt(0, col);
        // No rows or a null in row 0 gives Object.class; the values in later rows are not looked
        // at.
        return v == null ? Object.class : v.getClass();
    }

    public int getRowCount() {
        return data.size();
    }

    public Object getValueAt(int row, int col) {
        return ((DBARowInfo) data.elementAt(row)).getValueAt(col);
    }

    public void setValueAt(Object value, int row, int col) {
        ((DBARowInfo) data.elementAt(row)).setValueAt(value, col);
        fireTableCellUpdated(row, col);
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public void addValue(DBARowInfo row) {
        data.addElement(row);
    }

    public void removeItemAt(int row) {
        data.removeElementAt(row);
    }

    public void removeAll() {
        data.removeAllElements();
    }

    public void switchOrder(int godown, int goup) {
        // A plain swap of the two rows; the order of the two arguments does not matter.
        Object down = data.elementAt(godown);
        data.setElementAt(data.elementAt(goup), godown);
        data.setElementAt(down, goup);
    }
}
