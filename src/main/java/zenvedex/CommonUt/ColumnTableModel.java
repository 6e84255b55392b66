package zenvedex.CommonUt;

import javax.swing.table.DefaultTableModel;

/** A read-only table of rows under the given column headers. */
public class ColumnTableModel extends DefaultTableModel {
    public ColumnTableModel(String[] headers) {
        // Starts with no rows; the number of headers fixes the column count.
        super(headers, 0);
    }

    public void addValue(Object[] row) {
        addRow(row);
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }
}
