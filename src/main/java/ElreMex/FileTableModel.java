package ElreMex;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** The files of a database: rows of (file name in the database, path of the file). */
public class FileTableModel extends AbstractTableModel {
    /**
     * Each element is an Object[] row: index 0 is the logical name, index 1 is the path.
     */
    private Vector rows = new Vector();

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int col) {
        return SmFrame.frame.res.getString(col == 0 ? "Logical_File_Name" : "Path");
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(int row, int col) {
        // Every row added must have at least two cells, because col is 0 or 1.
        return ((Object[]) rows.elementAt(row))[col];
    }

    public void addValue(Object[] row) {
        rows.addElement(row);
    }

    public void removeAll() {
        rows.removeAllElements();
    }
}
