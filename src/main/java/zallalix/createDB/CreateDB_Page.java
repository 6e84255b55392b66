/*
 * Base of the middle create-database pages: a subclass builds its fields, calls setPage once with
 * its content and a text key, and implements Next to copy its values into the shared dialog before
 * moving on. Previous shows again the page passed in at construction, and Cancel disposes the
 * whole wizard.
 */
package zallalix.createDB;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A middle page of the create-database wizard: its rows and text over Previous, Next and Cancel. */
public abstract class CreateDB_Page extends AbstractWizardPanel {
	/**
	 * Field initializers run before the constructor body, so the bundle already exists when the
	 * constructor looks up the title; it is protected so subclasses take their labels from the
	 * same bundle.
	 */
	protected DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
	private String title;
	protected CreateDBDialog dlg = null;
	private AbstractWizardPanel previous = null;

	CreateDB_Page(CreateDBDialog dlg, AbstractWizardPanel previous, String titleKey) {
		this.dlg = dlg;
		this.previous = previous;
		title = res.getString(titleKey);
	}

	/** Lays the page out: the content, the text of this key, the wizard's image and the buttons. */
	void setPage(JPanel content, String textKey) {
		// Each button is bound to a handler given by its name as a string, so the public handlers
		// below must keep these names, and Next reaches the subclass's own
		// next_Button_actionPerformed.
		DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"), new ReflectionAction(this,"back_Button_actionPerformed"));
		DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N', DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"), new ReflectionAction(this,"next_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"), new ReflectionAction(this,"cancel_Button_actionPerformed"));
		next_Button.setHorizontalTextPosition(SwingUtilities.LEFT);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back_Button);
		buttons.add(next_Button);
		buttons.add(new EmptyPanel());
		buttons.add(cancel_Button);

		setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/CreateDB.jpg"));
		setButtonBar(buttons);
		setTextArea(new WizardTextArea(title, res.getString(textKey)));
		setContent(content);
	}

	public void back_Button_actionPerformed(ActionEvent e) {
		// Goes back to the page that created this one; that page object was kept, so its fields
		// still hold what was entered.
		dlg.Next(previous);
	}

	public void cancel_Button_actionPerformed(ActionEvent e) {
		dlg.dispose();
	}

	public abstract void next_Button_actionPerformed(ActionEvent e);

	public String getTitle() {
		return title;
	}
}
