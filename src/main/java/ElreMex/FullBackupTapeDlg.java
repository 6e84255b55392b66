package ElreMex;

import zenvedex.FullBackupFile;
import zenvedex.GuiUt;
import zenvedex.JBackupHistory;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.ZenveDexDef;
import zenvedex.svrmgrlib;
import zenvedex.textField.CharField;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Full backup (on-line or off-line) to tape: the backup is taken as FullBackupDlg takes it, then
 * its files are written to the tape device named in the dialog, under the database's name.
 */
public class FullBackupTapeDlg extends FullBackupDlg {
    CharField Tape_Device = new CharField(255, true);

    public FullBackupTapeDlg(Frame parent, boolean offline) {
        this(parent, "", true, offline);
    }

    public FullBackupTapeDlg(Frame parent, String title, boolean modal, boolean offline) {
        // The super constructor has already laid out the dialog. The tape row is added after that,
        // and pack() sizes it in.
        super(parent, title, modal, offline);
        setTitle(SmFrame.frame.res.getString(offline ? "Off_Line_Full_Backup_To_Tape" : "On_Line_Full_Backup_To_Tape"));
        fields.add(new JLabel(SmFrame.frame.res.getString("Tape_Device")));
        fields.add(Tape_Device);
        pack();
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        String db = (String)Database_Name.getSelectedItem();
        String device = Tape_Device.getText().trim();
        // Both a database and a device are required. Otherwise nothing happens and the dialog
        // stays open.
        if (db == null || device.length() == 0)
            return;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        int id = backup(db);
        // -1 marks a failed backup() that has already shown its error, so no tape message follows.
        // 0 closes the dialog. Above 0 is a tape error code.
        int rc = id > 0 ? writeTape(db, device) : -1;
        setCursor(Cursor.getDefaultCursor());
        if (rc == 0)
            dispose();
        else if (rc > 0) {
            byte[] msg = new byte[256];
            new svrmgrlib().utGetTapeError(rc, msg);
            // trim() drops the NUL padding of the 256-byte buffer, since String.trim removes every
            // char up to U+0020.
            GuiUt.showErrorDlg(this, new String(msg).trim(), null);
        }
    }

    /** Writes the files of the database's latest full backup to the tape; 0 or a tape error code. */
    int writeTape(String db, String device) {
        JBackupHistory history = new JBackupHistory();
        history.FileOpen(db, historyFile(db), ZenveDexDef.READ_ONLY);
        // writeTape runs only after backup(db) succeeded, so the latest full backup is the one
        // just taken.
        Vector files = history.getFullBackupInfo(history.getFullBackupList().size());
        history.FileClose();
        svrmgrlib lib = new svrmgrlib();
        // One-element arrays serve as out parameters of the native calls.
        long[] tape = new long[1], written = new long[1];
        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        int rc = lib.utLoadBackupTape(device.getBytes(), tape);
        if (rc == 0)
            rc = lib.utBeginBackupTape(tape, db.getBytes(), time.getBytes(), type);
        // Stops at the first nonzero rc, and that code is the one returned.
        for (int i = 0; rc == 0 && i < files.size(); i++) {
            FullBackupFile f = (FullBackupFile)files.elementAt(i);
            // The file-object map entry has no backup copy of its own.
            if (f.backup_file.equals("FILEOBJ"))
                continue;
            rc = lib.utPrepareTapeFile(tape, db.getBytes(), f.backup_file.getBytes());
            if (rc == 0)
                rc = lib.utWriteToTape(tape, written);
        }
        // The tape is ended only if loading, beginning and every file succeeded.
        if (rc == 0)
            rc = lib.utEndBackupTape(tape);
        // Ejects even after an error. Its own result is not checked, so it never replaces rc.
        lib.utEjectTape(device.getBytes(), tape);
        return rc;
    }

    /** The backup history of a database: in DB_BKDIR (its first directory), else in <DB_DBDIR>/backup. */
    static String historyFile(String db) {
        JdmConfig config = new JdmConfig();
        config.fileOpen("dmconfig.ini", db, "r");
        String bkdir = (String)config.getPara("DB_BKDIR", 4096);
        config.fileClose();
        String_array dirs = bkdir == null ? null : (String_array)config.getRunTimeBkDir(bkdir);
        // Only the first DB_BKDIR directory counts. Example: with no DB_BKDIR, the history is
        // <DB_DBDIR>/backup/dmBackup.his.
        String dir = dirs != null ? dirs.content[0].trim() : new File(JdmConfig.getDBDir(db), "backup").getPath();
        return new File(dir, "dmBackup.his").getPath();
    }
}
