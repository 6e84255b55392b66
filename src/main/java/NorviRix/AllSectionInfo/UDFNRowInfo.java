package NorviRix.AllSectionInfo;

import zenvedex.Logical_file;

/** A row of the user-defined file table: logical name, physical file, raw device offset ("" = none), pages. */
public class UDFNRowInfo extends TextRowsTableCols.Row {
	public UDFNRowInfo(String logName, String phyName, String offset, String pageSize) {
		// Cell order is name, file, offset, pages; a null offset or page size becomes "".
		cells = new String[] {logName, phyName, offset == null ? "" : offset, pageSize == null ? "" : pageSize};
	}

	public UDFNRowInfo(String logicalName, Logical_file file) {
		// An offset of 0 shows as an empty cell, e.g. 0 gives "" and 512 gives "512".
		this(logicalName, file.getFilename(), file.getOffset() == 0 ? "" : Integer.toString(file.getOffset()),
			file.getPagenum());
	}

	Logical_file toLogicalFile() {
		// Logical_file takes pages before offset, the reverse of the cell order.
		return new Logical_file(cells[0], cells[1], cells[3], cells[2]);
	}

	/** 0 when the row holds the same logical file, 1 otherwise. */
	public int compareTo(Logical_file file) {
		Logical_file row = toLogicalFile();
		// Name, file and pages are compared as case-sensitive text, the offset as a number.
		return row.getLogicalName().equals(file.getLogicalName()) && row.getFilename().equals(file.getFilename())
			&& row.getPagenum().equals(file.getPagenum()) && row.getOffset() == file.getOffset() ? 0 : 1;
	}
}
