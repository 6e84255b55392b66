package dalravia.tableCell;

import dalravia.Table.DataTableModel;

import javax.swing.JTable;

/** The button a BlobEditor shows in a large-object cell: it holds the cell's value and offers the cell's menu. */
public interface BlobEditorButtonInterface
{
    /**
     * Called once by the BlobEditor constructor, before any value is set.
     */
    public void setTableAndModel(JTable table, DataTableModel model);

    public void setEditor(BlobEditor editor);

    public BlobCellObject getValue();

    public void setValue(BlobCellObject object);
}
