package zallalix.renameDB;

import zenvedex.CommonUt.WizardDialog;

import java.awt.Frame;

/** Rename Database wizard: shows one page at a time and carries the names and the login. */
public class RenameDBDlg extends WizardDialog {
	public String newdbname, olddbname, username, password;

	public RenameDBDlg(Frame frame, boolean modal) {
		super(frame, modal);
		setSize(640, 400);
		// The first page has no previous page. The pages fill in the names and the login.
		Next(new RenameDatabase(this, null));
	}
}
