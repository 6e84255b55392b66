/*
 * A table model of IncBackupFile rows whose column 0 is a check flag. addAll unchecks every file
 * whose time is later than rtime, and records the first such row in point. Columns 0 and 2 stay
 * editable only for the rows before point. setValueAt keeps the checked rows in one unbroken run
 * from the top.
 */
package zallalix.restore;

import zenvedex.GuiUt;
import zenvedex.IncBackupFile;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class IncBackupTableCols extends AbstractTableModel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());

	private final String[] columnNames = {"", res.getString("Backup_ID"), res.getString("Incremental_Backup_File_Name"), res.getString("Time")};

	private Vector data = new Vector();

	/**
	 * rtime must be set before addAll is called, and is compared with the converted file time. A
	 * point of -1 means there is no cutoff and every row is editable.
	 */
	int rtime = 0;
	int point = -1;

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
		IncBackupFile rowData = (IncBackupFile) data.elementAt(row);
		return rowData.getValueAt(col);
	}

	public Class getColumnClass(int c) {
		IncBackupFile rowData = (IncBackupFile) data.elementAt(0);
		return rowData.getValueAt(c).getClass();
	}

	public void addValue(IncBackupFile newData) {
		data.addElement(newData);
	}

	public void removeValue(int x) {
		data.remove(x);
	}

	public void removeAll() {
		data.removeAllElements();
	}

	public boolean isCellEditable(int row, int col) {
		if (col == 0 || col == 2) {
			if (point < 0) {
				return true;
			}
			// Example: with point 3, rows 0 to 2 can be edited and rows from 3 onward cannot.
			if (point > row) {
				return true;
			}
			return false;
		}
		else
			return false;
	}

	public void addAll(Vector v) {
		// The caller's Vector itself becomes the backing store. point is not reset, so if it was
		// already set, a later call keeps the earlier cutoff.
		data = v;
		IncBackupFile ibf = null;
		int fileTime = 0;
		for (int i = 0; i < data.size(); i++) {
			ibf = (IncBackupFile) data.elementAt(i);
			fileTime = GuiUt.convertStrToTime(ibf.time);
			// Example: with rtime 100 and file times 50, 120 and 150, rows 1 and 2 are unchecked
			// and point becomes 1. Each uncheck also cascades to all later rows through
			// setValueAt.
			if (rtime < fileTime) {
				setValueAt(Boolean.FALSE, i, 0);
				if (point == -1) {
					point = i;
				}
			}
		}
		fireTableChanged(new TableModelEvent(this));
	}

	public Vector getAll() {
		return data;
	}

	public void setValueAt(Object value, int row, int col) {
		if (value == null)
			return;
		IncBackupFile rowData = (IncBackupFile) data.elementAt(row);
		rowData.setValueAt(value, col);
		if (col == 0) { // check
			// Example with four rows: checking row 2 also checks rows 0 and 1, and unchecking row
			// 1 also unchecks rows 2 and 3.
			if (((Boolean) value).booleanValue()) { // select
				for (int i = row - 1; i >= 0; i--) {
					rowData = (IncBackupFile) data.elementAt(i);
					rowData.setValueAt(value, col);
				}
			}
			else { // deselect
				for (int i = row + 1; i < data.size(); i++) {
					rowData = (IncBackupFile) data.elementAt(i);
					rowData.setValueAt(value, col);
				}
			}
		}
	}
}
