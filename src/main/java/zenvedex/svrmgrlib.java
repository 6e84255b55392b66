/*
 * Declares the Java entry points into the native dmjsvrut library, which the constructor loads
 * before any native method can run. Every method here is native, so the Java side adds no logic
 * and passes each argument straight to native code. Strings travel as byte arrays, and the small
 * long and int arrays give the native side a place to store values.
 */
package zenvedex;

/**
 * This class wraps the native server management and backup/restore
 * utilities of the dmjsvrut library.
 */
public class svrmgrlib {

    public svrmgrlib() {
	try {
	    // System.loadLibrary maps the bare name to the platform's library file found on
	    // java.library.path. Loading it again from later instances has no further effect.
	    System.loadLibrary ("dmjsvrut");
	}
	catch (UnsatisfiedLinkError ue) {
	    // The failure is only printed, so the object is still built. Its native calls then throw
	    // UnsatisfiedLinkError unless the library was loaded elsewhere in the JVM.
	    System.out.println("error loadlibrary dmjsvrut "+ue.getMessage());
	}
    }

    /**
     * The three ci methods are protected, so only subclasses or classes in this package can call
     * them. The ut methods are public.
     */
    protected native int      cistart(long[] lpCon, byte[] lpDbName,
			          byte[] lpUserName, int[] dwOff,
			          int bSysStart, int[] wErr,
                                  byte[] lpErrText);

    protected native int      cirollover(long[] lpCon, byte[] lpDbName,
				int dwNewLgSize, byte[] lpLgPath,
				int ckpWait, int[] wErr,
                                byte[] lpErrText);

    protected native int      cishut(long[] lpCon, int ckpWait, byte[] lpErrText);

    public native int utBeginBackupTape(long[] idTapeDev, byte[] sName,
    			       byte[] sKey, int bMode);

    public native int utPrepareTapeFile(long[] idTapeDev, byte[] sDB,
			     byte[] sFOName);

    public native int utWriteToTape(long[] idTapeDev, long[] dwFlag);

    public native int utEndBackupTape(long[] idTapeDev);

    public native int utEjectTape(byte[] deviceName, long[] hTape);

    public native int utLoadBackupTape(byte[] deviceName, long[] hTape);

    public native int utBeginRestoreTape(long[] tapeHandle, byte[] deviceName, int mode);

    public native int utSetTapeFile(long[] tapeHandle, byte[] dbName, byte[]fName);

    public native int utReadFromTape(long[] hTape, long[] pNumberToRead);

    public native int utEndRestoreTape(long[] hTape);

    public native int utGetNextFile(long[] dwCount, byte[] strFile, byte[] strDB,
	                    int[] type);

    public native int utGetFileCount(long[] hTape, int[] dwCount);

    public native int utGetTimeStamp(long[] hTape, byte[] buffer);

    public native int utGetDBName(long[] hTape, byte[] buffer);

    public native int utGetBackupType(long[] hTape, int[] type);

    public native int utGetTapeError(int nCode, byte[] strTapeErr);

    public native int utOpenFoMap(long[] hTape, byte[] backupFile);

    /**
     * These two return void, so any result can come back only through their array arguments.
     */
    public native void utCloseFoMap(long[] hTape);

    public native void utGetFoBkInfo(long[] hTape, byte[] sDB, byte[] sKey,
    			      byte[] sName, int[] foCount);
    public native int utGetNextFo(long[] index, int[] nType,
    		       byte[] sFOCname, byte[] sFOPname);

    public native int utDbRename(byte[] oldDbrtName, byte[] newDbrtName);
}
