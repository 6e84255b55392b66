package zallalix.createDB;

import zenvedex.CommonUt.WizardDialog;
import zenvedex.Logical_file;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Frame;

/**
 * Create Database wizard: shows one page at a time and carries the settings the pages collect;
 * the last page writes them to the database's section and creates the database.
 */
public class CreateDBDialog extends WizardDialog {
	/**
	 * Texts are loaded for the locale current when the dialog is built.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());

	public String DBName, DB_DBDir, DB_Svadr, DB_PtNum, DB_USRID, DB_DBFil, DB_BBFil, DB_Order, DB_Idcap, DB_Fodir, DB_Usrfo;
	public boolean multiuser = false, finish = false;
	public Logical_file DB_usrDB, DB_usrBB;
	public String[] DB_TPFil, DB_JNFil;
	public String DB_Lcode;
	public Object DB_JNLsz, DB_Bfrsz;

	public CreateDBDialog(Frame frame, boolean modal) {
		super(frame, modal);
		wizardTitle = res.getString("Create_Database_wizard");
		// Fixed size 640 x 440.
		setSize(640, 440);
		// The name page comes first; it gets this dialog so it can fill in the public fields.
		Next(new CreateDB_Name(this));
	}
}
