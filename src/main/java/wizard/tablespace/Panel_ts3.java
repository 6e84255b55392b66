package wizard.tablespace;

import wizard.WizardPage;

import zenvedex.GuiUt;

import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * File page of the table space wizard: one row per data file (logical name, physical name, size
 * in pages, type DATA or BLOB and, off Windows, the raw-device offset of a regular table space),
 * with a blank row kept at the end. A size that is no positive number is refused and sets error.
 */
public class Panel_ts3 extends JPanel {
  Wizard_ts parentWizard;
  boolean error = false;
  FileTableModel model = new FileTableModel();
  JTable jTable1;

  public Panel_ts3(Wizard_ts parentWizard) {
    this.parentWizard = parentWizard;
    jTable1 = new JTable(model);
    // The file type is chosen from DATA or BLOB, not typed.
    jTable1.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(new JComboBox(new String[] {"DATA", "BLOB"})));
    WizardPage.layPage(this, parentWizard.res.getString("Tablespace_File_Text"), "/jdbaimages/tablespacewizard-3.gif", new JScrollPane(jTable1));
  }

  class FileTableModel extends AbstractTableModel {
    private Vector rows = new Vector();
    private String[] names = {"Logical_Name", "Physical_Name", "Size_Pages", "File_Type", "Offset"};

    FileTableModel() {
      addEmptyRow();
    }

    private void addEmptyRow() {
      rows.addElement(new String[] {"", "", "", "DATA", ""});
    }

    public int getRowCount() {
      return rows.size();
    }

    public int getColumnCount() {
      // On Windows the offset column is hidden, though every row still holds five strings.
      return GuiUt.isWindows() ? 4 : 5;
    }

    public String getColumnName(int col) {
      return parentWizard.res.getString(names[col]);
    }

    public Object getValueAt(int row, int col) {
      return ((String[]) rows.elementAt(row))[col];
    }

    public boolean isCellEditable(int row, int col) {
      // Columns 0–3 are always editable; the offset only for a regular table space.
      return col < 4 || parentWizard.isRegular;
    }

    public void setValueAt(Object value, int row, int col) {
      // null is stored as "".
      String s = value == null ? "" : value.toString().trim();
      // A size must be positive, with leading zeros allowed ("007" passes, "0" fails). An offset
      // may be 0. Both are at most 9 significant digits, which fits an int. Empty passes both.
      if ((col == 2 || col == 4) && s.length() > 0 && !s.matches(col == 2 ? "0*[1-9]\\d{0,8}" : "\\d{1,9}")) {
        error = true;
        GuiUt.showWarningDlg(Panel_ts3.this, parentWizard.res.getString("Warning"), parentWizard.res.getString("Size_must_be_a_number"));
        // The cell keeps its old value.
        return;
      }
      ((String[]) rows.elementAt(row))[col] = s;
      // Naming the last row appends a new blank row, so one empty row always trails. Example: with
      // one row, entering "d1" in row 0, column 0 gives two rows.
      if (row == rows.size() - 1 && col == 0 && s.length() > 0) {
        addEmptyRow();
        fireTableRowsInserted(row + 1, row + 1);
      }
      fireTableCellUpdated(row, col);
    }

    void removeValue(int row) {
      rows.removeElementAt(row);
      fireTableRowsDeleted(row, row);
    }
  }
}
