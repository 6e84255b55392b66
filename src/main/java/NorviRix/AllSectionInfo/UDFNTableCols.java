package NorviRix.AllSectionInfo;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import zenvedex.Logical_file;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

/** The user-defined files: logical name, physical file, raw device offset, page size. */
public class UDFNTableCols extends AbstractTableModel {
	private String[] headers;
	private Vector rows = new Vector();

	public UDFNTableCols() {
		DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
		setTableHeader(res.getString("Logical_File_Name"), res.getString("Physical_File_Name"),
			res.getString("Raw_Device_Offset"), res.getString("Page_Size"));
	}

	public void setTableHeader(String log, String phy, String offset, String pageSize) {
		headers = new String[] {log, phy, offset, pageSize};
	}

	public String getColumnName(int col) {
		return headers[col];
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return 4;
	}

	public boolean isCellEditable(int row, int col) {
		return true;
	}

	public Object getValueAt(int row, int col) {
		return getRow(row).cells[col];
	}

	public void setValueAt(Object value, int row, int col) {
		getRow(row).cells[col] = value == null ? "" : value.toString().trim();
		fireTableCellUpdated(row, col);
	}

	public UDFNRowInfo getRow(int row) {
		return (UDFNRowInfo) rows.elementAt(row);
	}

	/** The row of that logical name, or null. */
	public UDFNRowInfo getRowByLogicalName(String name) {
		for (int i = 0; i < rows.size(); i++)
			if (getRow(i).cells[0].equalsIgnoreCase(name))
				return getRow(i);
		return null;
	}

	/** The row as a Logical_file; its logical name is column 0. */
	public Logical_file newLogicalFileFromRow(int row) {
		return getRow(row).toLogicalFile();
	}

	public void addValue(UDFNRowInfo row) {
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
