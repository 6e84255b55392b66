package zallalix.restore;

/** One backed-up file object: its type ("s" system, "u" user), the backup copy and the original file. */
public class FoBackupRowInfo {
	String[] cols;

	public FoBackupRowInfo(String type, String backupName, String originalName) {
		// This column order is the one FoBackupTableCols reads: 0 type, 1 backup copy, 2 original.
		cols = new String[] {type, backupName, originalName};
	}
}
