package zenvedex;

/** One file of a full backup: its copy, its logical name and the database file it was taken from. */
public class FullBackupFile
{
  public String backup_file;
  public String logical_file;
  public String physical_file;

  /**
   * Argument order is copy, logical, physical. JBackupHistory passes fields 3, 2 and 4 of a FILE
   * record in that order.
   */
  public FullBackupFile(String backup_file, String logical_file, String physical_file)
  {
    this.backup_file = backup_file;
    this.logical_file = logical_file;
    this.physical_file = physical_file;
  }
}
