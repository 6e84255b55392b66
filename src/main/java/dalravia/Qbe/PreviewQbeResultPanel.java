/*
 * Shows the rows returned by a query-by-example SQL string in a paged table, with page up, page
 * down, first and last buttons. getTableData runs the query once to count its rows, then again
 * into the scrollable viewRS, which stays open. setData copies the rows from data_start up to but
 * not including data_end into the DataTableModel, making BlobCellObject cells for large objects
 * and text for everything else. ButtonAction moves that window by the page size from the frame's
 * settings, reloads it, and enables each button by whether earlier or later rows remain. Column 0
 * holds a fixed marker and is hidden; each other column i takes its type from schema row i - 1.
 */
package dalravia.Qbe;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.Table.DataTableModel;
import dalravia.Table.SchemaTableModel;
import dalravia.Table.SchemaType;
import dalravia.View.ViewBrowseDataTableModel;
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
import java.io.IOException;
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

/**
 * Built once by the constructor; all its database work goes through
 * DbFrame.conn_DatabaseConnection and the result set kept in viewRS.
 */
public class PreviewQbeResultPanel extends DbaPanel
{
  /**
   * Field initialisers run in order, so this is set before the button fields below read their
   * labels from it.
   */
  private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
  /**
   * Holds the page's rows; absDataModel wraps it and is the model the table actually shows.
   */
  private DataTableModel dataModel = null;
  private ViewBrowseDataTableModel viewBrowseDataTableModel = null;
  private DalraViaAbstractTableModel absDataModel = null;
  private DbaTable Table_Data = null;
  private JLabel infoLabel = new JLabel();
  /**
   * One row per result column, read at TYPE, SIZE and SCALE; schema row i - 1 describes table
   * column i.
   */
  private DbaTableModel schemaModel = null;

  /**
   * Zero-based index of the first result row on the current page, inclusive.
   */
  private int data_start = 0;
  /**
   * Exclusive end of the page; with data_start 20 and data_end 40 the label shows "(21 - 40)".
   */
  private int data_end = 0;
  private int next_data_start = 0;
  /**
   * Total row count found by the counting pass in getTableData.
   */
  private int data_max = 0;
  /**
   * Page size, taken from the frame's settings when the data is loaded.
   */
  private int data_offset = 0;
  /**
   * Moves together with data_start and is copied into button_info[4].
   */
  private int data_counter = 0;
  /**
   * -1 means no row has been handled yet; TableRowSelectionChanged uses both to skip repeat
   * selections.
   */
  private int previous_row  =-1;
  private int current_row = -1  ;

  /**
   * The action gets this panel and the handler's method name as a string, so renaming a handler
   * means changing this string too.
   */
  private DbaButton Data_Down_Button =
    new DbaButton(new Dimension(100, 20), res.getString("Page_Down"), 'W',
                  DBAImageResource.getResource(getClass(), "/jdbaimages/pagedown.gif"),
                  new ReflectionAction(this, "Data_Down_Button_actionPerformed"));

  private DbaButton Data_Up_Button =
    new DbaButton(new Dimension(100, 20), res.getString("Page_Up"), 'U',
                  DBAImageResource.getResource(getClass(), "/jdbaimages/pageup.gif"),
                  new ReflectionAction(this, "Data_Up_Button_actionPerformed"));

  private DbaButton Data_First_Button =
    new DbaButton(new Dimension(100, 20), res.getString("First"), 'F',
                  DBAImageResource.getResource(getClass(), "/jdbaimages/datafirst.gif"),
                  new ReflectionAction(this, "Data_First_Button_actionPerformed"));

  private DbaButton Data_Last_Button =
    new DbaButton(new Dimension(100, 20), res.getString("Last"), 'L',
                  DBAImageResource.getResource(getClass(), "/jdbaimages/datalast.gif"),
                  new ReflectionAction(this, "Data_Last_Button_actionPerformed"));

