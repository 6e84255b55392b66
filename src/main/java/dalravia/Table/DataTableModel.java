/*
 * A Swing table model that keeps the rows of one database table in memory and writes edits back
 * through JDBC. The constructor copies each column's name, type, default and nullability from a
 * schema model. Each row is an ArrayList: element 0 holds the row's OID string, which is empty for
 * rows not yet inserted, and elements 1 to n hold cell values, so model column c maps to schema
 * index c-1. setValueAt writes a stored row back with a one-column UPDATE keyed by OID, while
 * edits to unsaved rows stay in memory until insertNewRecord binds every column through
 * pstmt_setData and reads back the new OID. Helper methods find trailing unsaved rows, append
 * blank rows, and delete rows from both the list and the database.
 */
package dalravia.Table;

import dalravia.DbFrame;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableModel.ColumnSorting;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.textField.DBAHex;

import dbmaker.sql.JdbcOdbcPreparedStatement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class DataTableModel extends AbstractTableModel implements ColumnSorting {

    /**
     * When false, setValueAt drops every change before touching the row, and only BLOB columns
     * report themselves as editable. The field is public, so callers switch it directly.
     */
    public boolean isEditable = false;

    private ArrayList data = new ArrayList();  // saves one record in each element
    /**
     * names, types, defaults and nullables are parallel vectors with one element per schema
     * column, in schema order. Element i belongs to model column i+1.
     */
    private Vector names = new Vector();
    /**
     * Defaults are cast to String and tested for zero length in pstmt_setData, so every element
     * must be a non-null String. An empty string means the column has no default.
     */
    private Vector defaults = new Vector();
    /**
     * Holds Boolean objects that are unboxed in setValueAt and insertNewRecord.
     */
    private Vector nullables = new Vector();
    /**
     * Holds the names returned by SchemaType.getDomainType, not the raw schema type strings. Every
     * type comparison in pstmt_setData uses these mapped names, without regard to case.
     */
    public Vector types = new Vector();

    /**
     * The owner and table name are placed in double quotes in every UPDATE, INSERT and DELETE this
     * class builds.
     */
    private String table_owner = "";
    private String table_name = "";

    private JTable table = null;

    /**
     * Built on the first insertNewRecord call and reused afterwards. The column count is fixed by
     * the constructor, so the cached placeholder list stays valid.
     */
    private String insert_sql = null;


    /**
     * The model starts with no data rows, so rows must be added with addValue or addEmptyRow
     * before getColumnClass is used.
     */
    public DataTableModel(TableModel schemaModel, String owner, String name) {
        table_owner = owner;
        table_name = name;

        int count = schemaModel.getRowCount();
        for (int i=0; i<count; i++) {
            names.addElement(schemaModel.getValueAt(i, SchemaTableModel.NAME));
            types.addElement(SchemaType.getDomainType((String)schemaModel.getValueAt(i, SchemaTableModel.TYPE)));
            defaults.addElement(schemaModel.getValueAt(i, SchemaTableModel.DEFAULT));
            nullables.addElement(schemaModel.getValueAt(i, SchemaTableModel.NULLABLE));
        }
    }


    public void setTable(JTable table) { this.table = table; }


    public int getColumnCount() { return names.size() + 1; }   // extended by "oid" column


    public int getRowCount() { return data.size(); }


    public String getColumnName(int col) {
        if (col == 0) {
            return ""; // "oid" column, empty name
        }
        return (String)names.elementAt(col-1);
    }


    /**
     * Column 0 returns the OID string itself. For display, getColumnName gives that column an
     * empty header.
     */
    public Object getValueAt(int row, int col) {
        ArrayList v = (ArrayList)data.get( row ); // returns all fields of one row
        return v.get(col);
    }


    public Class getColumnClass(int c) {
       // The class of each column is taken from the value in row 0. The result therefore depends
       // on what that row holds, for example String for a plain cell or BlobCellObject for a BLOB
       // cell made by addEmptyRow, and at least one row must exist.
       ArrayList v = (ArrayList)data.get( 0 );
       return v.get(c).getClass();
    }


    public void addValue(Object newData) {
        // Other methods cast every row to ArrayList and its element 0 to String. An added row must
        // therefore be an ArrayList of getColumnCount() elements with the OID string first.
        data.add(newData);
    }


    public void removeAll() {
        // Only the rows are cleared. The schema vectors and the cached INSERT text stay as they
        // are.
        data.clear();
    }


    /**
     * Swaps the two rows in place. The row count does not change, and passing the same index twice
     * leaves the list unchanged.
     */
    public void switchOrder(int godown, int goup) {
        Object downRow = data.get(godown);
        Object upRow = data.get(goup);

        data.set(goup,downRow);
        data.set(godown, upRow);
    }


    public boolean isCellEditable(int row, int col) {
        if (col == 0) {
            return false; // "oid" column is not editable
        }
        if ((col > 0) && ((SchemaType.isBlobType((String)types.elementAt(col-1))))) {
            return true; // BLOB cells always editable
        }
        return isEditable;
    }


    public void setValueAt(Object value, int row, int col) {
        if (col == 0) { // no chage to "oid" column
            return;
        }

        if (!isEditable) {  // change doesn't save when not editable
            return;
        }

        // A non-empty value typed into the last row first appends a fresh blank row, so a trailing
        // empty row stays available for entry. For example, with 5 rows an edit to row 4 makes 6
        // rows.
        if (row + 1 == getRowCount() && value != null && value.toString().length() > 0) {
            addEmptyRow();
        }

        // This check only applies with one data column, where getColumnCount() is 2. In that case,
        // editing the last row passes both checks: 5 rows become 6 after the first check, and then
        // row 4 + 2 == 6 adds a seventh. Editing the second-to-last row adds one row.
        if (getColumnCount() == 2 && row + 2 == getRowCount() && value != null && value.toString().length() > 0) {
            addEmptyRow();
        }

        ArrayList one_row = (ArrayList)data.get(row);
        final int col_count = getColumnCount();
        String oid = (String)one_row.get(0);

        // An empty OID marks a row that is not in the database. Its value is kept only in the list
        // until insertNewRecord stores the whole row.
        if (oid.length() == 0) { // added empty row
            one_row.set(col, value);
        }
        else { // data already stored in DB
            String type = (String)types.elementAt(col-1);
            boolean nullable = ((Boolean)nullables.elementAt(col-1)).booleanValue();

            // A BLOB column takes only a BlobCellObject. The update goes ahead when the object
            // names a file, or when its size is non-negative and isNull is set. Any other BLOB
            // value returns and leaves the cell as it was.
            if (SchemaType.isBlobType(type)) {
                if (!(value instanceof BlobCellObject)) {
                    return;
                }

                BlobCellObject obj = (BlobCellObject)value;
                if ((obj.filename == null || obj.filename.length() <= 0)
                    && (obj.size < 0 || !obj.isNull)) {
                    return;
                }
            }

            // Only the new value is bound as parameter 1. The OID string is written straight into
            // the WHERE clause, between quotes and followed by x.
            String query = (new StringBuffer())
                .append("UPDATE \"").append(table_owner).append("\".\"").append(table_name).append("\" ")
                .append("SET ")
                .append("\"").append(getColumnName(col)).append("\"").append(" = ? ")
                .append("WHERE OID = '")
                .append(oid).append("'x ")
                .toString();

            PreparedStatement pstmt = null;
            try {
                pstmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);

                // pstmt_setData handles its own SQLExceptions by showing a dialog and does not
                // rethrow them, so executeUpdate still runs after a failed binding. A
                // NumberFormatException from parsing is not caught here.
                pstmt_setData(pstmt, 1, col, value, type, nullable);
                pstmt.executeUpdate();
                pstmt.close();
                pstmt = null;

                // The cell in memory changes only after executeUpdate returns. If the update
                // throws, the table keeps showing the old value.
                one_row.set(col, value);
            }
            catch (SQLException sqle) {
                sqle.printStackTrace();

                // On success pstmt was already closed and set to null. This close therefore only
                // runs for a statement left open by the failure.
                DbaObject.close(pstmt);
                GuiUt.showSQLException(DbFrame.frame, null, sqle);
            }
        }
    }


    // binds the value of column col to statement parameter index according to the column type
    private void pstmt_setData(PreparedStatement pstmt, int index, int col, Object value, String type, boolean nullable) {
        // Types are tested in a fixed order: BLOB types other than FILE, then FILE, then each
        // scalar name. The first match binds the value and returns, and an unmatched type falls
        // through to setString with value.toString(). For an empty scalar value the rule is the
        // same in each branch: with no default and a nullable column it binds a typed NULL, with
        // no default and a non-null column it binds an empty string, and with a default it calls
        // setDefault, which needs the statement to be a JdbcOdbcPreparedStatement.
        try {
            // FILE counts as a BLOB type for isCellEditable and addEmptyRow, but it is left out
            // here and bound by its own branch below.
            if ((SchemaType.isBlobType(type)) && (!type.equalsIgnoreCase("FILE"))) {
                // No BlobCellObject, or one whose text is empty, means no value was given. The
                // column's default or NULL is then bound, using LONGVARCHAR for LONG VARCHAR,
                // NCLOB and CLOB and LONGVARBINARY for every other type.
                if ((!(value instanceof BlobCellObject)) || (value.toString().length() <= 0)) {
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            if (type.equalsIgnoreCase("LONG VARCHAR") || type.equalsIgnoreCase("NCLOB") || type.equalsIgnoreCase("CLOB")) {
                                pstmt.setNull(index, java.sql.Types.LONGVARCHAR);
                            }
                            else {
                                pstmt.setNull(index, java.sql.Types.LONGVARBINARY);
                            }
                        }
                        else pstmt.setString(index, "");
                    }
                    else { // insert default values
                        if (type.equalsIgnoreCase("LONG VARCHAR") || type.equalsIgnoreCase("NCLOB") || type.equalsIgnoreCase("CLOB")) {
                            ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.LONGVARCHAR);
                        }
                        else
                            ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.LONGVARBINARY);
                    }
                    return;
                }

                BlobCellObject obj = (BlobCellObject)value;
                // A chosen file is streamed with its length; NCLOB reads characters through a
                // FileReader with its character count, other BLOBs read raw bytes with available().
                if (obj.filename.length() > 0) {
                    FileInputStream in = null;
                    FileReader reader = null;
                    try {
                        in = new FileInputStream(obj.filename);
                        // The byte stream and the character reader are both opened on the file
                        // before the type test. Only the one that matches the type is bound.
                        reader = new FileReader(obj.filename);
                        if (type.equalsIgnoreCase("NCLOB")) {
                            // countChars reads the whole file a second time to get its length in
                            // characters. For multi-byte text this is smaller than the byte count.
                            pstmt.setCharacterStream(index, reader, countChars(obj.filename));
                        }
                        else {
                            // available() on a freshly opened FileInputStream gives the remaining
                            // bytes of the file. The stream is not closed here because
                            // executeUpdate reads from it later.
                            pstmt.setBinaryStream(index, in, in.available());
                        }
                        return;
                    }
                    catch (IOException e) {
                        // On an IOException only the byte stream is closed and an error dialog is
                        // shown. The parameter is left unbound.
                        DbaObject.close(in);
                        GuiUt.showErrorDlg(DbFrame.frame, e.getMessage(), null);
                        return;
                    }
                }

                // When no file was chosen, isNull selects a typed NULL. Otherwise an empty string
                // is bound.
                if (obj.isNull) {
                    if (type.equalsIgnoreCase("LONG VARCHAR") || type.equalsIgnoreCase("NCLOB") || type.equalsIgnoreCase("CLOB")) {
                        pstmt.setNull(index, java.sql.Types.LONGVARCHAR);
                    }
                    else {
                        pstmt.setNull(index, java.sql.Types.LONGVARBINARY);
                    }
                    return;
                }
                else {
                    pstmt.setString(index, "");
                }
            }


            // The cell can hold a BlobCellObject naming a file. With asSystemFileObject set, the
            // file's contents are streamed as ASCII; otherwise the filename text itself is bound.
            if (type.equalsIgnoreCase("FILE")) {
                if ((value instanceof BlobCellObject) && (value.toString().length() > 0)) {
                    BlobCellObject obj = (BlobCellObject)value;
                    if (obj.filename.length() > 0) {
                        if (obj.asSystemFileObject) {
                            FileInputStream in = null;
                            try {
                                in = new FileInputStream(new File(obj.filename));
                                pstmt.setAsciiStream(index, in, in.available());
                            }
                            catch (IOException ioe) {
                                DbaObject.close(in);
                                GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
                            }
                        }
                        else {
                            pstmt.setString(index, obj.filename);
                        }
                    }
                    else {
                        if (obj.isNull) {
                            pstmt.setNull(index, java.sql.Types.CHAR);
                        }
                        else {
                            pstmt.setString(index, "");
                        }
                    }
                }
                else {
                    // With no usable cell value, FILE follows the same default and nullability
                    // rule as the scalar types, using CHAR as the SQL type.
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            pstmt.setNull(index, java.sql.Types.CHAR);
                        }
                        else {
                            pstmt.setString(index, "");
                        }
                    }
                    else {
                        ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.CHAR); // insert default value
                    }
                }
                return;
            }

            // A non-empty binary or oid value is cast to String and converted from hex text to
            // bytes with DBAHex.toBytes, so the cell must hold a String.
            if ((type.equalsIgnoreCase("binary")) || (type.equalsIgnoreCase("oid"))) {
                // Unlike the double, real and smallint branches, this one does not test value for
                // null, so the value passed in must be non-null.
                if (value.toString().length() == 0) {
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            pstmt.setNull(index, java.sql.Types.BINARY);
                        }
                        else {
                            pstmt.setString(index, "");
                        }
                    }
                    else {
                        ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.BINARY);
                    }
                }
                else {
                    byte[] b = DBAHex.toBytes((String)value);
                    pstmt.setBytes(index, b);
                }
                return;
            }

            // For char and nchar, an empty value in a non-null column without a default is bound
            // as that empty text.
            if ((type.equalsIgnoreCase("char")) || (type.equalsIgnoreCase("nchar"))) {
                if (value.toString().length() == 0) {
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            pstmt.setNull(index, java.sql.Types.CHAR);
                        }
                        else {
                            pstmt.setString(index, value.toString());
                        }
                    }
                    else {
                        ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.CHAR);
                    }
                }
                else {
                    pstmt.setString(index, value.toString());
                }
                return;
            }

            // Date, time and timestamp values are bound as their text, with no parsing in this
            // class.
            if (type.equalsIgnoreCase("date")) {
                if (value.toString().length() == 0) {
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            pstmt.setNull(index, java.sql.Types.DATE);
                        }
                        else {
                            pstmt.setString(index, "");
                        }
                    }
                    else {
                        ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.DATE);
                    }
                }
                else {
                    pstmt.setString(index, value.toString());
                }
                return;
            }

            if (type.equalsIgnoreCase("decimal")) {
                if (value.toString().length() == 0) {
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            pstmt.setNull(index, java.sql.Types.DECIMAL);
                        }
                        else {
                            pstmt.setString(index, "");
                        }
                    }
                    else {
                        ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.DECIMAL);
                    }
                }
                else {
                    pstmt.setString(index, value.toString());
                }
                return;
            }

            if (type.equalsIgnoreCase("double")) {
                if ((value == null) || (value.toString().length() == 0)) {
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            pstmt.setNull(index, java.sql.Types.DOUBLE);
                        }
                        else {
                            pstmt.setString(index, "");
                        }
                    }
                    else {
                        ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.DOUBLE);
                    }
                }
                else {
                    // Double.valueOf throws NumberFormatException for text such as "abc". That
                    // exception is not caught by the SQLException handler below. insertNewRecord
                    // catches it and returns -1; setValueAt does not catch it.
                    pstmt.setDouble(index, Double.valueOf(value.toString()).doubleValue());
                }
                return;
            }

            if (type.equalsIgnoreCase("real")) {
                if ((value == null) || (value.toString().length() == 0)) {
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            pstmt.setNull(index, java.sql.Types.REAL);
                        }
                        else {
                            pstmt.setString(index, "");
                        }
                    }
                    else {
                        ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.REAL);
                    }
                }
                else {
                    // The text is parsed at float precision, so "0.1" is bound as the nearest
                    // float value.
                    pstmt.setFloat(index, Float.valueOf(value.toString()).floatValue());
                }
                return;
            }

            if (type.equalsIgnoreCase("integer")) {
                if (value.toString().length() == 0) {
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            pstmt.setNull(index, java.sql.Types.INTEGER);
                        }
                        else {
                            pstmt.setString(index, "");
                        }
                    }
                    else {
                        ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.INTEGER);
                    }
                }
                else {
                    // "42" binds 42, while "4.2" or a value above 2147483647 throws
                    // NumberFormatException out of this method.
                    pstmt.setInt(index, Integer.valueOf(value.toString()).intValue());
                }
                return;
            }

            if (type.equalsIgnoreCase("serial")) { // like integer, an empty value always takes the column default
                if (value.toString().length() == 0) {
                    ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.INTEGER);
                }
                else {
                    pstmt.setInt(index, Integer.valueOf(value.toString()).intValue());
                }
                return;
            }

            // Short.valueOf accepts only -32768 to 32767, so text such as "40000" throws
            // NumberFormatException.
            if (type.equalsIgnoreCase("smallint")) {
                if ((value == null) || (value.toString().length() == 0)) {
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            pstmt.setNull(index, java.sql.Types.SMALLINT);
                        }
                        else {
                            pstmt.setString(index, "");
                        }
                    }
                    else {
                        ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.SMALLINT);
                    }
                }
                else {
                    // Smallint values are parsed from their text, so the cell may hold a String
                    // or a Short.
                    pstmt.setShort(index, Short.valueOf(value.toString()).shortValue());
                }
                return;
            }

            if (type.equalsIgnoreCase("time")) {
                if (value.toString().length() == 0) {
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            pstmt.setNull(index, java.sql.Types.TIME);
                        }
                        else {
                            pstmt.setString(index, "");
                        }
                    }
                    else {
                        ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.TIME);
                    }
                }
                else {
                    pstmt.setString(index, value.toString());
                }
                return;
            }

            if (type.equalsIgnoreCase("timestamp")) {
                if (value.toString().length() == 0) {
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            pstmt.setNull(index, java.sql.Types.TIMESTAMP);
                        }
                        else {
                            pstmt.setString(index, "");
                        }
                    }
                    else {
                        ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.TIMESTAMP);
                    }
                }
                else {
                    pstmt.setString(index, value.toString());
                }
                return;
            }

            // As with char, an empty value in a non-null column without a default is bound as
            // empty text rather than NULL.
            if (type.equalsIgnoreCase("varchar") || type.equalsIgnoreCase("nvarchar")) {
                if (value.toString().length() == 0) {
                    if (((String)defaults.elementAt(col - 1)).length() == 0) {
                        if (nullable) {
                            pstmt.setNull(index, java.sql.Types.VARCHAR);
                        }
                        else {
                            pstmt.setString(index, value.toString());
                        }
                    }
                    else {
                        ((JdbcOdbcPreparedStatement)pstmt).setDefault(index, java.sql.Types.VARCHAR);
                    }
                }
                else {
                    pstmt.setString(index, value.toString());
                }
                return;
            }

            // set default String for unrecognized object
            pstmt.setString(index, value.toString());
        }
        catch (SQLException sqle) {
            // Binding failures only show a dialog. The caller goes on and executes the statement.
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }
    } // end of pstmt_setData()


    // returns the number of characters read from the file through a FileReader
    private static int countChars(String filename) throws IOException {
        // Reads the file through a FileReader into a writer that discards its input. The long
        // count returned by transferTo is cast to int for setCharacterStream.
        try (FileReader r = new FileReader(filename)) {
            return (int) r.transferTo(Writer.nullWriter());
        }
    }


    /**
     * Builds one placeholder per data column and none for the OID column. For example, 3 data
     * columns give a count of 4, so the loop runs for i = 2 and 3 and produces VALUES (?, ?, ?).
     * The statement names no columns, so the values must follow the table's column order.
     */
    private String getInsertSQL() {
        final StringBuffer insert_sql_sb = new StringBuffer();

        insert_sql_sb.append("INSERT INTO ").append("\"").append(table_owner).append("\".\"").append(table_name).append("\" ");
        insert_sql_sb.append("VALUES (?");

        final int col_count = getColumnCount();
        for (int i = 2; i < col_count; i++) {
            insert_sql_sb.append(", ?");
        }
        insert_sql_sb.append(")");

        return insert_sql_sb.toString();
    } // end of getInsertSQL


    /**
     * Returns 0 on success and -1 on failure. Parameter i is bound from model column i, because
     * skipping the OID column at 0 makes the two numberings line up.
     */
    public int insertNewRecord(int row) {
        if (insert_sql == null) {
            insert_sql = getInsertSQL();
        }

        PreparedStatement pstmt = null;
        Statement stmt = null;
        ResultSet rs = null;
        int col_count = getColumnCount();

        try {
            ArrayList one_row = (ArrayList)data.get( row );
            pstmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(insert_sql);
            for (int i=1; i<col_count; i++) {
                pstmt_setData(pstmt, i, i, one_row.get(i), (String)types.elementAt(i-1), ((Boolean)nullables.elementAt(i-1)).booleanValue());
            }
            pstmt.executeUpdate();
            pstmt.close();
            pstmt = null;

            // After the insert, SELECT LAST_OID FROM SYSCONINFO on the same connection fetches the
            // OID. Storing it in element 0 makes the row count as saved, so later edits take the
            // UPDATE path.
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            String query = (new StringBuffer())
                .append("SELECT LAST_OID FROM SYSCONINFO")
                .toString();

            rs = stmt.executeQuery(query);
            // If the query returns no row, or returns SQL NULL, the OID stays empty and the row
            // still counts as unsaved.
            if (rs.next()) {
            String temp = rs.getString(1);
            one_row.set(0, (rs.wasNull() ? "" : temp));
            }

            rs.close();
            stmt.close();
            rs = null;
            stmt = null;
            return 0;
        }
        catch (SQLException sqle) {
            DbaObject.close(pstmt);
            DbaObject.close(rs);
            DbaObject.close(stmt);

            GuiUt.showSQLException(DbFrame.frame, null, sqle);

            sqle.printStackTrace();
            return -1;
        }
        catch (Exception ex) {
            System.out.println( ex.getMessage());
            ex.printStackTrace();
            return -1;
        }
    } // end of insertNewRecord


    /**
     * Scans backwards while rows are unsaved and returns the first index of that trailing run. For
     * example, OIDs "a", "b", "", "" give 2. The result is also 0 when the last row is saved, when
     * every row is unsaved, and when there are no rows.
     */
    public int getFirstNewData() {
        int last = 0;
        int row_count = getRowCount();

        for (int i = row_count-1; i >= 0; i--) {
            if (!isNewData(i)) {
                break;
            }
            else {
                last = i;
            }
        }

        return last;
    } // end of getFirstNewData


    // returns true if added and did not stored in DB
    public boolean isNewData(int row) {
        ArrayList one_row = (ArrayList)data.get(row);
        // The OID element must be non-null, because it is converted with toString.
        if (one_row.get(0).toString().length() > 0) {
            return false; // "oid" not empty means recored is already stored in DB
        }
        return true;
    }


    // returns true if added, not stored in DB and at least one cell is not empty
    public boolean withNewData(int row) {
        int col_count = getColumnCount();
        ArrayList one_row = (ArrayList)data.get(row);

        if (one_row.get(0).toString().length() > 0) {
            return false; // "oid" not empty means recored is already stored in DB
        }

        Object obj = null;
        // A BLOB cell is tested through its toString text, just like a String cell. A null cell
        // counts as empty.
        for (int i = 1; i < col_count; i++) {
            obj = one_row.get(i);
            if (obj != null) { // this may be java.lang.String, or BlobCellObject
                if (one_row.get(i).toString().length() > 0) {
                    return true;
                }
            }
        }

        return false;
    }


    public void addEmptyRow() {
        int col_count = getColumnCount();

        // A BLOB column gets a BlobCellObject placeholder that carries the owner, table, column
        // name and type, with size -1 and isNull false. Every other column gets an empty String.
        ArrayList new_row = new java.util.ArrayList();
        new_row.add(new String("")); // empty "oid" value

        for (int i = 1; i < col_count; i++) {
            if (SchemaType.isBlobType((String)types.elementAt(i - 1))) {
                new_row.add(new BlobCellObject("", table_owner, table_name, getColumnName(i), (String)types.elementAt(i-1), -1L, false));
            }
            else {
                new_row.add(new String(""));
            }
        }
        addValue(new_row);
    } // end of addEmptyRow()


    // removes all rows with empty "oid" value, these rows are added records but not stored in DB
    public void removeEmptyRow() {
        int col_count = getColumnCount();
        String oid = null;

        // The index moves on only when a row is kept, because removing a row shifts the later rows
        // down. For example, OIDs "a", "", "", "b" leave "a", "b".
        for (int i = 0; i < getRowCount(); ) {
            oid = (String)getValueAt(i, 0);
            if ((oid == null) || (oid.length() == 0)) {
                data.remove(i);
            }
            else {
                ++i;
            }
        }
    } // end of removeEmptyRow


    /**
     * The DELETE runs only for a row that has an OID. The row is then removed from the list
     * whatever the database step did, including after a failed DELETE.
     */
    public void deleteRow( int row ) {
        final int col_count = getColumnCount();
        String oid = (String)getValueAt(row, 0);
        if (oid.length() > 0) { // otherwise real record is not saved in DB
            Statement stmt = null;
            try {
                // Like the UPDATE in setValueAt, the OID is written into the WHERE clause between
                // quotes and followed by x, and no parameters are bound.
                final String query = (new StringBuffer())
                    .append("DELETE FROM ").append("\"").append(table_owner).append("\".\"").append(table_name).append("\" ")
                    .append("WHERE OID='").append(oid).append("'x")
                    .toString();
                stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
                stmt.executeUpdate(query);
                stmt.close();
                stmt = null;
            }
            catch (SQLException e) {
                DbaObject.close(stmt);
                GuiUt.showSQLException(DbFrame.frame, null, e);
            }
        }
        data.remove(row);
    } // end of deleteRow()
}
