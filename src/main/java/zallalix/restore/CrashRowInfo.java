package zallalix.restore;

/** One row of CrashTableCols: a current journal file (column 0) and where it is copied (column 1). */
public class CrashRowInfo {
	private String[] cols;

	public CrashRowInfo(String source, String dest) {
		cols = new String[] {source, dest};
	}

	public Object getValueAt(int col) {
		return cols[col];
	}

	public void setValueAt(Object value, int col) {
		// A null value throws NullPointerException.
		cols[col] = value.toString();
	}
}
