package NorviRix.AllSectionInfo;

/** A logical name and its physical path, as loaded. */
public class LogPhyInfoObject {
	/**
	 * Both values are kept exactly as passed; nothing here checks for null or trims.
	 */
	private String logName;
	private String phyName;

	public LogPhyInfoObject(String logName, String phyName) {
		this.logName = logName;
		this.phyName = phyName;
	}

	public String getLogName() {
		return logName;
	}

	public String getPhyName() {
		return phyName;
	}
}
