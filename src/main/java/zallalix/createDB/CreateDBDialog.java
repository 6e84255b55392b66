package zallalix.createDB;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.Logical_file;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Create Database wizard: shows one page at a time and carries the settings the pages collect;
 * the last page writes them to the database's section and creates the database.
 */
public class CreateDBDialog extends JDialog {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
	private JPanel self = new JPanel(new BorderLayout());
	AbstractWizardPanel current = null;

	public String DBName, DB_DBDir, DB_Svadr, DB_PtNum, DB_USRID, DB_DBFil, DB_BBFil, DB_Order, DB_Idcap, DB_Fodir, DB_Usrfo;
	public boolean multiuser = false, finish = false;
	public Logical_file DB_usrDB, DB_usrBB;
	public String[] DB_TPFil, DB_JNFil;
	public Integer DB_Lcode;
	public Object DB_JNLsz, DB_Bfrsz;

	public CreateDBDialog(Frame frame, boolean modal) {
		super(frame, modal);
		getContentPane().add(self);
		setSize(640, 440);
		Next(new CreateDB_Name(this));
	}

	public void Next(AbstractWizardPanel panel) {
		if (current != null)
			self.remove(current);
		current = panel;
		setTitle(res.getString("Create_Database_wizard") + " - " + panel.getTitle());
		self.add(current, BorderLayout.CENTER);
		current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		self.revalidate();
		self.repaint();
		current.grabFocus();
	}
}
