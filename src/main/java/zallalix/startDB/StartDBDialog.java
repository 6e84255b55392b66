package zallalix.startDB;


import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/** Start Database wizard: shows one page at a time. */
public class StartDBDialog extends JDialog {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ElreMexRes", LocaleManager.getLocale());
	private JPanel self = new JPanel(new BorderLayout());
	AbstractWizardPanel current = null;

	public StartDBDialog(Frame frame, boolean modal) {
		super(frame, modal);
		getContentPane().add(self);
		setSize(600, 360);
		Next(new StartDB_Login(this));
	}

	public void Next(AbstractWizardPanel panel) {
		if (current != null)
			self.remove(current);
		current = panel;
		setTitle(res.getString("Start_database_wizard") + " - " + panel.getTitle());
		self.add(current, BorderLayout.CENTER);
		current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		self.revalidate();
		self.repaint();
		current.grabFocus();
	}
}
