package dalravia.tableCell;

import dalravia.Table.DataTableModel;

import java.awt.Component;

import javax.swing.JTable;

/** Cell editor of a large-object column: the cell shows the field (a button with the cell's menu) holding the cell's value. */
public class BlobEditor extends DBAAbstractCellEditor
{
    private BlobEditorButtonInterface field;

    /**
     * One field serves every cell this editor edits. It is bound to the table, the model and this
     * editor once, here.
     */
    public BlobEditor(BlobEditorButtonInterface field, JTable table, DataTableModel model)
    {
        this.field = field;
        field.setTableAndModel(table, model);
        field.setEditor(this);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        // The value must be a BlobCellObject, and the field must be a Component.
        field.setValue((BlobCellObject) value);
        return (Component) field;
    }

    public Object getCellEditorValue()
    {
        return field.getValue();
    }
}
