/*
 * Shows a table's column definitions, read from the database catalog, and lets the user edit them
 * and apply the edits as ALTER TABLE statements. getTableSchema fills two models from
 * SYSTEM.SYSCOLUMN and the primary key lookup. The read-only model is shown by default, and an
 * editable copy is swapped in by the Modify button. Up, Down and Del act only on the editable
 * copy. Confirm compares that copy row by row against the read-only model, builds drop, add,
 * modify and primary key statements, warns about affected replications, dependencies and indexes,
 * and runs the statements. It then calls the Cancel handler to reload both models and leave edit
 * mode.
 */
package dalravia.Table;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.Index.IndexList;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableCell.ColumnTextField;
import dalravia.tableCell.TableHeaderRenderer;
import dalravia.tableModel.DBARowInfo;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerField;
import zenvedex.textField.SmallintField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This panel shows the tables properties, including shema info of the table. 
 */
public class TableSchema extends DbaPanel
{
  /**
   * Localized strings for headers, buttons, status text and dialog messages, looked up once with
   * the locale that is current when the panel is created.
   */
  private DBAResourceBundle res = new DBAResourceBundle(
      "jdbaproperties.dalravia.TableRes", LocaleManager.getLocale());
  /**
   * Header labels for the eight columns of the read-only model, in the same order as the eight
   * slots filled by getSchemeRowInfo and the eight widths in initSchemaColumnSizes.
   */
  private String SchemaColumnNames[] = {res.getString("Name"), res.getString("Type"), res.getString("Precision"),
                                        res.getString("Scale"), res.getString("Nullable"), res.getString("Primary_Key"),
                                        res.getString("Default_Value"), res.getString("Constraint")};
  /**
   * Snapshot of the columns as last loaded from the catalog. Confirm treats it as the state before
   * editing and pairs each of its rows with an edited row by original name.
   */
  public SchemaTableModel schemaTableModel = new SchemaTableModel(SchemaColumnNames); 
  /**
   * Editable copy of the same rows, shown only in edit mode. Confirm reads it by fixed column
   * index: 0 name, 1 type, 2 size, 3 scale, 4 nullable, 5 give value, 7 default, 8 constraint, 9
   * start and 10 original name. getTableSchema marks primary key rows in column 6.
   */
  private SchemaUpdatableTableModel upd_model = new SchemaUpdatableTableModel(this);

  private int[] dropOptions = null;

  /**
   * The single table in the scroll pane. It shows schemaTableModel normally and upd_model while
   * editing, and its renderers and editors are installed again after each model swap.
   */
  private DbaTable Schema_Columns = new DbaTable(schemaTableModel);

  /**
   * Primary key text as loaded. Confirm compares it with the field text to decide whether the key
   * changed and whether there is an old key to drop.
   */
  private String orig_primarykey_str = "";
  /**
   * Names of the primary key columns. getTableSchema refills it, Del removes deleted columns from
   * it, and Confirm turns it into the column list of the new key.
   */
  public PrimaryKeyVector primarykey = new PrimaryKeyVector();
  /**
   * Read-only display of the key. Confirm compares its text with orig_primarykey_str, so it has to
   * be kept in step with primarykey whenever that vector changes.
   */
  public JTextField Schema_PrimaryKey = new JTextField();

  /**
   * Each button's ReflectionAction is given its handler as a method name string, which matches one
   * of the public *_actionPerformed methods below.
   */
  private DbaButton Schema_Up_Button = new DbaButton(new Dimension(80, 20),
            res.getString("Up"), 'U', DBAImageResource.getResource(this.getClass(), "/jdbaimages/up.gif"),
            new ReflectionAction(this, "Schema_Up_Button_actionPerformed"));
  private DbaButton Schema_Down_Button = new DbaButton(new Dimension(80, 20),
            res.getString("Down"), 'D', DBAImageResource.getResource(this.getClass(), "/jdbaimages/down.gif"),
            new ReflectionAction(this, "Schema_Down_Button_actionPerformed"));
  public DbaButton Schema_Modify_Button = new DbaButton(new Dimension(80, 20),
            res.getString("Start_Modify"), 'M', DBAImageResource.getResource(this.getClass(), "/jdbaimages/start_modify.gif"),
            new ReflectionAction(this, "Schema_Modify_Button_actionPerformed"));
  private DbaButton Schema_Confirm_Button = new DbaButton(new Dimension(80, 20),
            res.getString("Confirm"), 'N', DBAImageResource.getResource(this.getClass(), "/jdbaimages/confirm.gif"),
            new ReflectionAction(this, "Schema_Confirm_Button_actionPerformed"));
  private DbaButton Schema_Cancel_Button = new DbaButton(new Dimension(80, 20),
            res.getString("Cancel"), 'C', DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancel.gif"),
            new ReflectionAction(this, "Schema_Cancel_Button_actionPerformed"));
  private DbaButton Rename_Button = new DbaButton(new Dimension(80, 20),
            res.getString("Rename"), 'R', DBAImageResource.getResource(this.getClass(), "/jdbaimages/rename.gif"),
            new ReflectionAction(this, "Rename_Button_actionPerformed"));
  private DbaButton Schema_Del_Button = new DbaButton(new Dimension(80, 20),
            res.getString("Del"), 'E', DBAImageResource.getResource(this.getClass(), "/jdbaimages/delete.gif"),
            new ReflectionAction(this, "Schema_Del_Button_actionPerformed"));

  /**
   * Owner and name are copied once from tableinfo in the constructor, and every catalog query and
   * ALTER statement in this panel uses these copies.
   */
  private TableInfo tableinfo = null;
  private String table_owner = null;
  private String table_name = null;

