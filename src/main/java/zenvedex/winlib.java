package zenvedex;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

/**
 * This class wraps the native methods that access the Windows registry.
 */
public class winlib {
   
    public static String  DBMAKER_ODBC_DRIVER = "DBMaker 5.0 Driver";

    public winlib () 
    {
        try {
	    // The driver name is a static field, so creating any instance changes it for every user of
	    // the class; it must be set before the registry paths that embed it are built.
	    if(!LocaleManager.getIsDBMaker())
	        DBMAKER_ODBC_DRIVER = "DBMaster 5.0 Driver";
	    // If loading fails only a message is printed, and every registry and service method then
	    // throws UnsatisfiedLinkError.
	    System.loadLibrary("dmjdbaut");
	} catch (UnsatisfiedLinkError ue) {
	    System.out.println("error loadlibrary dmjdbaut");
	}
    }
    
    /**
     * Opens the subkey key of the hKey key and returns its handle in phKey.
     *
     * Returns 0 on success, nonzero to indicate an error.
     */
    public int OpenKey(long hKey, String key, long[] phKey) {
	// getBytes uses the platform default charset, so non-ASCII key names depend on the system
	// locale.
	return RegOpenKeyEx(hKey, key.getBytes(), phKey);
    }

    /**
     * Creates or opens the subkey key of hKey and returns its handle in phKey.
     *
     * Returns 0 on success, nonzero to indicate an error.
     */    
    public int CreateKey(long hKey, String key, long[] phKey) {
	return RegCreateKeyEx(hKey, key.getBytes(), phKey);
    }

     /**
     * Reads the data of the named value under an open key.
     *
     * @param phKey    handle of an open key.
     * @param variable the name of the value.
     * @param type the registry value type.
     * @param buffer receives the data for the value.
     * @param len size of the data buffer; receives the size of the data.
     */
    public int QueryValue(long[] phKey, String variable, int type, byte[] buffer, int[] len ) {

      return RegQueryValueEx(phKey, variable.getBytes(), type,  buffer, len);

    }

    /**
     * Sets the data and type of a named value under an open key.
     *
     * @param phKey   handle of an open key.
     * @param variable the name of the value.
     * @param type the registry value type.
     * @param buffer the data to store with the variable name.
     * @param len the number of bytes to store.
     */
    public int SetValue(long[] phKey, String variable, int type, byte[] buffer, int len) {
      return RegSetValueEx(phKey, variable.getBytes(), type,  buffer, len);
    }

   /**
     * Closes the key associated with phKey.
     */
    public int CloseKey(long[] phKey) {
      return RegCloseKey(phKey);
    }

   /**
     * Deletes the subkey key of hKey.
     */
    public int DeleteKey(long hKey, String key) {
      return RegDeleteKey(hKey, key.getBytes());
    }

   /**
     * Removes a named value from an open registry key.
     *
     * @param phKey   handle of an open key.
     * @param variable the name of the value to remove.
    */
    public int DeleteValue(long[] phKey, String variable) {
      return RegDeleteValue(phKey, variable.getBytes());
    }

    /**
     * Runs a command with a show-window option and returns the text
     * the native call writes to its result buffer.
     *
     * @param fileName   the command to run.
     * @param option the show-window option.
     */
    public String exec(String fileName, int option) {
      // The result is a fixed 1024-byte buffer; the returned string keeps the unused trailing zero
      // bytes because it is not trimmed.
      byte[] result = new byte[1024];
      winExec(fileName.getBytes(), option, result);
      return (new String(result));
    }

    public String StartDatabase(String dbname, String ctrlname, String password, DBAResourceBundle res) {
        byte[] result = new byte[1024];
        String s;
        int rc = startDB(dbname.getBytes(), ctrlname.getBytes(), password.getBytes(), result);

        // Codes 0, 2, 3 and 11 get localized messages; any other code shows the native result
        // text.
        switch (rc) {
	case 2:
	    s = new String(res.getString("dmserver_file_was_not_found") + " [ dmserver.exe ] ");
	    break;
	case 3:
	    s = new String(res.getString("dmserver_path_was_not_found") + " [ dmserver.exe ]");
	    break;
	case 0:
	    s = new String(res.getString("dmserver_out_of_memory") + " [ dmserver.exe ]");
	    break;
	case 11:
	    s = new String(res.getString("dmserver_file_is_invalid") + " [ dmserver.exe ]");
	    break;
	default:
	    s = new String(result).trim();
	    // Codes above 32 get the offset shown, e.g. rc 35 appends " (3)"; rc 32 shows the text
	    // alone.
	    if (rc != 32)
		s = s  + " (" + Integer.toString(rc - 32) + ")";
	    break;
        }
        return s;
    }

