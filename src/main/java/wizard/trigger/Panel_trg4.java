/*
 * Shows the trigger table's columns in a two-column table whose model holds TriggerRowInfo rows;
 * the second column is a tick the user toggles. isColumnSelected reports whether any tick is set.
 * The model starts empty and grows only through addValue.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** The columns of the trigger's table, to tick those of "update of". */
public class Panel_trg4 extends TriggerPage {
  TriggerTableCols jTriggerTableCols;

  public Panel_trg4(Wizard_trg parentWizard) {
    super(parentWizard, "Trigger_Columns_Text", new JPanel(new BorderLayout()));
    jTriggerTableCols = new TriggerTableCols(new String[] {parentWizard.res.getString("Column_Name"),
                                                           parentWizard.res.getString("Update_of")});
    ((JPanel) getComponent(2)).add(new JScrollPane(new JTable(jTriggerTableCols)), BorderLayout.CENTER);
  }

  /** Whether a column is ticked. */
  boolean isColumnSelected() {
    // Returns on the first ticked row, and an empty table gives false.
    for (int i = 0; i < jTriggerTableCols.getRowCount(); i++)
      if (Boolean.TRUE.equals(jTriggerTableCols.getValueAt(i, 1)))
        return true;
    return false;
  }

  /** Rows of TriggerRowInfo: column 0 the name, column 1 the tick (editable). */
  static class TriggerTableCols extends AbstractTableModel {
    private Vector rows = new Vector();
    private String[] names;

    TriggerTableCols(String[] names) {
      this.names = names;
    }

    void addValue(TriggerRowInfo row) {
      rows.addElement(row);
      // Reports only the new last row as inserted.
      fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public int getRowCount() {
      return rows.size();
    }

    public int getColumnCount() {
      return 2;
    }

    public String getColumnName(int col) {
      return names[col];
    }

    public Class getColumnClass(int col) {
      // Boolean.class for column 1 makes JTable render and edit that column as a check box.
      return col == 0 ? String.class : Boolean.class;
    }

    public boolean isCellEditable(int row, int col) {
      // Column names are read-only, and only the tick can change.
      return col == 1;
    }

    public Object getValueAt(int row, int col) {
      TriggerRowInfo r = (TriggerRowInfo) rows.elementAt(row);
      return col == 0 ? (Object) r.columnName : r.selected;
    }

    public void setValueAt(Object value, int row, int col) {
      ((TriggerRowInfo) rows.elementAt(row)).selected = (Boolean) value;
      fireTableCellUpdated(row, col);
    }
  }
}
