/*
 * Table model for the files of one full backup, each row a FullBackupRowInfo whose columns are
 * logical name, backup copy and database file. Only the backup copy column can be edited, and
 * adding or clearing rows tells any attached table to redraw.
 */
package zallalix.restore;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Files of one full backup: logical name, backup copy (the copy source, editable) and database
 * file (the copy target).
 */
public class FullBackupTableCols extends AbstractTableModel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());
	private String[] columnNames = {res.getString("Logical_File"), res.getString("Backup_File"), res.getString("Database_File")};
	private Vector data = new Vector();

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		// The column index reads the row's array directly, so column 0 is the logical name even
		// though FullBackupRowInfo's constructor takes it last.
		return ((FullBackupRowInfo) data.elementAt(row)).cols[col];
	}

	public boolean isCellEditable(int row, int col) {
		return col == 1;
	}

	public void setValueAt(Object value, int row, int col) {
		// A null value is ignored and the cell keeps its old text; any other value is stored as
		// its toString().
		if (value != null)
			((FullBackupRowInfo) data.elementAt(row)).cols[col] = value.toString();
	}

	public void addValue(FullBackupRowInfo row) {
		data.addElement(row);
		// Signals a full data change, so an attached table redraws every row rather than only the
		// new one.
		fireTableDataChanged();
	}

	public void removeAll() {
		data.removeAllElements();
		fireTableDataChanged();
	}
}
