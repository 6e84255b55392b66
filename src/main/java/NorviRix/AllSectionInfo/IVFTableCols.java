package NorviRix.AllSectionInfo;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

/** The IVF paths: logical name and physical path. */
public class IVFTableCols extends AbstractTableModel {
	private String[] headers;
	private Vector rows = new Vector();

	public IVFTableCols() {
		DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
		setTableHeader(res.getString("Logical_File_Name"), res.getString("Physical_File_Name"));
	}

	public void setTableHeader(String log, String phy) {
		headers = new String[] {log, phy};
	}

	public String getColumnName(int col) {
		return headers[col];
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return 2;
	}

	public boolean isCellEditable(int row, int col) {
		return true;
	}

	public Object getValueAt(int row, int col) {
		return ((IVFRowInfo) rows.elementAt(row)).cells[col];
	}

	public void setValueAt(Object value, int row, int col) {
		((IVFRowInfo) rows.elementAt(row)).cells[col] = value == null ? "" : value.toString().trim();
		fireTableCellUpdated(row, col);
	}

	public void addValue(IVFRowInfo row) {
		rows.addElement(row);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	public void removeValue(int row) {
		rows.removeElementAt(row);
		fireTableRowsDeleted(row, row);
	}

	public void removeAll() {
		rows.removeAllElements();
		fireTableDataChanged();
	}
}
