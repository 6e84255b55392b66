/*
 * Renames the database while this page is being built, so each construction runs the operation
 * once and appends one line per step to the status area. The steps stop at the first failure: the
 * new name already naming a section, the login test, a nonzero code from the native file rename,
 * or writing the renamed section. On Windows the registry entries are then moved to the new name.
 * Previous stays enabled only when the rename did not finish, so the user can go back and change
 * the names.
 */
package zallalix.renameDB;

import ElreMex.SmFrame;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.svrmgrlib;
import zenvedex.system.IniFile;
import zenvedex.winlib;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Wizard page that renames the database chosen on the previous page and shows how it went: the
 * login is checked by opening the database alone (which fails while a server or anyone else has
 * it open, so only a stopped database is renamed), then its files are renamed (svrmgrlib.utDbRename) and its section of dmconfig.ini is
 * renamed, with file names in it that start with the old name.
 */
public class RenameStatus extends AbstractWizardPanel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ReNameDBRes", LocaleManager.getLocale());
	private String title = res.getString("Rename_status");
	private RenameDBDlg renamedlg = null;
	private AbstractWizardPanel previous = null;
	JTextArea status = new JTextArea(8, 30);
	/**
	 * Kept as a field so that jbInit can disable it once the outcome of the rename is known.
	 */
	DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
	/** true once the database is renamed */
	boolean done = false;

	public RenameStatus(RenameDBDlg renamedlg, AbstractWizardPanel previous) {
		try {
			this.renamedlg = renamedlg;
			this.previous = previous;
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		DbaButton finish_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Finish"), 'F', DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"), new ReflectionAction(this, "finish_Button_actionPerformed"));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back_Button);
		buttons.add(new EmptyPanel());
		buttons.add(finish_Button);
		JPanel content = new JPanel(new BorderLayout());
		status.setEditable(false);
		content.add(new JScrollPane(status), BorderLayout.CENTER);
		setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/RenameDB.jpg"));
		setButtonBar(buttons);
		setTextArea(new WizardTextArea(title, res.getString("The_database_is_renamed")));
		setContent(content);
		// Called last, after the layout is set up, and only from construction, so one page object
		// never renames twice.
		done = rename();
		back_Button.setEnabled(!done);
	}

	/**
	 * Writes the bundle text for the key, followed by a space and the extra text when there is
	 * any; say("Files_not_renamed", "(3)") gives that message followed by " (3)".
	 */
	private void say(String key, String more) {
		status.append(res.getString(key) + (more == null ? "" : " " + more) + "\n");
	}

	private boolean rename() {
		String from = renamedlg.olddbname, to = renamedlg.newdbname;
		IniFile ini = new IniFile(new JdmConfig().filePath("dmconfig.ini"), true);
		// Section names are compared without case, so renaming to "sales" stops when a section
		// "SALES" exists.
		for (String s : ini.getSubjects())
			if (s.equalsIgnoreCase(to)) {
				say("Database_already_exists", to);
				return false;
			}
		// The login is checked before anything is renamed, so a database that cannot be opened is
		// left untouched.
		if (!checkLogin(from))
			return false;
		// Both names are passed as bytes in the platform's default charset; a nonzero code is
		// shown in parentheses and stops the rename.
		int rc = new svrmgrlib().utDbRename(from.getBytes(), to.getBytes());
		if (rc != 0) {
			say("Files_not_renamed", "(" + rc + ")");
			return false;
		}
		say("Files_renamed", null);
		Vector lines = ini.getLines(from);
		// Matches the old name, in any case, when it starts a word and is followed by a dot; the
		// name is quoted so its characters are taken literally, and quoteReplacement keeps any "$"
		// or "\" in the new name literal. With DB1 renamed to SALES, "C:\data\DB1.SDB" becomes
		// "C:\data\SALES.SDB", while "MYDB1.SDB" stays as it is because no word starts at its
		// "DB1".
		Pattern old = Pattern.compile("(?i)\\b" + Pattern.quote(from) + "\\.");
		// The first line of the section is its header, replaced by the new name in brackets; the
		// loop below rewrites only the lines after it.
		lines.setElementAt("[" + to + "]", 0);
		for (int i = 1; i < lines.size(); i++)
			lines.setElementAt(old.matcher((String)lines.elementAt(i)).replaceAll(Matcher.quoteReplacement(to + ".")), i);
		ini.deleteSubject(from);
		if (!ini.addLines(lines)) {
			say("Section_not_renamed", null);
			return false;
		}
		say("Section_renamed", null);
		// On Windows only, the registry entry under the old name is removed and new entries are
		// written from the directory, address and port values now held in the renamed section.
		if (SmFrame.isWindows()) {
			winlib lib = new winlib();
			lib.removeRegistryKey(-2147483646L, from);
			lib.setRegistryKeys(to, ini.getValue(to, "DB_DBDIR"), ini.getValue(to, "DB_SVADR"), ini.getValue(to, "DB_PTNUM"));
		}
		say("Database_renamed", from + " -> " + to);
		return true;
	}

	/** Opens the database alone with the login given, then shuts it down again. */
	private boolean checkLogin(String db) {
		// The two connect properties are saved first so that the finally block can put back
		// whatever they held, including their absence.
		String driverMode = System.getProperty("DM_DRIVER_MODE"), connectMode = System.getProperty("DM_CONNECT_MODE");
		try {
			Class.forName("dbmaker.sql.JdbcOdbcDriver");
			System.setProperty("DM_DRIVER_MODE", "SINGLE_USER");
			System.setProperty("DM_CONNECT_MODE", "START_DB");
			Connection conn = DriverManager.getConnection("jdbc:dbmaker:" + db, renamedlg.username, renamedlg.password);
			// The disconnect mode is set only around closing this connection and is then set to
			// DISCONNECT_DB; unlike the other two properties it is not saved and restored.
			System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
			DbaObject.close(conn);
			System.setProperty("DM_DISCONNECT_MODE", "DISCONNECT_DB");
			return true;
		} catch(Exception e) {
			say("Cannot_open_database", e.getMessage());
			return false;
		} finally {
			restoreProperty("DM_DRIVER_MODE", driverMode);
			restoreProperty("DM_CONNECT_MODE", connectMode);
		}
	}

	/**
	 * System.setProperty throws NullPointerException on a null value, so a property that was unset
	 * before is cleared instead.
	 */
	private static void restoreProperty(String key, String value) {
		if (value == null)
			System.clearProperty(key);
		else
			System.setProperty(key, value);
	}

	public void back_Button_actionPerformed(ActionEvent e) {
		renamedlg.Next(previous);
	}

	public void finish_Button_actionPerformed(ActionEvent e) {
		renamedlg.dispose();
	}

	public String getTitle() {
		return title;
	}
}
