/*
 * Holds the column map that forRow makes or reuses for one row of a transfer page. It reads the
 * source columns over odbcDialog's source connection and, for an existing table, the destination
 * columns over its destination connection. The table and options can be edited in the
 * DetailDialog; OK commits them and takes a snapshot, and Cancel restores the last snapshot.
 * getSelectSQL, getSourceIndexes, getInsertSQL and getCreateSQL build their statements from the
 * current rows of the table. The i-th source index matches the i-th INSERT parameter because all
 * of them walk mappedRows in the same order.
 */
package dorviria.importODBC;

import dorviria.importText.SchemaTypes;
import dorviria.importText.TransferCols;
import dorviria.importText.TransferRowInfo;

import zenvedex.CommonUt.DetailDialog;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.SqlTypeDef;
import zenvedex.comp.ComboBoxCellEditor;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.infoObject.ColumnInfoObject;
import zenvedex.infoObject.TableInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * The column map of one transfer, shown in its DetailDialog by the Transform button: what to do
 * with the destination table (1 create, 2 delete its rows, 3 append, 4 replace), which
 * destination column each source column goes to (a blank destination skips the column), and
 * optional SELECT and INSERT statements that replace the ones built from the map.
 */
public class ColumnMapTransfer extends JPanel
{
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
  private DetailDialog ddlg;
  private odbcDialog odbcdlg;
  /**
   * Either a TableInfoObject or a QueryObject; its toString is what goes into the built SELECT.
   */
  Object source;
  TableInfoObject destination;
  /**
   * Decides whether source is cast to QueryObject to get the text of the query.
   */
  private boolean isQuery;
  JRadioButton create_RadioButton = new JRadioButton(res.getString("Create"));
  JRadioButton delete_RadioButton = new JRadioButton(res.getString("Delete"));
  JRadioButton append_RadioButton = new JRadioButton(res.getString("Append"));
  JRadioButton replace_RadioButton = new JRadioButton(res.getString("Replace"));
  /**
   * The committed action, 1 to 4 as in the class comment; setRadioButtons uses it as an index plus
   * one, so it must stay in that range.
   */
  int radioButtonValue = 3;
  /**
   * Table columns: 0 source column, 1 destination column, 2 type, 3 precision, 4 scale, 5
   * nullable.
   */
  TransferCols curTransferCols = new TransferCols();
  JTable jtable = new JTable(curTransferCols);
  /**
   * The table data as of the last OK, or as first read; Cancel puts it back.
   */
  Vector preVector = null;
  JTextPane select_TextPane = new JTextPane();
  JTextPane insert_TextPane = new JTextPane();
  /**
   * The committed SELECT and INSERT texts; an empty string means the statement is built from the
   * map.
   */
  String select_Str = "";
  String insert_Str = "";
  CharField sourceTableInfo_TextField = new CharField(256);
  CharField destinationTableInfo_TextField = new CharField(256);

  /**
   * The two public constructors limit the source to a table or a query; both hand over to the
   * private one.
   */
  public ColumnMapTransfer(DetailDialog ddlg, odbcDialog odbcdlg, TableInfoObject source, TableInfoObject destination, boolean newTable, boolean isQuery)
  {
    this(ddlg, odbcdlg, (Object) source, destination, newTable, isQuery);
  }

  public ColumnMapTransfer(DetailDialog ddlg, odbcDialog odbcdlg, QueryObject source, TableInfoObject destination, boolean newTable, boolean isQuery)
  {
    this(ddlg, odbcdlg, (Object) source, destination, newTable, isQuery);
  }

  private ColumnMapTransfer(DetailDialog ddlg, odbcDialog odbcdlg, Object source, TableInfoObject destination, boolean newTable, boolean isQuery)
  {
    super(new BorderLayout());
    this.ddlg = ddlg;
    this.odbcdlg = odbcdlg;
    this.source = source;
    this.destination = destination;
    this.isQuery = isQuery;
    jbInit(newTable);
  }

