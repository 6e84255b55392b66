/*
 * Lists databases from databaseNames(), then on OK asks for a user and password and passes them to
 * run(). StopDatabaseDlg overrides both of these methods. When run() succeeds, a message is shown
 * and the dialog closes; when it fails, the dialog stays open and the error has already been shown
 * by run(). The static startDatabase handles terminal-server databases by logging in and out. For
 * other databases it returns at once if the server already answers. Otherwise it launches the
 * server, through winlib on Windows and as a child process elsewhere, and polls until the server
 * answers or about 30 seconds pass.
 */
package ElreMex;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.winlib;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Picks a database of this host and starts it: a client/server section's server program runs as
 * its own process, a single-user database is opened and checked.
 */
public class StartDatabaseDlg extends JDialog {
    /** The server program's main class when the setting dm.server names none. */
    static final String SERVER_CLASS = "dbmaker.sql.DatabaseServer";
    /**
     * Filled once, in jbInit, from databaseNames(), so a subclass changes the list by overriding
     * that method.
     */
    SteppedComboBox Database_Name = new SteppedComboBox();

    public StartDatabaseDlg(Frame frame) {
        super(frame);
        setModal(true);
        jbInit();
    }

    public StartDatabaseDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        jbInit();
    }

    void jbInit() {
        SmHelpButton help_Button = new SmHelpButton();
        // The help id comes from the runtime class, giving "StartDatabaseDlgHelpIDInformation"
        // here and "StopDatabaseDlgHelpIDInformation" for the stop dialog.
        SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, getClass().getSimpleName() + "HelpIDInformation", null);
        setTitle(SmFrame.frame.res.getString(getClass() == StartDatabaseDlg.class ? "Start_Database" : "Stop_Database"));
        DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        JPanel jPanel1 = new JPanel(new GridLayout(1, 2, 10, 5));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        jPanel1.add(new JLabel(SmFrame.frame.res.getString("Database_Name")));
        jPanel1.add(Database_Name);
        JPanel jPanel2 = new JPanel(new FlowLayout());
        jPanel2.add(OK_Button);
        jPanel2.add(Cancel_Button);
        jPanel2.add(help_Button);
        getContentPane().add(jPanel1, "Center");
        getContentPane().add(jPanel2, "South");
        // databaseNames() runs during construction, before any subclass fields are set, so an
        // override must not use them; StopDatabaseDlg's override uses none.
        Database_Name.setModel(new DefaultComboBoxModel(databaseNames()));
        pack();
        setResizable(false);
    }

    /** The databases of this host. */
    Vector databaseNames() {
        return JdmConfig.getDatabaseNames("dmconfig.ini", true);
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        dispose();
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        String dbname = (String) Database_Name.getSelectedItem();
        // The selection is null when the list is empty.
        if (dbname == null)
            return;
        UserPasswordDlg dlg = SmFrame.isWindows() ? new UserPasswordDlg(this, dbname, getClass().getSimpleName() + "HelpIDInformation")
            : new UserPasswordDlg(this, "", true, dbname, getClass().getSimpleName() + "HelpIDInformation");
        GuiUt.setCenterLocation(this, dlg);
        dlg.show();
        // A false result means the password dialog was cancelled; this dialog stays open.
        if (!dlg.getResult())
            return;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // run executes synchronously here, so the wait cursor stays on through startDatabase's
        // polling of up to 60 × 500 ms.
        boolean done = run(dbname, dlg.getUserName(), dlg.getPassword());
        setCursor(Cursor.getDefaultCursor());
        if (done) {
            // The message key follows the runtime class and is combined with dbname.
            GuiUt.showInformationDlg(this, GuiUt.mapStringForProperty(SmFrame.frame.res.getString(
                getClass() == StartDatabaseDlg.class ? "Database_is_started" : "Database_is_stopped"), dbname));
            dispose();
        }
    }

    /**
     * StopDatabaseDlg overrides this; it returns true only on success and shows its own errors.
     */
    boolean run(String dbname, String user, String password) {
        return startDatabase(this, dbname, user, password);
    }

    /**
     * Starts the database and waits until it answers; shows its own error messages and answers
     * whether the database is up. The server program is the setting dm.server (a command, run
     * with the section as its last argument), else SERVER_CLASS run by this JVM's java.
     */
    public static boolean startDatabase(Component owner, String dbName, String user, String password) {
        // For a terminal-server database, success means a login followed by a successful
        // disconnect, and no server is launched; disconnect runs only if the login succeeded.
        if (new JdmConfig().isTerminalServer(dbName)) {
            DatabaseConnection conn = new DatabaseConnection(dbName, user, password, owner);
            return conn.result && conn.disconnect();
        }
        // A server that already answers counts as started, so no second server is launched.
        if (DatabaseConnection.isServerOn(dbName, user, password))
            return true;
        // p and log stay null on the Windows path; the polling loop and the cleanup use p == null
        // to tell the two paths apart.
        Process p = null;
        File log = null;
        String more = "";
        try {
            if (GuiUt.isWindows()) {
                // The returned text is kept and shown as the details if the database never
                // answers.
                more = new winlib().StartDatabase(dbName, user, password,
                    new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale()));
            } else {
                String prog = System.getProperty("dm.server");
                // The command is split on whitespace, so an argument cannot contain spaces; for
                // example "myserver -q" becomes [myserver, -q] plus dbName. It is copied into an
                // ArrayList because the fixed-size list from Arrays.asList would throw on add.
                List cmd = prog == null ? GuiUt.javaCommand(SERVER_CLASS) : new ArrayList(Arrays.asList(prog.trim().split("\\s+")));
                cmd.add(dbName);
                // stderr is merged into stdout, and both go to this temp file so the output can be
                // shown if the start fails.
                log = File.createTempFile("dmserver", ".log");
                p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
            }
            // Polls at most 60 times, 500 ms apart. On Windows (p null) the loop always runs its
            // full count, and on the process path it stops early if the server process exits.
            for (int i = 0; i < 60 && (p == null || p.isAlive()); i++) {
                if (DatabaseConnection.isServerOn(dbName, user, password))
                    return true;
                Thread.sleep(500);
            }
            if (p != null) {
                p.destroy();
                // Waiting for the process to end means its log is complete before it is read.
                p.waitFor();
                more = new String(Files.readAllBytes(log.toPath()));
                log.delete();
            }
        } catch (Exception e) {
            // Any failure (launch, temp file, interrupt or reading the log) replaces the details
            // with the exception text.
            more = e.toString();
        }
        DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ElreMexRes", LocaleManager.getLocale());
        // Reached on every failure path: the error is shown and false returned.
        GuiUt.showErrorDlg(owner, GuiUt.mapStringForProperty(res.getString("Could_not_start_database"), dbName), more);
        return false;
    }
}
