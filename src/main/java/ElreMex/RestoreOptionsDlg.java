package ElreMex;

import java.awt.Frame;

/** Asks where to restore from: getChoice() is 0 for disk, 1 for tape, -1 after Cancel. */
public class RestoreOptionsDlg extends BackupRestoreOptionsDlg {
    public RestoreOptionsDlg(Frame parent) {
        this(parent, "", true);
    }

    public RestoreOptionsDlg(Frame parent, String title, boolean modal) {
        // The key order sets getChoice(): index 0 is disk, index 1 is tape.
        super(parent, title, modal, "Restore", new String[] {"Restore_from_Disk", "Restore_from_Tape"});
    }
}
