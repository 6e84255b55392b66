/*
 * Models a single editable column with exactly eight rows. Rows are never added or removed, only
 * overwritten through setValueAt. The header is fixed by the constructor, and the no-argument
 * constructor uses the localized "Journal_File" text.
 */
package NorviRix.AllSectionInfo;

import javax.swing.table.AbstractTableModel;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

/** One column of 8 file names (journal or temporary files); empty cells hold "". */
public class JnlTableCols extends AbstractTableModel {
	private String header;
	/**
	 * The length of this array is the row count, so resizing it changes how many rows the table
	 * shows.
	 */
	private String[] files = {"", "", "", "", "", "", "", ""};

	public JnlTableCols() {
		this(new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale()).getString("Journal_File"));
	}

	public JnlTableCols(String header) {
		this.header = header;
	}

	public void setTableHeader(String header) {
		this.header = header;
	}

	public String getColumnName(int col) {
		// Every column index gets the same header, since the model has only one column.
		return header;
	}

	public int getRowCount() {
		return files.length;
	}

	public int getColumnCount() {
		return 1;
	}

	public boolean isCellEditable(int row, int col) {
		return true;
	}

	public Object getValueAt(int row, int col) {
		return files[row];
	}

	public void setValueAt(Object value, int row, int col) {
		// A null value is stored as "", and any text is trimmed, so "  a.jnl " is stored as
		// "a.jnl". As a result, getValueAt never returns null.
		files[row] = value == null ? "" : value.toString().trim();
		fireTableCellUpdated(row, col);
	}
}
