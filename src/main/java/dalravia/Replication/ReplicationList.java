/*
 * Shows the replications recorded in SYSTEM.SYSPUBLISH as a tab holding a sortable table with
 * Create and Drop buttons. When built with an owner and table name, the query is filtered to that
 * table and the model hides the owner and table-name columns, shifting each view column index by 2
 * onto the six-slot row array; otherwise all six columns show. Each load clears the TableCols
 * rows, fills them with RowInfo objects and fires a change through the wrapping
 * DalraViaAbstractTableModel. Creating or dropping reloads the list and refreshes the replication
 * tree, and a double click opens the matching tree node.
 */
package dalravia.Replication;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.MenuObject.CreateReplicationDlg;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

public class ReplicationList extends DbaTabbedPane {
  /**
   * Slot indices into RowInfo.data, in the order the unfiltered view shows them; the filtered view
   * maps its columns 0 to 3 onto slots 2 to 5.
   */
  private int TABLE_OWNER = 0;
  private int TABLE_NAME = 1;
  private int REPLICATION_NAME = 2;
  private int TYPE = 3;
  private int COLUMNS = 4;
  private int NUM_SUBSCRIBER = 5;

  /**
   * The string given to ReflectionAction names the public handler method defined below, so the two
   * must be renamed together.
   */
  private DbaButton Drop_Button = new DbaButton(new Dimension(80,20)
    ,DbFrame.frame.res.getString("Drop")
    ,'R'
    ,DBAImageResource.getResource(getClass(),"/jdbaimages/drop.gif")
    ,new ReflectionAction(this,"Drop_Button_actionPerformed"));

  private DbaButton Create_Button = new DbaButton(new Dimension(80,20)
    ,DbFrame.frame.res.getString("Create")
    ,'C'
    ,DBAImageResource.getResource(getClass(),"/jdbaimages/create.gif")
    ,new ReflectionAction(this,"Create_Button_actionPerformed"));
  private TableCols model = null;
  private DalraViaAbstractTableModel absModel = null;
  private JTable table = null;
  private String table_owner = null;
  private String table_name = null;
  /**
   * Node whose replication subtree is refreshed after a create; null means the whole replication
   * tree is refreshed instead.
   */
  private DefaultMutableTreeNode parent_node = null;

  public ReplicationList() {  
    try
    {  jbInit();  }
    catch(Exception e)
    { e.printStackTrace(); }
  }

  /**
   * initColumnSizes tests table_owner while the model and the query test table_name, so both are
   * expected to be given together or both left null.
   */
  public ReplicationList(DefaultMutableTreeNode node, String table_owner, String table_name) {  
    this.table_owner = table_owner;
    this.table_name = table_name;
    parent_node = node;
    try
    {  jbInit();  }
    catch(Exception e)
    { e.printStackTrace(); }
  }

  private void jbInit() throws Exception {
    DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres,"replication.list");
    JPanel jPanel2 =new JPanel(new FlowLayout(FlowLayout.LEFT));
    JScrollPane jScrollPane1 = new JScrollPane();
    // The model must exist before the JTable so that the column count (4 or 6) is settled when the
    // table builds its columns, which initColumnSizes then reads.
    model = new TableCols(this);
    absModel = new DalraViaAbstractTableModel(model);
    table = new JTable(absModel);

    jPanel1.setLayout(new BorderLayout());
    jPanel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

