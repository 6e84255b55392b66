/*
 * Translates between DBMaker column type names and integer type codes, most of which equal
 * java.sql.Types values. Three parallel tables are joined by index: a code found at position i in
 * typeInt (JDBC codes) or sqlTypeInt (SQL codes) becomes the name in type[i]. Inserting or
 * reordering an entry in one table therefore shifts every later mapping unless the other tables
 * change the same way. getDBMakerDataTypeToInt does not use the tables; it maps names to codes
 * through its own fixed chain.
 */
package zenvedex;

import java.sql.Types;

public class  SqlTypeDef {
    public static final int SQL_UNKNOWN_TYPE        = 0;
    public static final int SQL_CHAR                = 1;
    public static final int SQL_NUMERIC             = 2;
    public static final int SQL_DECIMAL             = 3;
    public static final int SQL_INTEGER             = 4;
    public static final int SQL_SMALLINT            = 5;
    public static final int SQL_FLOAT               = 6;
    public static final int SQL_REAL                = 7;
    public static final int SQL_DOUBLE              = 8;
    public static final int SQL_VARCHAR             = 12;
    public static final int SQL_TYPE_DATE           = 91;
    public static final int SQL_TYPE_TIME           = 92;
    public static final int SQL_TYPE_TIMESTAMP      = 93;
    public static final int SQL_DATE                = 9;
    public static final int SQL_TIME                = 10;
    public static final int SQL_TIMESTAMP           = 11;
    public static final int SQL_LONGVARCHAR		= -1;
    public static final int SQL_BINARY			= -2;
    public static final int SQL_VARBINARY		= -3;
    public static final int SQL_LONGVARBINARY		= -4;
    public static final int SQL_BIGINT			= -5;
    public static final int SQL_BIT			= -7;

    // Not support on JDBC
    public static final int SQL_FILE			= -6;
    public static final int SQL_WCHAR			= -8;
    public static final int SQL_WVARCHAR		= -9;
    public static final int SQL_WLONGVARCHAR		= -10;

    /**
     * Has 21 entries, so only type[0] to type[20] are reachable through it; Types.BLOB and
     * Types.CLOB take slots 3 and 5, where sqlTypeInt holds LONGVARBINARY and LONGVARCHAR.
     */
    static final int [] typeInt={
      SQL_BIGINT,
      SQL_BINARY,
      SQL_BIT,
      Types.BLOB,
      SQL_CHAR,
      Types.CLOB,
      SQL_TYPE_DATE,
      SQL_DECIMAL,
      SQL_DOUBLE,
      SQL_FLOAT,
      SQL_INTEGER,
      SQL_LONGVARBINARY,
      SQL_LONGVARCHAR,
      SQL_NUMERIC,
      SQL_REAL,
      SQL_SMALLINT,
      SQL_TYPE_TIME,
      SQL_TYPE_TIMESTAMP,
      Types.TINYINT,
      Types.VARBINARY,
      SQL_VARCHAR
    };

    /**
     * Has 31 entries, one per row of type. Codes repeat and lookups stop at the first match:
     * SQL_LONGVARCHAR (-1) always hits index 5, "long varchar", never index 28, "clob". Types.REAL
     * equals SQL_REAL (7), so index 30 stays behind index 14.
     */
    static final int [] sqlTypeInt={
      SQL_BIGINT,
      SQL_BINARY,
      SQL_BIT,
      SQL_LONGVARBINARY,
      SQL_CHAR,
      SQL_LONGVARCHAR,
      SQL_DATE,
      SQL_DECIMAL,
      SQL_DOUBLE,
      SQL_FLOAT,
      SQL_INTEGER,
      SQL_LONGVARBINARY,
      SQL_LONGVARCHAR,
      SQL_NUMERIC,
      SQL_REAL,
      SQL_SMALLINT,
      SQL_TIME,
      SQL_TIMESTAMP,
      SQL_SMALLINT,     // use for SERIAL
      SQL_VARBINARY,
      SQL_VARCHAR,
      SQL_FILE,
      SQL_DATE,
      SQL_REAL,
      SQL_SMALLINT,    // use for SMALLINT
      SQL_WCHAR,
      SQL_WVARCHAR,
      SQL_WLONGVARCHAR,
      SQL_LONGVARCHAR,
      SQL_LONGVARBINARY,
      Types.REAL
    };
    
    // for INTERNATIONAL Character Types
    static final Object [] type= {
	 new String [] {"integer", "SQL_INTEGER"},
	 new String [] {"binary", "SQL_BINARY"},
	 new String [] {"smallint", "SQL_SMALLINT"},
	 new String [] {"long varbinary", "SQL_LONGVARBINARY"},
	 new String [] {"char", "SQL_CHAR"},
	 new String [] {"long varchar", "SQL_LONGVARCHAR"},
	 new String [] {"date", "SQL_DATE"},
	 new String [] {"decimal", "SQL_DECIMAL"},
	 new String [] {"double", "SQL_DOUBLE"},
	 new String [] {"float", "SQL_FLOAT"},
	 new String [] {"integer", "SQL_INTEGER"},
	 new String [] {"long varbinary", "SQL_LONGVARBINARY"},
	 new String [] {"long varchar", "SQL_LONGVARCHAR"},
	 new String [] {"decimal", "SQL_DECIMAL"}, // use for NUMERIC
	 new String [] {"float", "SQL_FLOAT"},     // use for REAL
	 new String [] {"smallint", "SQL_SMALLINT"},
	 new String [] {"time", "SQL_TIME"},
	 new String [] {"timestamp", "SQL_TIMESTAMP"},
	 new String [] {"smallint", "SQL_SMALLINT"}, // use for SERIAL
	 new String [] {"binary", "SQL_BINARY"},
	 new String [] {"varchar", "SQL_VARCHAR"},
	 new String [] {"file", "SQL_FILE"},
     new String [] {"date", "SQL_DATE"},
     new String [] {"float", "SQL_REAL"}, // use for REAL
     new String [] {"serial", "SQL_SMALLINT"}, // use for serial
     new String [] {"nchar", "SQL_WCHAR"},
     new String [] {"nvarchar", "SQL_WVARCHAR"},
     new String [] {"nclob", "SQL_WLONGVARCHAR"},
     new String [] {"clob", "SQL_LONGVARCHAR"},
     new String [] {"blob", "SQL_LONGVARBINARY"},
     new String [] {"real", "SQL_REAL"}
  };


