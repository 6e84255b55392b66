package ElreMex;

import dbmaker.sql.Backup;
import dbmaker.sql.JdbcOdbcConnection;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Takes a full backup of a local database through the host's backup: off-line (the database
 * stopped, no login) or on-line (through a connection to the running database). The backup and
 * its history go to the database's backup directory. Also the base of the other backup dialogs,
 * which differ in the backup type and the databases listed.
 */
public class FullBackupDlg extends JDialog {
    /**
     * Indexed by type, so entry i must be the title of the backup type whose ZenveDexDef value is
     * i.
     */
    static final String[] TITLES = {"", "Off_Line_Full_Backup", "On_Line_Full_Backup", "Incremental_Backup",
        "Incremental_Backup_to_current"};
    SteppedComboBox Database_Name = new SteppedComboBox();
    CharField User_Name = new CharField(128, true);
    CharPasswordField Password = new CharPasswordField(128, true);
    /**
     * Label and field pairs in two columns, with as many rows as needed. Subclasses append pairs
     * after the constructor, as FullBackupTapeDlg does.
     */
    JPanel fields = new JPanel(new GridLayout(0, 2, 10, 5));
    /** the ZenveDexDef backup type */
    int type;

    public FullBackupDlg(Frame parent, boolean offline) {
        this(parent, "", true, offline);
    }

    public FullBackupDlg(Frame parent, String title, boolean modal, boolean offline) {
        this(parent, title, modal, offline ? ZenveDexDef.OFFLINE_FULL_BACKUP : ZenveDexDef.ONLINE_FULL_BACKUP,
             JdmConfig.getDatabaseNames("dmconfig.ini", true));
    }

    FullBackupDlg(Frame parent, String title, boolean modal, int type, Vector databases) {
        super(parent, title, modal);
        // Set first, because the title lookup and the choice of login fields below both read it.
        this.type = type;
        setTitle(SmFrame.frame.res.getString(TITLES[type]));
        SmHelpButton help_Button = new SmHelpButton();
        SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "BackupDlgHelpIDInformation", null);
        DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        fields.add(new JLabel(SmFrame.frame.res.getString("Database_Name")));
        fields.add(Database_Name);
        // An off-line backup reads the files of the stopped database and needs no login.
        if (type != ZenveDexDef.OFFLINE_FULL_BACKUP) {
            fields.add(new JLabel(SmFrame.frame.res.getString("User_Name")));
            fields.add(User_Name);
            fields.add(new JLabel(SmFrame.frame.res.getString("Password")));
            fields.add(Password);
        }
        Database_Name.setModel(new DefaultComboBoxModel(databases));
        Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));
        // Fills the user name for the database selected at start. With an empty list nothing is
        // selected and the field stays blank.
        Database_Name_actionPerformed(null);
        GuiUt.layOutDialog(this, fields, OK_Button, Cancel_Button, help_Button);
        setResizable(false);
    }

    public void Database_Name_actionPerformed(ActionEvent e) {
        if (Database_Name.getSelectedItem() != null)
            User_Name.setText(JdmConfig.getDefaultUser((String)Database_Name.getSelectedItem()));
    }

    /** Takes the backup; the dialog closes once it is done, and stays open after an error. */
    public void OK_Button_actionPerformed(ActionEvent e) {
        String db = (String)Database_Name.getSelectedItem();
        // An empty database list gives nothing to back up, and the dialog stays open.
        if (db == null)
            return;
        // The backup runs inside this call, so the wait cursor covers the whole blocking time.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        int id = backup(db);
        setCursor(Cursor.getDefaultCursor());
        if (id > 0)
            dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        dispose();
    }

    /** Takes a backup of this dialog's type; returns its id, or 0 after showing why it failed. */
    int backup(String db) {
        if (type == ZenveDexDef.OFFLINE_FULL_BACKUP) {
            try {
                // Off-line: no connection is made, so the user and password are not used.
                return Backup.backup(db, null, type);
            } catch (SQLException ex) {
                GuiUt.showSQLException(this, null, ex);
                return 0;
            }
        }
        DatabaseConnection dc = new DatabaseConnection(db, User_Name.getText().trim(), new String(Password.getPassword()), this);
        // No connection means nothing to disconnect, so return before the try.
        if (!dc.result)
            return 0;
        try {
            // The backup call exists on JdbcOdbcConnection, so dc.dbconn must be one.
            return ((JdbcOdbcConnection)dc.dbconn).backup(type);
        } catch (SQLException ex) {
            GuiUt.showSQLException(this, null, ex);
            return 0;
        } finally {
            // Runs on success and after an SQLException alike.
            dc.disconnect();
        }
    }
}
