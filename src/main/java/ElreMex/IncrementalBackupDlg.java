package ElreMex;

import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;

import java.awt.Frame;

/**
 * Takes an incremental backup of a running local database, or with toCurrent an incremental backup
 * to current (the journal up to now as well). The database needs backup mode on.
 */
public class IncrementalBackupDlg extends FullBackupDlg {
    public IncrementalBackupDlg(Frame parent, boolean toCurrent) {
        this(parent, "", true, toCurrent);
    }

    public IncrementalBackupDlg(Frame parent, String title, boolean modal, boolean toCurrent) {
        // Same local database list as the full backup. The type is not off-line, so the user and
        // password fields are shown.
        super(parent, title, modal, toCurrent ? ZenveDexDef.INCREMENTAL_BACKUP_TO_CURRENT : ZenveDexDef.INCREMENTAL_BACKUP,
              JdmConfig.getDatabaseNames("dmconfig.ini", true));
    }
}
