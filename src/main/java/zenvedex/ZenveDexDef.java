/*
 * Holds shared constants: type codes, name and buffer length limits, page counts and sizes, backup
 * and journal-state codes, return codes, and the tool codes that AboutBox switches on.
 */
package zenvedex;

public class ZenveDexDef
{

	/**
	 * Type codes are distinct hex values whose low byte is zero.
	 */
	public final static int	CHAR_TYP					= 0x1000;
	public final static int	INT_TYP						= 0x2000;
	public final static int	FILE_TYP					= 0xD200;
	public final static int	ADRARRY_TYP					= 0x9100;
	public final static int	BOOLEAN_TYP					= 0xA000;
	public final static int	TIME_TYP					= 0xB000;		
	public final static int	DBF_TYP						= 0xC000;
	public final static int	BBF_TYP						= 0xC100;
	public final static int	TMPF_TYP					= 0xC200;
	public final static int	INTERVL_TYP					= 0xC400;
	public final static int	RVAL_TYP					= 0xC800;
	public final static int	MSTR_TYP					= 0xD100;
	public final static short LEN_FNAME					= 255;
	public final static short DD_MAX_SLAVE				= 256;
	public final static short MAX_JNLFILE				= 8;
	public final static short LEN_BUFFER				= 1024;
	public final static short LEN_DBNAME				= 128;		
	public final static short LEN_TBNAME				= 128;		
	public final static short LEN_ID					= 128;		
	public final static short LEN_USRNAME				= 128;		
	public final static short LEN_PASSWORD				= 16;
	public final static short DEFAULT_PRECISION			= 17;
	public final static short DEFAULT_SCALE				= 6;
	public final static short MAX_INTERVAL_DIGIT		= 3;
	public final static int MAX_SCHEDULE_INTEVAL_DAY = 365;
	public final static int MAX_PAGES_DIGIT				= 6;
	/**
	 * Equals 2^19 - 1, the largest value that fits in 19 bits.
	 */
	public final static int MAX_PAGES					= 524287;
	public final static int MIN_PAGES					= 3;
	/**
	 * 8192 fits within short's maximum of 32767.
	 */
	public final static short BYTES_PER_PAGE			= 8192;
	public final static short MAX_COLSIZE_DIGIT			= 4;
	/**
	 * Both tables have four entries; final fixes only the array reference, not the elements.
	 */
	public final static int[] PG_PER_PE = {0xA5, 0x14D, 0x29F, 0x543};
	public final static int[] PE_PER_BE = {0x7D4, 0x7EA, 0xA9C, 0xAA3};
	/**
	 * Page sizes as byte counts, each a power of two, from 0x400 = 1024 up to 0x8000 = 32768.
	 */
	public final static long PAGE_1K				= 0x00000400;
	public final static long PAGE_4K				= 0x00001000;
	public final static long PAGE_8K				= 0x00002000;
	public final static long PAGE_16K				= 0x00004000;
	public final static long PAGE_32K				= 0x00008000;
	public final static String CONFIG_R					= "r";
	public final static String CONFIG_W					= "r+";
	
	/**
	 * These flags are the strings "0" and "1". They and the ENG_ and RTN_ codes below are not
	 * final, so they are not compile-time constants and cannot serve as switch case labels.
	 */
	public static String READ_ONLY = "0";
	public static String WRITABLE = "1";
	public final static int OFFLINE_FULL_BACKUP  = 1; 
	public final static int ONLINE_FULL_BACKUP   = 2;
	public final static int INCREMENTAL_BACKUP   = 3;
	public final static int INCREMENTAL_BACKUP_TO_CURRENT = 4;
	
	public final static int DM_FULL_BACKUP_TAPE = 1;
	public final static int DM_FULL_RESTORE_TAPE = 2; 	
	
	public final static int FULL_BACKUP_NONE = 0;
	public final static int FULL_BACKUP_BEGIN = 1;
	public final static int FULL_BACKUP_END = 2;
		
	public static int ENG_BEG_ROV = 0; /* journal enabled        */
	public static int ENG_INP_ROV = 1; /* continue journal broken*/
	public static int ENG_END_ROV = 2; /* terminate by overflow  */
	/**
	 * ENG_ART_ROV and ENG_JNLOVER share the value 3, so a comparison against one also matches the
	 * other.
	 */
	public static int ENG_ART_ROV = 3; /* abort rollforward        */
	public static int ENG_JNLOVER = 3; /* over journal file size limit */
	
	public static int RTN_OK = 0;
	public static int ERR_ROV_NEED_MORE = 53;
	
	/**
	 * Final, so AboutBox.jbInit can use them as switch case labels; any other value gives an About
	 * box with no title or image.
	 */
	public static final int ABOUTBOX_JDBATOOL 		= 0;
	public static final int ABOUTBOX_JSERVERMANAGER =  1;
	public static final int ABOUTBOX_JCONFIGURATIONTOOL 	= 2;
	public static final int ABOUTBOX_DATATRANSFERTOOL 		= 3;
	public static final int ABOUTBOX_DATABASEMONITOR		= 4;
	
	

}
