package dalravia.View;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * The rows start to end - 1 of a view's scrollable result set, as text, under the given column
 * names. The type names and the query are kept for the caller.
 */
public class ViewBrowseDataTableModel extends AbstractTableModel
{
  private ArrayList names;
  private ArrayList rows = new ArrayList();

  public ViewBrowseDataTableModel(ResultSet rs, ArrayList names, ArrayList typeNames, String query, int start, int end)
    throws SQLException
  {
    this.names = names;
    // Model row i is result set row i + 1, since absolute is 1-based. The loop stops early when
    // absolute finds no such row, so fewer than end - start rows may come back.
    for (int i = start; i < end && rs.absolute(i + 1); i++)
    {
      Object[] row = new Object[names.size()];
      for (int j = 0; j < row.length; j++)
        row[j] = rs.getString(j + 1);
      rows.add(row);
    }
  }

  public int getRowCount()
  {
    return rows.size();
  }

  public int getColumnCount()
  {
    return names.size();
  }

  public String getColumnName(int col)
  {
    return (String) names.get(col);
  }

  public Object getValueAt(int row, int col)
  {
    return ((Object[]) rows.get(row))[col];
  }
}
