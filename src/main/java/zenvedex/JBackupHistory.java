package zenvedex;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

/**
 * Reads the backup history dmBackup.his (written by the backup stand-in, tab separated):
 * "BACKUP id type time db base", "FILE id logical copy physical size crc", "JOURNAL id file".
 * Only the records of the database named at FileOpen are kept.
 */
public class JBackupHistory
{
  private Vector backups = new Vector(); /* BACKUP records, String[] */
  private Vector details = new Vector(); /* FILE and JOURNAL records of those backups */

  public int FileOpen(String db, String histPath, String mode)
  {
    List lines;
    try {
      // Any read error, a missing file included, gives -1 and leaves the lists as they were.
      lines = Files.readAllLines(new File(histPath).toPath());
    } catch (Exception e) {
      return -1;
    }
    // FileOpen adds to what an earlier FileOpen kept; only FileClose clears the lists.
    Vector ids = new Vector();
    for (int i = 0; i < lines.size(); i++) {
      // Limit -1 keeps trailing empty fields, so field positions hold.
      String[] f = ((String)lines.get(i)).split("\t", -1);
      // The database matches without regard to case. A BACKUP record must come before its FILE and
      // JOURNAL records, since ids knows only the backups seen so far.
      if (f[0].equals("BACKUP") && f.length >= 6 && f[4].equalsIgnoreCase(db)) {
        backups.addElement(f);
        ids.addElement(f[1]);
      } else if (f.length >= 3 && ids.contains(f[1])) {
        details.addElement(f);
      }
    }
    return ZenveDexDef.RTN_OK;
  }

  /** "Backup ID n: yyyy/MM/dd HH:mm:ss   on-line|off-line full backup", oldest first */
  public Vector getFullBackupList()
  {
    Vector v = new Vector();
    for (int i = 0; i < backups.size(); i++) {
      String[] f = (String[])backups.elementAt(i);
      if (f[2].startsWith("FULL"))
        v.addElement("Backup ID " + f[1] + ": " + f[3] + "   " + (f[2].endsWith("OFFLINE") ? "off" : "on") + "-line full backup");
    }
    return v;
  }

  /** FullBackupFile items of the n-th (1-based) full backup */
  public Vector getFullBackupInfo(int n)
  {
    Vector v = new Vector();
    String id = null;
    // Counts down over full backups only. n of 0 or less, or past the last, leaves id null and the
    // list empty.
    for (int i = 0; i < backups.size() && n > 0; i++) {
      String[] f = (String[])backups.elementAt(i);
      if (f[2].startsWith("FULL") && --n == 0) id = f[1];
    }
    for (int i = 0; i < details.size(); i++) {
      String[] f = (String[])details.elementAt(i);
      if (f[0].equals("FILE") && f[1].equals(id) && f.length >= 5) v.addElement(new FullBackupFile(f[3], f[2], f[4]));
    }
    return v;
  }

  /** IncBackupFile items of the incremental backups that follow backup bkid (else the full backup taken at beginTime) */
  public Vector getIncBackupInfo(int bkid, String beginTime)
  {
    Vector v = new Vector();
    String cur = String.valueOf(bkid);
    for (int i = 0; i < backups.size(); i++) {
      String[] f = (String[])backups.elementAt(i);
      // If bkid is no backup of this database, the chain starts at the full backup taken at
      // beginTime.
      if (f[2].startsWith("FULL") && f[3].equals(beginTime) && find("BACKUP", cur) == null) cur = f[1];
      // Follows the chain by base ID, so records must appear in chain order. An incremental
      // without a JOURNAL record is left out but still moves the chain on.
      if (f[2].startsWith("INCREMENTAL") && f[5].equals(cur)) {
        String[] j = find("JOURNAL", f[1]);
        // A backup ID that is not a number throws here.
        if (j != null) v.addElement(new IncBackupFile(Integer.parseInt(f[1]), j[2], f[3]));
        cur = f[1];
      }
    }
    return v;
  }

  public int FileClose()
  {
    backups.removeAllElements();
    details.removeAllElements();
    return ZenveDexDef.RTN_OK;
  }

  private String[] find(String kind, String id)
  {
    Vector v = kind.equals("BACKUP") ? backups : details;
    for (int i = 0; i < v.size(); i++) {
      String[] f = (String[])v.elementAt(i);
      if (f[0].equals(kind) && f[1].equals(id)) return f;
    }
    return null;
  }
}