  //SQL column types
  private static final int BLOB = 0;
  private static final int STRING = 1;
  private static final int BOOLEAN = 2;
  private static final int INTEGER = 3;
  private static final int REAL = 4;
  private static final int DOUBLE = 5;
  private static final int SHORT = 6;
  private static final int DATE = 7;
  private static final int TIME = 8;
  private static final int TIMESTAMP = 9;

  /**
   * Scrollable result set kept open across page changes; each page is read from it by absolute
   * positioning.
   */
  public ResultSet viewRS = null;

  /**
   * The initialisers copy the field values, all zero at this point, so the array does not follow
   * later changes; it is refreshed by hand after each load.
   */
  private int[] button_info = new int[]{data_start, data_end, data_max, data_offset, data_counter};
  /**
   * All false at construction, because data_max and data_offset are both still 0.
   */
  private boolean[] button_status = new boolean[] {false, data_max > data_offset, false, data_max > data_offset};

  /**
   * These indexes into button_status are also the action codes passed to ButtonAction.
   */
  private static final int PAGEUP = 0;
  private static final int PAGEDOWN = 1;
  private static final int PAGEFIRST = 2;
  private static final int PAGELAST = 3;
  /**
   * Run twice per load: once to count the rows, once for the result set that is kept.
   */
  String qbeStr = null;
   /**
    * Handed to every BlobCellObject that setData creates.
    */
   Component comp = null;
  public PreviewQbeResultPanel(String helpid, String inStr,
                      DbaTableModel schemaModel,
                      Component comp)

  {

    // initPanel needs qbeStr, schemaModel and comp, so they are stored first.
    super(DbFrame.helpres, helpid);
    qbeStr = inStr;
    this.schemaModel = schemaModel;
    this.comp = comp;
    initPanel();

  }