  /**
   * @param helpid Id of the help document
   * @param tableinfo Table information
   */
  public TableSchema(String helpid, TableInfo tableinfo)
  {
    // The layout is a toolbar row with Modify, Confirm, Cancel and Rename, a second row with the
    // key field and the Del, Up and Down buttons, and the column table filling the rest.
    super(DbFrame.helpres, helpid);
    this.tableinfo = tableinfo;
    table_owner = tableinfo.table_owner;
    table_name = tableinfo.table_name;
    JScrollPane jScrollPane1 = new JScrollPane();
    JToolBar jToolBar3 = new JToolBar();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel18 = new JPanel();
    JPanel jPanel16 = new JPanel();

    jPanel16.setLayout(new XYLayout());
    jPanel18.setLayout(new VerticalFlowLayout());
    setLayout(new BorderLayout());
    add(jPanel18,BorderLayout.NORTH);
    add(jScrollPane1,BorderLayout.CENTER);
    jScrollPane1.getViewport().add(Schema_Columns, null);
    jPanel18.add(jToolBar3, null);
    jToolBar3.setFloatable(false);

    // add toolbar buttons 
    jToolBar3.add(Schema_Modify_Button,null);
    jToolBar3.add(Schema_Confirm_Button, null);
    jToolBar3.add(Schema_Cancel_Button, null);
    jToolBar3.add(Rename_Button, null);

    jPanel18.add(jPanel16, null);

    jPanel16.add(jLabel1, new XYConstraints(0,0,99,20));
    // Key label, key field and the Del, Up and Down buttons sit side by side at fixed XY positions
    // in the second row.
    jPanel16.add(Schema_PrimaryKey, new XYConstraints(89,0,276,-1));
    jPanel16.add(Schema_Del_Button, new XYConstraints(368,0,70,20));
    jPanel16.add(Schema_Up_Button, new XYConstraints(438,0,63,20));
    jPanel16.add(Schema_Down_Button, new XYConstraints(495,0,69,20));

    Schema_PrimaryKey.setPreferredSize(new Dimension (300,20));
    jScrollPane1.setPreferredSize(new Dimension(454,100));
    jLabel1.setText(res.getString("Primary_Key_s_"));
    Schema_PrimaryKey.setEditable(false);
    Schema_Columns.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    Schema_Columns.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Row and column selection changes both go to TableSelectionChanged once the selection
    // settles, so moving to another cell in the same row also refreshes the buttons and opens an
    // editor.
    Schema_Columns.addRowSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        if (!e.getValueIsAdjusting()) TableSelectionChanged(e);
      }
    });
    Schema_Columns.addColumnSelectionListener(new TableColumnSelectionListener()
    {
      public void columnSelectionChanged(ListSelectionEvent e)
      {
        if (!e.getValueIsAdjusting()) TableSelectionChanged(e);
      }
    });

    // Loads both models before the columns are set up. setEditable(false) then disables Confirm,
    // Cancel, Del, Up and Down and enables Modify.
    getTableSchema();
    initSchemaColumnSizes(Schema_Columns);
    setEditable(false);

    // This check comes after setEditable, which would otherwise enable Modify again for tables
    // owned by SYSTEM.
    if (table_owner.equalsIgnoreCase("SYSTEM"))
    {
      // System tables cannot be renamed or modified
      Rename_Button.setEnabled(false);
      Schema_Modify_Button.setEnabled(false);
    }
  }

  /**
   * set the schema panel to editable state
   * @param editable state
   */
  private void setEditable(boolean editable)
  {
    // Modify is enabled exactly when Confirm and Cancel are disabled. set3SchemaButtons reads
    // Confirm's state, so it has to run after Confirm is set here.
    Schema_Modify_Button.setEnabled(!editable);
    Schema_Confirm_Button.setEnabled(editable);
    Schema_Cancel_Button.setEnabled(editable);
    // Dark grey text marks view mode and black text marks edit mode.
    Schema_Columns.setForeground(editable ? Color.black : Color.darkGray);
    set3SchemaButtons();
  }
  
  /**
   * Action performed when rename button is pressed. 
   * 
   * @param e ActionEvent the event to be processed
   */
  public void Rename_Button_actionPerformed(ActionEvent e)
  {
    // Nothing here reloads the panel after the dialog closes, so the table name held by this panel
    // stays as it was.
    RenameTableDlg dlg = new RenameTableDlg(DbFrame.frame, res.getString("Rename_Table"), true, table_owner, table_name);
    GuiUt.setCenterLocation(DbFrame.frame, dlg);
    dlg.show();
  }

  /**
   * Action performed when modify button is pressed.
   * User is able to edit the table schema. 
   * 
   * @param e ActionEvent the event to be processed. 
   */
  public void Schema_Modify_Button_actionPerformed(ActionEvent e)
  {
    // Confirm is enabled first so that set3SchemaButtons treats the panel as editable. The model
    // is still the read-only one at this point, and the row selection below refreshes the buttons
    // again.
    setEditable(true);
    dropOptions = new int[schemaTableModel.getRowCount()];
    
    // Pins the tabbed panel at its current tab. It is released by releaseTabbedPanel in the Cancel
    // handler, which Confirm also calls after a successful run.
    tableinfo.fixTabbedPanelAt(tableinfo.getSelectedIndex());
    // setModel rebuilds the table columns from the new model, which is why initUpdSchemaColumns
    // has to run right after it.
    Schema_Columns.setModel(upd_model);
    initUpdSchemaColumns(Schema_Columns);
    // Selecting row 0 fires TableSelectionChanged, which refreshes Del, Up and Down for the
    // editable model and may open an editor on the selected cell.
    Schema_Columns.setSelectedRow(0);
    Schema_Columns.setForeground(Color.black);
    DbFrame.frame.setStatusDisc(res.getString("Start_modifying_table"));

  }

  /**
   * Action performed when Cancel button is pressed. 
   * Reset table infomation to original
   * 
   * @param e ActionEvent cancel event 
   */
  public void Schema_Cancel_Button_actionPerformed(ActionEvent e)
  {    
    // An open editor is stopped before the model swap, so no editor component is left over the
    // table.
    if (Schema_Columns.isEditing()) Schema_Columns.editingStopped(null);

    setEditable(false);
    // Reloads both models from the database and discards every edit held in upd_model. Confirm
    // relies on this to show the altered table.
    getTableSchema();
    Schema_Columns.setModel(schemaTableModel);
    initSchemaColumnSizes(Schema_Columns);
    Schema_Columns.setForeground(Color.darkGray);   
    // Undoes the fixTabbedPanelAt call made when editing started.
    tableinfo.releaseTabbedPanel();
    DbFrame.frame.setStatusDisc(res.getString("Cancel_modifying"));
  
  }

  /**
  * getTableSchema.
  * get the table info from database and set up SchemaTableModel
  */
  private void getTableSchema()
  {
    // Reset before the scan. It is set to true if any column's type is serial.
    tableinfo.isExistSerial = false;
    Statement stmt = null;
    ResultSet rs = null;
    ResultSetMetaData rsmd = null;

    try
    {
      // Both models are cleared first, so a reload after Cancel or Confirm replaces the old rows
      // instead of appending to them.
      schemaTableModel.removeAll();
      upd_model.removeAll();
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      // Rows come ordered by COLUMN_ORDER, so row positions in both models follow the table's
      // column order. Confirm uses those positions to detect moved columns. Owner and name pass
      // through GuiUt.singleQuoteHandle before being placed between single quotes.
      String query = new StringBuffer().
         append("select COLUMN_ORDER, COLUMN_NAME,TYPE_NAME,LENGTH, SCALE,NULLABLE, ").
         append("CONSTR, ASCII_DEF, PRECISION from SYSTEM.SYSCOLUMN where TABLE_OWNER = '").
         append(GuiUt.singleQuoteHandle(table_owner)).
         append("' and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("' ").
         append("order by COLUMN_ORDER").toString();
      String constraint_String = null;
      String column_name = null;
      String type_name = null;
      String default_value = null;
      rs = stmt.executeQuery(query);
      rsmd = rs.getMetaData();
      while (rs.next())
      {
        // A null CONSTR becomes an empty string, as does a null ASCII_DEF below, so the equals
        // comparisons in Confirm never meet null for these values.
        constraint_String = rs.getString(7);
        if (rs.wasNull()) constraint_String = "";
        else constraint_String = constraint_String.trim();

        column_name = rs.getString(2);
        type_name = rs.getString(3).trim();
        if (type_name.equalsIgnoreCase("serial")) tableinfo.isExistSerial = true;
        default_value = rs.getString(8); // default value
        if (rs.wasNull()) default_value = "";
        else
        {
          default_value = default_value.trim();
          // One pair of surrounding single quotes is stripped; for example, 'abc' becomes abc.
          // Confirm adds quotes back for character types when it writes a default.
          if ((default_value.length() > 0) && default_value.startsWith("'") &&
            default_value.endsWith("'")) default_value = default_value.substring(1, default_value.length() - 1);
        }
        int length;
        // For DECIMAL, NCHAR and NVARCHAR the size shown is taken from PRECISION (column 9). For
        // every other type it is taken from LENGTH (column 4).
        if (type_name.equalsIgnoreCase("DECIMAL") || type_name.equalsIgnoreCase("NCHAR") ||
           type_name.equalsIgnoreCase("NVARCHAR")) length = rs.getInt(9);
        else length = rs.getInt(4);
        short scale = rs.getShort(5);
        short nullable  = rs.getShort(6);
        // Only trailing characters are trimmed from the name, so the name keeps any leading
        // characters exactly as the catalog stores them.
        column_name = GuiUt.rightTrim(column_name);

        // Each row goes to both models with primaryKey false. The key flags are set afterwards,
        // once the key column list is known.
        schemaTableModel.addValue(new DBARowInfo(getSchemeRowInfo(column_name, type_name,
                                  length, scale, nullable, default_value, constraint_String, false)));

        SchemaUpdatableRowInfo upd_row = new SchemaUpdatableRowInfo(column_name, type_name, length,
                                          scale, nullable, default_value, constraint_String, false);
        upd_model.addValue(upd_row);
      }
      rs.close();
      stmt.close();
      // One extra row from the no-argument constructor is appended after the loaded rows, so
      // upd_model holds one more row than schemaTableModel. Confirm ignores rows whose name is
      // empty.
      SchemaUpdatableRowInfo upd_row = new SchemaUpdatableRowInfo();
      upd_model.addValue(upd_row);
    }
    catch(SQLException sqle)
    {
      // After an error, the models keep whatever rows were added before it, and the primary key
      // lookup below still runs.
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }

    // get primary key information
    short unique = 3;
    // primarykey is emptied before IndexList.getIndexKeys refills it, so repeated reloads do not
    // pile up names.
    primarykey.removeAllElements();
    IndexList.getIndexKeys(DbFrame.conn_DatabaseConnection.getDbConnection(), primarykey, unique,
                                  DbFrame.conn_DatabaseConnection.dbname, null, table_owner, table_name);
    orig_primarykey_str = primarykey.toString();
    int num_cols = schemaTableModel.getRowCount();
    String name = null;
    // Marks key columns in both models: PRIMARYKEY in the read-only model and column 6 in the
    // editable one. Row i is the same column in both because both models were filled in the same
    // order.
    for (int i = 0; i < num_cols; i++)
    {
      name = (schemaTableModel.getValueAt(i, SchemaTableModel.NAME)).toString();
      if (primarykey.indexOf(name) >= 0)
      {
        schemaTableModel.setValueAt(new Boolean(true), i, SchemaTableModel.PRIMARYKEY);
        upd_model.setValueAt(new Boolean(true), i, 6);
      }
    }
    Schema_PrimaryKey.setText(orig_primarykey_str);
  }

  /**
   * Action performed when Up button is pressed 
   * make the selected column one row up
   * 
   * @param e Action event 
   */
  public void Schema_Up_Button_actionPerformed(ActionEvent e)
  {
    // stop editing and re-select the edited row
    if (Schema_Columns.isEditing()) {
      // The edited row is selected again after editing stops, so the move applies to the row the
      // user was editing.
      int edit_row = Schema_Columns.getEditingRow();
      Schema_Columns.editingStopped(null);
      Schema_Columns.setSelectedRow(edit_row);
    }
    int goup = Schema_Columns.getSelectedRow();
    // Row 0 and no selection (-1) are both excluded. For example, with row 3 selected, rows 2 and
    // 3 are swapped and row 2 becomes selected, so repeated clicks keep moving the same column up.
    if (goup > 0)
    {
      upd_model.switchOrder(goup - 1, goup);
      // A whole-table change event makes the view repaint both swapped rows.
      upd_model.fireTableChanged(new TableModelEvent(upd_model));
      Schema_Columns.setSelectedRow(goup - 1);
    }
  }

  /**
   * Action performed when down button is pressed. 
   * make the selected column one row down
   * 
   * @param e Action event
   */
  public void Schema_Down_Button_actionPerformed(ActionEvent e)
  {
    if (Schema_Columns.isEditing()) {
      int edit_row = Schema_Columns.getEditingRow();
      Schema_Columns.editingStopped(null);
      Schema_Columns.setSelectedRow(edit_row);
    }

    int godown = Schema_Columns.getSelectedRow();
    if (godown < 0) return;
    // The last row cannot move down; with row 5 selected out of 6 rows, nothing happens.
    if (godown < upd_model.getRowCount() - 1)
    {
      upd_model.switchOrder(godown, godown + 1);
      upd_model.fireTableChanged(new TableModelEvent(upd_model));
      Schema_Columns.setSelectedRow(godown + 1);
    }
  }

  /**
   * Action performed when Delete button is pressed. 
   * remove the selected column from the editable model
   *
   * @param e Action event
   */
  public void Schema_Del_Button_actionPerformed(ActionEvent e)
  {
    if (Schema_Columns.isEditing()) {
      int edit_row = Schema_Columns.getEditingRow();
      Schema_Columns.editingStopped(null);
      Schema_Columns.setSelectedRow(edit_row);
    }
    int row = Schema_Columns.getSelectedRow();
    // The bounds use the view's row count, which in edit mode is that of upd_model.
    if ((row < 0) || (row >= Schema_Columns.getRowCount())) {
      DbFrame.frame.setStatusDisc(res.getString("No_row_has_been"));
      return;
    }
    // remove this row primary key
    String name = (String)upd_model.getValueAt(row, 0);
    int index = primarykey.indexOf(name);
    if (index >= 0) {
      primarykey.removeElementAt(index);
      Schema_PrimaryKey.setText(primarykey.toString());
    }

    upd_model.deleteRow(row);
    int row_count = Schema_Columns.getRowCount();
    // Keeps a selection near the deleted row. For example, deleting row 3 of 4 leaves 3 rows, so
    // row 2 is selected. If the table is now empty, nothing is selected.
    if ((row >= row_count) && (row_count > 0)) row = row_count - 1;
    if (row < row_count) Schema_Columns.setSelectedRow(row);

    // Called directly because deleting a row does not necessarily fire a selection event.
    set3SchemaButtons();
  }

  /**
   * Returns true as soon as SYSTEM.SYSPUBLISH has any row for this table. Confirm uses the result
   * only to add warning text. On an SQLException the error is shown and false is returned.
   */
  private boolean isReplicationEffected()
  {
    Statement stmt = null;
    ResultSet rs = null;
    boolean isFound = false;
    try
    {  
      DbFrame frame = DbFrame.frame;
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = new StringBuffer().
         append("select REPLICATION_NAME from SYSTEM.SYSPUBLISH where TABLE_OWNER = '").append(GuiUt.singleQuoteHandle(table_owner)).append("' ").
         append("and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("' ").toString();
      rs = stmt.executeQuery(query);
      if (rs.next()) isFound = true;
      rs.close();
      stmt.close();
    }
    catch(SQLException sqle)
    {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
    return isFound;
  }

  /**
   * Returns true as soon as SYSTEM.SYSDEPENDS has any row whose DEPEND_NAME and DEPEND_OWNER match
   * this table. On an SQLException the error is shown and false is returned. Confirm uses the
   * result only for warnings.
   */
  private boolean isDependencyEffected()
  {
    Statement stmt = null;
    ResultSet rs = null;
    boolean isFound = false;
    try
    {
      DbFrame frame = DbFrame.frame;
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = new StringBuffer().
         append("select DEPEND_ID from SYSTEM.SYSDEPENDS where DEPEND_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("' ").
         append("and DEPEND_OWNER = '").append(GuiUt.singleQuoteHandle(table_owner)).append("' ").toString();
      rs = stmt.executeQuery(query);
      if (rs.next()) isFound = true;
      rs.close();
      stmt.close();
    }
    catch(SQLException sqle)
    {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
    return isFound;
  }
  /*
   @param column_name: table's column name
   @return the string of text index name in which this column is involved
  */
  private String getTextIndex(String column_name)
  {
    Statement stmt = null;
    ResultSet rs = null;
    String s = "";
    try
    {
      // get the column_order of column_name 
      DbFrame frame = DbFrame.frame;
      // The first query finds the column's COLUMN_ORDER. If several rows come back, the last one
      // wins; if none come back, column_order stays -1.
      stmt = (DbFrame.conn_DatabaseConnection.getDbConnection()).createStatement();
      String query = new StringBuffer().
         append("SELECT COLUMN_ORDER FROM SYSTEM.SYSCOLUMN WHERE TABLE_OWNER = '").append(GuiUt.singleQuoteHandle(table_owner)).append("'").
         append(" and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("'").
         append(" and COLUMN_NAME = '").append(GuiUt.singleQuoteHandle(column_name)).append("'").toString();
      rs = stmt.executeQuery(query);
      int column_order = -1;
      while (rs.next()) {
        column_order = rs.getInt(1);
      } 
      rs.close();
      // end getting column order.. 

      // check the text index involved this column 
      query = new StringBuffer().
        append("select TEXTINDEX_NAME, RESERVE2 ").
        append("from SYSTEM.SYSTEXTINDEX textidx ").
        append("where TABLE_OWNER = '").append(GuiUt.singleQuoteHandle(table_owner)).append("'").
        append(" and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("'").toString();
      // Every text index on the table is fetched, and the column's number is then searched for in
      // each index's RESERVE2 bytes.
      rs = stmt.executeQuery(query);
      String index_name = null;
      byte[] reserve_bytes = null;
      int i = 0;
      while (rs.next()) {
        index_name = rs.getString(1).trim();
        reserve_bytes = rs.getBytes(2);
        // For each index row, RESERVE2 is scanned from byte 0 up to the first zero byte. A byte
        // matches when it equals column_order or when its signed value plus 128 does. For example,
        // byte 0x83 reads as -125, and -125 + 128 = 3 matches column 3. The break lists each index
        // at most once.
        i = 0;
        // get the string of columns included
        while (reserve_bytes[i] != (byte)0x00) {
          // check if this column is involved or not
          if ((reserve_bytes[i] == column_order)|| (reserve_bytes[i] + 128 == column_order))
          {
            // Matching index names are joined with a comma and a space, as in IDX1, IDX2. An empty
            // result means the column is in no text index.
            if (s.length() == 0) s = index_name;
            else s = new StringBuffer().append(s).append(", ").append(index_name).toString();
            break;
          }
          i++;
        }
      }
      rs.close();
      stmt.close();
      return s;
    }
    catch(SQLException sqle)
    {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
    return s;
  }

  /**
   * @param column_name: table's column name
   * @return the string of index name in which this column is involved
  */
  private String getIndex(String column_name)
  {
    Statement stmt = null;
    ResultSet rs = null;
    String s = "";
    try
    {
      // get the column_order of column_name 
      DbFrame frame = DbFrame.frame;
      // The column's COLUMN_ORDER is looked up the same way as in getTextIndex, and stays -1 when
      // no row is found.
      stmt = (DbFrame.conn_DatabaseConnection.getDbConnection()).createStatement();
      String query = new StringBuffer().
         append("SELECT COLUMN_ORDER FROM SYSTEM.SYSCOLUMN WHERE TABLE_OWNER = '").append(GuiUt.singleQuoteHandle(table_owner)).append("'").
         append(" and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("'").
         append(" and COLUMN_NAME = '").append(GuiUt.singleQuoteHandle(column_name)).append("'").toString();
      rs = stmt.executeQuery(query);
      int column_order = -1;
      while (rs.next()) {
        column_order = rs.getInt(1);
      } 
      rs.close();
      // end getting column order.. 

      // check the index involved this column 
      query = new StringBuffer().
        append("select INDEX_NAME, RESERVE3, NUM_COL ").
        append("from SYSTEM.SYSINDEX ").
        append("where TABLE_OWNER = '").append(GuiUt.singleQuoteHandle(table_owner)).append("'").
        append(" and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("'").toString();
      rs = stmt.executeQuery(query);
      String index_name = null;
      byte[] reserve_bytes = null;
      int num_col = 0;

      while (rs.next()) {
        index_name = rs.getString(1).trim();
        reserve_bytes = rs.getBytes(2);
        // NUM_COL limits how many two-byte entries of RESERVE3 are read for this index.
        num_col = rs.getInt(3);
        // get the string of columns included
        for (int i=0; i < num_col; i++) {
          // check if this column is involved or not: two bytes per key column, low byte first
          int key = (reserve_bytes[2 * i + 1] << 8) | (reserve_bytes[2 * i] & 0xff);
          // For example, bytes 05 00 give key 5. Bytes 03 80 give (-128 << 8) | 3 = -32765, and
          // -32765 + 32768 = 3 matches column 3.
          if ((key == column_order) || (key + 32768 == column_order))
          {
            if (s.length() == 0) s = index_name;
            else s = new StringBuffer().append(s).append(", ").append(index_name).toString();
            break;
          }
        } 
      }
      rs.close();
      stmt.close();
      // On the error path below, the names collected so far are returned instead.
      return s;
    }
    catch(SQLException sqle)
    {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
    return s;
  }
  
  /**
   * Action performed when confirm button is pressed. 
   * Execute the SQL of altering table and refresh the table model
   * 
   * @param e Action event
   */
  public void Schema_Confirm_Button_actionPerformed(ActionEvent e)
  {
    // Commits any open cell edit into upd_model, so the values read below include it.
    Schema_Columns.editingStopped(null);
    // replication warning
    boolean is_repl_effected = isReplicationEffected();
    // Both catalog checks run before any validation and affect only the warning dialog shown
    // later.
    boolean is_depend_effected = isDependencyEffected();
    // Collects one warning sentence for each dropped column that belongs to an index or text
    // index.
    Vector idx_v = new Vector();

    // 1. do DROP PRIMARY KEY first
    String droppk_query = "";
    // The old key is dropped only when the key text changed and a key existed. When the table had
    // no key, only the ADD further down is built.
    if (!Schema_PrimaryKey.getText().equals(orig_primarykey_str) && orig_primarykey_str.length() > 0)
    {
       droppk_query = new StringBuffer().
         append("ALTER TABLE \"").append(table_owner).append("\".\"").
         append(table_name).append("\"").
         append(" DROP PRIMARY KEY").toString();
    }

    // 2. execute ADD COLUMN
    Vector addcolumn_order_strs = new Vector();
    StringBuffer addcolumn_query_sb = new StringBuffer();
    int count = upd_model.getRowCount();
    String type, name, orig_constraint = null, size, scale, start;
    String constraint, default_value, give_value;
    Boolean nullable;
    // Validation pass over every row that has a name, run before any statement is built. Binary
    // and character types need a size, and decimal needs both size and scale. The first failure
    // shows an error and returns, with nothing executed and edit mode kept.
    for (int i = 0; i < count; i++) {
      type = (String)upd_model.getValueAt(i, 1);
      name = (String)upd_model.getValueAt(i, 0);
      size = (String)upd_model.getValueAt(i, 2);
      scale = (String)upd_model.getValueAt(i, 3);
      if (name.length() != 0) {
        if ((type.equals("binary") ||
            type.equals("char") ||
            type.equals("varchar") ||
            type.equals("nchar") ||
            type.equals("nvarchar"))&& (size.length() == 0)) 
        {
          String[] rp = new String[]{GuiUt.getIDString(name), type};
          String s = GuiUt.mapStringForProperty(res.getString("Size_cannot_be_empty"), rp);
          GuiUt.showErrorDlg(DbFrame.frame, s, null);
          return;
        }
        if ((type.equals("decimal")) && ((size.length() == 0) || (scale.length() == 0)))
        {
          String[] rp = new String[]{GuiUt.getIDString(name), type};
          String s = GuiUt.mapStringForProperty(res.getString("Size_and_scale_cannot_be_empty"), rp);
          GuiUt.showErrorDlg(DbFrame.frame, s, null);
          return;
        }
      }
    }
    String old_name;
    for (int i = 0; i < count; i++) {
      old_name = (String)upd_model.getValueAt(i, 10);
      name = (String)upd_model.getValueAt(i, 0);
      // A row is a new column when its original name (column 10) is empty but it has a name. Rows
      // with no name, such as the trailing blank row, are ignored.
      if ((old_name.length() <= 0) && (name.length() != 0)) {
        // this is the new column
        boolean after_old = true;
        String temp = null;
        // after_old stays true only when no row from i downward has an original name, meaning the
        // new column sits below every existing column and needs no position clause. Rows A, B, X
        // give true for X; rows A, X, B give false.
        for (int j = i; j < count; j++) {
          temp = (String)upd_model.getValueAt(j, 10);
          if (temp.length() > 0) {
            after_old = false;
            break;
          }
        }
        type = (String)upd_model.getValueAt(i, 1);
        size = (String)upd_model.getValueAt(i, 2);
        scale = (String)upd_model.getValueAt(i, 3);
        nullable = (Boolean)upd_model.getValueAt(i, 4);
        give_value = (String)upd_model.getValueAt(i, 5);
        default_value = (String)upd_model.getValueAt(i, 7);
        constraint = (String)upd_model.getValueAt(i, 8);
        start = (String)upd_model.getValueAt(i, 9);
        // The first new column opens ALTER TABLE owner.name ADD ( and later ones are appended
        // after a comma, so all new columns go into one statement.
        if (addcolumn_query_sb.length() == 0)
        {
          addcolumn_query_sb.append("ALTER TABLE ").
                             append(GuiUt.getIDString(table_owner)).append(".").
                             append(GuiUt.getIDString(table_name)).
                             append(" ADD ( ").
                             append(GuiUt.getIDString(name)).append(" ");
        }
        else 
          addcolumn_query_sb.append(", ").append(GuiUt.getIDString(name)).append(" ");
        // Types accepted by SchemaType.isDomainType are written in double quotes. Other types are
        // written exactly as held in column 1.
        if (SchemaType.isDomainType(type))
          addcolumn_query_sb.append("\"").append(type).append("\"");
        else 
          addcolumn_query_sb.append(type);
        // For example, varchar with size 20 gives (20), decimal with 10 and 2 gives (10,2), and
        // serial with an empty start gives (0).
        if (type.equals("binary") || type.equals("char") || type.equals("varchar") || 
            type.equals("nchar") || type.equals("nvarchar"))
          addcolumn_query_sb.append(" (").append(size).append(") ");
        else if (type.equals("decimal"))
          addcolumn_query_sb.append(" (").append(size).append(",").
                             append(scale.toString()).append(") ");
        else if (type.equals("serial"))
        {  
          if (start.length() > 0)
            addcolumn_query_sb.append(" (").append(start).append(") ");
          else addcolumn_query_sb.append(" (0) ");
        }
        else addcolumn_query_sb.append(" ");
        // serial columns get no NULL or NOT NULL clause.
        if (!type.equals("serial")) 
        {
          if (nullable) 
            addcolumn_query_sb.append("NULL ");
          else addcolumn_query_sb.append("NOT NULL ");
        }
        // default value is kept in SYSCOLUMN.ASCII_DEF 
        if (default_value.length() > 0) {
          // Defaults are written without quotes for number types, and for date-time types when the
          // value contains '('. All other defaults are quoted; for example, abc on a char column
          // becomes DEFAULT 'abc'.
          if (SchemaType.isNumberType(type) || (SchemaType.isDateTimeType(type) && (default_value.indexOf('(') >= 0)))
            addcolumn_query_sb.append("DEFAULT ").append(default_value).append(" ");
          else
            addcolumn_query_sb.append("DEFAULT '").append(default_value).append("' ");
        }
        // GIVE uses the same quoting rule as the default, except that the date-time exception does
        // not apply.
        if (give_value.length() > 0) {
          if (SchemaType.isNumberType(type))
            addcolumn_query_sb.append("GIVE ").append(give_value).append(" ");
          else 
            addcolumn_query_sb.append("GIVE '").append(give_value).append("' ");
        }
        if (constraint.length() > 0) addcolumn_query_sb.append("CHECK ").append(constraint).append(" ");
        // Position clauses are not put into the ADD. They are queued and later appended to the
        // MODIFY list, which runs after the ADD. Rows A, X, B queue X AFTER A, while a new column
        // in row 0 gets BEFORE with the next row's name.
        if ((i > 0) && !after_old) {
          // this column should be inserted after previous column
          String previous = (String)upd_model.getValueAt(i - 1, 0);
          if (previous.length() > 0) {
            addcolumn_order_strs.addElement(new StringBuffer().append(GuiUt.getIDString(name)).append(" AFTER ").append(GuiUt.getIDString(previous)).append(" ").toString());
          }
        } else if (((i + 1) < upd_model.getRowCount())&& !after_old) {
          // insert before next one
          String after = (String)upd_model.getValueAt(i + 1, 0);
          if (after.length() > 0) {
            addcolumn_order_strs.addElement(new StringBuffer().append(GuiUt.getIDString(name)).append(" BEFORE ").append(GuiUt.getIDString(after)).append(" ").toString());
          }
        }
      }
    }
    // Closes the ADD ( list only when at least one new column was written.
    if (addcolumn_query_sb.length() > 0)
      addcolumn_query_sb.append(")");

    // 3. MODIFY COLUMN
    Vector alter_strs = new Vector();
    String dropcolumn_query = "";
    String tempstr1 = null, tempstr2 = null;
    // The loop goes over the original rows, so each existing column is visited once whether it was
    // kept, renamed, moved or deleted.
    count = schemaTableModel.getRowCount();
    for (int i = 0; i < count; i++) {
      String orig_name = (String)schemaTableModel.getValueAt(i, SchemaTableModel.NAME);
      // getRowByOrigName finds the edited row by original name, so renamed and moved columns stay
      // paired with their originals. A negative result means the row was deleted.
      int row = upd_model.getRowByOrigName(orig_name);
      if (row < 0) {
        // col i has been deleted
        if (dropcolumn_query.length() == 0) dropcolumn_query = GuiUt.getIDString(orig_name);
        else
          dropcolumn_query = new StringBuffer().append(dropcolumn_query).append(", ").append(GuiUt.getIDString(orig_name)).toString();

        // check if this column relates to any trouble: 
        // index or text index is involved
        // .get string of index first
        tempstr1 = getIndex(orig_name);
        // Builds a warning such as Index I1, I2 and text index T1, followed by the localized drop
        // message for the column. Only columns that appear in some index produce a warning.
        if (tempstr1.length() > 0) tempstr1 = new StringBuffer().append("Index ").append(tempstr1).toString();
        // .get string of text index
        tempstr2 = getTextIndex(orig_name);
        if (tempstr2.length() > 0) {
          if (tempstr1.length() > 0)
            tempstr1 = new StringBuffer().append(tempstr1).append(" and text index ").append(tempstr2).toString();
          else tempstr1 = new StringBuffer().append("Text index ").append(tempstr2).toString();
        }
        if (tempstr1.length() > 0) 
        {
          idx_v.addElement(new StringBuffer().append(tempstr1).append(" ").append(
            GuiUt.mapStringForProperty(res.getString("will_be_dropped_because_of_drop_column"), orig_name)).toString());
        }
        // Deleted columns get no modify clauses.
        continue;
      }

      String orig_type = (String)schemaTableModel.getValueAt(i, SchemaTableModel.TYPE);
      String orig_size = (String)schemaTableModel.getValueAt(i, SchemaTableModel.SIZE);
      String orig_scale = (String)schemaTableModel.getValueAt(i, SchemaTableModel.SCALE);
      Boolean  orig_nullable  = (Boolean)schemaTableModel.getValueAt(i,SchemaTableModel.NULLABLE);
      String orig_default_value = (String)schemaTableModel.getValueAt(i, SchemaTableModel.DEFAULT);
      orig_constraint = (String)schemaTableModel.getValueAt(i, SchemaTableModel.CONSTRAINT);

      name = (String)upd_model.getValueAt(row, 0);
      type = (String)upd_model.getValueAt(row, 1);
      size = (String)upd_model.getValueAt(row, 2);
      scale = (String)upd_model.getValueAt(row, 3);
      nullable = (Boolean)upd_model.getValueAt(row, 4);
      give_value = (String)upd_model.getValueAt(row, 5);
      default_value = (String)upd_model.getValueAt(row, 7);
      constraint = (String)upd_model.getValueAt(row, 8);
      start = (String)upd_model.getValueAt(row, 9);

      // Every clause for an existing column names it by orig_name, since a rename is just one of
      // the clauses in the same MODIFY list.
      if (!name.equals(orig_name)) {
        // 3.1 Change name
        alter_strs.addElement(new StringBuffer().append(GuiUt.getIDString(orig_name)).
          append(" NAME TO ").
          append(GuiUt.getIDString(name)).toString());
      }
      // A non-empty start value forces a TYPE TO clause even when type, size and scale are
      // unchanged.
      if (!type.equals(orig_type) || !size.equals(orig_size) || 
        !scale.equals(orig_scale) || (start.length() > 0)) {
        // 3.2 change TYPE and PRECISION and SCALE
        String str = "";
        if (SchemaType.isDomainType(type)) 
          str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" TYPE TO \"").append(type).append("\"").toString();
        else
          str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" TYPE TO ").append(type).toString();
        if (type.equals("binary") || type.equals("char") || type.equals("varchar") || 
            type.equals("nchar") || type.equals("nvarchar"))
          str = new StringBuffer().append(str).append("(").append(size).append(")").toString();
        else if (type.equals("decimal"))
          str = new StringBuffer().append(str).append("(").append(size).append(",").
            append(scale).append(")").toString();
        else if (type.equals("serial")) {
          if (start.length() > 0) str = new StringBuffer().append(str).append("(").append(start).append(")").toString();
          else str = new StringBuffer().append(str).append("(0)").toString();
        }
        alter_strs.addElement(str);
      }
      // The clause names the change: a column that is now nullable gets NOT NULL TO NULL, and one
      // that is no longer nullable gets NULL TO NOT NULL. Either may carry a GIVE value. serial
      // columns are skipped here, as in the ADD.
      if (!nullable.equals(orig_nullable) && !type.equals("serial")) {
        // 3.3 checkc NOT NULL
        String str = "";
        if (nullable.booleanValue())
          str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" NOT NULL TO NULL").toString();
        else str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" NULL TO NOT NULL").toString();
        if (give_value.length() > 0) {
          if (SchemaType.isNumberType(type))
            str = new StringBuffer().append(str).append(" GIVE ").append(give_value).toString();
          else
            str = new StringBuffer().append(str).append(" GIVE '").append(give_value).append("'").toString();
        }
        alter_strs.addElement(str);
      }
      if (!default_value.equals(orig_default_value)) {
        // 3.4 Default (ASCII_DEF)
        String str = "";
        if (default_value.length() > 0) {
          // A character-type default without any apostrophe is quoted, so abc becomes DEFAULT TO
          // 'abc'. A value that already contains one is written as typed. A default that was
          // cleared becomes DROP DEFAULT.
          if (SchemaType.isCharType(type) && (default_value.indexOf("'") < 0)) 
            str = new StringBuffer().append(GuiUt.getIDString(orig_name)).
                    append(" DEFAULT TO '").append(default_value).append("'").toString();
          else
            str = new StringBuffer().append(GuiUt.getIDString(orig_name)).
                    append(" DEFAULT TO ").append(default_value).toString();
        } else str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" DROP DEFAULT").toString();
        alter_strs.addElement(str);
      }
      if (!constraint.equals(orig_constraint)) {
        // 3.5 Constraint (CONSTR)
        String str = "";
        // A cleared constraint becomes DROP CONSTRAINT, and any other change replaces the old
        // check.
        if (constraint.length() > 0) {
          str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" CONSTRAINT TO CHECK ").append(constraint).toString();
        } else 
          str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" DROP CONSTRAINT").toString();
        alter_strs.addElement(str);
      }
      // Moves are found by comparing the edited row index with the original index. For example,
      // originals A, B, C with C moved to the top give edited rows C, A, B: A gets AFTER "C", B
      // gets AFTER "A", and C gets BEFORE "A". Deleting a row above a column also shifts its index
      // and yields a clause.
      if (row != i) {
        // 3.8 switch row
        String str = "";
        if ((row == 0) && ((row + 1) < upd_model.getRowCount()))
        {
          // insert before next column i
          String after = (String)upd_model.getValueAt(row + 1, 0);
          if (after.length() > 0) {
            str = new StringBuffer().append(GuiUt.getIDString(orig_name)).
              append(" BEFORE \"").append(after).append("\"").toString();
            alter_strs.addElement(str);
          }
        } else {
          // insert after previous column i
          String previous = (String)upd_model.getValueAt(row - 1, 0);
          if (previous.length() > 0) {
            str = new StringBuffer().append(GuiUt.getIDString(orig_name)).
              append(" AFTER \"").append(previous).append("\"").toString();
            alter_strs.addElement(str);
          }
        }
      }
    }
    // Positions of new columns go last, after every clause for existing columns in the same
    // MODIFY.
    alter_strs.addAll(addcolumn_order_strs);
   
    StringBuffer modifycolumn_query_sb = new StringBuffer();
    count =  alter_strs.size();
    if (count > 0) {
      modifycolumn_query_sb.append("ALTER TABLE \"").append(table_owner).append("\".\"").
                            append(table_name).append("\" MODIFY ( ").
                            append((String)alter_strs.elementAt(0));
    }
    for (int i = 1; i < count; i++) {
      modifycolumn_query_sb.append(", ").append((String)alter_strs.elementAt(i));
    }

    // build DROP column after the user confirms the drop option
    if (dropcolumn_query.length() > 0) {
      // The option chosen in the dialog, option[0], indexes this array: 0 adds no option, 1 adds
      // RESTRICT and 2 adds CASCADE.
      String[] optionStr = new String[]{"", "RESTRICT", "CASCADE"};
      String msg = res.getString("confirm_delete_column");
      MessageFormat mf = new MessageFormat(msg);
      String fmsg = mf.format(new String[]{dropcolumn_query});
      int[] option = new int[1];
      int reply = GuiUt.showDropOptionsDlg(DbFrame.frame, res.getString("delete_column"), fmsg, option);
      // Any reply other than 0 abandons the whole confirmation before anything has been executed.
      if (reply != 0) return;
      dropcolumn_query = new StringBuffer().append("ALTER TABLE ").
                         append(GuiUt.getIDString(table_owner)).append(".").
                         append(GuiUt.getIDString(table_name)).append(" DROP ( ").
                         append(dropcolumn_query).append(") ").append(optionStr[option[0]]).toString();
    }
    if (modifycolumn_query_sb.length() > 0) modifycolumn_query_sb.append(" )");
   
    // if primary key is edited, then need to update primary key 
    String createpk_query = "";
    // A new key is added only when the key text changed and is not empty, so clearing the field
    // drops the old key without a replacement.
    if (!Schema_PrimaryKey.getText().equals(orig_primarykey_str) && 
        (Schema_PrimaryKey.getText().length() > 0)) {
      createpk_query = new StringBuffer().append("ALTER TABLE \"").append(table_owner).append("\".\"").
        append(table_name).append("\"").
        append(" PRIMARY KEY (").
        append(primarykey.toSQLString()).
        append(")").toString();
    }
      
    // do the statement!
    StringBuffer query_sb = new StringBuffer();
    StringBuffer warning_sb = new StringBuffer();
    // Statements run in a fixed order, each followed by a semicolon and a newline: drop key, drop
    // columns, add columns, modify columns, add key. The new key comes after every column change,
    // so it can name columns that were just added or renamed.
    if (droppk_query.length() > 0) query_sb.append(droppk_query).append(";\n");
    if (dropcolumn_query.length() > 0) {
      // if there are text indexes and indexes, they will be dropped
      query_sb.append(dropcolumn_query).append(";\n");
      int v_size = idx_v.size();
      if (v_size > 0) {
        for (int i = 0; i < v_size; i++)
          warning_sb.append((String)idx_v.elementAt(i)).append(".  ");
      }
    }
    if (addcolumn_query_sb.length() > 0) query_sb.append(addcolumn_query_sb.toString()).append(";\n");
    if (modifycolumn_query_sb.length() > 0) query_sb.append(modifycolumn_query_sb.toString()).append(";\n");
    if (createpk_query.length() > 0) query_sb.append(createpk_query).append(";\n");

    // if replication is effected, confirm the modification
    if (is_repl_effected ) {
      // Warnings depend only on whether a drop statement, a modify statement or both exist, so
      // adding columns alone never triggers them. The three resource keys cover drop plus modify,
      // drop only and modify only.
      if (dropcolumn_query.length() > 0) {
        // Replication will be dropped (Drop columns or change type of columns)
        if (modifycolumn_query_sb.length() > 0)
          warning_sb.append(new StringBuffer().append(res.getString("Replication_will_be_dropped1")).append("  ").toString());
        else 
          warning_sb.append(new StringBuffer().append(res.getString("Replication_will_be_dropped2")).append("  ").toString());
      } else if (modifycolumn_query_sb.length() > 0)
        warning_sb.append(new StringBuffer().append(res.getString("Replication_will_be_dropped3")).append("  ").toString());
    }
    
    // Same three cases as for replication, using the dependency messages.
    if (is_depend_effected) {
      if (dropcolumn_query.length() > 0) {
        // "View, storedcommand, trigger, or foriegnkey will become invalid
        // because of dropping columns or changing type of columns
        if (modifycolumn_query_sb.length() > 0)
          warning_sb.append(new StringBuffer().append(res.getString("View_storedcommand_trigger_foriegnkey_will_become_invalid1")).append("  ").toString());
          else 
          warning_sb.append(new StringBuffer().append(res.getString("View_storedcommand_trigger_foriegnkey_will_become_invalid2")).append("  ").toString());
      } else if (modifycolumn_query_sb.length() > 0)
        warning_sb.append(new StringBuffer().append(res.getString("View_storedcommand_trigger_foriegnkey_will_become_invalid3")).append("  ").toString());
    }
   
    if (warning_sb.length() > 0) {
      // warning here 
      int result = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Alter_table_warning"), warning_sb.toString());
      // Only NO_OPTION aborts; any other result goes on to execution.
      if (result == JOptionPane.NO_OPTION) {
        return;
      }
    } 
    // execute the statement 
    if (query_sb.length() > 0) {
      boolean result = 
        DatabaseConnection.executeMultiSQL( query_sb.toString());
      // If executeMultiSQL reports failure, the panel stays in edit mode with the user's edits
      // still in place.
      if (!result) return;
    }
    // Finally refresh the panel! 
    Schema_Cancel_Button_actionPerformed(null);
    // Clear the other panels
    tableinfo.permissionPanel.removeAll();
    // The other tabs of tableinfo are emptied so that they no longer show data from before the
    // change.
    tableinfo.statisticsPanel.removeAll();
    tableinfo.dataPanel.removeAll();
  }

  /**
   * Enable or disable the Del, Up and Down buttons of table schema. 
   */
  private void set3SchemaButtons()
  {
    int row = Schema_Columns.getSelectedRow();
    int rowcount = Schema_Columns.getRowCount();
    // Del, Up and Down stay disabled outside edit mode, which is signalled by Confirm being
    // enabled, and whenever nothing is selected.
    if (!Schema_Confirm_Button.isEnabled() || Schema_Columns.getSelectionModel().isSelectionEmpty()) {
      Schema_Del_Button.setEnabled(false);
      Schema_Up_Button.setEnabled(false);
      Schema_Down_Button.setEnabled(false);
    } else {
      // For example, with 5 rows and row 4 selected, Del and Up are enabled and Down is disabled.
      Schema_Del_Button.setEnabled((row >= 0) && (row < rowcount));
      Schema_Up_Button.setEnabled((row > 0) && (row < rowcount));
      Schema_Down_Button.setEnabled((row >= 0) && ((row + 1) < rowcount));
    }
  }

  /**
   * TableSelectionChanged
   * @param e ListSelectionEvent
   */
  void TableSelectionChanged(ListSelectionEvent e)
  {
    // The buttons are refreshed before the bounds checks, so they update even when the selection
    // is cleared.
    set3SchemaButtons();     
    // show the detail in editing mode
    int row = Schema_Columns.getSelectedRow();
    int col = Schema_Columns.getSelectedColumn();
    if ((row < 0) || (col < 0)) return;
    if ((row >= Schema_Columns.getRowCount())
       || (col >= Schema_Columns.getColumnCount()))
       return;
    // Starting an edit on the selected cell lets a single click open its editor. Whether the cell
    // actually becomes editable is decided by the model in use.
    Schema_Columns.editCellAt(row, col);
  }
  
  /**
   * Sets widths, alignments, renderers and editors for the first ten columns of the editable
   * model, and has to run after each setModel(upd_model). Columns 4 (nullable) and 6 (primary key)
   * get their own editor bound to upd_model and their own renderer.
   */
  private void initUpdSchemaColumns(JTable table)
  {
    TableColumn column = null;
    DefaultTableCellRenderer renderer = null;
    // P.S. refer to SchemaTableModel.java for the column position
    // (SchemaTableModel.NAME, etc.)
    int[] size = {100, 100, 60, 40, 60, 40, 60, 60, 120, 60};
    int[] align = {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.RIGHT,
                   SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.CENTER,
                   SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT};
  
    for (int i = 0; i < size.length; i++)
    {
      column = table.getColumnModel().getColumn(i);
      column.setPreferredWidth(size[i]);
      if (i == 4) {
        // set the editor for the nullable column
        column.setCellEditor(new BooleanEditor(Schema_Columns, upd_model)); 
        // set the renderer to display "YES" or "NO" for this column 
        renderer = new BooleanRenderer();
      } else if (i == 6) {
        column.setCellEditor(new PrimaryKeyEditor(Schema_Columns, upd_model));
        renderer = new PrimaryKeyRenderer();
      } else {
        renderer = new DefaultTableCellRenderer();
      }
      renderer.setToolTipText(table.getColumnName(i));
      renderer.setHorizontalAlignment(align[i]);
      column.setCellRenderer(renderer);
      column.setHeaderRenderer(new TableHeaderRenderer());
    }
    // Installs the text and type editors afterwards, replacing editors on columns 0, 1, 2, 3, 7
    // and possibly 8.
    setUpSchemaEditor();
  } 
    
  /**
   * Same setup for the eight read-only columns. Here nullable is column 4 and the key flag is
   * column 5, and only renderers are installed.
   */
  private void initSchemaColumnSizes(JTable table)
  {
    TableColumn column = null;
    DefaultTableCellRenderer renderer  = null;
    // P.S. refer to SchemaTableModel.java for the column position
    // (SchemaTableModel.NAME, etc.)
    int[] size = {100, 100, 60, 40, 60, 60, 60, 160};
    int align[] = {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.RIGHT,
                   SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.LEFT};

    for (int i = 0; i < size.length; i++) 
    {
      column = table.getColumnModel().getColumn(i);
      column.setPreferredWidth(size[i]);
      if (i == 4) {
         renderer = new BooleanRenderer();
      } else if (i == 5) {
        renderer = new PrimaryKeyRenderer();
      } else {
        renderer = new DefaultTableCellRenderer();
      }    
      renderer.setToolTipText(table.getColumnName(i));
      renderer.setHorizontalAlignment(align[i]);
      column.setCellRenderer(renderer);
      column.setHeaderRenderer(new TableHeaderRenderer());
    } 
  }

  /**
   * Editors for name (0), size (2), scale (3), type (1) and default (7). The popup constraint
   * editor on column 8 is installed only when getPopupConstraintEditor on DbFrame.frame.px returns
   * true.
   */
  private void setUpSchemaEditor() 
  {
    Schema_Columns.setUpCharEditor(0, new CharField(128, true));
    setUpSchemaSizeEditor();
    setUpSchemaScaleEditor();
    setUpSchemaTypeEditor();    
    setUpSchemaDefaultEditor();
    if (DbFrame.frame.px.getPopupConstraintEditor()) setUpConstraintEditor();
  }
  
  /**
   * Builds one read-only row. For example, PRICE, DECIMAL, 10, 2 and nullable 0 give name PRICE,
   * type decimal, size "10", scale "2" and nullable false. An INTEGER column gets empty size and
   * scale strings.
   */
  private Object[] getSchemeRowInfo(String name, String orig_type,
                                    int size, short scale, short nullable,
                                    String default_value,
				                            String constraint, boolean primaryKey)
  {
    // Lower-casing lets the equals checks below match catalog type names in any case, and the
    // shown type is lower case as well.
    String type = (orig_type.toLowerCase());
    
    Object[] data = new Object[8];
    data[SchemaTableModel.NAME] = name;
		data[SchemaTableModel.TYPE] = type;
		if ((type.equals("binary")) ||(type.equals("char")) ||
  			type.equals("decimal")||(type.equals("varchar")) ||
        (type.equals("nchar")) ||(type.equals("nvarchar"))
  			)
		{
	  		data[SchemaTableModel.SIZE] = Integer.toString(size);
		}
  		else
	  		data[SchemaTableModel.SIZE] = new String("");
  
  		if (type.equals("decimal"))
	  		data[SchemaTableModel.SCALE] = Integer.toString(scale);
      else
	  		data[SchemaTableModel.SCALE] = new String("");

      // Any non-zero NULLABLE value counts as nullable.
      if( nullable == 0)
        data[SchemaTableModel.NULLABLE] = new Boolean(false);
      else
        data[SchemaTableModel.NULLABLE] = new Boolean(true);
      data[SchemaTableModel.PRIMARYKEY] = new Boolean(primaryKey);
      data[SchemaTableModel.DEFAULT] = default_value;
      data[SchemaTableModel.CONSTRAINT] = constraint;

      return data;
  }

  private void setUpSchemaDefaultEditor() 
  {
    final ColumnTextField field = new ColumnTextField();
    DefaultCellEditor editor = new DefaultCellEditor(field)
    {
      public Object getCellEditorValue() 
      {
        // Returns ColumnTextField.getValue() rather than the raw text. Confirm reads this value
        // from column 7 as the new default.
        return new String(field.getValue());
      }
    };
    TableColumn column = Schema_Columns.getColumnModel().getColumn(7);  
    column.setCellEditor(editor);
  }
  private void setUpSchemaTypeEditor() 
  {
    TableColumn column = Schema_Columns.getColumnModel().getColumn(1);
    final SchemaType schemaTypeComboBox = new SchemaType();
    // Type cells are edited with a SchemaType combo box, so column 1 holds whatever string the box
    // yields, and Confirm compares that string with type names such as decimal and serial.
    column.setCellEditor(new DefaultCellEditor(schemaTypeComboBox));
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setToolTipText(res.getString("Type"));
    column.setCellRenderer(renderer);
  }
  private void setUpConstraintEditor() 
  {
    // The constraint cell gets a ConstraintEditor created with a new JButton.
    ConstraintEditor constraintEditor = new ConstraintEditor(new JButton());
    TableColumn column = Schema_Columns.getColumnModel().getColumn(8);
    column.setCellEditor(constraintEditor);
  }
  private void setUpSchemaSizeEditor() 
  {
    // type = IntegerField
    Schema_Columns.setUpIntegerEditorStr(2, new IntegerField(4, true, true));
  }
  private void setUpSchemaScaleEditor() 
  {
    // Scale in column 3 uses a SmallintField and is likewise kept as a string.
    Schema_Columns.setUpShortEditorStr(3, new SmallintField(true));
  }
}
