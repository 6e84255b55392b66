/*
 * Shows foreign keys from SYSTEM.SYSFOREIGNKEY in one tab and lets the user drop the selected key
 * or open key creation. It lists every key, or only the keys of one table when table_name is set.
 * getForeignKeyInfo reloads the rows, using getColumnOrder to turn each key's column-number bytes
 * into a list of names, and stores each key as a RowInfo of eight slots. When the list is bound to
 * a table, the model reports six columns and RowInfo skips its owner and table slots, so model
 * column 0 is the key name. Selecting a row enables the drop button, and each drop or create ends
 * with a reload and a change event on the wrapping absModel.
 */
package dalravia.ForeignKey;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.tableModel.ColumnSorting;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class ForeignKeyList
    extends DbaTabbedPane
{
    /**
     * Holds the rows; absModel wraps it and is the model the JTable sees, so change events are
     * fired on absModel.
     */
    private ForeignKeyTableModel foreignkeyTableModel = null;
    private DalraViaAbstractTableModel absModel = null;
    private JTable table = null;
    /**
     * A field, unlike the create button, because selection changes and setEditable toggle it; its
     * action names Prop_Drop_Button_actionPerformed by string.
     */
    private DbaButton Prop_Drop_Button =
        new DbaButton(
            new Dimension(80, 20),
            DbFrame.frame.res.getString("Drop"),
            'R',
            DBAImageResource.getResource(getClass(), "/jdbaimages/drop.gif"),
            new ReflectionAction(this, "Prop_Drop_Button_actionPerformed"));
    /**
     * When table_name is null, every foreign key is listed. table_owner only narrows the query
     * further, and when it is null the drop action takes the owner from the row instead.
     */
    private String table_owner = null;
    private String table_name = null;

    public ForeignKeyList(String table_owner, String table_name)
    {
        this.table_owner = table_owner;
        this.table_name = table_name;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Leaves owner and table null, so the list covers all foreign keys with all eight columns.
     */
    public ForeignKeyList()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        DbaButton Prop_Create_Button =
            new DbaButton(
                new Dimension(80, 20),
                DbFrame.frame.res.getString("Create"),
                'C',
                DBAImageResource.getResource(getClass(), "/jdbaimages/create.gif"),
                new ReflectionAction(this, "Prop_Create_Button_actionPerformed"));
        DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "foreignkey.list");
        JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JScrollPane jScrollPane1 = new JScrollPane();
        // The row model must exist before the table is built; getForeignKeyInfo below fills it,
        // and the header mouse listener is attached after that first load.
        foreignkeyTableModel = new ForeignKeyTableModel(this);
        absModel = new DalraViaAbstractTableModel(foreignkeyTableModel);
        table = new JTable(absModel);
        setPreferredSize(new Dimension(300, 300));
        jPanel1.setLayout(new BorderLayout());
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(jPanel1, DbFrame.frame.res.getTitle("Properties"));
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(Prop_Create_Button, null);
        jPanel2.add(Prop_Drop_Button, null);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(table, null);

        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Single selection limits the drop action to one key, and the listener enables or disables
        // the drop button as rows are picked.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table_valueChanged"));
        // Starts with drop disabled, since nothing is selected yet.
        setEditable(false);
        getForeignKeyInfo();
        absModel.addMouseListenerToHeaderInTable(table);
    }
    /**
     * Public and named by string in the ReflectionListSelection set up in jbInit.
     */
    public void table_valueChanged(ListSelectionEvent e)
    {

        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty())
        {
            Prop_Drop_Button.setEnabled(false);
        }
        else
        {
            Prop_Drop_Button.setEnabled(true);
        }
    }
    /**
     * Only false has an effect, disabling the drop button; true leaves it as it is.
     */
    private void setEditable(boolean editable)
    {

        if (!editable)
        {
            Prop_Drop_Button.setEnabled(false);
        }
    }
    // Doubles every quote character so the value can sit inside a quoted SQL literal or identifier.
    private static String escapeQuotes(String value, String quote)
    {
        // Null passes through, and concatenated into a query it becomes the text null; with a
        // single quote, a'b becomes a''b.
        if (value == null)
        {
            return null;
        }
        return value.replace(quote, quote + quote);
    }
    /**
     * Inner rather than static so getValueAt can read the outer list's table_name. Slots 0 to 7
     * hold owner, table, key name, key columns, referenced owner.table, referenced columns, update
     * action and delete action.
     */
    private class RowInfo
    {
        Object[] data = new Object[8];
        public RowInfo(String fk_tbl_owner,
                       String fk_tbl_name,
                       String fk_name,
                       String fk_col_order,
                       String pk_tbl_owner,
                       String pk_tbl_name,
                       String pk_col_order,
                       short upd_act,
                       short del_act)
        {
            data[0] = fk_tbl_owner;
            data[1] = fk_tbl_name;
            data[2] = fk_name;
            data[3] = fk_col_order;
            // Owner and name are joined, so owner S and table T show as S.T.
            data[4] = pk_tbl_owner + "." + pk_tbl_name;
            data[5] = pk_col_order;
            // Codes 0 to 3 become text; any other code leaves the slot null, and the same holds
            // for the delete action below.
            switch (upd_act)
            {
                case 0 :
                    data[6] = new String("No Action");
                    break;
                case 1 :
                    data[6] = new String("Set Null");
                    break;
                case 2 :
                    data[6] = new String("Cascade");
                    break;
                case 3 :
                    data[6] = new String("Set Default");
                    break;
                default :

            }
            switch (del_act)
            {
                case 0 :
                    data[7] = new String("No Action");
                    break;
                case 1 :
                    data[7] = new String("Set Null");
                    break;
                case 2 :
                    data[7] = new String("Cascade");
                    break;
                case 3 :
                    data[7] = new String("Set Default");
                    break;
                default :
            }
        }
        /**
         * Maps a model column to a slot; when bound to a table, column 0 reads slot 2, the key
         * name.
         */
        public Object getValueAt(int index)
        {
            // With a fixed table the owner and table name columns are hidden
            if (table_name != null)
            {
                return data[index + 2];
            }
            else
            {
                return data[index];
            }

        }
        public void setValueAt(Object value, int index)
        {
            data[index] = value;
        }
    }
    /**
     * Static, so it keeps its own reference to the list and uses its table_name to choose between
     * the six-column and eight-column layouts.
     */
    public static class ForeignKeyTableModel
        extends AbstractTableModel
        implements ColumnSorting
    {
        /**
         * Eight headers matching RowInfo's slots, and the six used when the owner and table
         * columns are hidden.
         */
        private String[] allColumnNames;
        private String[] columnNames;
        /**
         * RowInfo elements in the order they were loaded.
         */
        private Vector data = null;
        private final ForeignKeyList foreignKeyList;
        public ForeignKeyTableModel(ForeignKeyList foreignKeyList)
        {
            this.foreignKeyList = foreignKeyList;

            allColumnNames =
                new String[] {
                    DbFrame.frame.res.getString("Schema_Name_Big"),
                    DbFrame.frame.res.getString("Table_Name"),
                    DbFrame.frame.res.getString("Name"),
                    DbFrame.frame.res.getString("Columns"),
                    DbFrame.frame.res.getString("Referenced_Table"),
                    DbFrame.frame.res.getString("Referenced_Keys"),
                    DbFrame.frame.res.getString("Update_Action"),
                    DbFrame.frame.res.getString("Delete_Action")};
            columnNames =
                new String[] {
                    DbFrame.frame.res.getString("Name"),
                    DbFrame.frame.res.getString("Columns"),
                    DbFrame.frame.res.getString("Referenced_Table"),
                    DbFrame.frame.res.getString("Referenced_Keys"),
                    DbFrame.frame.res.getString("Update_Action"),
                    DbFrame.frame.res.getString("Delete_Action")};
            data = new Vector();
        }

        /**
         * @see javax.swing.table.TableModel#getColumnCount()
         */
        public int getColumnCount()
        {
            if (foreignKeyList.table_name != null)
            {
                return columnNames.length;
            }
            else
            {
                return allColumnNames.length;
            }
        }
        /**
         * @see javax.swing.table.TableModel#getRowCount()
         */
        public int getRowCount()
        {
            return data.size();
        }
        public String getColumnName(int col)
        {
            if (foreignKeyList.table_name != null)
            {
                return columnNames[col];
            }
            else
            {
                return allColumnNames[col];
            }

        }

        /**
         * @see javax.swing.table.TableModel#getValueAt(int, int)
         */
        public Object getValueAt(int row, int col)
        {
            RowInfo rowData = (RowInfo) data.elementAt(row);
            return rowData.getValueAt(col);

        }

        /**
         * @see javax.swing.table.TableModel#getColumnClass(int)
         */
        public Class getColumnClass(int c)
        {

            // The class comes from row 0's value in that column, which is String for the text
            // slots.
            RowInfo rowData = (RowInfo) data.elementAt(0);
            return rowData.getValueAt(c).getClass();
        }
        /**
         * Appends without firing an event; getForeignKeyInfo fires on absModel after loading.
         */
        public void addValue(RowInfo newData)
        {

            data.addElement(newData);
        }

        /**
         * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
         */

        public void setValueAt(Object value, int row, int col)
        {
            RowInfo rowData = (RowInfo) data.elementAt(row);
            rowData.setValueAt(value, col);

        }
        //----- Utility methods -----
        public void removeAll()
        {

            data.removeAllElements();
        }
        /**
         * Swaps the two rows.
         * @param godown int
         * @param goup int
         */
        public void switchOrder(int godown, int goup)
        {
            // For switchOrder(1, 4), the element at 1 moves to 4 and the one at 4 moves to 1; no
            // event is fired.
            Object downRow = data.elementAt(godown);
            Object upRow = data.elementAt(goup);
            data.setElementAt(downRow, goup);
            data.setElementAt(upRow, godown);
        }
    }
    /**
     * Looks up each listed column number in SYSTEM.SYSCOLUMN for the given table, one query per
     * column, and joins the trimmed names with ", ". Bytes {2, 5, 0} give the names of columns 2
     * and 5 as "A, B", and a first byte of zero or less gives an empty string.
     */
    public static String getColumnOrder(String tb_owner, String tb_name, byte[] col_order_bytes)
    {
        String column_order = "";
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            rs = null;
            String query = null;
            int count = 0;
            // The column order bytes list column numbers and end with a non-positive value
            int column_num = col_order_bytes[count];
            while (column_num > 0)
            {
                // Owner and table are quote-doubled so names containing ' stay inside the
                // literals.
                query = "select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_OWNER = '"
                    + escapeQuotes(tb_owner, "'")
                    + "' and TABLE_NAME = '"
                    + escapeQuotes(tb_name, "'")
                    +"' and COLUMN_ORDER ="
                    + column_num;
                rs = stmt.executeQuery(query);
                rs.next();
                // The first name starts the list, and later ones are appended after a comma and a
                // space.
                if (column_order.length() == 0)
                {
                    column_order = rs.getString(1).trim();
                }
                else
                {
                    column_order = column_order + ", " + rs.getString(1).trim();
                }
                rs.close();
                count++;
                column_num = col_order_bytes[count];
            }
            stmt.close();
        }
        catch (SQLException sqle)
        {
            // After the error dialog, the names found so far are still returned.
            DbaObject.close(rs);
            DbaObject.close(stmt);

            GuiUt.showSQLException( DbFrame.frame, null, sqle);
        }

        return column_order;
    }
    /**
     * Reloads every row from SYSTEM.SYSFOREIGNKEY, filtered by table_name (and by table_owner if
     * set), ordered by owner, table and key name.
     */
    private void getForeignKeyInfo()
    {
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            // Clears the old rows first, so repeated calls replace rows rather than append them.
            foreignkeyTableModel.removeAll();
            System.gc();
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            String query =
                "select FK_NAME, FK_TBL_OWNER, FK_TBL_NAME, FK_COL_ORDER, PK_TBL_OWNER, PK_TBL_NAME, PK_COL_ORDER, UPD_ACT, DEL_ACT from SYSTEM.SYSFOREIGNKEY ";
            // Each fragment ends with a space, so the ORDER BY appended below joins correctly
            // whether or not a WHERE clause was added.
            if (table_name != null)
            {
                if (table_owner != null)
                {
                    query
                        = query + "WHERE FK_TBL_OWNER = '" + escapeQuotes(table_owner, "'")
                        + "' " + "AND FK_TBL_NAME = '" + escapeQuotes(table_name, "'") + "' ";
                }
                else
                {
                    query
                        = query + "WHERE FK_TBL_NAME = '" + escapeQuotes(table_name, "'")
                        + "' ";
                }
            }
            String fk_name = null;
            String fk_tbl_owner = null;
            String fk_tbl_name = null;
            String pk_tbl_owner = null;
            String pk_tbl_name = null;
            byte[] fk_col_order_bytes = null;
            byte[] pk_col_order_bytes = null;
            short upd_act = 0;
            short del_act = 0;
            String fk_col_order = null;
            String pk_col_order = null;
            RowInfo aRow = null;
            query = query + "ORDER BY FK_TBL_OWNER, FK_TBL_NAME, FK_NAME";
            rs = stmt.executeQuery(query);

            while (rs.next())
            {
                fk_name = GuiUt.rightTrim(rs.getString(1));
                fk_tbl_owner = GuiUt.rightTrim(rs.getString(2));
                fk_tbl_name = GuiUt.rightTrim(rs.getString(3));
                pk_tbl_owner = GuiUt.rightTrim(rs.getString(5));
                pk_tbl_name = GuiUt.rightTrim(rs.getString(6));
                // Columns 4 and 7 hold raw column-number byte lists, and the action codes are read
                // as shorts for RowInfo's switch.
                fk_col_order_bytes = rs.getBytes(4);
                pk_col_order_bytes = rs.getBytes(7);
                upd_act = rs.getShort(8);
                del_act = rs.getShort(9);

                // These are two extra catalog lookups per key, each on its own statement, while rs
                // stays open on stmt.
                fk_col_order = getColumnOrder(fk_tbl_owner, fk_tbl_name, fk_col_order_bytes);
                pk_col_order = getColumnOrder(pk_tbl_owner, pk_tbl_name, pk_col_order_bytes);

                aRow = new RowInfo(
                                fk_tbl_owner,
                                fk_tbl_name,
                                fk_name,
                                fk_col_order,
                                pk_tbl_owner,
                                pk_tbl_name,
                                pk_col_order,
                                upd_act,
                                del_act);
                foreignkeyTableModel.addValue(aRow);

            }
            if (foreignkeyTableModel.getRowCount() == 0)
            {
                DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("No_data_found"));
            }
            rs.close();
            stmt.close();
            rs = null;
            stmt = null;
            // Shows the loaded key count in the status bar after a successful load.
            DbFrame.frame.setStatusDisc(
                    GuiUt.mapStringForProperty( DbFrame.frame.res.getString("The_number_of_foreign_keys_is"), Integer.toString(foreignkeyTableModel.getRowCount())));
        }
        catch (SQLException sqle)
        {
            // Rows loaded before the error stay in the model.
            DbaObject.close(rs);
            DbaObject.close(stmt);

            GuiUt.showSQLException( this, null, sqle);
        }
        // Outside the try, so the table is redrawn even after a failed load.
        absModel.fireTableChanged(new TableModelEvent(absModel));

    }
    /**
     * Drops the selected key after a yes/no confirmation, then reloads the list.
     */
    public void Prop_Drop_Button_actionPerformed(ActionEvent e)
    {
        int row = table.getSelectedRow();
        // With no selection getSelectedRow gives -1, so this returns without acting.
        if (row >= table.getRowCount() || row < 0)
        {
            return;
        }
        String tb_owner = null;
        String tb_name = null;
        String name = null;
        if (table_name != null)
        {
            tb_owner = table_owner != null
                ? table_owner
                : (String) ((RowInfo) foreignkeyTableModel.data.elementAt(row)).data[0];
            tb_name = table_name;
            // When bound to one table, the table comes from the field, the owner from the field or
            // else the stored row, and visible column 0 is the key name.
            name = (String) foreignkeyTableModel.getValueAt(row, 0);
        }
        else
        {
            // When the list is not bound to a table, owner and table are read through absModel at
            // columns 0 and 1, and the key name from the row model at column 2.
            tb_owner = (String) absModel.getValueAt(row, 0);
            tb_name = (String) absModel.getValueAt(row, 1);
            name = (String) foreignkeyTableModel.getValueAt(row, 2);

        }
        String str1 = DbFrame.frame.res.getString("Do_you_want_to_drop_foreignKey");
        String str2 = GuiUt.mapStringForProperty(str1, name);
        int reply =
            GuiUt.showOptionDlg(
                DbFrame.frame,
                DbFrame.frame.res.getString("Drop_Foreign_Key"),
                 str2 + " ?");
        if (reply != JOptionPane.YES_OPTION)
        {
            return;
        }
        // Each part is double-quoted with embedded double quotes doubled, giving for example ALTER
        // TABLE "S"."T" DROP FOREIGN KEY "F".
        String query = "ALTER TABLE \"" + escapeQuotes(tb_owner, "\"") + "\".\"" + escapeQuotes(tb_name, "\"")
            + "\" DROP FOREIGN KEY \"" + escapeQuotes(name, "\"") + "\"";
        // When executeSQL returns false, nothing here changes.
        boolean result = DatabaseConnection.executeSQL(query);
        if (result)
        {
            DbFrame.frame.setStatusDisc(
                    DbFrame.frame.res.getString("Foreign_Key")
                            + name
                            + DbFrame.frame.res.getString("has_been_droped"));
            getForeignKeyInfo();
            // If the dropped key was the last row, the old index is now past the end, so the
            // selection is cleared and drop is disabled.
            if (row >= table.getRowCount())
            {
                table.clearSelection();
                Prop_Drop_Button.setEnabled(false);
            }
            absModel.fireTableChanged(new TableModelEvent(absModel));
        }
    }
    /**
     * Opens object creation through the menu bar with this list's owner and table, then reloads
     * the rows from the catalog.
     */
    public void Prop_Create_Button_actionPerformed(ActionEvent e)
    {
        DbFrame.frame.menubar.CreateObjectChoice(2, table_owner, table_name);
        foreignkeyTableModel.removeAll();
        System.gc();
        getForeignKeyInfo();
        absModel.fireTableChanged(new TableModelEvent(absModel));
    }
}