  public void initPanel()
  {


    // initPanel is public; returning once components exist stops a second call from adding widgets
    // and listeners again and rerunning the query.
    if (getComponentCount() > 0)
    {
      return;
    }
    JPanel jPanel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel jPanel1 = new JPanel(new VerticalFlowLayout(0, 0, 0, true, true));
    JPanel jPanel2 = new JPanel(new BorderLayout());
    JPanel jPanel4 = new JPanel(new BorderLayout());
    infoLabel.setText("");

    jPanel1.add(jPanel7, null);
    jPanel7.add(Data_Up_Button, null);
    jPanel7.add(Data_Down_Button, null);
    jPanel7.add(Data_First_Button, null);
    jPanel7.add(Data_Last_Button, null);

    jPanel1.add(jPanel2, null);
    jPanel2.add(infoLabel, BorderLayout.CENTER);

    // The table is built on the wrapper model, and both models are then given the table.
    dataModel = new DataTableModel(schemaModel, null, null);
    absDataModel = new DalraViaAbstractTableModel(dataModel);
    Table_Data = new DbaTable(absDataModel);
    dataModel.setTable(Table_Data);
    absDataModel.setTable(Table_Data, true);
    // With reordering off, view index i stays equal to model index i, which the editor setup and
    // schema lookups rely on.
    Table_Data.getTableHeader().setReorderingAllowed(false);
    Table_Data.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    Table_Data.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    Table_Data.addColumnSelectionListener(new TableColumnSelectionListener()
    {
      public void columnSelectionChanged(ListSelectionEvent e)
      {
        if (!e.getValueIsAdjusting())
        {
          TableColumnSelectionChanged(e);
        }
      }
    });
    Table_Data.addRowSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        Component c = Table_Data.getEditorComponent();
        //a blob edit button being edited is let through even while the selection is adjusting
        if (e == null || !e.getValueIsAdjusting() || c != null && c instanceof BlobEditorButton)
        {
          TableRowSelectionChanged(e);
        }
      }
    });

    // Editors are installed before the first page is loaded; the column count comes from the model
    // built from schemaModel.
    setUpCellEditor(Table_Data);
    // Loads the first page and sets the button states.
    getTableData();
   // With false nothing changes here; only the true branch does anything.
   setEditable(false);
   absDataModel.addMouseListenerToHeaderInTable(Table_Data);

    JScrollPane jScrollPane9 = new JScrollPane(Table_Data);
    jScrollPane9.setPreferredSize(new Dimension(200, 200));
    jPanel4.add(jScrollPane9, BorderLayout.CENTER);


    // Column 0 holds the marker cell: zero width and no resizing keep it out of sight while it
    // stays in the model.
    TableColumnModel tcm = Table_Data.getColumnModel();
    TableColumn firstcolumn = tcm.getColumn(0);
    firstcolumn.setPreferredWidth(0);
    firstcolumn.setResizable(false);
    firstcolumn.setCellEditor(new OidEditor(Table_Data));
    firstcolumn.setCellRenderer(new OidRenderer());

    setLayout(new BorderLayout());
    add(jPanel4, BorderLayout.CENTER);
    add(jPanel1, BorderLayout.NORTH);

  }

  /**
   * Only the true case acts, by disabling page up and page down; first and last are not touched.
   */
  private void setEditable(boolean editable)
  {
    if (editable)
    {
      Data_Down_Button.setEnabled(false);
      Data_Up_Button.setEnabled(false);
        }

}
  public void Data_First_Button_actionPerformed(ActionEvent e)
  {
    // The wait cursor stays for the whole page reload done by ButtonAction.
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    ButtonAction(PAGEFIRST);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  public void Data_Last_Button_actionPerformed(ActionEvent e)
  {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    ButtonAction(PAGELAST);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());

  }

  public void Data_Down_Button_actionPerformed(ActionEvent e)
  {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    ButtonAction(PAGEDOWN);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());

  }

  public void Data_Up_Button_actionPerformed(ActionEvent e)
  {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    ButtonAction(PAGEUP);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());

  }
  /**
   * Installs a BlobEditor on the column at view index index, using either the JAI button or the
   * plain file button.
   */
  private void setUpBlobEditor(JTable table, int index)
  {
    //a quick way to make sure that we have the right JAI classes on the path
    //if these classes are present then use the JAI version of the BlobEditor
    //otherwise use the version that just has a button to open files
    Class jaicls = null;
    try
    {
      jaicls = Class.forName("javax.media.jai.widget.ScrollingImagePanel");
    }
    catch (ClassNotFoundException cnfe)
    {
      // A missing class only prints its message, and jaicls stays null so the plain button is
      // chosen.
      System.out.println(cnfe.getMessage());
    }
    BlobEditorButtonInterface field = null;
    if (jaicls == null)
    {
      field = new BlobEditorNoJAIButton();
    }
    else
    {
      field = new BlobEditorButton();
    }
    // The editor is given dataModel as well as the table.
    BlobEditor editor = new BlobEditor(field, table, dataModel);
    TableColumn column = table.getColumnModel().getColumn(index);
    column.setCellEditor(editor);
  }

  private void setUpCellEditor(JTable table)
  {
    int col_count = table.getColumnCount();

    String type = null;
    String precision = null;
    String scale = null;

    // Starts at 1 to skip the marker column; Table_Data is the table passed in at the one call, so
    // both names reach the same columns.
    for (int i = 1; i < col_count; i++)
               {
      type = (String) schemaModel.getValueAt(i - 1, SchemaTableModel.TYPE);

      // equals is case-sensitive, so a type spelled in another case matches none of these branches
      // and keeps the default editor unless isBlobType accepts it.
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
       // SIZE and SCALE are stored as strings; a non-numeric value makes parseInt throw
       // NumberFormatException out of initPanel.
       precision = (String) schemaModel.getValueAt(i - 1, SchemaTableModel.SIZE);
       scale = (String)schemaModel.getValueAt(i - 1, SchemaTableModel.SCALE);
       Table_Data.setUpDecimalEditorStr(i, new DecimalField(Integer.parseInt(precision), Integer.parseInt(scale)));
     }
      else if (type.equals("real"))
        {
       Table_Data.setUpFloatEditor(i);
     }

      else if (type.equals("binary") || type.equals("oid"))
        {
       Table_Data.setUpBinaryEditor(i);
        }

      else if (type.equals("char") || type.equals("varchar")
              || type.equals("nchar") || type.equals("nvarchar"))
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
   * Replaces the table contents with result rows data_start to data_end - 1 of rs, then updates
   * the label, status text and selection.
   */
  private void setData(ResultSet rs)
  {
    int count = absDataModel.getColumnCount();
    dataModel.removeAll();

    ArrayList one_row = null;
    Object obj = null;
    Object temp = null;
    String type = null;
    // Placed in column 0 of every row and passed to each BlobCellObject.
    String oid = "VIEW";
    int k = 0;
    Clob c = null;
    Blob b = null;
    InputStream in = null;
    dataModel.removeAll();

    // Half-open range; when data_end equals data_start no rows are added and the label shows only
    // the count.
    for (int i = data_start; i < data_end; i++)
    {
      one_row = new ArrayList(count);

      try
      {
        // JDBC rows are 1-based, so index i = 0 reads row 1; this needs the scroll-insensitive
        // result set made in getTableData.
        rs.absolute(i + 1);
          one_row.add(oid);
        // Result column j is table column j and schema row j - 1, because column 0 is the marker.
        for (int j = 1; j < count; j++)
        {
          type = (String) schemaModel.getValueAt(j - 1, SchemaTableModel.TYPE);
//only the blob types have their own BlobCellObject
          if (SchemaType.isBlobType(type))
          {
long length;
//character large objects are read as ascii streams, the rest as blobs
if(type.equalsIgnoreCase("long varchar") ||
			type.equalsIgnoreCase("nclob") ||
			type.equalsIgnoreCase("clob")||
			type.equalsIgnoreCase("longvarchar"))
{
	in = rs.getAsciiStream(j);
	// The length is what available() reports, the bytes readable without blocking, or -1 when the
	// stream is null.
	if(in!=null)
		length = in.available();
	else
		length = -1;
}
else
{
            // A null Blob gives length -1 and no stream.
            b = rs.getBlob(j);
            if (b != null)
 {
            length = b.length();
            if (length >= 0)
 {
              in = b.getBinaryStream();
 }
  else
   in = null;
 }
            else
 {
              length = -1;
              in = null;
 }
  }
            // wasNull reports on the column just read, so it tells whether this large object was
            // SQL NULL.
            obj = new BlobCellObject(oid, absDataModel.getColumnName(j),
                                     type, length, rs.wasNull(),
                                     in, comp);

            one_row.add(obj);
          }

          else if (type.equals("binary"))
          {
           temp = rs.getString(j);
           // SQL NULL is shown as an empty string; the same holds in every branch below.
           one_row.add(rs.wasNull() ? "" : temp.toString());
          }
          else if (type.equals("oid"))
          {
            temp = rs. getString (j);
            one_row.add(rs.wasNull() ? "" : temp.toString());
          }
 	  else
        if 	((type.equals("char") || type.equals("varchar")
              || type.equals("nchar") || type.equals("nvarchar")
              || type.equals("integer") || type.equals("smallint"))
          )
          {
            temp = rs.getString(j);
            one_row.add(rs.wasNull() ? "" : temp.toString());
          }
          else
          {
          	// Any type not named above is read as an object and stored as its toString text.
          	temp = rs.getObject(j);
            one_row.add(rs.wasNull() ? "" : temp.toString());
          }

        }
        dataModel.addValue(one_row);
        // Commits on the statement's connection after each row is added.
        rs.getStatement().getConnection().commit();

      }
      catch (SQLException sqle)
      {
        // The error is shown in a dialog and the result set is closed.
        GuiUt.showErrorDlg(DbFrame.frame, sqle.getMessage(), null);
      //close the Data Result Set
          DbaObject.close(rs);
      }
      catch ( IOException ioe)
      {
        GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
      //close the Data Result Set
          DbaObject.close(rs);
      }

    }
    // The count comes from the rows actually added, not from data_max.
    String s = GuiUt.mapStringForProperty(res.getString("records_selected"),
                                          Integer.toString(dataModel.getRowCount()));
    if (dataModel.getRowCount() > 0)
    {
      // For data_start 20 and data_end 40 this appends " (21 - 40)".
      s = new StringBuffer().append(s).append(" (").append(data_start + 1).append(" - ").append(data_end).
          append(")").toString();
    }
    infoLabel.setText(s);
    DbFrame.frame.setStatusDisc(s);
    // Tells the table that all rows changed so it repaints with the new page.
    absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
    if (dataModel.getRowCount() > 0)
    {
      Table_Data.setSelectedRow(0);
    }
  }

    /**
     * Resets the paging state, counts the query's rows, reopens viewRS, loads the first page and
     * sets the buttons.
     */
    private void getTableData()
  {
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
      absDataModel.getColumnCount();

      // TYPE_SCROLL_INSENSITIVE is needed for the absolute() calls here and in setData.
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement(ResultSet.
                                             TYPE_SCROLL_INSENSITIVE,
                                             ResultSet.CONCUR_READ_ONLY);
      int counts=0;
        rs = stmt.executeQuery(qbeStr);
        // Counting pass: walks every row once only to get the total.
        while(rs.next()) {counts++;}


      data_max = counts;
      DbaObject.close(rs);

    if (viewRS != null){
     DbaObject.close(viewRS);}
    // Any earlier viewRS is closed first, then the query is run again for the result set the pages
    // are read from.
    viewRS = stmt.executeQuery(qbeStr);
      // absolute(0) places the cursor before the first row.
      viewRS.absolute(0);

      data_offset = DbFrame.frame.px.getNumRecord();
      // data_end is the smaller of row count and page size: 45 rows with a page of 20 give 20, and
      // 7 rows give 7.
      if (data_max < data_offset)
      {
        data_end = data_max;
      }
      else
      {
        data_end = data_offset;
      }

      // No rows: all four buttons end up disabled, since 0 > data_offset needs a negative page
      // size, and setData is skipped.
      if (data_max == 0)
      {
      button_status[PAGEUP] = false;
      button_status[PAGEDOWN] = (data_max > data_offset);
      button_status[PAGEFIRST] = false;
      button_status[PAGELAST] = (data_max > data_offset);
      setButtonStatus(button_status);
      return;
      }

      setData(viewRS);

    }
    catch (SQLException sqle)
    {
// The statement and both result sets are closed, and the error is shown.
sqle.printStackTrace();
      DbaObject.close(rs);
      DbaObject.close(viewRS);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }catch (Exception ex)
    {
      ex.printStackTrace();
      GuiUt.showErrorDlg(DbFrame.frame,ex.getClass().toString() + ":" + ex.getMessage(),null);
    }

    // Reached after a load that has rows or after a caught error, but not after the empty-result
    // return above.
    if (dataModel.getRowCount() > 0)
    {
      Table_Data.setSelectedRow(0);
    }
    button_info[0] = data_start;
    button_info[1] = data_end;
    button_info[2] = data_max;
    button_info[3] = data_offset;
    button_info[4] = data_counter;
    button_status[PAGEUP] = false;
//button will be enabled when there is more than one page of records
    button_status[PAGEDOWN] = (data_max > data_offset);
    button_status[PAGEFIRST] = false;
//button will be enabled when there is more than one page of records
   button_status[PAGELAST] = (data_max > data_offset);
   setButtonStatus(button_status);
  }

