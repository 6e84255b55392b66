/*
 * Shows one database table's rows a page at a time in an editable grid, with paging, filtering,
 * adding and deleting rows. initPanel builds the layout, the models and the per-column editors,
 * then loads the first page through getTableData. Each paging button sets next_data_start and
 * calls getTableData, which counts the matching rows, fetches one page with LIMIT, refills
 * dataModel and updates the buttons and the info label. Modify turns auto-commit off and adds
 * empty rows; the row selection listener inserts a row's new data when the selection leaves it.
 * Confirm commits, Cancel rolls back; both end by reloading the first page.
 */
package dalravia.Table;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableCell.BlobEditor;
import dalravia.tableCell.BlobEditorButton;
import dalravia.tableCell.BlobEditorButtonInterface;
import dalravia.tableCell.BlobEditorNoJAIButton;
import dalravia.tableCell.OidEditor;
import dalravia.tableCell.OidRenderer;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.DecimalField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DataPanel extends DbaPanel
{
  /**
   * Initially the frame's bundle; the constructor replaces it with tableInfo.res, but the button
   * fields below are built before the constructor body runs, so their labels come from the frame's
   * bundle.
   */
  private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

  /**
   * Holds the page rows as lists whose element 0 is the oid; absDataModel wraps it and is the
   * model the grid displays and the loaders take column counts from.
   */
  private DataTableModel dataModel = null;
  private DalraViaAbstractTableModel absDataModel = null;
  private DbaTable Table_Data = null;
  private JLabel infoLabel = new JLabel();
  /**
   * Row i-1 of this model describes grid column i, because grid column 0 is the oid; its TYPE,
   * SIZE and SCALE columns drive editors and value reading.
   */
  private DbaTableModel schemaModel = null;
  private String table_owner = "";
  private String table_name = "";
  /**
   * data_start and data_end bound the shown page as the half-open range [data_start, data_end) of
   * result positions; a page holding rows 21 to 40 has 20 and 40.
   */
  private int data_start = 0;
  private int data_end = 0;
  /**
   * Set by the paging, filter and cancel handlers before they call getTableData, which copies it
   * into data_start after loading.
   */
  private int next_data_start = 0;
  /**
   * Filter text from the filter dialog, appended verbatim to the SQL; it may start with WHERE,
   * with ORDER, or be a bare condition.
   */
  private String where_text = "";
  /**
   * Total count of matching rows, taken from the count query.
   */
  private int data_max = 0;
  /**
   * Page size: the row count passed to LIMIT and the step of the paging buttons.
   */
  private int data_offset = DbFrame.frame.px.getNumRecord();
  private int data_counter = 0;
  private TableInfo tableInfo = null;
  /**
   * Row whose new data is inserted when the selection moves away while editing; -1 means no such
   * row.
   */
  private int previous_row = -1;
  /**
   * Last row the selection listener handled, so repeated events for the same row are ignored.
   */
  private int current_row = -1;

  /**
   * Each button calls, through ReflectionAction, the public method whose name is given as a
   * string, so renaming one of those handlers stops its button from working.
   */
  private DbaButton Data_Down_Button =
    new DbaButton(
      new Dimension(100, 20),
      res.getString("Page_Down"),
      'W',
      DBAImageResource.getResource(getClass(), "/jdbaimages/pagedown.gif"),
      new ReflectionAction(this, "Data_Down_Button_actionPerformed"));

  private DbaButton Data_Up_Button =
    new DbaButton(
      new Dimension(100, 20),
      res.getString("Page_Up"),
      'U',
      DBAImageResource.getResource(getClass(), "/jdbaimages/pageup.gif"),
      new ReflectionAction(this, "Data_Up_Button_actionPerformed"));

  private DbaButton Confirm_Button =
    new DbaButton(
      new Dimension(80, 20),
      res.getString("Confirm"),
      'N',
      DBAImageResource.getResource(getClass(), "/jdbaimages/confirm.gif"),
      new ReflectionAction(this, "Confirm_Button_actionPerformed"));

  private DbaButton Cancel_Button =
    new DbaButton(
      new Dimension(80, 20),
      res.getString("Cancel"),
      'C',
      DBAImageResource.getResource(getClass(), "/jdbaimages/cancel.gif"),
      new ReflectionAction(this, "Cancel_Button_actionPerformed"));

  private DbaButton Modify_Button =
    new DbaButton(
      new Dimension(80, 20),
      res.getString("Start_Modify"),
      'M',
      DBAImageResource.getResource(getClass(), "/jdbaimages/start_modify.gif"),
      new ReflectionAction(this, "Modify_Button_actionPerformed"));

  private DbaButton Delete_Button =
    new DbaButton(
      new Dimension(80, 20),
      res.getString("Delete"),
      'E',
      DBAImageResource.getResource(getClass(), "/jdbaimages/delete.gif"),
      new ReflectionAction(this, "Delete_Button_actionPerformed"));



  private DbaButton Filter_Button =
    new DbaButton(
      new Dimension(100, 20),
      res.getString("Filter"),
      'F',
      DBAImageResource.getResource(getClass(), "/jdbaimages/filter.gif"),
      new ReflectionAction(this, "Filter_Button_actionPerformed"));

  private DbaButton Data_First_Button =
    new DbaButton(
      new Dimension(100, 20),
      res.getString("First"),
      'F',
      DBAImageResource.getResource(getClass(), "/jdbaimages/datafirst.gif"),
      new ReflectionAction(this, "Data_First_Button_actionPerformed"));

  private DbaButton Data_Last_Button =
    new DbaButton(
      new Dimension(100, 20),
      res.getString("Last"),
      'L',
      DBAImageResource.getResource(getClass(), "/jdbaimages/datalast.gif"),
      new ReflectionAction(this, "Data_Last_Button_actionPerformed"));

  //==================================for Page_down and page up
  private static final int PAGEUP = 0;
  /**
   * Action codes taken by ButtonAction's switch.
   */
  private static final int PAGEDOWN = 1;
  private static final int PAGEFIRST = 2;
  private static final int PAGELAST = 3;

  //"data_start", "data_end", "data_max", "data_offset", "data_counter" is position information
  private int[] button_info =
    { data_start, data_end, data_max, data_offset, data_counter };
  //"page up", "page down", "first", "last", is legal button status
  private boolean[] button_status =
    { false, (data_max > data_offset), false, (data_max > data_offset)};

  /**
   * Only stores the table identity; no component is built until initPanel runs.
   */
  public DataPanel(String helpid, TableInfo tableInfo)
  {
    super(DbFrame.helpres, helpid);
    this.tableInfo = tableInfo;
    table_owner = tableInfo.table_owner;
    table_name = tableInfo.table_name;
    res = tableInfo.res;
  }

  public void initPanel()
  {
    // A panel that already has children was built before, so a second call keeps the existing grid
    // and data.
    if (this.getComponentCount() > 0)
      return;
    // The schema panel's model must already hold the column types, since the editors and the row
    // reader below depend on them.
    this.schemaModel = this.tableInfo.schemaPanel.schemaTableModel;
    JPanel jPanel6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel jPanel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));

    JPanel jPanel1 =
      new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, true));
    JPanel jPanel2 = new JPanel(new BorderLayout());
    JPanel jPanel4 = new JPanel(new BorderLayout());

    infoLabel.setText("");

    jPanel1.add(jPanel6, null);

    jPanel6.add(Modify_Button, null);
    jPanel6.add(Confirm_Button, null);
    jPanel6.add(Cancel_Button, null);
    jPanel6.add(Delete_Button, null);
    jPanel1.add(jPanel7, null);

    jPanel7.add(Filter_Button, null);
    jPanel7.add(Data_Up_Button, null);
    jPanel7.add(Data_Down_Button, null);
    jPanel7.add(Data_First_Button, null);
    jPanel7.add(Data_Last_Button, null);

    jPanel1.add(jPanel2, null);
    jPanel2.add(infoLabel, BorderLayout.CENTER);

    // The data model is given the schema and table name, and the abstract model wraps it; both are
    // later handed the grid.
    dataModel = new DataTableModel(this.schemaModel, this.table_owner, this.table_name);
    absDataModel = new DalraViaAbstractTableModel(dataModel);

    Table_Data = new DbaTable(this.absDataModel);
    dataModel.setTable(Table_Data);
    absDataModel.setTable(Table_Data, true);
    // Single selection keeps getSelectedRow meaningful for the insert, delete and confirm
    // handlers.
    Table_Data.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    Table_Data.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    Table_Data.addColumnSelectionListener(
      new TableColumnSelectionListener()
      {
        public void columnSelectionChanged(ListSelectionEvent e)
        {
          // Only the final event of a column change starts editing, to avoid handling each
          // intermediate step.
          if (!e.getValueIsAdjusting())
          {
            TableColumnSelectionChanged(e);
          }
        }
      });
    Table_Data.addRowSelectionListener(
      new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent e)
        {
          Component c = Table_Data.getEditorComponent();
          // Passes a null event, a final event, or any event while a BlobEditorButton is the
          // active editor, so a blob cell's selection is handled even while it is still adjusting.
          if (e == null
            || !e.getValueIsAdjusting()
            || (c != null && c instanceof BlobEditorButton))
          {
            // Handles pending inserts first, then refreshes the Delete button for the new
            // selection.
            TableRowSelectionChanged(e);
            setDeleteButton();
          }

        }
      });
    // Editors are installed per column from the schema types before the first page is loaded.
    setUpCellEditor(Table_Data);
    getTableData();
    // Called after loading: it enables Modify and Filter and disables Confirm, Cancel and
    // therefore Delete.
    setEditable(false);
    absDataModel.addMouseListenerToHeaderInTable(Table_Data);

    // Tables whose owner is SYSTEM, in any letter case, cannot enter edit mode.
    if (table_owner.equalsIgnoreCase("SYSTEM"))
      Modify_Button.setEnabled(false);
    JScrollPane jScrollPane9 = new JScrollPane(Table_Data);
    jScrollPane9.setPreferredSize(new Dimension(200, 200));
    jPanel4.add(jScrollPane9, BorderLayout.CENTER);

    TableColumnModel tcm = Table_Data.getColumnModel();
    // The oid column is kept in the model but shrunk to zero width and made non-resizable, with
    // its own editor and renderer.
    TableColumn firstcolumn = tcm.getColumn(0);
    firstcolumn.setPreferredWidth(0);
    firstcolumn.setResizable(false);
    firstcolumn.setCellEditor(new OidEditor(Table_Data));
    firstcolumn.setCellRenderer(new OidRenderer());

    setLayout(new BorderLayout());
    this.add(jPanel4, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.NORTH);
  }

  /**
   * Switches the buttons between the editing and the browsing state.
   */
  private void setEditable(boolean editable)
  {
    // Editing disables Modify, Filter and page up/down; leaving editing does not re-enable
    // up/down, which getTableData and setButtonStatus set instead.
    if (editable)
    {
      //disable modify button
      this.Modify_Button.setEnabled(false);
      //enable confirm and cancel button
      Cancel_Button.setEnabled(true);
      Confirm_Button.setEnabled(true);
      //disable filter and page up down button
      Filter_Button.setEnabled(false);
      Data_Down_Button.setEnabled(false);
      Data_Up_Button.setEnabled(false);

    }
    else
    {
      //enable modify button
      this.Modify_Button.setEnabled(true);
      //disable confirm and cancel button
      Cancel_Button.setEnabled(false);
      Confirm_Button.setEnabled(false);
      //enable filter button
      Filter_Button.setEnabled(true);

    }
    // Must come after Confirm's state is set, because setDeleteButton reads
    // Confirm_Button.isEnabled to know whether the panel is editing.
    setDeleteButton();
  }

  private void setDeleteButton()
  {
    int row = Table_Data.getSelectedRow();
    int rowcount = Table_Data.getRowCount();
    // Delete is offered only while editing, when the confirm button is enabled, and only for a
    // selected row inside the table.
    if (!Confirm_Button.isEnabled()
      || Table_Data.getSelectionModel().isSelectionEmpty()
      || row < 0
      || row >= rowcount)
    {
      Delete_Button.setEnabled(false);
    }
    else
    {
      Delete_Button.setEnabled(true);
    }
  }

  public void Data_First_Button_actionPerformed(ActionEvent e)
  {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // The first page always starts at position 0.
    next_data_start = 0;
    getTableData();
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  public void Data_Last_Button_actionPerformed(ActionEvent e)
  {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // Finds the start of the final page: with 45 rows and a page size of 20, i=2, j=5, start 40,
    // showing rows 41 to 45.
    int i = data_max / data_offset;
    int j = data_max % data_offset;
    // With exactly 40 rows, i=2 and j=0 give 40, which would be an empty page, so the step below
    // moves back to 20; with 0 rows the start stays 0.
    next_data_start = i * data_offset;
    // a full last page starts one page before data_max
    if (j == 0 && next_data_start > 0)
      next_data_start -= data_offset;
    getTableData();
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  public void Data_Down_Button_actionPerformed(ActionEvent e)
  {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // The next page starts where the current one ended: after [0, 20) it starts at 20.
    next_data_start = data_end;
    getTableData();
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  public void Data_Up_Button_actionPerformed(ActionEvent e)
  {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // One page back, clamped at 0: from start 20 with page size 20 it gives 0, from start 10 it
    // gives -10 and then 0.
    next_data_start = data_start - data_offset;
    next_data_start = (next_data_start < 0) ? 0 : next_data_start;
    getTableData();
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Chooses the blob cell editor by whether the JAI image widget class can be loaded at run time.
   */
  private void setUpBlobEditor(JTable table, int index)
  {
    Class jaicls = null;
    try
    {
      // A ClassNotFoundException only prints its message and leaves jaicls null, which selects the
      // editor button that does not need JAI.
      jaicls = Class.forName("javax.media.jai.widget.ScrollingImagePanel");
    }
    catch (ClassNotFoundException cnfe)
    {
      System.out.println(cnfe.getMessage());
    }

    BlobEditorButtonInterface field;
    if (jaicls == null)
    {
      field = new BlobEditorNoJAIButton();
    }
    else
    {
      field = new BlobEditorButton();
    }

    BlobEditor editor = new BlobEditor(field, table, dataModel);
    TableColumn column = table.getColumnModel().getColumn(index);
    column.setCellEditor(editor);
  }

  /**
   * Schema types must be exact lowercase strings to match here; a type matching no branch gets no
   * editor from this method.
   */
  private void setUpCellEditor(JTable table)
  {
    int col_count = this.dataModel.getColumnCount();
    String type = null;
    String precision = null;
    String scale = null;
    // the first column is oid.  It is no cell editor for this column
    for (int i = 1; i < col_count; i++)
    {
      type =
        (String) this.schemaModel.getValueAt(i - 1, SchemaTableModel.TYPE);

      if (type.equals("integer") || type.equals("serial"))
      {
        Table_Data.setUpIntegerEditorStr(i);
      }
      else if (type.equals("smallint"))
      {
        Table_Data.setUpShortEditor(i);
      }
      else if (type.equals("double"))
      {
        Table_Data.setUpDoubleEditor(i);
      }
      else if (type.equals("decimal"))
      {
        // SIZE and SCALE are parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException and stops the remaining columns from getting editors.
        precision =
          (String) this.schemaModel.getValueAt(i - 1, SchemaTableModel.SIZE);
        scale =
          (String) this.schemaModel.getValueAt(i - 1, SchemaTableModel.SCALE);
        Table_Data.setUpDecimalEditorStr(
          i,
          new DecimalField(Integer.parseInt(precision), Integer.parseInt(scale)));
      }
      else if (type.equals("real"))
      {
        Table_Data.setUpFloatEditor(i);
      }
      else if (type.equals("binary") || type.equals("oid"))
      {
        Table_Data.setUpBinaryEditor(i);
      }
      else if (
        type.equals("char")
          || type.equals("varchar")
          || type.equals("nchar")
          || type.equals("nvarchar"))
      {
        Table_Data.setUpCharEditor(i);
      }
      else if (SchemaType.isBlobType(type))
      {
        setUpBlobEditor(table, i);
      }
    }
  }

  /**
   * Fills the model from a scrollable result set for positions data_start to data_end-1, then
   * updates the label and selects the first row.
   */
  private void setData(java.sql.ResultSet rs)
  {
    int i, j;
    int count = this.absDataModel.getColumnCount();
    this.dataModel.removeAll();
    ArrayList one_row = null;
    Object obj = null;
    Object temp = null;
    String type = null;
    String oid = null;
    int k = 0;
    Clob c = null;
    Blob b = null;
    InputStream in = null;
    dataModel.removeAll();
    for (i = data_start; i < data_end; i++)
    {
      one_row = new ArrayList(count);
      try
      {
        // absolute is 1-based, so position i is row i+1; result column 1 is the oid and grid
        // column j is result column j+1.
        rs.absolute(i + 1);
        oid = rs.getString(1);
        one_row.add(oid);
        for (j = 1; j < count; j++)
        {
          type =
            (String) this.schemaModel.getValueAt(j - 1, SchemaTableModel.TYPE);
          if (SchemaType.isBlobType(type))
          {
            if (SchemaType.isDomainType(type))
            {
              // A domain type is replaced by the base type stored in dataModel.types, so the
              // clob/blob choice sees the real type.
              type = dataModel.types.elementAt(j - 1).toString();
            }
            //character large objects are read as clob, the others as blob
            long length;
            if (type.equalsIgnoreCase("long varchar")
              || type.equalsIgnoreCase("nclob")
              || type.equalsIgnoreCase("clob")
              || type.equalsIgnoreCase("longvarchar"))
            {
              c = rs.getClob(j + 1);
              // A null large object gets length 0; the cell holds a BlobCellObject with the oid
              // and column name, not the content.
              length = (c == null) ? 0 : c.length();
            }
            else
            {
              b = rs.getBlob(j + 1);
              length = (b == null) ? 0 : b.length();
            }

            obj =
              new BlobCellObject(
                oid,
                table_owner,
                table_name,
                absDataModel.getColumnName(j),
                type,
                length,
                rs.wasNull());
            one_row.add(obj);
          }
          else if (type.equals("binary"))
          {
            // Binary, oid, character and integer columns are read as strings, the rest as objects
            // turned into strings; SQL NULL becomes an empty string.
            temp = rs.getString(j + 1);
            one_row.add(rs.wasNull() ? "" : temp.toString());
          }
          else if (type.equals("oid"))
          {
            temp = rs.getString(j + 1);
            one_row.add(rs.wasNull() ? "" : temp.toString());
          }
          else if (
            type.equals("char")
              || type.equals("varchar")
              || type.equals("nchar")
              || type.equals("nvarchar")
              || type.equals("integer")
              || type.equals("smallint"))
          {
            temp = rs.getString(j + 1);
            one_row.add(rs.wasNull() ? "" : temp.toString());
          }
          else
          {
            temp = rs.getObject(j + 1);
            one_row.add(rs.wasNull() ? "" : temp.toString());
          }
        }
        dataModel.addValue(one_row);
        // Each row read is followed by a commit on the result set's connection.
        rs.getStatement().getConnection().commit();
      }
      catch (SQLException sqle)
      {
        // A failing row shows an error dialog and closes the result set, and the loop moves on to
        // the next position.
        GuiUt.showErrorDlg(DbFrame.frame, sqle.getMessage(), null);
        DbaObject.close(rs);
      }
    }
    String s =
      GuiUt.mapStringForProperty(
        res.getString("records_selected"),
        Integer.toString(dataModel.getRowCount()));
    if (this.dataModel.getRowCount() > 0)
    {
      // Appends the 1-based range, e.g. " (21 - 40)" for [20, 40).
      s = s + " (" + (data_start + 1) + " - " + data_end + ")";
    }
    infoLabel.setText(s);
    //display records selected statistics in DbFrame
    DbFrame.frame.setStatusDisc(s);

    absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
    if (this.dataModel.getRowCount() > 0)
    {
      Table_Data.setSelectedRow(0);
    }

  }

  /**
   * get rs by make rs scrollable
   *
   */
  private void getTableDatas()
  {
    // Counts the matching rows, keeps the row result open in the frame's shared tableRS and fills
    // the page from it with setData.
    data_counter = 0;
    data_offset = 0;
    data_max = 0;
    data_end = 0;
    data_start = 0;
    dataModel.removeAll();

    Statement stmt = null;
    ResultSet rs = null;

    try
    {
      int count = absDataModel.getColumnCount();
      stmt =
        DbFrame.conn_DatabaseConnection.getDbConnection().createStatement(
          ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY);
      // Identifiers go through GuiUt.getIDString here, while getTableData quotes them with double
      // quotes.
      String query0 =
        "SELECT count(*) FROM "
          + GuiUt.getIDString(table_owner)
          + "."
          + GuiUt.getIDString(table_name);

      String query =
        "SELECT oid, * FROM "
          + GuiUt.getIDString(table_owner)
          + "."
          + GuiUt.getIDString(table_name);
      if (where_text.length() > 0)
      {
        // A filter starting with WHERE, case-insensitively after trimming, is appended as typed;
        // any other filter gets a WHERE prefix.
        String temp = where_text.toUpperCase().trim();
        if (temp.indexOf("WHERE") == 0)
        {
          query = query + " " + where_text;
          query0 = query0 + " " + where_text;
        }
        else
        {
          query = query + " WHERE " + where_text;
          query0 = query0 + " WHERE " + where_text;
        }
      }

      //add orderby for query
      PrimaryKeyVector primarykey = tableInfo.schemaPanel.primarykey;
      // Primary-key ordering is added only when the filter has no ORDER anywhere and the key
      // yields a non-empty column list.
      if (where_text.toUpperCase().indexOf("ORDER") < 0
        && primarykey != null
        && primarykey.toSQLString().length() > 0)
      {
        query = query + " ORDER BY " + primarykey.toSQLString();
      }
      String temp = where_text.toUpperCase().trim();
      if (temp.indexOf("ORDER BY") >= 0)
      {
        // With ORDER BY in the filter, count(*) is not used; the full row query is run and its
        // rows counted one by one.
        rs = stmt.executeQuery(query);
        while (rs.next())
        {
          data_max++;
        }

      }
      else
      {
        rs = stmt.executeQuery(query0);
        while (rs.next())
        {
          data_max = rs.getInt(1);
        }
      }

      DbaObject.close(rs);
      // The previous shared result set is closed before the new one replaces it.
      if (DbFrame.frame.tableRS != null)
        DbaObject.close(DbFrame.frame.tableRS);

      DbFrame.frame.tableRS = stmt.executeQuery(query);

      DbFrame.frame.tableRS.absolute(0);
      if (data_max < data_offset)
        data_end = data_max;
      else
        data_end = data_offset;

      // With no rows, buttons and label are updated and the statement closed here, since there is
      // nothing to keep open.
      if (data_max == 0)
      {
        button_info[0] = data_start;
        button_info[1] = data_end;
        button_info[2] = data_max;
        button_info[3] = data_offset;
        button_info[4] = data_counter;
        button_status[0] = false;
        button_status[1] = (data_max > data_offset);
        button_status[2] = false;
        button_status[3] = (data_max > data_offset);
        setButtonStatus(button_status);

        String s =
          GuiUt.mapStringForProperty(
            res.getString("records_selected"),
            Integer.toString(dataModel.getRowCount()));
        if (this.dataModel.getRowCount() > 0)
        {
          s = s + " (" + (data_start + 1) + " - " + data_end + ")";
        }
        infoLabel.setText(s);
        //display records selected statistics in DbFrame
        DbFrame.frame.setStatusDisc(s);
        absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
        DbaObject.close(stmt);
        return;
      }

      // The statement stays open because tableRS still reads through it.
      setData(DbFrame.frame.tableRS);

      //do not close rs and stmt
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      DbaObject.close(rs);
      DbaObject.close(DbFrame.frame.tableRS);
      DbaObject.close(stmt);

      absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      GuiUt.showErrorDlg(
        DbFrame.frame,
        ex.getClass().toString() + ":" + ex.getMessage(),
        null);
    }

    // Runs after success and after a caught exception alike: selects the first row if any, then
    // stores positions into button_info and button states into button_status.
    if (this.dataModel.getRowCount() > 0)
    {
      Table_Data.setSelectedRow(0);
    }
    button_info[0] = data_start;
    button_info[1] = data_end;
    button_info[2] = data_max;
    button_info[3] = data_offset;
    button_info[4] = data_counter;
    button_status[0] = false;
    button_status[1] = (data_max > data_offset);
    button_status[2] = false;
    button_status[3] = (data_max > data_offset);
    setButtonStatus(button_status);

  }

  /**
   * get rs by "limit" in sql
   *
   */
  private void getTableData()
  {
    // Loads the page starting at next_data_start with a LIMIT query, rebuilds the model and sets
    // the four paging buttons from the result.
    Statement stmt = null;
    ResultSet rs = null;

    try
    {
      int count = absDataModel.getColumnCount();
      stmt =
        DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query0 =
        "SELECT count(*) FROM "
          + "\""
          + table_owner
          + "\".\""
          + table_name
          + "\" ";

      String query =
        "SELECT oid, * FROM \""
          + table_owner
          + "\".\""
          + table_name
          + "\" ";
      if (where_text.length() > 0)
      {
        String temp = where_text.toUpperCase();
        temp = temp.trim();
        // The part of the filter before a case-insensitive ORDER BY, since the count query takes
        // no ordering: "a>1 ORDER BY b" gives "a>1 ".
        String counted = where_text.split("(?i)\\bORDER\\s+BY\\b")[0];
        // A filter starting with WHERE is appended as typed, one starting with ORDER only to the
        // row query, anything else with a WHERE prefix; the count takes a filter up to its ORDER BY.
        if (temp.indexOf("WHERE") == 0)
        {
          // Examples: "WHERE a>1 ORDER BY b" filters both queries; "ORDER BY b" orders only the
          // row query and leaves the count unfiltered; "a>1" gets "WHERE " before it in both.
          query0 = query0 + counted;
          query = query + where_text;
        }
        else if (temp.indexOf("ORDER") == 0)
        {
          query = query + where_text;
        }
        else
        {
          query0 = query0 + "WHERE " + counted;
          query = query + "WHERE " + where_text;
        }
      }
      rs = stmt.executeQuery(query0);
      while (rs.next())
      {
        // data_max ends as the value in the last row of the count result.
        data_max = rs.getInt(1);
      }
      DbaObject.close(rs);

      //add orderby for query
      PrimaryKeyVector primarykey = tableInfo.schemaPanel.primarykey;
      // Any ORDER in the filter, even inside a column name or literal, leaves out the primary-key
      // ordering.
      if (where_text.toUpperCase().indexOf("ORDER") < 0
        && primarykey != null
        && primarykey.toSQLString().length() > 0)
      {
        query = query + " ORDER BY " + primarykey.toSQLString();
      }

      // LIMIT offset,count form: start 20 with page size 20 gives " LIMIT 20,20".
      query =
        query + " LIMIT " + next_data_start + "," + data_offset;
      rs = stmt.executeQuery(query);
      // The model is cleared only after both queries ran, so a failing count query leaves the
      // previous page in place.
      dataModel.removeAll();
      ArrayList one_row = null;
      Object obj = null;
      Object temp = null;
      String type = null;
      String oid = null;
      int k = 0;
      Clob c = null;
      Blob b = null;
      // Stops after data_offset rows even if the result set had more.
      while (rs.next() && k < data_offset)
      {
        one_row = new ArrayList(count);
        oid = rs.getString(1);
        one_row.add(oid);
        for (int i = 1; i < count; i++)
        {
          type =
            (String) this.schemaModel.getValueAt(i - 1, SchemaTableModel.TYPE);
          if (SchemaType.isBlobType(type))
          {
            if (SchemaType.isDomainType(type))
            {
              type = dataModel.types.elementAt(i - 1).toString();
            }
            //character large objects are read as clob, the others as blob
            long length;
            if (type.equalsIgnoreCase("long varchar")
              || type.equalsIgnoreCase("nclob")
              || type.equalsIgnoreCase("clob")
              || type.equalsIgnoreCase("longvarchar"))
            {
              c = rs.getClob(i + 1);
              length = (c == null) ? 0 : c.length();
            }
            else
            {
              b = rs.getBlob(i + 1);
              length = (b == null) ? 0 : b.length();
            }
            obj =
              new BlobCellObject(
                oid,
                table_owner,
                table_name,
                absDataModel.getColumnName(i),
                type,
                length,
                rs.wasNull());
            one_row.add(obj);

          }
          else if (type.equals("binary"))
          {
            temp = rs.getString(i + 1);
            one_row.add(rs.wasNull() ? "" : temp.toString());
          }
          else if (type.equals("oid"))
          {
            temp = rs.getString(i + 1);
            one_row.add(rs.wasNull() ? "" : temp.toString());
          }
          else if (
            type.equals("char")
              || type.equals("varchar")
              || type.equals("nchar")
              || type.equals("nvarchar")
              || type.equals("integer")
              || type.equals("smallint"))
          {
            // Unlike setData, character and integer columns are read with getObject here; every
            // value is still turned into a string and SQL NULL into "".
            temp = rs.getObject(i + 1);
            one_row.add(rs.wasNull() ? "" : temp.toString());
          }
          else
          {
            temp = rs.getObject(i + 1);
            one_row.add(rs.wasNull() ? "" : temp.toString());
          }
        }
        dataModel.addValue(one_row);
        k++;
        // Commits after each row read, as setData does.
        stmt.getConnection().commit();
      }
      // check down button's status
      if (k >= data_offset)
        this.Data_Down_Button.setEnabled(true);
      else
        this.Data_Down_Button.setEnabled(false);
      //check up button's status
      if (next_data_start > 0)
        this.Data_Up_Button.setEnabled(true);
      else
        this.Data_Up_Button.setEnabled(false);
      //data_start here means the start row, and end means end row
      this.data_start = next_data_start;
      // data_end is the position after the last row read: start 20 and 20 rows give 40. Down is
      // enabled whenever a full page was read, so 40 rows with page size 20 still enable it on the
      // second page. Up needs a start above 0, Last needs data_max beyond data_end, and First
      // needs data_start of at least one page size; start 10 with page size 20 enables Up but not
      // First.
      this.data_end = next_data_start + k;
      // check last button
      if (data_max > data_end)
        this.Data_Last_Button.setEnabled(true);
      else
        this.Data_Last_Button.setEnabled(false);
      // check first button
      if (data_start - data_offset >= 0)
        this.Data_First_Button.setEnabled(true);
      else
        this.Data_First_Button.setEnabled(false);

      // Closed here because this query's rows are already copied into the model.
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;

      String s =
        GuiUt.mapStringForProperty(
          res.getString("records_selected"),
          Integer.toString(dataModel.getRowCount()));
      if (this.dataModel.getRowCount() > 0)
      {
        s = s + " (" + (data_start + 1) + " - " + data_end + ")";
      }
      infoLabel.setText(s);
      //display records selected statistics in DbFrame
      DbFrame.frame.setStatusDisc(s);
      // Notifies the grid only on success; on an exception the model may already be cleared
      // without a table event.
      absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
    }
    catch (SQLException sqle)
    {
      // SQL errors close what was opened and show a dialog; other exceptions are only printed and
      // shown.
      sqle.printStackTrace();
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      GuiUt.showErrorDlg(
        DbFrame.frame,
        ex.getClass().toString() + ":" + ex.getMessage(),
        null);
    }

    if (this.dataModel.getRowCount() > 0)
    {
      // Selects the oid cell of the first row when the page is not empty.
      Table_Data.setselectedCell(0, 0);
    }
  }

  /**
   * The array order is up, down, first, last, matching button_status.
   */
  private void setButtonStatus(boolean[] status)
  {
    Data_Up_Button.setEnabled(status[0]);
    Data_Down_Button.setEnabled(status[1]);
    Data_First_Button.setEnabled(status[2]);
    Data_Last_Button.setEnabled(status[3]);

  }

  /**
   * Moves data_start, data_end and data_counter by one page in memory without querying, then
   * refreshes button_info and the buttons.
   */
  private void ButtonAction(int action)
  {
    int start = button_info[0];
    int end = button_info[1];
    int max = button_info[2];
    int offset = button_info[3];
    int tmp = 0;

    switch (action)
    {
      // From [40, 45) with page size 20: start 20, then 45 % 20 = 5 so end becomes 40; from [20,
      // 40) the remainder is 0 and end becomes 20. A negative start returns before button_info and
      // the buttons are refreshed.
      case PAGEUP : //up
        data_counter -= data_offset;
        data_start -= data_offset;
        if (data_start < 0)
          return;
        tmp = data_end % data_offset;
        if (tmp == 0)
          data_end -= data_offset;
        else
          data_end -= tmp;
        break;
      // From [0, 20) with 45 rows: start 20, end 40; the next step gives end 60, capped at 45. A
      // start at or beyond data_max returns before the refresh.
      case PAGEDOWN : //down
        data_counter += data_offset;
        data_start = data_end;
        if (data_start >= data_max)
          return;
        data_end += data_offset;
        if (data_end > data_max)
          data_end = data_max;
        break;
      // The first page is [0, data_offset), even when fewer rows exist.
      case PAGEFIRST : //first
        data_start = 0;
        data_counter = 0;
        data_end = data_offset;
        break;

      // 45 rows with page size 20 give [40, 45); 40 rows give [20, 40).
      case PAGELAST : //last
        tmp = data_max % data_offset;
        if (tmp == 0)
        {
          data_start = data_max - data_offset;
        }
        else
        {
          data_start = data_max - tmp;
        }
        data_end = data_max;
        data_counter = data_start;
        break;
      default :
        break;
    }
    button_info[0] = data_start;
    button_info[1] = data_end;
    button_info[2] = data_max;
    button_info[3] = data_offset;
    button_info[4] = data_counter;
    // Up and First share one state, Down and Last another: not on the first page, and not ending
    // at data_max.
    button_status[0] = (button_status[2] = (data_start != 0));
    button_status[1] = (button_status[3] = (data_end != data_max));

    setButtonStatus(button_status);

  }

  /**
   * update or insert new record
   */
  public void Confirm_Button_actionPerformed(ActionEvent e)
  {
    // Inserts the selected row if it holds new data, then commits and leaves editing through the
    // cancel handler.
    int result = -1;
    int row;
    int edit_row;
    try
    {
      //stop editing first
      if (Table_Data.isEditing())
      {
        edit_row = Table_Data.getEditingRow();
        // Stopping the editor first moves the typed value into the model before it is checked and
        // inserted; the editing row is then selected again.
        Table_Data.editingStopped(null);
        Table_Data.setSelectedRow(edit_row);
      }

      row = Table_Data.getSelectedRow();
      if (row >= 0
        && row < dataModel.getRowCount()
        && dataModel.withNewData(row))
      {
        // A negative result keeps the panel in editing with the row selected and commits nothing.
        result = dataModel.insertNewRecord(row);
        if (result < 0)
        {
          Table_Data.setSelectedRow(row);
          return;
        }
      }

      DbFrame.conn_DatabaseConnection.getDbConnection().commit();
      // The cancel path's rollback then finds nothing uncommitted; it restores auto-commit, leaves
      // editing and reloads the first page.
      Cancel_Button_actionPerformed(null);

    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      System.out.println("exception=" + ex.getMessage());
    }
  }

  /**
   * Discards the open editor and any uncommitted inserts, then returns to browsing on the first
   * page.
   */
  public void Cancel_Button_actionPerformed(ActionEvent e)
  {
    Table_Data.editingCanceled(null);
    setEditable(false);
    // Restores the paging buttons from the last stored states; getTableData below sets them again
    // from the reload.
    setButtonStatus(button_status);
    // Makes the row selection listener ignore later selections.
    this.dataModel.isEditable = false;
    try
    {
      // Rolls back what was inserted since Modify turned auto-commit off, then turns it back on.
      DbFrame.conn_DatabaseConnection.getDbConnection().rollback();
      DbFrame.conn_DatabaseConnection.getDbConnection().setAutoCommit(true);
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
    // Reload starts at position 0 and clears the editing row markers.
    next_data_start = 0;
    previous_row = -1;
    current_row = -1;
    getTableData();
    // Re-adds the header listener removed when editing started.
    absDataModel.addMouseListenerToHeaderInTable(Table_Data);
    Table_Data.clearSelection();
    // Undoes the fixTabbedPanelAt call made by Modify.
    tableInfo.releaseTabbedPanel();
  }

  /**
   * add new records to it
   */
  public void Modify_Button_actionPerformed(ActionEvent e)
  {
    // Enters editing: adds empty rows for new records, holds changes in one transaction and puts
    // the cursor on the first new row.
    try
    {
      dataModel.isEditable = true;
      //with only one data column, a second empty row is added
      dataModel.addEmptyRow();
      if (dataModel.getColumnCount() == 2)
        dataModel.addEmptyRow();

      // Inserts stay uncommitted until Confirm commits or Cancel rolls them back.
      DbFrame.conn_DatabaseConnection.getDbConnection().setAutoCommit(false);
      absDataModel.removeMouseListenerToHeaderInTable(Table_Data);
      setEditable(true);

      //the first and last buttons are disabled while editing
      this.Data_First_Button.setEnabled(false);
      // setEditable(true) does not touch First and Last, so they are disabled here.
      this.Data_Last_Button.setEnabled(false);
      // Column 1 is the first data column, since column 0 is the oid.
      Table_Data.setselectedCell(dataModel.getFirstNewData(), 1);
      // Marks the first new row as the one to insert when the selection leaves it.
      previous_row = dataModel.getFirstNewData();
      current_row = -1;
      // Passes this panel's index within tableInfo; Cancel releases it with releaseTabbedPanel.
      tableInfo.fixTabbedPanelAt(tableInfo.indexOfComponent(this));

    }
    catch (SQLException sqle)
    {
      GuiUt.showSQLException(DbFrame.frame, null, sqle);

    }
    catch (Exception ex)
    {
      GuiUt.showErrorDlg(DbFrame.frame, "ex=" + ex.getMessage(), null);

    }

  }

  public void Delete_Button_actionPerformed(ActionEvent e)
  {
    int row = -1;

    // A row being edited has its editor stopped first, so the value is in the model before the row
    // is removed.
    if (Table_Data.isEditing())
    {
      row = Table_Data.getEditingRow();
      Table_Data.editingStopped(null);
    }
    else
    {
      row = Table_Data.getSelectedRow();
    }
    if (row < 0 || row >= Table_Data.getRowCount())
      return;

    // Clearing the selection and previous_row first keeps the selection listener from inserting
    // the row being deleted.
    Table_Data.clearSelection();
    previous_row = -1;
    dataModel.deleteRow(row);
    absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
    int row_count = Table_Data.getRowCount();
    // Keeps the same index selected, or the last row if the deleted one was last: deleting index 4
    // of 5 rows selects index 3; an empty table selects nothing.
    if (row >= row_count && row_count > 0)
    {
      row = row_count - 1;
    }
    if (row < row_count)
    {
      Table_Data.setSelectedRow(row);
    }

    // Refreshes Delete for whatever is now selected.
    setDeleteButton();

  }

  public void Filter_Button_actionPerformed(ActionEvent e)
  {
    DataFilterDlg dlg;
    // The dialog is built with a different constructor on Windows than on other systems.
    if (DbFrame.isWindows)
    {
      dlg = new DataFilterDlg(DbFrame.frame);

    }
    else
    {
      dlg = new DataFilterDlg(DbFrame.frame, "", true);
    }
    GuiUt.setCenterLocation(DbFrame.frame, dlg);
    dlg.setTitle(res.getString("Data_Filter"));
    dlg.setText(where_text);
    dlg.show();
    // Any result other than 0 closes the dialog and leaves filter and page unchanged.
    if (dlg.getResult() != 0)
    {
      dlg.dispose();
      return;
    }
    // A trimmed empty text removes the filter; the reload starts at the first page.
    where_text = dlg.getText().trim();
    if (dlg.getResult() == 0)
      this.next_data_start = 0;
    dlg.dispose();
    System.gc();

    // The tooltip shows the active filter, or none when it is empty.
    if (where_text.length() > 0)
      this.Filter_Button.setToolTipText(where_text);
    else
      this.Filter_Button.setToolTipText(null);

    getTableData();
  }

  /**
   * it is used when the user click certain row to add NEW record not matter what
   * is the e is
   */
  private void TableRowSelectionChanged(ListSelectionEvent e)
  {
    // A model that is not editable means the panel is browsing, not editing.
    if (!dataModel.isEditable) //not in editing state
      return;
    // Only runs while editing; a row change tries to insert the row being left before letting the
    // selection move.
    int row = Table_Data.getSelectedRow();
    // Repeated events for the same row return here; a null event skips this guard.
    if (current_row == row && e != null)
      return;
    current_row = row;
    int col = Table_Data.getSelectedColumn();
    if (row < 0 || col < 0)
      return;

    // Ignores rows or columns outside the model, such as during a reload.
    if (row >= dataModel.getRowCount() || col >= dataModel.getColumnCount())
      return;

    if (previous_row == row)
      return;

    // With previous_row == row already excluded, the selection may move when an event arrives with
    // no previous row, when the previous row has no new data, or when inserting it succeeds;
    // insertNewRecord is called only if the earlier tests fail.
    if (e != null
      && (previous_row < 0 || previous_row == row)
      || (!dataModel.withNewData(previous_row))
      || dataModel.insertNewRecord(previous_row) >= 0)
    {
      // Moving onto the last row with new data appends another empty row, so there is always a
      // blank row to type into.
      if (row == dataModel.getRowCount() - 1 && dataModel.withNewData(row))
      {
        dataModel.addEmptyRow();
        absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
      }
      previous_row = row;
      Table_Data.editCellAt(row, col);
      return;
    }

    // A failed insert moves the selection back to the previous row and reopens its editor, passing
    // the event.
    Table_Data.setSelectedRow(previous_row);
    Table_Data.editCellAt(previous_row, col, e);
    return;

  }

  /**
   * Starts editing the selected cell whenever both the column and the row are inside the grid,
   * browsing or editing.
   */
  private void TableColumnSelectionChanged(ListSelectionEvent e)
  {
    int col = Table_Data.getSelectedColumn();
    int row = Table_Data.getSelectedRow();
    if (col < 0 || col >= Table_Data.getColumnCount())
      return;
    if (row < 0 || row >= Table_Data.getRowCount())
      return;
    Table_Data.editCellAt(row, col);
    return;
  }

}
