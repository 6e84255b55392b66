package zallalix.restore;

/** One file of a full backup: its logical name, the backup copy and the database file it restores. */
public class FullBackupRowInfo {
	String[] cols;

	public FullBackupRowInfo(String backupFile, String physicalFile, String logicalFile) {
		// The argument order differs from the column order. ("a.bak", "a.db", "A") is stored as
		// {"A", "a.bak", "a.db"}.
		cols = new String[] {logicalFile, backupFile, physicalFile};
	}
}
