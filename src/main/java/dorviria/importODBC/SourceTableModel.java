package dorviria.importODBC;

import zenvedex.infoObject.TableInfoObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of the table page: {check box, source table, destination table, column map}. Every
 * edit is told to the action listeners. A destination typed as text becomes a new table of that
 * name, without owner.
 */
public class SourceTableModel extends AbstractTableModel
{
  private String[] header;
  private Vector rows = new Vector();
  private Vector listeners = new Vector();
  odbcDialog odbcdlg = null;

  public SourceTableModel(String[] header)
  {
    this.header = header;
  }

  public void setParentDialog(odbcDialog odbcdlg)
  {
    this.odbcdlg = odbcdlg;
  }

  public void addActionListener(ActionListener l)
  {
    listeners.add(l);
  }

  /**
   * Listeners hear of added and removed rows only through the table events, not the "edit" action.
   */
  public void addValue(Object[] row)
  {
    rows.add(row);
    fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
  }

  public void removeRow(int row)
  {
    rows.remove(row);
    fireTableRowsDeleted(row, row);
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

  public Class getColumnClass(int col)
  {
    return col == 0 ? Boolean.class : Object.class;
  }

  /** The check box, the destination and the column map. */
  public boolean isCellEditable(int row, int col)
  {
    // Column 1, the source table, is fixed once the row is made.
    return col != 1;
  }

  public Object getValueAt(int row, int col)
  {
    return ((Object[]) rows.get(row))[col];
  }

  public void setValueAt(Object value, int row, int col)
  {
    Object[] r = (Object[]) rows.get(row);
    // Only text typed over a TableInfoObject cell is converted, to a table named by the trimmed
    // text. With no parent dialog the user name passed is null, so setParentDialog should come
    // before the first edit.
    if (value instanceof String && r[col] instanceof TableInfoObject)
      value = new TableInfoObject("", ((String) value).trim(), false, false,
                                  odbcdlg == null ? null : odbcdlg.destinationConnection.getUserName());
    r[col] = value;
    fireTableCellUpdated(row, col);
    // Every accepted edit tells the listeners, the check box too, after the table has been told.
    for (int i = 0; i < listeners.size(); i++)
      ((ActionListener) listeners.get(i)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "edit"));
  }
}
