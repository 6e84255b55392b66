package zenvedex.CommonUt;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/** A wizard's dialog: shows one page at a time, the page's title after the wizard's. */
public class WizardDialog extends JDialog {
	/**
	 * Pages are swapped inside this panel, not in the content pane.
	 */
	private JPanel self = new JPanel(new BorderLayout());
	public AbstractWizardPanel current = null;
	/** The wizard's title, put before the page's; null leaves the dialog's title alone. */
	protected String wizardTitle = null;

	public WizardDialog(Frame frame, boolean modal) {
		super(frame, modal);
		getContentPane().add(self);
	}

	/** Shows the page in place of the one shown; null (the first page's Previous) keeps the page. */
	public void Next(AbstractWizardPanel panel) {
		if (panel == null)
			return;
		if (current != null)
			self.remove(current);
		current = panel;
		if (wizardTitle != null)
			setTitle(wizardTitle + " - " + panel.getTitle());
		self.add(current, BorderLayout.CENTER);
		// The page shows with the normal cursor even if a wait cursor was left on it.
		current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// Needed after removing and adding a child on a showing dialog; without it the old page
		// stays drawn.
		self.revalidate();
		self.repaint();
		current.grabFocus();
	}
}
