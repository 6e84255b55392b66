package zenvedex;

/** One incremental backup (its journal copy), as a table row: check, backup ID, file name, time. */
public class IncBackupFile
{
  /**
   * Checked unless the user clears it.
   */
  public boolean b = true;
  public int bkid;
  public String filename;
  public String time;

  public IncBackupFile(int bkid, String filename, String time)
  {
    this.bkid = bkid;
    this.filename = filename;
    this.time = time;
  }

  public Object getValueAt(int col)
  {
    switch (col) {
      case 0: return Boolean.valueOf(b);
      case 1: return Integer.valueOf(bkid);
      case 2: return filename;
      // Column 3, and any other index, gives the time.
      default: return time;
    }
  }

  public void setValueAt(Object value, int col)
  {
    // Only the check (column 0, a Boolean) and the file name change; other columns ignore the set.
    if (col == 0) b = ((Boolean)value).booleanValue();
    else if (col == 2) filename = value.toString();
  }
}
