package zallalix.renameDB;

import zenvedex.CommonUt.AbstractWizardPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/** Rename Database wizard: shows one page at a time and carries the names and the login. */
public class RenameDBDlg extends JDialog {
	private JPanel self = new JPanel(new BorderLayout());
	AbstractWizardPanel current = null;
	public String newdbname, olddbname, username, password;

	public RenameDBDlg(Frame frame, boolean modal) {
		super(frame, modal);
		getContentPane().add(self);
		setSize(640, 400);
		Next(new RenameDatabase(this, null));
	}

	/** The first page's Previous passes null: it stays. */
	public void Next(AbstractWizardPanel panel) {
		if (panel == null)
			return;
		if (current != null)
			self.remove(current);
		current = panel;
		self.add(current, BorderLayout.CENTER);
		current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		self.revalidate();
		self.repaint();
		current.grabFocus();
	}
}