    /**
     * Adds the names of the Windows NT services to v.
     *
     * Returns 0 on success, otherwise the native error code.
     */
    public int getServiceNames(Vector v)
    {
	// up to 100 names of 128 bytes each
	byte[] buff =  new byte[12800];
	int buffSize[] = new int[1];
	int rc;
	// On input this is the capacity in names, matching the 100 slots of buff; on return it holds
	// the number of names written.
	buffSize[0] = 100;
	rc = GetNTService(buff, buffSize);
	if (rc != 0) return rc;
	for(int i = 0; i<buffSize[0]; i +=1){
	    // Each name occupies a fixed 128-byte slot; trim removes the padding.
	    String name = new String(buff, i*128, 128);
	    v.addElement(name.trim());
	}
	return rc;
    }
    
     /**
     * Removes the service with the service name.
     */
    public int removeService(String dbname)
    {
	return RemoveNTService(dbname.getBytes());
    }

     /**
     * Installs the service with the service name and the given start mode.
     */
    public int installService(String dbname, String username, int startmode)
    {
	return InstallNTService(dbname.getBytes(), username.getBytes(), startmode);
    }
    
    
     /**
     * Adds the ODBC data sources of the current user and of the local
     * machine to v.
     *
     * Returns the result of the last registry call.
     */
     public int getDataSourceNames(Vector v){
	long[] phKey = new long[1];
     int rc, index;
	
	// HKEY_CURRENT_USER
	rc = OpenKey(-2147483647L, "SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources" , phKey);
	if (rc == 0){
	    index = 0;
	    DataSource ds;
	    // Enumeration stops at the first index that does not return RTN_OK; the key is closed only
	    // on that path.
	    while(true){
		ds = new DataSource();
		rc = getDataSource(phKey, index, ds);
		if(rc != ZenveDexDef.RTN_OK){
		    rc = CloseKey(phKey);
		    break;
		}
		v.addElement(ds);
		index += 1;
	    }
	}else{
	    System.out.println("can't RegOpenKeyEx SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources");
	}
	
	// HKEY_LOCAL_MACHINE
	rc = OpenKey(-2147483646L, "SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources" , phKey);
	if (rc == 0){
	    index = 0;
	    DataSource ds;
	    while(true){
		ds = new DataSource();
		rc = getDataSource(phKey, index, ds);
		if(rc != ZenveDexDef.RTN_OK){
		    rc = CloseKey(phKey);
		    break;
		}
		v.addElement(ds);
		index += 1;
	    }
	    return (rc);
	}else{
	    System.out.println("can't RegOpenKeyEx SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources");
	    return (rc);
	}
    }
    
     /**
     * Sets the ODBC data source entries under the given root key.
     *
     * Returns false if the ODBC Data Sources key cannot be opened or the
     * data source key cannot be created, otherwise true.
     */
    public boolean setODBCRegistryKeys(long key, byte[] driver, String dbname, String dbdir, String svr_address, String svr_port)
    {
	winlib lib = this;
	long[] phKey = new long[1];
	int rc;
	String str;

	rc = lib.OpenKey(key, "Software\\ODBC\\ODBC.INI\\ODBC Data Sources",phKey);
	if(rc != 0){
	    System.out.println("can't RegOpenKeyEx Software\\ODBC\\ODBC.INI\\ODBC Data Sources");
	    return (false);
	}
	// The length is counted in chars, not in bytes, so it matches the byte array only when the
	// name encodes to one byte per char.
	rc = lib.SetValue(phKey, dbname, 1, DBMAKER_ODBC_DRIVER.getBytes(), DBMAKER_ODBC_DRIVER.length());
	if(rc != 0)
	    System.out.println("error SetValue variable="+dbname+" driver="+DBMAKER_ODBC_DRIVER);
	rc = lib.CloseKey(phKey);
	
	// The return codes after the data source key is created are overwritten without being checked;
	// once that key is created, the method returns true.
	rc = lib.CreateKey(key, "Software\\ODBC\\ODBC.INI\\"+dbname, phKey);
	if(rc != 0){
	    System.out.println("can't RegCreateKeyEx Software\\ODBC\\ODBC.INI\\"+dbname);
	    return (false);
	}
	rc = lib.SetValue(phKey, "DB_DbDir", 1, dbdir.getBytes(), dbdir.getBytes().length);
	if(svr_address != null && svr_address.length()>0){
	    str="Server";
	    rc = lib.SetValue(phKey, "DB_DbRole", 1, str.getBytes(), str.length());    
	    str="ClientServer";
	    rc = lib.SetValue(phKey, "DB_DbType", 1, str.getBytes(), str.length());		   
	    rc = lib.SetValue(phKey, "DB_SvAdr", 1, svr_address.getBytes(), svr_address.length());
	    rc = lib.SetValue(phKey, "DB_PtNum", 1, svr_port.getBytes(), svr_port.length());
	}
	else{
	   str = "SingleUser";
	   rc = lib.SetValue(phKey, "DB_DbType", 1, str.getBytes(), str.length());	 	
	}
	// Empty values are written so the entries exist even with no user ID or description.
	rc = lib.SetValue(phKey, "DB_UsrID", 1, new byte[0], 0);    
	rc = lib.SetValue(phKey, "Description", 1, new byte[0] , 0);
	rc = lib.SetValue(phKey, "Driver", 1, driver, driver.length);
	rc = lib.CloseKey(phKey);
	return(true);
    }

