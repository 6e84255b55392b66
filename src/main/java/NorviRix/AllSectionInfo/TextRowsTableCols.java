package NorviRix.AllSectionInfo;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** Editable rows of text cells (trimmed, "" for none): the models of the UDFN and IVF tables. */
public abstract class TextRowsTableCols extends AbstractTableModel {
	/** A row: its cells, one per column. */
	static class Row {
		String[] cells;
	}

	/**
	 * Set by the subclass constructor; column count and names read it, so it must not be null.
	 */
	String[] headers;
	private Vector rows = new Vector();

	public String getColumnName(int col) {
		return headers[col];
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return headers.length;
	}

	public boolean isCellEditable(int row, int col) {
		return true;
	}

	Row row(int row) {
		return (Row) rows.elementAt(row);
	}

	public Object getValueAt(int row, int col) {
		// Throws for a row or column out of range.
		return row(row).cells[col];
	}

	public void setValueAt(Object value, int row, int col) {
		// null becomes "" and text is trimmed, the same rule as for empty cells.
		row(row).cells[col] = value == null ? "" : value.toString().trim();
		fireTableCellUpdated(row, col);
	}

	void add(Row row) {
		rows.addElement(row);
		// A new row is always appended last.
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	public void removeValue(int row) {
		rows.removeElementAt(row);
		// The rows after the removed one move up by one.
		fireTableRowsDeleted(row, row);
	}

	public void removeAll() {
		rows.removeAllElements();
		fireTableDataChanged();
	}
}
