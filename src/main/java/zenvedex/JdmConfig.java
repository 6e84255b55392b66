/*
 * Reads and writes named sections of a database configuration file through the native library held
 * in cfun. Each instance owns at most one open section handle. fileOpen creates it, getPara,
 * insertPara and procDelete need it, and fileClose releases it. The static isFileLock allows one
 * "r+" open across all instances: a successful "r+" open sets it, and any fileClose clears it. The
 * static helpers open a temporary instance read-only, read one parameter and close it. The
 * constructor fills the static host name and address once, and isLocalHost compares a section's
 * DB_SVADR against them.
 */
package zenvedex;

import zenvedex.system.IniFile;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

public class JdmConfig
{
  private dbalib cfun = new dbalib();
  /**
   * Two-element native handle; null means no section is open.
   */
  private long[] handle = null;

  private static final int LEN_FNAME = 256;

  public static String localHostName = null;
  public static String localIpAddress = null;
  
  public static boolean isFileLock=false;


  public JdmConfig()
  {
      // The lookup runs only while both statics are null, so if it fails, the next constructor
      // tries again.
      if(localHostName==null && localIpAddress==null)
        initialLocalHostInfo();
  }

  public synchronized int restoreSection(String source,String dest,String dbname,boolean isCorrect)
  {
      // With isCorrect set and the same file on both sides, nothing is copied and 0 is returned.
      if(isCorrect && source.equals(dest)) return 0; /* copy to himself ? never. */
      IniFile s = new IniFile(source,false);
      IniFile d = new IniFile(dest,true);
      Vector v = s.getLines(dbname);
      if(v.size()==0) return -1;
      /* source section is missing or empty */
      if(!isCorrect) d.deleteSubject(dbname); /* delete old section */
      d.addLines(v);
      
      return 0;
  }

  public static synchronized String getDBDir(String dbname)
  {
      // A null name and a failed open both give "".
      if (dbname==null) return "";
      JdmConfig config = new JdmConfig();
      int rc = config.fileOpen("dmconfig.ini", dbname, "r");
      if (rc!=0) {
          return ""; /* error entry */
      }
      // Type 4096 has no case of its own in getPara, so the default branch reads up to 1024 bytes
      // and trims them.
      String dbdir = (String)config.getPara("DB_DBDIR", 4096);
      config.fileClose();
      if (dbdir!=null && dbdir.length()>0)
          return dbdir.trim();
      else
          return "";
  }

  public static synchronized String getDefaultUser(String dbname)
  {
      String user = getUserId(dbname);
      if (user!=null && user.length()>0)
          return user;
      else
          return "SYSADM"; /* default adm user */
  }

  public static synchronized Vector getDatabaseNames(String filename, 
						     boolean onlyLocalHost)
  {
    return getDatabaseNames(filename, onlyLocalHost, false);
  }

  public static synchronized Vector getDatabaseNames(String filename, 
				boolean onlyLocalHost, boolean onlyClientServer)
  {
    JdmConfig config = new JdmConfig();
    Vector v = config.fileScan(filename);
    if (v==null){
        return new Vector();
    }
    // j holds indexOf results for the duplicate scan.
    int i = 0, j = -1;
    // i only advances when the element at i is kept; a removal shifts later elements down, so the
    // same index is checked again.
    while (i<v.size())
    {
      String current = (String)v.elementAt(i);
      if (onlyLocalHost)
      {
        if (!config.isLocalHost(filename, current))
        {
          v.removeElementAt(i);
          continue;
        }
      }
      if (onlyClientServer)
      {
        if (config.isTerminalServer(filename, current))
        {
          v.removeElementAt(i);
          continue;
        }
      }
      // Removes later exact (case-sensitive) copies of current. indexOf from i+1 returns at least
      // 1 when found and -1 otherwise. Example: [A,B,A,A] at i=0 removes index 2 twice, leaving
      // [A,B].
      while ((j = v.indexOf(current, i+1))>0)
        v.removeElementAt(j);
      i++;
    }
    String previous = null, next = null;
    int size = v.size();
    // Bubble sort by compareToIgnoreCase, so ["beta","Alpha"] becomes ["Alpha","beta"]; names that
    // differ only in case keep their order.
    for (int x=size; x>=1; x--)
      for (int y=1; y<x; y++)
      {
        previous = (String)v.elementAt(y-1);
        next = (String)v.elementAt(y);
        if (previous.compareToIgnoreCase(next) > 0)
        {
          v.setElementAt(next, y-1);
          v.setElementAt(previous, y);
        }
      }
    return v;
  }
  