/**
 * make the buttons enabled or disabled; page up at 0, page down at 1, first at 2, last at 3
 * @param status array of booleans for the buttons up, down, first and last
 */
    private void setButtonStatus(boolean[]  status)
    {
      Data_Up_Button.setEnabled(status[PAGEUP]);
      Data_Down_Button.setEnabled(status[PAGEDOWN]);
      Data_First_Button.setEnabled(status[PAGEFIRST]);
      Data_Last_Button.setEnabled(status[PAGELAST]);
    }

  /**
   * Moves the page window for one action code, reloads it from viewRS and sets the buttons from
   * the new position.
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
        case PAGEUP: //up
          // Page up example: page 20, on rows 40 to 45: data_start becomes 20, and since 45 % 20
          // is 5, data_end becomes 40.
          data_counter -= data_offset;
          data_start -= data_offset;

          // A start below 0 returns before any reload or button update.
          if (data_start < 0)
          {
            return;
          }

  // data_offset must be nonzero here and in PAGELAST, because % by zero throws
  // ArithmeticException.
  tmp = data_end % data_offset;
  if (tmp == 0)
  {
   data_end -= data_offset;
          }
          else
          {
            data_end -= tmp;
          }

          break;

        case PAGEDOWN: //down
          // Page down example: from 20 to 40 with 45 rows, data_start becomes 40, and data_end
          // becomes 60, capped to 45.
          data_counter += data_offset;
          data_start = data_end;
          if (data_start >= data_max)
           {
            return;
          }
          data_end += data_offset;

          if (data_end > data_max)
          {
            data_end = data_max;
      }

          break;

        // data_end is set to a full page whatever data_max is; this button is enabled only when
        // data_start is not 0.
        case PAGEFIRST: //first
          data_start = 0;
     data_counter = 0;
          data_end = data_offset;

          break;

        case PAGELAST: //last
          // Last example: 45 rows with page 20 give remainder 5, so rows 40 to 45; 40 rows give
          // remainder 0, so rows 20 to 40.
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

      }

      // The new page is read from the result set kept open by getTableData.
      setData(viewRS);

      button_info[0] = data_start;
      button_info[1] = data_end;
      button_info[2] = data_max;
      button_info[3] = data_offset;
      button_info[4] = data_counter;

      // Up and first need earlier rows, so data_start is not 0; down and last need later rows, so
      // data_end is short of data_max.
      button_status[PAGEUP] = button_status[PAGEFIRST] = (data_start != 0);
      button_status[PAGEDOWN] = button_status[PAGELAST] = (data_end != data_max);
      setButtonStatus(button_status);
}

  /**
   * Starts editing the selected cell when the row changes, and adds an empty row when the last row
   * has new data.
   */
  private void TableRowSelectionChanged(ListSelectionEvent e)
  {
    int row = Table_Data.getSelectedRow();
    // A null event skips this check, so the caller can force the rest to run for the same row.
    if (current_row == row && e != null)
    {
      return;
    }
    current_row = row;
    int col = Table_Data.getSelectedColumn();

    if (row < 0 || col < 0)
    {
      return; //nothing selected
    }
    // Ignores selections outside the model, for example while it is being refilled.
    if (row >= dataModel.getRowCount() || col >= dataModel.getColumnCount())
    {
      return;
    }
    if (previous_row == row)
    {
      return;
    }

    if (e != null && (previous_row < 0 || previous_row == row)
                      ||
                      dataModel.withNewData(previous_row))
    {
    }
    // When the last row holds new data an empty row is appended, so there is always a row after
    // it.
    if (row == dataModel.getRowCount() - 1)
    {
      //do the test for current value
      if (dataModel.withNewData(row))
      {
        dataModel.addEmptyRow();
        absDataModel.fireTableChanged(new TableModelEvent(
            absDataModel));
      }

    }
    previous_row = row;
    // Starting an edit on the selected cell lets its cell editor, such as the blob button, act on
    // it.
    Table_Data.editCellAt(row, col);
  }

  /**
   * Starts editing the cell at the new column when row and column are both inside the table.
   */
  private void TableColumnSelectionChanged(ListSelectionEvent e)
  {
    int col = Table_Data.getSelectedColumn();
    int row = Table_Data.getSelectedRow();
    if (col < 0 || col >= Table_Data.getColumnCount() || row < 0 ||
        row >= Table_Data.getRowCount())
    {
      return;
    }

    Table_Data.editCellAt(row, col);
  }
}
