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
        // A row out of range, including -1, is ignored instead of throwing.
        if (row >= 0 && row < getRowCount())
            setRowSelectionInterval(row, row);
    }

    /** Column col is edited in the integer field; the cell keeps the text. */
    public void setUpIntegerEditorStr(int col, zenvedex.textField.IntegerField field) {
        // DefaultCellEditor on a text field hands the model the typed text as a String.
        getColumnModel().getColumn(col).setCellEditor(new javax.swing.DefaultCellEditor(field));
    }

    /** Column col is edited in the text field. */
    public void setUpCharEditor(int col, zenvedex.textField.CharField field) {
        getColumnModel().getColumn(col).setCellEditor(new javax.swing.DefaultCellEditor(field));
    }

    /** Column col is edited in the small integer field; the cell keeps the text. */
    public void setUpShortEditorStr(int col, zenvedex.textField.SmallintField field) {
        getColumnModel().getColumn(col).setCellEditor(new javax.swing.DefaultCellEditor(field));
    }

    /** Column col is edited in a field of that kind; the cell keeps the text. */
    public void setUpIntegerEditorStr(int col) {
        setUpIntegerEditorStr(col, new zenvedex.textField.IntegerField());
    }

    public void setUpDecimalEditorStr(int col, zenvedex.textField.DecimalField field) {
        getColumnModel().getColumn(col).setCellEditor(new javax.swing.DefaultCellEditor(field));
    }

    public void setUpCharEditor(int col) {
        getColumnModel().getColumn(col).setCellEditor(new javax.swing.DefaultCellEditor(new zenvedex.textField.CharField()));
    }

    /** Hexadecimal digits. */
    public void setUpBinaryEditor(int col) {
        // The document's pattern admits only hexadecimal digits, and the cell gets the text.
        getColumnModel().getColumn(col).setCellEditor(new javax.swing.DefaultCellEditor(new javax.swing.JTextField() {
            { setDocument(zenvedex.textField.DbaTextField.limited(0, "[0-9A-Fa-f]*")); }
        }));
    }

    /** Column col is edited in a field of that kind; the cell gets the typed value (a Short, Double or Float; null when empty). */
    public void setUpShortEditor(int col) {
        // Parses to a Short, so a value beyond -32768 to 32767 is refused like any other bad
        // number.
        setUpValueEditor(col, new zenvedex.textField.SmallintField(true), Short::valueOf);
    }

    /** Integer cells (of every column, or of column col) are edited in an integer field giving an Integer. */
    public void setUpIntegerEditor() {
        // Applies to every column whose getColumnClass is Integer, unless that column has its own
        // editor.
        setDefaultEditor(Integer.class, valueEditor(new zenvedex.textField.IntegerField(), Integer::valueOf));
    }

    public void setUpIntegerEditor(int col) {
        setUpValueEditor(col, new zenvedex.textField.IntegerField(), Integer::valueOf);
    }

    public void setUpDoubleEditor(int col) {
        // Any text may be typed; Double.valueOf decides whether editing may end.
        setUpValueEditor(col, new zenvedex.textField.CharField(), Double::valueOf);
    }

    public void setUpFloatEditor(int col) {
        setUpValueEditor(col, new zenvedex.textField.CharField(), Float::valueOf);
    }

    private void setUpValueEditor(int col, final javax.swing.JTextField field, final java.util.function.Function<String, Object> parse) {
        getColumnModel().getColumn(col).setCellEditor(valueEditor(field, parse));
    }

    private static javax.swing.DefaultCellEditor valueEditor(final javax.swing.JTextField field, final java.util.function.Function<String, Object> parse) {
        return new javax.swing.DefaultCellEditor(field) {
            public Object getCellEditorValue() {
                // Blanks are trimmed, and an empty field clears the cell to null.
                String s = field.getText().trim();
                return s.length() == 0 ? null : parse.apply(s);
            }

            public boolean stopCellEditing() {
                try {
                    // Parsed here only to test it. Text that does not parse, e.g. "12x" or
                    // "3000000000" for an Integer, keeps the editor open so the user can correct
                    // it.
                    getCellEditorValue();
                } catch (NumberFormatException e) {
                    return false;
                }
                // Only a value that parses lets JTable take it, and JTable then calls
                // getCellEditorValue again.
                return super.stopCellEditing();
            }
        };
    }

    /** Selects the cell at row and col. */
    public void setselectedCell(int row, int col) {
        // Both indexes must be in range; toggle and extend false replace any other selection.
        if (row >= 0 && row < getRowCount() && col >= 0 && col < getColumnCount())
            changeSelection(row, col, false, false);
    }
}