  public void initialLocalHostInfo()
  {
    int startSlash;
    int end;
    int startdot;
    
    try
    {
      InetAddress ia = InetAddress.getLocalHost();
      /* the string form is "hostname/ip" when the local host has an
         address; otherwise it is a single name or address. */
      String temp = ia.toString();
      startSlash = temp.indexOf("/");
      end = temp.length();
      // A slash after the first character splits the text into host name (before it) and address
      // (after it).
      if(startSlash > 0){           
        localHostName  = temp.substring(0,startSlash);
        localIpAddress = temp.substring(startSlash+1,end);
      }
      else {
        // With no usable slash, text containing a dot is taken as an address, and anything else as
        // a bare host name.
        startdot = temp.indexOf(".");
        if(startdot > 0) {
          localHostName  = "";
          localIpAddress = temp;  
        }
        else{  
          localHostName = temp;
          localIpAddress  = "";
        }
      }  
    }
    catch ( UnknownHostException uhe )
    {
      // On failure the statics keep their previous values, which are null on the first run.
      System.out.println ( uhe.getMessage() );
    }
  }  
  
  public synchronized boolean isLocalHost(String dbname)
  {
    return isLocalHost("dmconfig.ini", dbname);
  }
  
  public synchronized boolean isLocalHost(String filename, String dbname)
  {
    int rc = fileOpen(filename, dbname, "r");
    // A section that cannot be opened counts as not local.
    if (rc!=0) return false;
    String svr_address = (String)getPara("DB_SVADR", 4096);
    fileClose();
    // A missing DB_SVADR counts as local. Otherwise the section is local only if the value
    // matches, ignoring case, the host name, "localhost", the local address or the loopback
    // address.
    if (svr_address!=null &&
         !svr_address.equalsIgnoreCase(localHostName) &&
         !svr_address.equalsIgnoreCase("localhost") && 
         !svr_address.equalsIgnoreCase(localIpAddress) && 
         !svr_address.equalsIgnoreCase("127.0.0.1"))
        return false;
    else
        return true;
  }

  public synchronized boolean isTerminalServer(String dbname)
  {
    return isTerminalServer("dmconfig.ini", dbname);
  }
  
  public synchronized boolean isTerminalServer(String filename, String dbname)
  {
    int rc = fileOpen(filename, dbname, "r");
    // A failed open counts as a terminal server, and so does an empty or missing DB_SVADR.
    // getDatabaseNames drops such sections when onlyClientServer is set.
    if (rc!=0) return true;
    String svr_address = (String)getPara("DB_SVADR", 4096);
    fileClose();
    if (svr_address!=null && svr_address.length()>0)
        return false;
    else
        return true;
  }

  /* get file path */
  public synchronized String filePath(String filename)
  {
    byte[] filepath = new byte[2048];
    cfun.procFilePath(filename.getBytes(), filepath);
    // trim drops the unused zero bytes of the 2048-byte buffer.
    return new String(filepath).trim();
  }

                
  /* returns the section names of the config file, or null */
  public synchronized Vector fileScan(String filename)
  {
    int[] count = new int[1];
    byte[] sections = null;
    // e is the capacity, counted in 128-byte name slots.
    int e=100;
    int rc=0;

    while(true){
       count[0] = e; /* if the buffer came back full, enlarge it 10 times and scan again */
       sections = new byte[e * 128];

       rc = cfun.procFileScan(filename.getBytes(), sections, count);
       
       // A native error and an empty file both return null.
       if(rc!=0) return null;

       if(count[0]==0) return null;
       
       // A full buffer may mean the names were cut off, so the capacity grows 100, 1000, 10000
       // until fewer than e come back.
       if(count[0] == e) e = e*10;
       else break;
       
    }

    Vector v = new Vector();

    for (int i=0; i<count[0]; i++)
    {
      // Each section name sits in its own 128-byte slot; DM_COMMON_OPTION is left out of the
      // result.
      String name = (new String(sections, i * 128, 128)).trim();
      if (name.compareTo("DM_COMMON_OPTION") != 0)
          v.addElement(name.trim());
    }
    return v;
  }                

  public synchronized int create(String filename, String dbname)
  {
    int rc = cfun.procCreate(filename.getBytes(), dbname.getBytes());
    if (rc!=0)
        System.out.println("Error procCreate new section "+dbname+" in config file "+filename);
    return rc;
  }

  public static synchronized String getUserId(String dbname)
  {
    JdmConfig config = new JdmConfig();
    int rc = config.fileOpen("dmconfig.ini", dbname, "r");
    String username = null;
    if (rc==0)
    {
      username = (String)config.getPara("DB_USRID", 4096);
      config.fileClose();
    }
    else
        System.out.println("Error open dmconfig.ini via JdmConfig");
    return username;
  }

