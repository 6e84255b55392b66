package dorviria.exportXML;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** Rows of {source column, new tag name}; only the new name can be edited. */
public class ReplaceTagModel extends AbstractTableModel
{
  private String[] header;
  private Vector rows = new Vector();

  public ReplaceTagModel(String[] header)
  {
    this.header = header;
  }

  public void removeAll()
  {
    rows.removeAllElements();
    fireTableDataChanged();
  }

  public void addValue(Object[] row)
  {
    rows.addElement(row);
    fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
  }

  public int getRowCount()
  {
    return rows.size();
  }

  public int getColumnCount()
  {
    return header.length;
  }

  public String getColumnName(int col)
  {
    return header[col];
  }

  public Object getValueAt(int row, int col)
  {
    return ((Object[]) rows.elementAt(row))[col];
  }

  public boolean isCellEditable(int row, int col)
  {
    return col == 1;
  }

  public void setValueAt(Object value, int row, int col)
  {
    ((Object[]) rows.elementAt(row))[col] = value;
    fireTableCellUpdated(row, col);
  }
}
