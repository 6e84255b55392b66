package zenvedex;

/** One entry of the file-object map: type 0 = system file object, the backup copy, the original. */
public class FOBackupObject
{
  /**
   * 0 marks a system file object and any other value a user one; print() marks them "s" and "u".
   */
  public int type;
  public String bkname;
  public String origname;

  public FOBackupObject(int type, String bkname, String origname)
  {
    this.type = type;
    this.bkname = bkname;
    this.origname = origname;
  }
}