  /* call fileOpen before using any other methods */
  /* support the following options : "r" "r+" */
  public synchronized int fileOpen(String filename, String dbname, String options)
  {
    handle = new long[2];
    byte[] hBuf = new byte[2048];
    
    /* only one "r+" open at a time */
    if(options.equals("r+") && isFileLock) {
	  return -1;
	}
    
    
    int rc = cfun.procFileOpen(handle,
                          hBuf,
                          filename.getBytes(),
                          dbname.getBytes(),
                          options.getBytes());
    if (rc!=0)
    {
      System.out.println ("Error procFileOpen section "+dbname+" in config file "+filename);
    }
    else {
        // Only a successful "r+" open takes the lock.
        if (options.equals("r+")) {
            isFileLock = true;
      }
    }
    return rc;
  }

  public synchronized Object getPara(String variable, int type)
  {
      return getPara(variable, type,0);
  }
  
  public synchronized Object getPara(String variable, int type, int size)
  {
    // The result is also null whenever the native call returns nonzero.
    if (handle==null) {
        System.out.println("handle is null, fileOpen is required.");
        return null;
    }

    Object value = null;
    int rc = 0;

    // type picks the native call and the Java type returned. Any type without its own case goes to
    // the default branch.
    switch (type)
    {
      case 8192:
      case 40960:
      case 50176:
        {
        int[] i_number = new int[1];
        rc = cfun.procGetParaInt(handle, variable.getBytes(), i_number, type);
        if (rc == 0) {
          // 8192 and 50176 give an Integer, and 40960 gives a Boolean that is true only when the
          // stored int is 1.
          if (type==8192) 
            value = new Integer(i_number[0]);
          else if (type==40960)
            value = new Boolean(i_number[0] == 1);
          else if(type == 50176)
            value = new Integer(i_number[0]);
        }
        else
        {
          // Only this integer group prints a stack trace on failure; the other branches just
          // return null.
          System.out.println("procGetParaInt return rc = " + rc);
          (new Exception()).printStackTrace();
        }
        break;
        }
      case 37120:
        {
        byte[] dbf = new byte[65536];
        int[] portarray = new int[256];
        // The buffer holds 256 addresses of 256 bytes each (256*256 = 65536), paired by index with
        // the 256 ports.
        rc = cfun.procGetParaAdrArray(handle, variable.getBytes(), dbf, portarray);
        if (rc == 0)
        {
          String[] addr = new String[256];
          for(int i=0; i<256; i++)
              addr[i]=(new String(dbf, i*256, 256)).trim();
          value = new Address_array(addr, portarray);
        }
        break;
        }
      case 45056:
        {
        long[] l_number = new long[1];
        rc = cfun.procGetParaLong(handle, variable.getBytes(), l_number, type);
        if (rc == 0) value = new Long(l_number[0]);
        break;
        }
      case 49152:
      case 49408:
      case 49664:
        {
          // A size of 0 or less defaults to 256 bytes, and the text is trimmed.
          if(size <= 0 ) size = 256;
          byte[] dbf = new byte[size];
          rc = cfun.procGetPara(handle,
                  variable.getBytes(),
                  dbf, 
                  type,
                  size);
          if (rc == 0) value = new String(dbf, 0 , size).trim();
          break;
        }
      case 51200:
        {
          byte[] r_buf;
          // A size of 0 or less defaults to 1024 bytes here.
          if(size <= 0) size = 1024;
          r_buf = new byte[size];
          rc = cfun.procGetPara(handle, 
                  variable.getBytes(),
                  r_buf, 
                  type,
                  size);
          if (rc == 0) value = new String(r_buf, 0 , size).trim();
          break;
        }
      case 53504:
        {
        byte[] m_buff;
        int range = 8;
            // The caller's size is ignored: DB_BKDIR and DB_BKODR get 64 slots (16384 bytes), and
            // every other name gets 8 slots (2048 bytes).
            if(variable.equalsIgnoreCase("DB_BKDIR") ||
               variable.equalsIgnoreCase("DB_BKODR"))
            {
                size = 64 * LEN_FNAME;
                range = 64;
            } 
            else{
                size = 8 * LEN_FNAME;
                range = 8;
            }
            m_buff = new byte[size];
        
        rc = cfun.procGetPara(handle,
                      variable.getBytes(),
                      m_buff, 
                      type,
                      size);
        if(rc == 0)
        {
        String[] farray = new String[range];
        int i;
        for (i=0; i<range; i++)
            farray[i] = (new String(m_buff, i*LEN_FNAME, LEN_FNAME)).trim();
        value = new String_array(farray);
        }
        break;
        }
      case 53760:
        {
        // File name and page number each come back in a 256-byte buffer and are trimmed; the
        // offset comes back as an int.
        byte[] fname = new byte[LEN_FNAME];
        byte[] pagenum = new byte[LEN_FNAME];
        int[] offset = new int[1];
        rc = cfun.procGetParaFile(handle,
                      variable.getBytes(),
                      fname, pagenum, offset);
        if (rc == 0)
        {
          value = new Logical_file(variable,
                      (new String(fname, 0, LEN_FNAME)).trim(),
                      (new String(pagenum, 0, LEN_FNAME)).trim(),
                      offset[0]);
        }
        break;
        }
      default:
        {
          if(size <= 0 ) size = 1024;
          byte[] buff = new byte[size];
          // The native call always receives type 4096 here, whatever type the caller asked for.
          rc = cfun.procGetPara(handle,
                  variable.getBytes(),
                  buff, 
		  4096,
                  size);
          if (rc == 0) value = new String(buff, 0 , size).trim();
          break;
        }
      }
    if (rc!=0) return null;
    else return value;
  }