    table.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        table_mouseClicked(e);
      }
    });
    
    this.add(jPanel1, DbFrame.frame.res.getString("Replication"));
    jPanel1.add(jPanel2, "North");
    jPanel2.add(Create_Button, null);
    jPanel2.add(Drop_Button, null);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jScrollPane1.getViewport().add(table, null);
    jPanel1.add(jScrollPane1, "Center");
    initColumnSizes();
    // Loading comes after the table is built because it fires its change on absModel, which the
    // table listens to; Drop starts disabled until the selection listener sees a row.
    getReplicationList();
    Drop_Button.setEnabled(false);
    table.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this,"table_valueChanged"));
    absModel.addMouseListenerToHeaderInTable(table);
  }

  /**
   * Enables Drop exactly when at least one row is selected and disables it when the selection
   * empties.
   */
  public void table_valueChanged(ListSelectionEvent e)
  {
    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
    if(lsm.isSelectionEmpty())
    {
      Drop_Button.setEnabled(false);
    }
    else
    {
      Drop_Button.setEnabled(true);
    }
  }

  private void initColumnSizes()
  {
    TableColumn column = null;
    // Widths are listed in slot order; the filtered view uses the last four, so its column 0
    // (replication name) gets sizes[2] = 100.
    int [] sizes = {80,80,100,80,120,60};

    if(table_owner != null) {
      for(int i=0; i<4; i++)
      {
        column = table.getColumnModel().getColumn(i);
        column.setPreferredWidth(sizes[i+2]);
      }
    } else {
      for(int i=0; i<6; i++)
      {
        column = table.getColumnModel().getColumn(i);
        column.setPreferredWidth((int)sizes[i]);
      }
    }

  }
  
  /**
   * Rebuilds the whole list from scratch: clears the model, reads every matching row in owner,
   * table and replication order, then fires one change and reports the row count in the status
   * bar.
   */
  private void getReplicationList() {
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      model.removeAll();
      String query = "select REPLICATION_NAME, TYPE, TABLE_OWNER, TABLE_NAME, PROJECT, NUM_SUBSCRIBER from SYSTEM.SYSPUBLISH ";
      // The two placeholders are bound below under the same table_name test, which keeps the
      // parameter count in step with the SQL.
      if(table_name != null) {
        query += "where TABLE_OWNER = ? " +
                 "and TABLE_NAME = ? ";
      }
      query += "order by TABLE_OWNER, TABLE_NAME, REPLICATION_NAME";
      PreparedStatement pstmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
      stmt = pstmt;
      if(table_name != null) {
        pstmt.setString(1, table_owner);
        pstmt.setString(2, table_name);
      }
      rs = pstmt.executeQuery();
      RowInfo aRow = null;
      while(rs.next())
      {
        aRow = new RowInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getInt(6));
        model.addValue(aRow);
      }
      rs.close();
      stmt.close();
      absModel.fireTableChanged(new TableModelEvent(absModel));
      DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(DbFrame.frame.res.getString("The_number_of_replications_is")
        ,Integer.toString(model.getRowCount())));
    }
    catch(SQLException sqle)
    {
      // These closes cover only the failure path; on success both were closed above.
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame,null,sqle);
    }
  }

  private class RowInfo
  {
    Object[] data = new Object[6];

    public RowInfo(String name, String type, String tb_owner, String tb_name, String columns, int num_subscriber)
    {
      data[REPLICATION_NAME] = GuiUt.rightTrim(name);
      // Any TYPE other than "A" after trimming is shown as Synchronous.
      data[TYPE] = ((String)type).trim().equalsIgnoreCase("A")?DbFrame.frame.res.getString("Asynchronous"):DbFrame.frame.res.getString("Synchronous");
      data[TABLE_OWNER] = GuiUt.rightTrim(tb_owner);
      data[TABLE_NAME] = GuiUt.rightTrim(tb_name);
      // Column names are separated by NUL characters; join them with commas.
      String str = columns.trim();
      String resultStr = "";
      // Walks backwards from the last NUL, prepending each piece: "A\0B" gives "B", then "A,B".
      // trim also strips NULs because they sort below space, so a run of NULs collapses, and an
      // empty value ends after one pass as an empty string.
      while(true) {
        int i = str.lastIndexOf(0);
        if(resultStr.length() == 0) {
          resultStr = str.substring(i+1);
        }
        else {
          resultStr = str.substring(i+1) + "," + resultStr;
        }
        if(i<0) break;
        str = str.substring(0,i).trim();
      }
      data[COLUMNS] = resultStr;
      // Stored as an Integer so that getColumnClass reports a numeric column.
      data[NUM_SUBSCRIBER] = new Integer(num_subscriber);
    }

    public Object getValueAt(int index)
    {
      return(data[index]);
    }
  }

  public static class TableCols extends AbstractTableModel implements ColumnSorting
  {
    /**
     * Headers for all six slots, and for the four slots shown in the filtered view.
     */
    private String[] allColumnNames = null;
    private String[] columnNames = null;
    private Vector data = null;
	private final ReplicationList replicationList;

    public TableCols(ReplicationList replicationList1)
    {
      replicationList = replicationList1;
      allColumnNames = new String[] {DbFrame.frame.res.getString("Schema_Name_Big"),
                                     DbFrame.frame.res.getString("Table_Name"),
                                     DbFrame.frame.res.getString("Replication_Name"),
                                     DbFrame.frame.res.getString("Type"),
                                     DbFrame.frame.res.getString("Columns"),
                                     DbFrame.frame.res.getString("Num_of_Subscribers")};
      columnNames = new String[] {DbFrame.frame.res.getString("Replication_Name"),
                                  DbFrame.frame.res.getString("Type"),
                                  DbFrame.frame.res.getString("Columns"),
                                  DbFrame.frame.res.getString("Num_of_Subscribers")};
      data = new Vector();
    }

    public int getColumnCount()
    {
      if(replicationList.table_name != null)
        return columnNames.length;
      else
        return allColumnNames.length;
    }

    public int getRowCount() { return data.size();}

    public String getColumnName(int col)
    {
      if(replicationList.table_name != null)
        return columnNames[col];
      else
        return allColumnNames[col];
    }

    /**
     * In the filtered view the column is shifted by 2, so view column 0 reads slot
     * REPLICATION_NAME.
     */
    public Object getValueAt(int row, int col)
    {
      RowInfo rowData = (RowInfo)data.elementAt(row);
      if(replicationList.table_name != null)
        return(rowData.getValueAt(col+2));
      else
        return(rowData.getValueAt(col));
    }

    public Class getColumnClass(int c)
    {
      // The class is taken from the value stored in the first row.
      RowInfo rowData = (RowInfo)data.elementAt(0);
      if(replicationList.table_name != null)
        return(rowData.getValueAt(c+2).getClass());
      else
        return(rowData.getValueAt(c).getClass());
    }

    public void addValue(RowInfo newData)
    {
      data.addElement(newData);
    }

    public void removeAll()
    {
      data.removeAllElements();
    }

    /**
     * Swaps two rows in place in the backing Vector.
     */
    public void switchOrder(int godown,int goup)
    {
      Object downRow = null,upRow = null;
      downRow = data.elementAt(godown);
      upRow = data.elementAt(goup);
      data.setElementAt(downRow,goup);
      data.setElementAt(upRow,godown);
    }
  }

  public void Create_Button_actionPerformed(ActionEvent e)
  {
    CreateReplicationDlg dlg;
    // The dialog is constructed differently on Windows; in either case getChoice is read only
    // after show returns.
    if(DbFrame.isWindows)
      dlg = new CreateReplicationDlg(DbFrame.frame);
    else
      dlg = new CreateReplicationDlg(DbFrame.frame,"",true);
    GuiUt.setCenterLocation(DbFrame.frame,dlg);
    dlg.show();
    int choice = dlg.getChoice();
    dlg = null;
    System.gc();
    // The menu bar carries out the chosen create using this tab's owner and table, after which the
    // list and the tree are reloaded.
    DbFrame.frame.menubar.CreateObjectChoice(choice,table_owner,table_name);
    getReplicationList();
    if(parent_node == null) {
      DbFrame.frame.treePanel.refreshReplicationTree();
    } else {
      DbFrame.frame.treePanel.refreshReplicationTree(parent_node);
    }
  }

  public void Drop_Button_actionPerformed(ActionEvent e)
  {
    int row = table.getSelectedRow();
    // Returns when nothing is selected (-1) or the index lies past the last row.
    if((row >= table.getRowCount()) || (row < 0)) return;
    String repl_name, tb_owner, tb_name;
    // In the filtered view, model column 0 is the replication name (slot 2), and owner and table
    // come from the fields.
    if(table_name != null) {
      repl_name = (String)model.getValueAt(row,0);
      tb_owner = table_owner;
      tb_name = table_name;
    }
    else {
      // Unfiltered, the slot constants equal the view column indices.
      repl_name = (String)model.getValueAt(row,REPLICATION_NAME);
      tb_owner = (String)model.getValueAt(row,TABLE_OWNER);
      tb_name = (String)model.getValueAt(row,TABLE_NAME);
    }
    // The list and the tree are updated only when the drop reports success.
    if(DbFrame.conn_DatabaseConnection.dropReplication(repl_name,tb_owner,tb_name))
    {
      getReplicationList();
      DbFrame.frame.treePanel.afterDropReplication(tb_owner,tb_name);
    }
  }

  void table_mouseClicked(MouseEvent e) {
    if(e.getClickCount()>=2) {
      int row = table.getSelectedRow();
      if(row<0 || row>=absModel.getRowCount()) return;
      String owner, name, rpname;
      if(table_name != null) {
        owner = table_owner;
        name = table_name;
        // Column 0 here holds the replication name; TABLE_OWNER is used only for its value 0.
        rpname = (String)absModel.getValueAt(row,TABLE_OWNER);
        DbFrame.frame.treePanel.openTableObjectTree(owner,name,rpname,4);
      } else {
        owner = (String)absModel.getValueAt(row,TABLE_OWNER);
        name = (String)absModel.getValueAt(row,TABLE_NAME);
        rpname = (String)absModel.getValueAt(row,REPLICATION_NAME);
        DbFrame.frame.treePanel.openReplicationTree(owner, name, rpname);
      }
    }
  }
}
