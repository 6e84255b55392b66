/*
 * Runs a database restore session through the native library held in cfun, keeping the session
 * handle in h_rb between calls. start sets DB_SMODE in the database's dmconfig.ini section, then
 * calls cistart, which fills the handle and the backup id. rollover passes file names to
 * cirollover in batches of up to eight, each name in a 256-byte slot of a 2048-byte buffer.
 * getIncBackupInfo reads history entries for the current backup id, and shutdown calls cishut and
 * drops the handle. start must run first, because every other method depends on the handle or on
 * dbname.
 */
package zenvedex;

import java.util.Vector;

public class JRestore
{

  /**
   * One-element handle array filled by cistart; while it is null, rollover and shutdown return -1
   * without calling the library.
   */
  private long[] h_rb = null;
  private String dbname;
  private String usrname;
  private String histfile;
  private int backup_id;
  /**
   * Recorded before any check, so it holds the rip of the latest call even when rollover returns
   * -1 early.
   */
  public int lastrip =-1;
  /**
   * Static, so the last error text is shared by all instances; start and rollover reset it to
   * null, shutdown does not.
   */
  private static String errstr = null;

  private static final int LEN_FNAME = 256;
  private svrmgrlib cfun = new svrmgrlib();

  public String geterrstr()
  {
    // The message comes from a 1024-byte buffer, and trim strips its trailing zero bytes along
    // with whitespace.
    if (errstr == null) return new String("");
    return errstr.trim();
  }

  public int start(String dbname, String usrname, String histfile)
  {
   int rc;
   errstr = null;
   this.dbname = dbname;
   this.usrname = usrname;
   this.histfile = histfile;

    JdmConfig config = new JdmConfig();
   // JdmConfig refuses a second "r+" open while its static lock is set, so the fileClose below
   // must always follow a successful open.
   rc = config.fileOpen("dmconfig.ini", dbname, "r+");
   if (rc!=ZenveDexDef.RTN_OK){
     System.out.println("Error open config file");
     return rc;
   }

   // 0x2000 is 8192, the integer case of insertPara, which parses value.toString() as an int.
   rc = config.insertPara("DB_SMODE", new Integer(ZenveDexDef.ENG_JNLOVER), 0x2000);
   rc = config.fileClose();

   h_rb = new long[1];
   int[] secid = new int[1]; 
   int[] bkid = new int[1]; 
   byte[] errmsg = new byte[1024]; 

   rc = cfun.cistart(h_rb,
         dbname.getBytes(),
         usrname.getBytes(),
         secid,
         ZenveDexDef.ENG_BEG_ROV,
         bkid,
         errmsg);

   
   // ERR_ROV_NEED_MORE counts as success: the handle is kept and backup_id is stored, so the
   // caller can go on with rollover.
   if (rc!=ZenveDexDef.RTN_OK && rc!=ZenveDexDef.ERR_ROV_NEED_MORE) { 
       System.out.println("cistart error : " + rc);
       errstr = new String(errmsg);
       h_rb = null;
   }
   else { backup_id = bkid[0]; }

   System.out.println("cistart rc=" + rc);
   return rc;
  }

  public int rollover(int rip, Vector v)
  {
   errstr = null;
   int rc;
   System.out.println(
    "rollover rip=" + rip + 
     " v is " + (v==null?"null":("not null and size=" + v.size())));
   lastrip = rip;
   if (h_rb == null){
       return -1;
   }

   // A null Vector is accepted only for ENG_END_ROV.
   if (v == null && rip != ZenveDexDef.ENG_END_ROV) return -1;
   rc =0;
   int size = 0;
   int[] bkid = new int[1]; 
   byte[] errmsg = new byte[1024]; 
    // Ending with no files makes one call with a count of 0 and an empty buffer; an error here is
    // logged and its rc returned.
    if ((v==null || v.size()==0) && rip==ZenveDexDef.ENG_END_ROV) {
        size = 0;
        /* room for 8 file names of LEN_FNAME bytes each */
        byte[] jnlnames = new byte[2048];
        rc = cfun.cirollover(h_rb,
           dbname.getBytes(),
           rip,
           jnlnames,
           size,
           bkid,
           errmsg);
        if (rc!=ZenveDexDef.RTN_OK && rc!=ZenveDexDef.ERR_ROV_NEED_MORE) {
	    System.out.println("cirollover error : " + rc);
            errstr = new String(errmsg);
	    System.out.println("errstr = " + errstr);
        }
    }
    else {
        /* pass the files to the engine in batches of at most 8 */
        while (v.size() > 0) {
            // For example, 19 names give batches of 8, 8 and 3. Each name is removed from v as it
            // is copied, so the caller's Vector ends up empty.
            size = (v.size()>8 ? 8 : v.size());
            byte[] jnlnames = new byte[2048];
            for(int i=0; i<size; i++) {
	        Object obj = (Object) v.elementAt(0);
                // An IncBackupFile contributes its filename field; any other element contributes
                // its toString.
                String name = (obj instanceof IncBackupFile ? ((IncBackupFile)v.elementAt(0)).filename : obj.toString());
                v.removeElementAt(0);
                byte[] bytes = name.getBytes();
                // Name i starts at byte i*256, so a name must fit in 256 bytes. A longer name runs
                // into the next slot, and in the last slot it throws
                // ArrayIndexOutOfBoundsException.
                System.arraycopy(bytes, 0, jnlnames, i * LEN_FNAME, bytes.length);
                System.out.println("jnlnames = " + jnlnames.toString());
            }
            rc = cfun.cirollover(h_rb,
               dbname.getBytes(),
               rip,
               jnlnames,
               size,
               bkid,
               errmsg);
            // The first failing batch ends the method; names already sent are gone from v, and the
            // rest stay in it.
            if (rc!=ZenveDexDef.RTN_OK && rc!=ZenveDexDef.ERR_ROV_NEED_MORE) {
	    		errstr = new String(errmsg);
           		System.out.println("cirollover error : " + rc);
	    		return rc;
	    	}
            backup_id = bkid[0];
        }
    }
   
   return rc;
  }

  
  /**
   * Needs start to have run first, so that dbname and backup_id are set. Returns an empty Vector if
   * the history file cannot be opened.
   */
  public Vector getIncBackupInfo(String btime)
  {
      // Returns null before start has set dbname, and an empty Vector when the history file cannot
      // be opened.
      if (dbname==null) return null;
      Vector v = new Vector();
      JBackupHistory backup = new JBackupHistory();
      int rc = backup.FileOpen(dbname,histfile,ZenveDexDef.READ_ONLY);
      if (rc != ZenveDexDef.RTN_OK) {
          return v;
      }
      // The lookup uses the backup_id last stored by start or a successful rollover batch.
      v = backup.getIncBackupInfo(backup_id, btime);
      backup.FileClose();
      return v;
  }      
  
  public int shutdown(int flag)
  {
   if (h_rb == null) return -1;
   int rc;

   byte[] errmsg = new byte[1024];
   rc = cfun.cishut(h_rb,flag,errmsg);
   if (rc!=ZenveDexDef.RTN_OK) { 
       System.out.println("cishut error : " + rc);
       errstr = new String(errmsg);
   }
   // Cleared even when cishut fails, so a second shutdown returns -1.
   h_rb  =null ;
   return rc;
  }

}
