/*
 * Lists the databases named in dmconfig.ini behind a blank first entry; picking one fills in its
 * default user and enables Start, and picking the blank entry clears the user and disables Start
 * again. Start hands the chosen name and the login to StartDatabaseDlg.startDatabase and, when
 * that reports success, announces the start and closes the wizard; otherwise the page stays open
 * for another try.
 */
package zallalix.startDB;

import ElreMex.StartDatabaseDlg;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Start Database wizard's page: a database of this host and a login; Start starts it as the
 * Start Database dialog does.
 */
public class StartDB_Login extends AbstractWizardPanel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ElreMexRes", LocaleManager.getLocale());
	private String title = res.getString("Start_a_database");
	private StartDBDialog dlg = null;

	SteppedComboBox database = new SteppedComboBox();
	CharField user = new CharField(128, true);
	CharPasswordField password = new CharPasswordField(16);
	/**
	 * A field rather than a local, so that the selection handler can enable and disable it.
	 */
	DbaButton start_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Start"), 'S', DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"), new ReflectionAction(this, "start_Button_actionPerformed"));

	public StartDB_Login(StartDBDialog dlg) {
		try {
			this.dlg = dlg;
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(start_Button);
		buttons.add(new EmptyPanel());
		buttons.add(cancel_Button);

		// A blank entry goes first, so index 0 means no database is chosen; the handler below
		// treats any index above 0 as a real choice.
		Vector v = JdmConfig.getDatabaseNames("dmconfig.ini", true);
		v.insertElementAt(" ", 0);
		database.setModel(new DefaultComboBoxModel(v));
		database.addActionListener(new ReflectionAction(this, "database_actionPerformed"));
		// Disabled until a database is picked, so Start never runs with the blank entry selected.
		start_Button.setEnabled(false);

		JPanel content = new JPanel(new VerticalFlowLayout(0,10,10,true,false));
		content.add(row(res.getString("Database_Name"), database));
		content.add(row(res.getString("User_Name"), user));
		content.add(row(res.getString("Password"), password));

		setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/left_image.gif"));
		setButtonBar(buttons);
		setTextArea(new WizardTextArea(title, res.getString("Choose_the_database_to_start")));
		setContent(content);
	}

	/**
	 * Unlike CreateDB_Name.row, labels get no " :" suffix and use narrower sizes, 120 for the
	 * label and 220 for the field.
	 */
	private static JPanel row(String label, java.awt.Component field) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JLabel l = new JLabel(label);
		l.setPreferredSize(new Dimension(120, 20));
		field.setPreferredSize(new Dimension(220, 22));
		p.add(l);
		p.add(field);
		return p;
	}

	/** A database fills in its default user; the blank entry disables Start. */
	public void database_actionPerformed(ActionEvent e) {
		boolean picked = database.getSelectedIndex() > 0;
		user.setText(picked ? JdmConfig.getDefaultUser((String)database.getSelectedItem()) : "");
		start_Button.setEnabled(picked);
	}

	public void start_Button_actionPerformed(ActionEvent e) {
		String db = (String)database.getSelectedItem();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The password field gives a char array, which is turned into a String for the call; the
		// wait cursor stays set until the call returns.
		boolean done = StartDatabaseDlg.startDatabase(dlg, db, user.getText(), new String(password.getPassword()));
		setCursor(Cursor.getDefaultCursor());
		if (done) {
			// The database name fills the Database_is_started message template before the wizard
			// closes.
			GuiUt.showInformationDlg(dlg, GuiUt.mapStringForProperty(res.getString("Database_is_started"), db));
			dlg.dispose();
		}
	}

	public void cancel_Button_actionPerformed(ActionEvent e) {
		dlg.dispose();
	}

	public String getTitle() {
		return title;
	}
}
