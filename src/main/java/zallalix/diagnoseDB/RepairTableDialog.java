package zallalix.diagnoseDB;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Diagnose Database wizard: shows one page at a time and carries the login, the connection and
 * the repair choice. The connection is closed with the dialog.
 */
public class RepairTableDialog extends JDialog {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes",LocaleManager.getLocale());
	private JPanel self = new JPanel(new BorderLayout());
	AbstractWizardPanel current = null;
	public String dbname, username, password;
	public DravazaCommonDatabaseConnection conn = null;
	public boolean autorepiar = false;

	public RepairTableDialog(Frame frame, boolean modal) {
		super(frame, modal);
		getContentPane().add(self);
		setSize(640, 440);
		Next(new ChooseDataSource(this, null));
	}

	/** The first page's Previous passes null: it stays. */
	public void Next(AbstractWizardPanel panel) {
		if (panel == null)
			return;
		if (current != null)
			self.remove(current);
		current = panel;
		setTitle(res.getString("wizard_title") + " - " + panel.getTitle());
		self.add(current, BorderLayout.CENTER);
		current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		self.revalidate();
		self.repaint();
		current.grabFocus();
	}

	public void dispose() {
		if (conn != null)
			conn.disconnect();
		conn = null;
		super.dispose();
	}
}
