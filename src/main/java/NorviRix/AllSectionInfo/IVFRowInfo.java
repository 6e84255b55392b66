package NorviRix.AllSectionInfo;

/** A row of the IVF path table: logical name and physical path. */
public class IVFRowInfo extends TextRowsTableCols.Row {
	public IVFRowInfo(String logName, String phyName) {
		// Cells are stored as given, not trimmed; only edits made through the table are trimmed.
		cells = new String[] {logName, phyName};
	}
}
