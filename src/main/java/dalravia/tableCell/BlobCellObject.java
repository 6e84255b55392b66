/*
 * Holds what a table cell knows about one large-object value: where the row lives, its size, a
 * local file chosen for it, and, for view rows, a stream that is already open. Both constructors
 * reset every field and then copy their arguments. A null value forces size to -1, and an oid
 * equal to "VIEW" in any case sets isView. toString turns this state into the cell's visible text.
 */
package dalravia.tableCell;

import java.awt.Component;
import java.io.InputStream;

public class BlobCellObject
{
    public long   size;         //size of blob content
    public String filename;     //file chosen for the blob column
    public String oid;          //id of blob record in blob table
    public String table_owner;  //owner of the table that blob column belongs to
    public String table_name;   //the database table that blob column belongs to
    public String column_name;  //the database blob column
    public String type;         //db type of blob column
    public boolean asSystemFileObject;  //only for 'WITH FILE REF' option.
    public boolean isView;
    public boolean isNull;
    public InputStream in;
    public Component comp;

    /**
     * Used for table-backed cells; owner, table, column and type later build the SELECT that
     * fetches the content by oid.
     */
    public BlobCellObject(String oid, String table_owner, String table_name, String column_name, String type, long size, boolean isNull){
        this.size = 0;
        this.filename = "";
        this.oid = "";
        this.table_owner = "";
        this.table_name = "";
        this.column_name = "";
        this.type = "";
        this.asSystemFileObject = false;
        this.isView = false;
        this.isNull = false;
        this.in = null;
        this.comp = null;

        this.oid = oid;
        this.table_owner = table_owner;
        this.table_name = table_name;
        this.column_name = column_name;
        this.type = type;
        this.isNull = isNull;
        this.size = size;

        // -1 marks a null value; toString checks either flag.
        if(this.isNull) this.size = -1;

        if(this.oid != null && this.oid.equalsIgnoreCase("VIEW")) this.isView = true;
    }

    /**
     * Delegates with no owner component.
     */
    public BlobCellObject(String oid, String column_name, String type, long size, boolean isNull, InputStream in){
        this(oid,column_name,type, size,isNull,in, null);
    }

    /**
     * Leaves table_owner, table_name and type as empty strings, so toString labels a non-null cell
     * from here "<BLOB> size".
     */
    public BlobCellObject(String oid, String column_name, String type, long size, boolean isNull, InputStream in, Component comp){
        this.size = 0;
        this.filename = "";
        this.oid = "";
        this.table_owner = "";
        this.table_name = "";
        this.column_name = "";
        this.type = "";
        this.asSystemFileObject = false;
        this.isView = false;
        this.isNull = false;
        this.in = null;
        this.comp = null;

        this.oid = oid;
        this.column_name = column_name;
        this.isNull = isNull;
        this.size = size;
        this.in = in;

        if(this.isNull) this.size = -1;

        if(this.oid != null && this.oid.equalsIgnoreCase("VIEW")) this.isView = true;

        this.comp = comp;
    }

    /**
     * A chosen file name wins; otherwise the type picks the tag, e.g. type "long varchar" with
     * size 42 gives "<CLOB> 42". type must be non-null once there is no file name and the value is
     * not null.
     */
    public String toString(){
        if(filename != null && filename.length() > 0)
            return filename;
        else if(isNull || size ==-1) return new String("");
        else if(type.equalsIgnoreCase("file"))
            return new String("<"+"FILE"+"> "+size);
        else if( type.equalsIgnoreCase("long varchar"))
            return new String("<"+"CLOB"+"> "+size);
        else if( type.equalsIgnoreCase("nclob"))
            return new String("<"+"NCLOB"+"> "+size);
        else
            return new String("<"+"BLOB"+"> "+size);
    }
}
