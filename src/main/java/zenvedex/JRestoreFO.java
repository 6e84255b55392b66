/*
 * Loads a backup's file-object map through native calls: utOpenFoMap must come first to fill the
 * handle, getFoBkInfo then reads the header and all entries into fo, and utCloseFoMap releases the
 * handle; print writes the result to standard output.
 */
package zenvedex;

import java.util.Vector;

/** Reads the file-object map (dmFoMap.his) a backup wrote, through the svrmgrlib natives. */
public class JRestoreFO
{
  public Vector fo = new Vector();
  /**
   * One-element array through which the native open returns the map handle that the other calls
   * pass back.
   */
  private long[] hmap = new long[1];
  private String db = "", key = "", name = "";
  private svrmgrlib cfun = new svrmgrlib();

  public int utOpenFoMap(String path)
  {
    return cfun.utOpenFoMap(hmap, path.getBytes());
  }

  /** Fills fo with the map's entries; 0 when all of them were read. */
  public int getFoBkInfo()
  {
    byte[] sDB = new byte[256], sKey = new byte[256], sName = new byte[256];
    int[] count = new int[1];
    cfun.utGetFoBkInfo(hmap, sDB, sKey, sName, count);
    db = new String(sDB).trim();
    key = new String(sKey).trim();
    name = new String(sName).trim();
    fo.removeAllElements();
    int[] type = new int[1];
    for (int i = 0; i < count[0]; i++) {
      byte[] bk = new byte[1024], orig = new byte[1024];
      // A failed read returns -1 at once, leaving fo holding only the entries read before it.
      if (cfun.utGetNextFo(hmap, type, bk, orig) != 0) return -1;
      fo.addElement(new FOBackupObject(type[0], new String(bk).trim(), new String(orig).trim()));
    }
    return 0;
  }

  public void utCloseFoMap()
  {
    cfun.utCloseFoMap(hmap);
  }

  public void print()
  {
    System.out.println("file objects of " + db + " backup " + key + " " + name + ": " + fo.size());
    for (int i = 0; i < fo.size(); i++) {
      FOBackupObject o = (FOBackupObject)fo.elementAt(i);
      System.out.println((o.type == 0 ? "s " : "u ") + o.bkname + " <- " + o.origname);
    }
  }
}
