package zallalix.restore;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Backed-up file objects: type ("s" or "u"), backup copy (the copy source) and original file (the
 * target). The backup copy can be edited only in rows of a type chosen for restore (sysfo, userfo).
 */
public class FoBackupTableCols extends AbstractTableModel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());
	private String[] columnNames = {res.getString("Type"), res.getString("Backup_File"), res.getString("Original_File")};
	private Vector data = new Vector();
	/**
	 * These choose which types can be edited: sysfo for "s" rows, userfo for all others.
	 */
	public boolean sysfo = true;
	public boolean userfo = false;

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
		return ((FoBackupRowInfo) data.elementAt(row)).cols[col];
	}

	public boolean isCellEditable(int row, int col) {
		String type = (String) getValueAt(row, 0);
		// Only the backup copy column can be edited. Any type other than "s" follows userfo.
		return col == 1 && (type.equals("s") ? sysfo : userfo);
	}

	public void setValueAt(Object value, int row, int col) {
		// A null value leaves the cell unchanged.
		if (value != null)
			((FoBackupRowInfo) data.elementAt(row)).cols[col] = value.toString();
	}

	public void addValue(FoBackupRowInfo row) {
		// This fires no change event, so a JTable showing this model is not told of the row by
		// this call.
		data.addElement(row);
	}

	public void removeAll() {
		// This also fires no change event.
		data.removeAllElements();
	}
}
