/*
 * Models the two-column IVF path table on top of TextRowsTableCols. The headers come from the
 * bundle in the locale current at construction, and addValue appends a row, which fires a
 * rows-inserted event.
 */
package NorviRix.AllSectionInfo;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

/** The IVF paths: logical name and physical path. */
public class IVFTableCols extends TextRowsTableCols {
	public IVFTableCols() {
		DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
		setTableHeader(res.getString("Logical_File_Name"), res.getString("Physical_File_Name"));
	}

	public void setTableHeader(String log, String phy) {
		headers = new String[] {log, phy};
	}

	public void addValue(IVFRowInfo row) {
		add(row);
	}
}
