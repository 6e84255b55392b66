package dalravia.Table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

/**
 * The editable schema grid of TableSchema: columns 0 name, 1 type, 2 size, 3 scale, 4 nullable,
 * 5 GIVE value, 6 primary key, 7 default, 8 constraint, 9 serial start are shown; column 10 holds
 * the column's name in the database and is read by code only. The last row is always blank, for
 * a new column. Ticking the primary key or renaming a key column updates the schema's key list
 * and text.
 */
public class SchemaUpdatableTableModel extends AbstractTableModel {
  /**
   * Static, so the locale is read once, when the class loads.
   */
  private static DBAResourceBundle res = new DBAResourceBundle(
      "jdbaproperties.dalravia.TableRes", LocaleManager.getLocale());
  private static final String[] names = {res.getString("Name"), res.getString("Type"),
    res.getString("Precision"), res.getString("Scale"), res.getString("Nullable"), res.getString("Give"),
    res.getString("Primary_Key"), res.getString("Default_Value"), res.getString("Constraint"),
    res.getString("Serial_Start")};
  private Vector<SchemaUpdatableRowInfo> rows = new Vector<SchemaUpdatableRowInfo>();
  private TableSchema tableSchema;

  public SchemaUpdatableTableModel(TableSchema tableSchema) {
    this.tableSchema = tableSchema;
  }

  public void removeAll() {
    rows.removeAllElements();
    fireTableDataChanged();
  }

  public void addValue(SchemaUpdatableRowInfo row) {
    rows.addElement(row);
    fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
  }

  public int getRowCount() {
    return rows.size();
  }

  public int getColumnCount() {
    return names.length;
  }

  public String getColumnName(int col) {
    return names[col];
  }

  public boolean isCellEditable(int row, int col) {
    return col < names.length;
  }

  public Object getValueAt(int row, int col) {
    return rows.elementAt(row).data[col];
  }

  public void setValueAt(Object value, int row, int col) {
    Object[] data = rows.elementAt(row).data;
    // null is stored as "", so the name column can always be read as a String.
    if (value == null) value = "";
    if (col == 0) {
      // A key column that is renamed keeps its place in the key. This must run before data[0] is
      // overwritten.
      int key = tableSchema.primarykey.indexOf(data[0]);
      if (key >= 0) tableSchema.primarykey.setElementAt(value, key);
    } else if (col == 6) {
      String name = (String) data[0];
      // A row without a name cannot be a key, so the tick is dropped and not stored.
      if (name.length() == 0) return;
      // Removed first, so ticking again does not add the name twice.
      tableSchema.primarykey.remove(name);
      // A newly ticked column goes to the end of the key order.
      if (((Boolean) value).booleanValue()) tableSchema.primarykey.addElement(name);
    }
    data[col] = value;
    if (col == 0 || col == 6) tableSchema.Schema_PrimaryKey.setText(tableSchema.primarykey.toString());
    // a name typed into the blank last row makes it a new column: a blank row follows it
    if ((row == rows.size() - 1) && (((String) data[0]).length() > 0)) addValue(new SchemaUpdatableRowInfo());
    fireTableRowsUpdated(row, row);
  }

  public void switchOrder(int godown, int goup) {
    SchemaUpdatableRowInfo r = rows.elementAt(godown);
    // Swaps the two rows without firing a table event.
    rows.setElementAt(rows.elementAt(goup), godown);
    rows.setElementAt(r, goup);
  }

  public void deleteRow(int row) {
    rows.removeElementAt(row);
    // Keeps a blank last row, also after the blank row itself or the only row is deleted.
    if (rows.isEmpty() || ((String) rows.lastElement().data[0]).length() > 0)
      rows.addElement(new SchemaUpdatableRowInfo());
    fireTableDataChanged();
  }

  /** The row of the column of this name in the database; -1 when it was deleted. */
  public int getRowByOrigName(String name) {
    // Compares against index 10, so a column renamed in the grid is still found by its database
    // name.
    for (int i = 0; i < rows.size(); i++)
      if (rows.elementAt(i).data[10].equals(name)) return i;
    return -1;
  }
}
