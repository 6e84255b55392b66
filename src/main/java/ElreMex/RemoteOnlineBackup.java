package ElreMex;

import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;

import java.awt.Frame;

/**
 * On-line backup of a client/server database on any host, local or remote: the server takes the
 * backup into its own backup directory, through the connection. incremental false takes an
 * on-line full backup; true an incremental backup, to current when toCurrent is set.
 */
public class RemoteOnlineBackup extends FullBackupDlg {
    public RemoteOnlineBackup(Frame parent, boolean incremental, boolean toCurrent) {
        this(parent, "", true, incremental, toCurrent);
    }

    public RemoteOnlineBackup(Frame parent, String title, boolean modal, boolean incremental, boolean toCurrent) {
        // When incremental is false, toCurrent is ignored and the backup is an on-line full
        // backup.
        super(parent, title, modal, !incremental ? ZenveDexDef.ONLINE_FULL_BACKUP
              : toCurrent ? ZenveDexDef.INCREMENTAL_BACKUP_TO_CURRENT : ZenveDexDef.INCREMENTAL_BACKUP,
              JdmConfig.getDatabaseNames("dmconfig.ini", false, true));
        // Prefixes the title the super constructor took from TITLES, for example "Remote" plus the
        // on-line full backup title.
        setTitle(SmFrame.frame.res.getString("Remote") + " " + getTitle());
    }
}