  /**
   * Returns the index of the first row whose name equals type_name, ignoring case; it is not a
   * type code, so "SERIAL" gives 24 and "integer" gives 0. With no match it returns Types.INTEGER,
   * 4, which is also the index that "char" gives.
   */
  public static int getDBMakerDbTypeToInt(String type_name) {
      String []strA=null;
      int i;
      int k = type.length;

      for(i=0;i<k;i++) {
        strA = (String [])type[i];
        if(type_name.equalsIgnoreCase(strA[0]))
          return i;
      }
   return Types.INTEGER;
  }

  /**
   * Searches typeInt when JDBCValue is true, otherwise sqlTypeInt, and returns the name at the
   * same index in type. Types.VARCHAR (12) sits at typeInt[20] and gives "varchar", and Types.BLOB
   * sits at typeInt[3] and gives "long varbinary". A code in neither table gives "char".
   */
  public static String getDBMakerDbType(int type_id,boolean JDBCValue)
  {
     String []strA=null;
     int i;
 
     if(JDBCValue){
         int k = typeInt.length;
         for(i=0;i<k;i++)
         {
           if(type_id==typeInt[i])
           {
               strA = (String []) type[i];
               return strA[0];
           }
         }
     }
     else
     {
         int k = sqlTypeInt.length;
         for(i=0;i<k;i++)
         {
           if(type_id==sqlTypeInt[i])
           {
               strA = (String []) type[i];
               return strA[0];
           }
         }
     }
     return "char";
  }

  /**
   * Matches the second column exactly, case included, and returns the first row's name. "SQL_REAL"
   * first appears at row 23 and gives "float", so the "real" row is never returned. Unknown names
   * give "char", and a null argument throws NullPointerException.
   */
  public static String getDBMakerDbType(String SQLType)
  {
     String []strA=null;
     int i;
     int k = type.length;

     for(i=0;i<k;i++)
     {
         strA = (String []) type[i];
         if(SQLType.equals(strA[1]))
         {
             return strA[0];
         }
     }
     return "char";
  }

  /**
   * Case-sensitive, unlike getDBMakerDbTypeToInt, so "INTEGER" falls through to SQL_CHAR. Date,
   * time and timestamp give the 91 to 93 codes, not SQL_DATE and its kin. Serial gives
   * SQL_SMALLINT, file and blob give SQL_LONGVARBINARY, and the n-types give their non-wide codes.
   */
  public static int   getDBMakerDataTypeToInt(String dtype)
  {
    int type = SqlTypeDef.SQL_CHAR;
    if (dtype.equals("integer"))
        type = SQL_INTEGER;
    else
    if (dtype.equals("binary"))
        type = SQL_BINARY;
    else
    if (dtype.equals("smallint"))
        type = SQL_SMALLINT;
    else
    if (dtype.equals("long varbinary"))
        type = SQL_LONGVARBINARY;
    else
    if (dtype.equals("char"))
        type = SQL_CHAR;
    else
    if (dtype.equals("long varchar"))
        type = SQL_LONGVARCHAR;
    else
    if (dtype.equals("date"))
        type = SQL_TYPE_DATE;
    else
    if (dtype.equals("decimal"))
        type = SQL_DECIMAL;
    else
    if (dtype.equals("double"))
        type = SQL_DOUBLE;
    else
    if (dtype.equals("float"))
        type = SQL_FLOAT;
    else
    if (dtype.equals("time"))
        type = SQL_TYPE_TIME;
    else
    if (dtype.equals("timestamp"))
        type = SQL_TYPE_TIMESTAMP;
    else
    if (dtype.equals("varchar"))
        type = SQL_VARCHAR;
    else
    if (dtype.equals("serial"))
        type = SQL_SMALLINT;
    else
    if (dtype.equals("file"))
        type = SQL_LONGVARBINARY;
    else
    if (dtype.equals("nchar"))
        type = SQL_CHAR;
    else
    if (dtype.equals("nvarchar"))
        type = SQL_VARCHAR;
    else
    if (dtype.equals("nclob"))
        type = SQL_LONGVARCHAR;
    else
    if (dtype.equals("clob"))
        type = SQL_LONGVARCHAR;
    else
    if (dtype.equals("blob"))
        type = SQL_LONGVARBINARY;
    else
    if (dtype.equals("real"))
        type = SQL_REAL;
    else
        type = SQL_CHAR;

    return type;
  }
}
