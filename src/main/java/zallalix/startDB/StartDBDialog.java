/*
 * Start Database wizard with a single page: it sets its title and size and shows the login page,
 * which disposes the dialog after a successful start or on Cancel.
 */
package zallalix.startDB;

import zenvedex.CommonUt.WizardDialog;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Frame;

/** Start Database wizard: shows one page at a time. */
public class StartDBDialog extends WizardDialog {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ElreMexRes", LocaleManager.getLocale());

	public StartDBDialog(Frame frame, boolean modal) {
		super(frame, modal);
		wizardTitle = res.getString("Start_database_wizard");
		setSize(600, 360);
		Next(new StartDB_Login(this));
	}
}
