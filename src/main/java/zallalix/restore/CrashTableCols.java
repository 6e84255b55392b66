/*
 * A two-column table model whose rows are CrashRowInfo objects held in a Vector; cell reads and
 * writes are passed to the row object by column index. While flag is true, only the second column
 * can be edited. setCellEditable(false) makes the whole table read-only.
 */
package zallalix.restore;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CrashTableCols extends AbstractTableModel {

	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());

	/**
	 * The array reference is final, but setTableHeader replaces its two entries.
	 */
	final String[] columnNames = {res.getString("Current_Journal_File_Directory"), res.getString("Copy_to_Directory")};

	private Vector data = new Vector();

	private boolean flag = true;

	public void setTableHeader(String colNameONE, String colNameTWO) {
		columnNames[0] = colNameONE;
		columnNames[1] = colNameTWO;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public String getColumnName(int col) {
		return columnNames[col].toString().trim();
	}

	public Object getValueAt(int row, int col) {
		CrashRowInfo rowData = (CrashRowInfo) data.elementAt(row);
		return rowData.getValueAt(col);
	}

	/**
	 * The column class is read from the value in row 0, so it is defined only once a row exists.
	 */
	public Class getColumnClass(int c) {
		CrashRowInfo rowData = (CrashRowInfo) data.elementAt(0);
		return rowData.getValueAt(c).getClass();
	}

	/**
	 * None of the add or remove methods fire a table-model event, so the caller must refresh the
	 * view.
	 */
	public void addValue(CrashRowInfo newData) {
		data.addElement(newData);
	}

	public void removeValue(int x) {
		data.remove(x);
	}

	public void removeAll() {
		data.removeAllElements();
	}

	public boolean isCellEditable(int row, int col) {
		if (flag) {
			if (col == 0)
				return false;
			else
				return true;
		} else
			return false;
	}

	public void setValueAt(Object value, int row, int col) {
		// A null value is ignored, so a cell cannot be cleared through this method.
		if (value == null)
			return;
		CrashRowInfo rowData = (CrashRowInfo) data.elementAt(row);
		rowData.setValueAt(value, col);
	}

	public void setCellEditable(boolean inflag) {
		flag = inflag;
	}
}