  /** The map kept in a row of a page whose Transform column is col, made anew when missing or when the row's destination changed. */
  static ColumnMapTransfer forRow(odbcDialog odbcdlg, TableModel model, int row, int col)
  {
    // The page's columns are expected to sit side by side: the source two to the left of the
    // Transform column and the destination one to the left.
    Object src = model.getValueAt(row, col - 2);
    TableInfoObject dest = (TableInfoObject) model.getValueAt(row, col - 1);
    ColumnMapTransfer cmt = (ColumnMapTransfer) model.getValueAt(row, col);
    // The destination is compared by object identity, so a new destination object, even one with
    // equal owner and name, gets a new map and earlier edits are dropped.
    if (cmt == null || cmt.destination != dest)
      cmt = new ColumnMapTransfer(new DetailDialog(odbcdlg, true), odbcdlg, src, dest,
                                  dest.owner.length() == 0 && dest.name.length() != 0, src instanceof QueryObject);
    return cmt;
  }

  void jbInit(boolean newTable)
  {
    DbaButton ok_Button = new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "ok_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancel_Button_actionPerformed"));
    sourceTableInfo_TextField.setText(source.toString());
    destinationTableInfo_TextField.setText(destination.toString());
    sourceTableInfo_TextField.setEditable(false);
    destinationTableInfo_TextField.setEditable(false);
    ButtonGroup group = new ButtonGroup();
    group.add(create_RadioButton);
    group.add(delete_RadioButton);
    group.add(append_RadioButton);
    group.add(replace_RadioButton);
    // A new table allows only Create; an existing one allows Delete, Append or Replace, and starts
    // on Append.
    radioButtonValue = newTable ? 1 : 3;
    create_RadioButton.setEnabled(newTable);
    delete_RadioButton.setEnabled(!newTable);
    append_RadioButton.setEnabled(!newTable);
    replace_RadioButton.setEnabled(!newTable);
    setRadioButtons();

    Vector destCols = new Vector();
    // destCols stays empty for a new table; for an existing one, readColumns fills it with a blank
    // first entry followed by the table's columns.
    readColumns(newTable, destCols);
    curTransferCols.isSchemaEditable = newTable;
    if (newTable)
    {
      // For a new table, the destination name is free text of up to 128 characters and the type is
      // picked from SchemaTypes; otherwise the destination is chosen from destCols.
      jtable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new CharField(128)));
      jtable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new SchemaTypes(ddlg)));
    }
    else
      jtable.getColumnModel().getColumn(1).setCellEditor(new ComboBoxCellEditor(new JComboBox(destCols), false, odbcdlg.destinationConnection.getUserName()));
    // The snapshot is taken after the rows are read, so Cancel before any OK returns to the
    // initial map.
    preVector = curTransferCols.getCloneData();
    // a destination column chosen (or read from a batch file) brings its type along
    curTransferCols.addTableModelListener(new TableModelListener()
    {
      public void tableChanged(TableModelEvent e)
      {
        int r = e.getFirstRow();
        // Reacts only to a single-row change in the destination column that holds a
        // ColumnInfoObject, so free-text names don't trigger it. The writes below touch columns 2
        // to 5, so they don't fire this branch again.
        if (e.getColumn() == 1 && r == e.getLastRow() && curTransferCols.getValueAt(r, 1) instanceof ColumnInfoObject)
        {
          ColumnInfoObject c = (ColumnInfoObject) curTransferCols.getValueAt(r, 1);
          // For example, picking a column of type decimal(10,2) that allows nulls sets the row to
          // decimal, "10", "2" and nullable.
          curTransferCols.setValueAt(c.dataType, r, 2);
          curTransferCols.setValueAt(String.valueOf(c.precision), r, 3);
          curTransferCols.setValueAt(String.valueOf(c.scale), r, 4);
          curTransferCols.setValueAt(c.getNullable(), r, 5);
        }
      }
    });

    JPanel names = new JPanel(new GridLayout(2, 2));
    names.add(new JLabel(res.getString(isQuery ? "Query" : "Source_Table")));
    names.add(sourceTableInfo_TextField);
    names.add(new JLabel(res.getString("Destination_Table")));
    names.add(destinationTableInfo_TextField);
    JPanel radios = new JPanel(new FlowLayout(FlowLayout.LEFT));
    radios.add(create_RadioButton);
    radios.add(delete_RadioButton);
    radios.add(append_RadioButton);
    radios.add(replace_RadioButton);
    JPanel north = new JPanel(new BorderLayout());
    north.add(names, BorderLayout.NORTH);
    north.add(radios, BorderLayout.SOUTH);
    JPanel sqls = new JPanel(new GridLayout(2, 1));
    JScrollPane s1 = new JScrollPane(select_TextPane);
    JScrollPane s2 = new JScrollPane(insert_TextPane);
    s1.setBorder(BorderFactory.createTitledBorder(res.getString("Select_statement")));
    s2.setBorder(BorderFactory.createTitledBorder(res.getString("Insert_statement")));
    sqls.add(s1);
    sqls.add(s2);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok_Button);
    buttons.add(cancel_Button);
    JPanel south = new JPanel(new BorderLayout());
    south.add(sqls, BorderLayout.CENTER);
    south.add(buttons, BorderLayout.SOUTH);
    add(north, BorderLayout.NORTH);
    add(new JScrollPane(jtable), BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
    // The panel is put into its dialog only once, and showDialog shows that same dialog each time.
    ddlg.getContentPane().add(this);
    ddlg.setTitle(res.getString("Transform"));
  }

  /**
   * One row per column of the source. A new table takes the source columns as they are; an
   * existing table's column of the same name (else at the same place) is the destination, and
   * its type is shown.
   */
  private void readColumns(boolean newTable, Vector destCols)
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      if (!newTable)
      {
        // Reads the destination's columns in table order, with the type name lowercased and a
        // NULLABLE of any non-zero value taken as nullable.
        ps = odbcdlg.destinationConnection.getDbConnection().prepareStatement(
            "select COLUMN_NAME, TYPE_NAME, PRECISION, SCALE, NULLABLE from SYSTEM.SYSCOLUMN where TABLE_OWNER = ? and TABLE_NAME = ? order by COLUMN_ORDER");
        ps.setString(1, destination.owner);
        ps.setString(2, destination.name);
        rs = ps.executeQuery();
        while (rs.next())
          destCols.add(new ColumnInfoObject(rs.getString(1).trim(), rs.getString(2).trim().toLowerCase(), rs.getInt(3), rs.getInt(4), rs.getInt(5) != 0, false));
        // Closed here because ps and rs are reused for the source statement below.
        DbaObject.close(rs);
        DbaObject.close(ps);
        // The blank entry at index 0 is the "skip this column" choice, which is why the searches
        // below start at index 1.
        destCols.insertElementAt(new ColumnInfoObject("", "char", 10, 0, true, true), 0);
      }
      // The statement is only prepared, never executed; its metadata gives the source columns.
      ps = odbcdlg.sourceConnection.getDbConnection().prepareStatement(isQuery ? ((QueryObject) source).queryData : "select * from " + source);
      ResultSetMetaData md = ps.getMetaData();
      for (int i = 1; i <= md.getColumnCount(); i++)
      {
        ColumnInfoObject src = new ColumnInfoObject(md.getColumnLabel(i), md.getColumnType(i), md.getPrecision(i), md.getScale(i),
            md.isNullable(i) != ResultSetMetaData.columnNoNulls, false, SqlTypeDef.getDBMakerDbType(md.getColumnType(i), true));
        // For a new table, each destination column is a copy of the source column.
        ColumnInfoObject dest = newTable ? new ColumnInfoObject(src.name, src.dataType, src.precision, src.scale, src.nullable, true) : null;
        // Matches names case-insensitively, and the first match wins.
        for (int k = 1; dest == null && k < destCols.size(); k++)
          if (destCols.get(k).toString().equalsIgnoreCase(src.name))
            dest = (ColumnInfoObject) destCols.get(k);
        if (dest == null)
          dest = (ColumnInfoObject) destCols.get(i < destCols.size() ? i : 0);
        curTransferCols.addValue(new TransferRowInfo(src, dest, dest.dataType, String.valueOf(dest.precision), String.valueOf(dest.scale), dest.getNullable()));
      }
    }
    catch (SQLException sqle)
    {
      // On error the rows read so far stay in the table.
      GuiUt.showSQLException(odbcdlg, null, sqle);
    }
    // Closed after the catch, so this happens on success and after an SQLException alike.
    DbaObject.close(rs);
    DbaObject.close(ps);
  }

  private void setRadioButtons()
  {
    JRadioButton[] b = { create_RadioButton, delete_RadioButton, append_RadioButton, replace_RadioButton };
    // For example, a value of 3 selects Append.
    b[radioButtonValue - 1].setSelected(true);
  }

  public void showDialog()
  {
    ddlg.pack();
    // The dialog is centred over the transfer dialog.
    GuiUt.setCenterLocation(odbcdlg, ddlg);
    ddlg.setVisible(true);
  }

  public void ok_Button_actionPerformed(ActionEvent e)
  {
    // Ends any cell edit still in progress first, so its value gets into the snapshot.
    jtable.editingStopped(null);
    radioButtonValue = create_RadioButton.isSelected() ? 1 : delete_RadioButton.isSelected() ? 2 : append_RadioButton.isSelected() ? 3 : 4;
    select_Str = select_TextPane.getText().trim();
    insert_Str = insert_TextPane.getText().trim();
    preVector = curTransferCols.getCloneData();
    ddlg.setVisible(false);
  }

  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    // Throws away any cell edit in progress before the snapshot is restored.
    jtable.editingCanceled(null);
    setRadioButtons();
    select_TextPane.setText(select_Str);
    insert_TextPane.setText(insert_Str);
    // Puts back the rows as of the last OK, along with the radio buttons and statement texts
    // above.
    curTransferCols.setData(preVector);
    ddlg.setVisible(false);
  }

  /** The rows whose destination column is named. */
  private Vector mappedRows()
  {
    Vector v = new Vector();
    // A row whose destination is null or blank is left out, which is how a column gets skipped.
    for (int k = 0; k < jtable.getRowCount(); k++)
      if (jtable.getValueAt(k, 1) != null && jtable.getValueAt(k, 1).toString().trim().length() > 0)
        v.add(Integer.valueOf(k));
    return v;
  }

  /**
   * Joins the names in column col (0 source, 1 destination) of the mapped rows, each passed
   * through GuiUt.getIDString, with ", " between them.
   */
  private String columnList(int col)
  {
    Vector rows = mappedRows();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < rows.size(); i++)
      sb.append(i == 0 ? "" : ", ").append(GuiUt.getIDString(jtable.getValueAt(((Integer) rows.get(i)).intValue(), col).toString().trim()));
    return sb.toString();
  }

  String getSelectSQL()
  {
    if (select_Str.length() > 0)
      return select_Str;
    // A query source runs unchanged whatever the map says, so its columns are located by name in
    // getSourceIndexes.
    return isQuery ? ((QueryObject) source).queryData : "select " + columnList(0) + " from " + source;
  }

  /** Where each mapped source column is in the result of the SELECT, found by its name. */
  int[] getSourceIndexes(ResultSet rs) throws SQLException
  {
    Vector rows = mappedRows();
    int[] idx = new int[rows.size()];
    for (int i = 0; i < idx.length; i++)
      idx[i] = rs.findColumn(jtable.getValueAt(((Integer) rows.get(i)).intValue(), 0).toString().trim());
    return idx;
  }

  String getInsertSQL()
  {
    if (insert_Str.length() > 0)
      return insert_Str;
    StringBuffer marks = new StringBuffer();
    // One marker per mapped row, so three mapped rows give "?, ?, ?".
    for (int i = 0; i < mappedRows().size(); i++)
      marks.append(i == 0 ? "?" : ", ?");
    // The destination columns are listed in mapped-row order, the same order as getSourceIndexes,
    // so parameter i + 1 takes the value of source index idx[i].
    return "insert into " + destination + " (" + columnList(1) + ") values (" + marks + ")";
  }

  /** Types of characters and binaries take their precision, decimal its precision and scale. */
  String getCreateSQL()
  {
    Vector rows = mappedRows();
    StringBuffer sb = new StringBuffer("create table ").append(destination).append(" (");
    for (int i = 0; i < rows.size(); i++)
    {
      int k = ((Integer) rows.get(i)).intValue();
      String type = jtable.getValueAt(k, 2).toString().trim().toLowerCase();
      // For example, decimal with 10 and 2 becomes decimal(10, 2) and varchar with 30 becomes
      // varchar(30). A type starting with long, or one such as int, gets no size.
      if (type.equals("decimal"))
        type += "(" + jtable.getValueAt(k, 3).toString().trim() + ", " + jtable.getValueAt(k, 4).toString().trim() + ")";
      else if ((type.endsWith("char") || type.endsWith("binary")) && !type.startsWith("long"))
        type += "(" + jtable.getValueAt(k, 3).toString().trim() + ")";
      sb.append(i == 0 ? "" : ", ").append(GuiUt.getIDString(jtable.getValueAt(k, 1).toString().trim())).append(' ').append(type);
      // Only Boolean.TRUE counts as nullable; any other value, null included, adds not null.
      if (!Boolean.TRUE.equals(jtable.getValueAt(k, 5)))
        sb.append(" not null");
    }
    return sb.append(")").toString();
  }
}
