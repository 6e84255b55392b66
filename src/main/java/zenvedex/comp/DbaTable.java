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

    /** Column col is edited in the integer field; the cell keeps the text. */
    public void setUpIntegerEditorStr(int col, zenvedex.textField.IntegerField field) {
        getColumnModel().getColumn(col).setCellEditor(new javax.swing.DefaultCellEditor(field));
    }

    /** Column col is edited in the small integer field; the cell keeps the text. */
    public void setUpShortEditorStr(int col, zenvedex.textField.SmallintField field) {
        getColumnModel().getColumn(col).setCellEditor(new javax.swing.DefaultCellEditor(field));
    }
}
