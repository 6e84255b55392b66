package NorviRix.AllSectionInfo;

import zenvedex.Logical_file;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

/** The user-defined files: logical name, physical file, raw device offset, page size. */
public class UDFNTableCols extends TextRowsTableCols {
	public UDFNTableCols() {
		DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
		setTableHeader(res.getString("Logical_File_Name"), res.getString("Physical_File_Name"),
			res.getString("Raw_Device_Offset"), res.getString("Page_Size"));
	}

	public void setTableHeader(String log, String phy, String offset, String pageSize) {
		headers = new String[] {log, phy, offset, pageSize};
	}

	public UDFNRowInfo getRow(int row) {
		// Throws ClassCastException for a row that is not a UDFNRowInfo.
		return (UDFNRowInfo) row(row);
	}

	/** The row of that logical name, or null. */
	public UDFNRowInfo getRowByLogicalName(String name) {
		// Case is ignored, so "abc" finds a row named "ABC"; the first match wins and a null name
		// matches nothing.
		for (int i = 0; i < getRowCount(); i++)
			if (getRow(i).cells[0].equalsIgnoreCase(name))
				return getRow(i);
		return null;
	}

	/** The row as a Logical_file; its logical name is column 0. */
	public Logical_file newLogicalFileFromRow(int row) {
		// Builds a new Logical_file on each call; changing it leaves the row as it was.
		return getRow(row).toLogicalFile();
	}

	public void addValue(UDFNRowInfo row) {
		add(row);
	}
}