  public synchronized int fileClose()
  {
    // Clears the handle and the shared lock even when the native close fails.
    int rc = cfun.procFileClose(handle);
    handle = null;
    isFileLock = false;
    return rc;
  }

  /* types without a case of their own are stored as strings */
  public synchronized int insertPara(String variable, Object value, int type)
  {
    if (handle==null) {
        System.out.println("handle is null, fileOpen is required.");
        return -1;
    }

    int rc = 0;
    switch (type)
    {
      case 8192:
        {
          // Accepts any value whose toString parses as an int; anything else throws
          // NumberFormatException.
          Integer objI = new Integer(value.toString());
          int i_value = objI.intValue();
          rc = cfun.procInsertInt(handle,
                       variable.getBytes(),
                       i_value,
                       type);
          break;
        }
      case 40960:
        {
          // Stored as 1 or 0 under the integer type 8192, which getPara's 40960 case reads back as
          // true only for 1.
          int b_value = ((Boolean)value).booleanValue() ? 1 : 0;
          rc = cfun.procInsertInt(handle, 
                      variable.getBytes(),
                      b_value, 
                      8192);
          break;
        }
      case 53504:
        {
          // A value of any other class is skipped, and the method returns 0.
          if(!(value instanceof String_array)) { 
              break;
          }

        String_array sa = (String_array) value;
        byte[] m_buff = sa.toBytes();
        sa.sizeInByte();

        rc = cfun.procInsert(handle, variable.getBytes(), m_buff,
                   53504, ((String_array) value).size());
          break;
        }
      case 53760:
        {
          // The value must be a Logical_file; any other class throws ClassCastException.
          String fname = ((Logical_file) value).getFilename();
          String pagenum = ((Logical_file) value).getPagenum();
          int offset = ((Logical_file) value).getOffset();
          rc = cfun.procInsertFile(handle,
                        variable.getBytes(),
                        fname.getBytes(),
                        pagenum.getBytes(),
                        offset);
          break;
        }
      default:
        {
	  // Falls back to the bytes of toString, sent with the caller's type and their byte length.
	  String vstr = value.toString();
          byte[] buff = vstr.getBytes();
          rc = cfun.procInsert(handle,
                      variable.getBytes(),
                      buff, 
		      type,
                      buff.length);
          break;
        }
    }

        return rc;
  }
  
  public synchronized String getFormatBackupName(String dbname,
                                                 int bkid,
                                                 String filename,
                                                 int full_bk_id_time)
  {

    // The native code writes the formatted name into a 256-byte buffer; a nonzero rc gives null.
    byte[] bkname = new byte[256];
    byte[] db = dbname.getBytes();
    int dblength = db.length;
    
    int rc = cfun.getFormatBackupName(db,
                      dblength,
                      bkid, 
                      filename.getBytes(), 
                      bkname,
                      full_bk_id_time);
    
    String str_bkname = new String(bkname).trim();
    if(rc == 0){
        return new String(bkname).trim();
    }   
    return null;
 }

  public synchronized int procDelete(String variable, int flag)
  {
    // Returns -1 when no section is open; flag is passed through unchanged.
    if (handle==null) {
        return -1;
    }

    int rc = 0;
    rc = cfun.procDelete(handle, variable.getBytes(), flag);
    return rc;
  }

          
  /* input: backup path,
     output: a string array holding the parts of the path split by the native library,
     or null when the input is reported invalid. */
  public synchronized Object getRunTimeBkDir(String inStr){
      Object value = null;
      int rc = 0;
      int size = 16384; 
      byte[] out = new byte[size];
      int[] out_len = new int[1];
      int[] isValid = new int[1];
      rc = cfun.utSplitStr2StrArray(inStr.getBytes(), out_len, out, isValid);
      // The result depends only on isValid: 0 gives null.
      if( isValid[0] == 0)
      {
          value = null;
          return value;
      } else {
          String[] sa = new String[out_len[0]];
          for(int i=0; i < out_len[0]; i++)
          {      
              // Each part sits in a 256-byte slot of the 16384-byte buffer, which has room for 64,
              // and the parts are not trimmed, so they keep their zero padding.
              sa[i] = new String(out, i*256, 256); 
          }
          value = new String_array(sa);
      }
      return value;
  }
}
