package zallalix.diagnoseDB;

import zenvedex.CommonUt.WizardDialog;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Frame;

/**
 * Diagnose Database wizard: shows one page at a time and carries the login, the connection and
 * the repair choice. The connection is closed with the dialog.
 */
public class RepairTableDialog extends WizardDialog {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes",LocaleManager.getLocale());
	public String dbname, username, password;
	public DravazaCommonDatabaseConnection conn = null;
	public boolean autorepiar = false;

	public RepairTableDialog(Frame frame, boolean modal) {
		super(frame, modal);
		wizardTitle = res.getString("wizard_title");
		setSize(640, 440);
		// The first page has no previous page.
		Next(new ChooseDataSource(this, null));
	}

	/**
	 * The connection is disconnected before the dialog goes. Setting it to null keeps a second
	 * dispose from disconnecting again.
	 */
	public void dispose() {
		if (conn != null)
			conn.disconnect();
		conn = null;
		super.dispose();
	}
}
