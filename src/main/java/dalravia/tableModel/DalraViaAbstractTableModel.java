/*
 * Wraps another TableModel for display; every read and write goes to the inner model, and writes
 * also fire a cell update on this wrapper. setTable keeps the JTable and, when sortable, hooks the
 * header listener, whose clicks update sortColumn and ascending and then call sortByColumn.
 * Sorting only moves rows when the inner model implements ColumnSorting; otherwise a click changes
 * the sort state and leaves the rows as they are.
 */
package dalravia.tableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The model a pane's JTable shows: it passes everything to the inner model, and a click on a
 * column header sorts the inner model's rows in place (through ColumnSorting.switchOrder), so
 * view row numbers and inner row numbers stay the same. A second click on the same column
 * reverses the order.
 */
public class DalraViaAbstractTableModel extends AbstractTableModel {
    private final TableModel model;
    private JTable table;
    private MouseAdapter headerListener;
    /**
     * -1 means no column has been sorted yet, so the first click on any column sorts ascending.
     */
    private int sortColumn = -1;
    private boolean ascending = true;

    public DalraViaAbstractTableModel(TableModel model) {
        this.model = model;
    }

    public void setTable(JTable table, boolean sortable) {
        this.table = table;
        if (sortable)
            addMouseListenerToHeaderInTable(table);
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int col) {
        return model.getColumnName(col);
    }

    public Class getColumnClass(int col) {
        // With no rows the inner model is not asked for a class; DbaTableModel, for one, derives
        // it from row 0.
        return model.getRowCount() == 0 ? Object.class : model.getColumnClass(col);
    }

    public Object getValueAt(int row, int col) {
        return model.getValueAt(row, col);
    }

    public void setValueAt(Object value, int row, int col) {
        model.setValueAt(value, row, col);
        // The change is fired here as well, because the JTable listens to this wrapper and not to
        // the inner model.
        fireTableCellUpdated(row, col);
    }

    public boolean isCellEditable(int row, int col) {
        return model.isCellEditable(row, col);
    }

    /** Sorts the inner model's rows by the column (insertion sort by swaps; the lists are short). */
    public void sortByColumn(int col, boolean asc) {
        if (!(model instanceof ColumnSorting))
            return;
        ColumnSorting s = (ColumnSorting) model;
        // Each row i moves left by adjacent swaps while its left neighbour compares greater (less
        // when descending); equal values are never swapped, so the sort is stable. E.g. 3,1,2
        // ascending: swapping 0/1 gives 1,3,2, then swapping 1/2 gives 1,2,3.
        for (int i = 1; i < model.getRowCount(); i++)
            for (int j = i; j > 0 && compare(j - 1, j, col) * (asc ? 1 : -1) > 0; j--)
                s.switchOrder(j - 1, j);
        // One full-change event after all the swaps, not one per swap.
        fireTableChanged(new TableModelEvent(this));
    }

    private int compare(int r1, int r2, int col) {
        Object a = model.getValueAt(r1, col), b = model.getValueAt(r2, col);
        // Nulls sort before any value, and two nulls compare equal.
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        // Values of the same Comparable class use their natural order; mixed classes compare by
        // toString, so Integer 10 against Long 9 gives "10" before "9".
        if (a instanceof Comparable && a.getClass() == b.getClass())
            return ((Comparable) a).compareTo(b);
        return a.toString().compareTo(b.toString());
    }

    public void addMouseListenerToHeaderInTable(JTable table) {
        this.table = table;
        if (headerListener == null) {
            headerListener = new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    JTable t = DalraViaAbstractTableModel.this.table;
                    int col = t.convertColumnIndexToModel(t.getColumnModel().getColumnIndexAtX(e.getX()));
                    // Only single clicks on a column sort; a click outside every column gives -1
                    // and is ignored.
                    if (e.getClickCount() != 1 || col < 0)
                        return;
                    // A repeat click on the sorted column flips the direction; a new column always
                    // starts ascending.
                    ascending = col == sortColumn ? !ascending : true;
                    sortColumn = col;
                    sortByColumn(col, ascending);
                }
            };
        }
        // Removed before adding, so repeated calls leave one listener per header; the listener
        // reads the field table, so it follows the last table passed in.
        table.getTableHeader().removeMouseListener(headerListener);
        table.getTableHeader().addMouseListener(headerListener);
    }

    public void removeMouseListenerToHeaderInTable(JTable table) {
        if (headerListener != null)
            table.getTableHeader().removeMouseListener(headerListener);
    }
}
