package zenvedex.comp;

import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/** A table that tells listeners about row and column selection. */
public class DbaTable extends JTable {
    public DbaTable() {
    }

    public DbaTable(TableModel model) {
        super(model);
    }

    public void addColumnSelectionListener(TableColumnSelectionListener l) {
        getColumnModel().addColumnModelListener(l);
    }

    public void addRowSelectionListener(ListSelectionListener l) {
        getSelectionModel().addListSelectionListener(l);
    }

    public void setSelectedRow(int row) {
        if (row >= 0 && row < getRowCount())
            setRowSelectionInterval(row, row);
    }
}