    /**
     * Sets the ODBC registry keys for a data source, first under
     * HKEY_LOCAL_MACHINE, then under HKEY_CURRENT_USER.
     *
     * @param dbname name of the ODBC data source.
     * @param dbdir database directory.
     * @param svr_address server address, empty for a single-user database.
     * @param svr_port port string.
     */
    public boolean setRegistryKeys(String dbname, String dbdir, String svr_address, String svr_port){

	// Only dbname is required; null dbdir, address or port are turned into empty strings below.
	if (dbname == null){
	    System.out.println("dbname is required");
	    return(false);
	}

	winlib lib = this;
	int rc;
	long[] phKey = new long[1];
	byte[] driver = new byte[1024];
	int[] size = new int[1];
	boolean result;

	// HKEY_LOCAL_MACHINE
	rc = lib.OpenKey(-2147483646L, "SOFTWARE\\ODBC\\ODBCINST.INI\\" + DBMAKER_ODBC_DRIVER, phKey);
	if(rc != 0){
	    System.out.println("can't RegOpenKeyEx SOFTWARE\\ODBC\\ODBCINST.INI\\" + DBMAKER_ODBC_DRIVER);
	    return (false);
	}

	// size[0] must be reset to the buffer capacity before the query because the native call
	// replaces it with the data length.
	size[0] = 1024;
	rc = lib.QueryValue(phKey, "Driver", 1, driver, size);
	// Only the bytes the query reported are kept, so the driver bytes written later carry no
	// buffer padding.
	String driverStr = new String(driver, 0, size[0]);
	driver = driverStr.getBytes();
	rc = lib.CloseKey(phKey);

	result = setODBCRegistryKeys(-2147483646L, driver, dbname, dbdir== null? "":dbdir, svr_address == null? "": svr_address, svr_port == null ? "":svr_port);
	// HKEY_CURRENT_USER is tried only when the ODBC Data Sources key under HKEY_LOCAL_MACHINE
	// could not be opened.
	if(result == false)
	    result = setODBCRegistryKeys(-2147483647L, driver, dbname, dbdir== null? "":dbdir, svr_address == null? "": svr_address, svr_port == null ? "" :svr_port);

	if (result == false)
	    System.out.println("failed to add to either HKEY_LOCAL_MACHINE or  HKEY_CURRENT_USER");

	return (result);
    }

    /**
     * Removes the ODBC registry entries of the data source name.
     */
    public boolean removeRegistryKey(long key, String name)
    {
	// A fresh instance is used instead of this one, which also reloads the native library and
	// resets the static driver name.
	winlib lib = new winlib();
	int rc;
	long[] phKey = new long[1];

	// The data source key is deleted before its entry in the list of data sources; if deletion
	// fails the list entry is left untouched.
	rc = lib.DeleteKey(key,"Software\\ODBC\\ODBC.INI\\" + name);
	if(rc != 0) {
	    System.out.println("Error remove registry key for " + name);
	    return (false);
	}

	// remove value
	rc = lib.OpenKey(key, "Software\\ODBC\\ODBC.INI\\ODBC Data Sources", phKey);
	if(rc != 0) {
	    System.out.println("can't RegOpenKeyEx Software\\ODBC\\ODBC.INI\\ODBC Data Sources");
	    return (false);
	}

	rc = lib.DeleteValue(phKey, name);
	// A failed value delete is only logged; the method still returns true.
	if(rc != 0) {
	    System.out.println("Error delete value " + name + " in key Software\\ODBC\\ODBC.INI\\ODBC Data Sources");
	}
	rc = lib.CloseKey(phKey);

	return(true);
    }

    protected native int RegOpenKeyEx(long hKey, byte[] subKey, long[] phKey);
    protected native int RegCreateKeyEx(long hKey, byte[] subKey, long[] phKey);
    protected native int RegQueryValueEx(long[] phKey, byte[] variable, int type, byte[] buffer, int[] len );
    protected native int RegSetValueEx(long[] phKey, byte[] variable, int type,  byte[] buffer, int len);
    protected native int RegCloseKey(long[] phKey);
    protected native int RegDeleteKey(long hKey, byte[] subKey);
    protected native int RegDeleteValue(long[] phKey, byte[] variable);
    protected native int GetNTService(byte[] buff, int[] size);
    protected native int RemoveNTService(byte[] svName);
    protected native int InstallNTService(byte[] svName, byte[] username, int svMode);
    protected native int startDB(byte[] fileName, byte[] start, byte[]kill, byte[] result);
    protected native int getDataSource(long[] phKey, int index, DataSource ds);
    protected native int winExec(byte[] fileName, int option, byte[] result);
}
