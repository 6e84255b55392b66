package dorviria.exportXML;

import zenvedex.CommonUt.ColumnTableModel;

/** Rows of {source column, new tag name}; only the new name can be edited. */
public class ReplaceTagModel extends ColumnTableModel
{
  public ReplaceTagModel(String[] header)
  {
    super(header);
  }

  public void removeAll()
  {
    setRowCount(0);
  }

  public boolean isCellEditable(int row, int col)
  {
    // Column 0 holds the source column; only column 1, the new name, can be edited.
    return col == 1;
  }
}
