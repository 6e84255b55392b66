/*
 * Builds the wizard page where the user picks which source tables and views to import over ODBC
 * and pairs each one with a destination table. From this page the user can either move on to the
 * detail page or save the choices as an XML batch file. The constructor calls jbInit, which lays
 * out the page and fills the source and destination combos from the two connections held by
 * odbcdlg. jbInit must fill both combos before assignTableData builds one table row per source
 * item, and optionally replays a loaded batch file afterwards. Each row of sourceTableModel holds
 * four cells: a Boolean selected flag, the source TableInfoObject, the destination
 * TableInfoObject, and a ColumnMapTransfer. The ColumnMapTransfer stays null until a batch load or
 * a save creates it, and both the batch load and the save read and write these same cells.
 */
package dorviria.importODBC;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.ComboEditorField;
import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.ODBCRenderer;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.SqlTypeDef;
import zenvedex.comp.ComboBoxCellEditor;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.infoObject.ColumnInfoObject;
import zenvedex.infoObject.TableInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import dorviria.importXML.XmlElement;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * One wizard step. It shares its connections, database names and loaded batch file with the owning
 * odbcDialog, and moves between pages through odbcDialog.Next.
 */
public class SourceTableView extends AbstractWizardPanel
{
  /**
   * Supplies every localized label and message on this page, using the current LocaleManager
   * locale.
   */
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());

  private String title = res.getString("Page_title_sourcetableview");
  /**
   * Owning wizard dialog; it supplies both connections, the database and user names, the parsed
   * batch file and the file-writing helper.
   */
  private odbcDialog odbcdlg = null;
  /**
   * Page shown again by the Previous button.
   */
  private AbstractWizardPanel previous=null;
  /**
   * Replaced by a new DetailInfo each time Execute passes validation.
   */
  private AbstractWizardPanel next = null;

  /**
   * Execute button; jbInit disables it, and checkButtonStatus enables it only while at least one
   * row is ticked. The string passed to ReflectionAction is the name of the handler method further
   * down.
   */
  private DbaButton next_Button = new DbaButton(new Dimension(80, 20),true, res.getString("Execute"), 'E', DBAImageResource.getResource(getClass(), "/dbautimages/execute.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));
  /**
   * Save batch button; it starts disabled and is enabled and disabled together with the Execute
   * button.
   */
  private DbaButton saveButton = new DbaButton(new Dimension(100, 20),true, res.getString("Save_batch"), 'S', DBAImageResource.getResource(getClass(), "/dttimages/save_batch.gif"), new ReflectionAction(this, "saveButton_actionPerformed"));

  /**
   * Column titles in model order: an empty title over the checkbox column, then source,
   * destination and the transform button column.
   */
  private String[] header = {"", res.getString("Source_Table"), res.getString("Destination_Table"), res.getString("Transform")};
  private SourceTableModel sourceTableModel  = new SourceTableModel(header);
  /**
   * Package-visible table; the handlers call editingStopped on it before reading cells so that any
   * value still in an editor reaches the model.
   */
  JTable sourceTableViewTable = new JTable(sourceTableModel);
  private JComboBox sourceCombo = new JComboBox();
  private JComboBox destinationCombo = new JComboBox();
  /**
   * Destination cell editor; it is created in jbInit, and the destination combo listener reads and
   * restores the selection of its x combo.
   */
  private ComboBoxCellEditor cbce = null;

  /**
   * True when the page is opened to replay an already parsed batch file instead of starting empty.
   */
  private boolean isLoadBatch = false;

  /**
   * Any exception from jbInit, including SQLException from reading metadata, is only printed, so
   * the page can be left partly built.
   */
  public SourceTableView(odbcDialog odbcdlg, AbstractWizardPanel previous, boolean isLoadBatch)
  {
    try
    {
      this.odbcdlg = odbcdlg;
      this.previous = previous;
      this.isLoadBatch = isLoadBatch;
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Builds the layout, then loads the table lists and rows in a fixed order, because the rows are
   * derived from the combo contents.
   */
  void jbInit() throws Exception
  {
    DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P', new ReflectionAction(this, "back_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancel_Button_actionPerformed"));
    HelpButton help_Button = new HelpButton();
    DbaButton trueButton = new DbaButton(new Dimension(100, 20), true, res.getString("All"), 'A', DBAImageResource.getResource(getClass(), "/dttimages/all.gif"), new ReflectionAction(this, "trueButton_actionPerformed"));
    DbaButton falseButton = new DbaButton(new Dimension(100, 20),true, res.getString("None"),'N', DBAImageResource.getResource(getClass(), "/dttimages/none.gif"), new ReflectionAction(this, "falseButton_actionPerformed"));
    WizardTextArea area1 = new WizardTextArea(title, res.getString("Please_select_tableview"));
    JScrollPane jscroll2 = new JScrollPane(sourceTableViewTable);

    // The custom editor lets the destination combo accept a typed name when it is editable, for a
    // table that does not exist yet.
    destinationCombo.setEditor(new ComboEditorField());
    // Gives the model the dialog it needs as a parent.
    sourceTableModel.setParentDialog(odbcdlg);
    back_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

    jscroll2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    sourceTableViewTable.setBorder(BorderFactory.createLoweredBevelBorder());
    sourceTableViewTable.setRowHeight(20);
    // Stays disabled until checkButtonStatus finds a ticked row.
    saveButton.setEnabled(false);

    // Each action event from the model re-runs checkButtonStatus, so both buttons follow the
    // checkbox column.
    sourceTableModel.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          checkButtonStatus();
        }
      }
    );

    JPanel panel4 = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
    panel4.add(back_Button);
    panel4.add(next_Button);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button);
    panel4.add(help_Button);

    JPanel panel10 = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
    panel10.add(trueButton);
    panel10.add(falseButton);
    panel10.add(new EmptyPanel(new Dimension(160,0)));
    panel10.add(saveButton);

    JPanel panel6 = new JPanel(new BorderLayout());
    panel6.add(jscroll2, BorderLayout.CENTER);
    panel6.add(panel10, BorderLayout.SOUTH);

    setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportODBC.jpg"));
    setButtonBar(panel4);
    setTextArea(area1);
    setContent(panel6);
    DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportODBC_from_tables", null);

    // The two sides are listed differently: the source through JDBC metadata, and the destination
    // through a SYSTABLE query on its own connection, chosen by the overload with the Connection
    // parameter.
    DatabaseMetaData dbmd = odbcdlg.sourceConnection.getDbConnection().getMetaData();
    assignTableName(dbmd, true);
    assignTableName(odbcdlg.destinationConnection.getDbConnection(), false);

    // Sets the widths and editors by model column index: 0 checkbox, 1 source combo, 2 destination
    // editor bound to the destination user name, 3 transform button.
    TableColumnModel tcsourceTableModel = sourceTableViewTable.getColumnModel();
    TableColumn col = tcsourceTableModel.getColumn(0);
    col.setPreferredWidth(30);
    col = tcsourceTableModel.getColumn(1);
    col.setPreferredWidth(200);
    col.setCellEditor(new DefaultCellEditor(sourceCombo));
    col.setCellRenderer(new ODBCRenderer());
    col = tcsourceTableModel.getColumn(2);
    col.setPreferredWidth(200);
    cbce = new ComboBoxCellEditor(destinationCombo, false, odbcdlg.destinationConnection.getUserName());
    col.setCellEditor(cbce);
    col.setCellRenderer(new ODBCRenderer());
    col = tcsourceTableModel.getColumn(3);
    col.setPreferredWidth(70);
    col.setCellEditor(new ButtonEditor(odbcdlg));
    col.setCellRenderer(new ButtonRenderer(odbcdlg));

    // Must run after both assignTableName calls, because the rows are built from the items of both
    // combos.
    assignTableData();

    // Index 0 is the blank placeholder added by assignTableName, and -1 means nothing is selected.
    // In either case the combo becomes editable so the user can type a new table name. For a real
    // table the combo is locked, and the selection of cbce.x is read before setEditable and set
    // back afterwards.
    destinationCombo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        int index = cbce.x.getSelectedIndex();
        if (destinationCombo.getSelectedIndex() <=0)
          destinationCombo.setEditable(true);
        else
        {
          destinationCombo.setEditable(false);
          cbce.x.setSelectedIndex(index);
        }
      }
    });

    // Disabled again after the rows are built, because every row starts unticked.
    next_Button.setEnabled(false);

    // Replays the saved selections only after the rows exist, since it matches against them.
    if (isLoadBatch) //import from xml setting
    {
      loadSettingFromXML();
    }
  }

  /**
   * Applies each TABLE_TRANSFER element of odbcdlg.xmlFile to the rows whose source name matches
   * the SOURCE text, case-insensitively and after trimming. For each match it ticks the row,
   * corrects the destination if needed, and builds a ColumnMapTransfer filled from the saved
   * action, column mappings and SQL.
   */
  public void loadSettingFromXML()
  {
    // Collects the TABLE_TRANSFER children of the root first, ignoring other elements such as
    // TRANSFER_SETTING.
    int size = odbcdlg.xmlFile.root.child.size();
    Vector xmlElementVector = new Vector();
    XmlElement celm = null;
    for (int i = 0; i < size; i++)
    {
      celm = (XmlElement)odbcdlg.xmlFile.root.child.elementAt(i);
      if(celm.name.equalsIgnoreCase("TABLE_TRANSFER"))
        xmlElementVector.add(celm);
    }
    XmlElement column_mapping_element = null;

    //Initiate the string variable.
    String table_action = null;
    String s_owner = null;
    String s_name  = null;
    String d_owner = null;
    String d_name  = null;

    // The row count is fixed before the loop; this method changes cells but never adds or removes
    // rows.
    int rowCount = sourceTableModel.getRowCount();
    TableInfoObject stio = null;
    TableInfoObject dtio = null;
    ColumnMapTransfer cmt = null;
    for(int i = 0; i < xmlElementVector.size(); i++)
    {
      XmlElement element = (XmlElement)xmlElementVector.elementAt(i);
      table_action = element.getAttributeValue("TABLE_ACTION");//set the table_action from the xml.

      XmlElement s_element = element.searchElement("SOURCE");
      if(s_element!=null)
      {
        s_owner = s_element.getAttributeValue("TABLE_OWNER");
        s_name  = s_element.getAttributeValue("TABLE_NAME");
      }

      XmlElement d_element = element.searchElement("DESTINATION");
      if(d_element!=null)
      {
        d_owner = d_element.getAttributeValue("TABLE_OWNER");
        d_name  = d_element.getAttributeValue("TABLE_NAME");
      }
      //load build the jtable
      for(int j = 0; j < rowCount; j++)
      {
        stio = (TableInfoObject)sourceTableViewTable.getValueAt(j, 1);
        dtio = (TableInfoObject)sourceTableViewTable.getValueAt(j, 2);

        // Matches on the string form of the row's source object against the SOURCE element text,
        // which saveButton_actionPerformed writes from the transfer editor's source text field.
        if(stio.toString().equalsIgnoreCase(s_element.data.trim()))
        {
          sourceTableModel.setValueAt(Boolean.TRUE, j, 0);

          // The auto-mapped destination is kept when its text already equals the DESTINATION text.
          // Otherwise a new destination is built from the TABLE_OWNER and TABLE_NAME attributes
          // when both are present, or else by splitting the element text with getOwnerAndTable.
          if(!dtio.toString().equalsIgnoreCase(d_element.data.trim()))
          {
            if(d_owner!=null&&d_name!=null)
              dtio = new TableInfoObject(d_owner, d_name, false, false, odbcdlg.destinationConnection.getUserName());
            else
            {
              String[] sA = getOwnerAndTable(d_element.data, odbcdlg.destinationDbName);
              dtio = new TableInfoObject(sA[0], sA[1], false, false, odbcdlg.destinationConnection.getUserName());
            }
                sourceTableModel.setValueAt(dtio, j, 2);
          }
          // The fifth argument is true when the destination has an empty owner but a name. Both
          // the save path and this load path use that case for a table that is not listed on the
          // destination side.
          DetailDialog ddlg = new DetailDialog(odbcdlg, true);
          if(dtio.owner.length()==0&&dtio.name.length()!=0)
            cmt = new ColumnMapTransfer(ddlg, odbcdlg, stio, dtio, true, false);
          else
            cmt = new ColumnMapTransfer(ddlg, odbcdlg, stio, dtio, false, false);

          // Keeps only COLUMN_MAPPING children; their order gives the row index k used in the
          // transfer table below.
          Vector col_map_vector = new Vector();
          for(int k = 0; k < element.child.size(); k++)
          {
            column_mapping_element = (XmlElement)element.child.elementAt(k);
            if(column_mapping_element.name.equalsIgnoreCase("COLUMN_MAPPING"))
                  col_map_vector.add(column_mapping_element);
          }
          //set the radio button of the transfer option.
          if(table_action.equalsIgnoreCase("create"))
          {
                cmt.create_RadioButton.setSelected(true);
                cmt.create_RadioButton.setEnabled(true);
                cmt.delete_RadioButton.setEnabled(false);
                cmt.append_RadioButton.setEnabled(false);
                cmt.replace_RadioButton.setEnabled(false);
                cmt.radioButtonValue = 1;
          }
          else if(table_action.equalsIgnoreCase("delete"))
              {
            cmt.delete_RadioButton.setSelected(true);
                cmt.delete_RadioButton.setEnabled(true);
                cmt.create_RadioButton.setEnabled(false);
                cmt.append_RadioButton.setEnabled(true);
                cmt.replace_RadioButton.setEnabled(true);
                cmt.radioButtonValue = 2;
          }
          else if(table_action.equalsIgnoreCase("append"))
          {
                cmt.append_RadioButton.setSelected(true);
                cmt.append_RadioButton.setEnabled(true);
                cmt.create_RadioButton.setEnabled(false);
                cmt.delete_RadioButton.setEnabled(true);
                cmt.replace_RadioButton.setEnabled(true);
                cmt.radioButtonValue = 3;
          }
          else if(table_action.equalsIgnoreCase("replace"))
          {
        cmt.replace_RadioButton.setSelected(true);
                cmt.replace_RadioButton.setEnabled(true);
                cmt.create_RadioButton.setEnabled(false);
                cmt.delete_RadioButton.setEnabled(true);
                cmt.append_RadioButton.setEnabled(true);
                cmt.radioButtonValue = 4;
          }
          else
          {
                // If the action is not recognized, the default is chosen from the destination: an
                // empty owner selects create, and any other destination selects append.
                if(dtio.owner.length()==0)
          {
                  cmt.create_RadioButton.setSelected(true);
                  cmt.create_RadioButton.setEnabled(true);
                  cmt.delete_RadioButton.setEnabled(false);
                  cmt.append_RadioButton.setEnabled(false);
                  cmt.replace_RadioButton.setEnabled(false);
                  cmt.radioButtonValue = 1;
          }
          else
          {
                  cmt.append_RadioButton.setSelected(true);
                  cmt.append_RadioButton.setEnabled(true);
                  cmt.create_RadioButton.setEnabled(false);
                  cmt.delete_RadioButton.setEnabled(true);
                  cmt.replace_RadioButton.setEnabled(true);
                  cmt.radioButtonValue = 3;
          }
          }

          XmlElement tmp_element = null;
          ColumnInfoObject cio = null;
          String colname = null;
          String type = null;
          // -100 means the value has not been read; a mapping produces a ColumnInfoObject only
          // when it has a column name and type and both numbers have been read.
          int precision = -100;
          int scale = -100;
          //set the jtable's value
          for(int k = 0; k < col_map_vector.size(); k++)
          {
                column_mapping_element = (XmlElement)col_map_vector.elementAt(k);
                  tmp_element = column_mapping_element.searchElement("SOURCE_COL");
                  if(tmp_element!=null)
                    cmt.jtable.setValueAt(tmp_element.data, k, 0);
                  tmp_element = column_mapping_element.searchElement("DESTINATION_COL");
                  if(tmp_element!=null)
                    colname = tmp_element.data;
                  tmp_element = column_mapping_element.searchElement("TYPE");
                  if(tmp_element!=null)
                    type = tmp_element.data.toLowerCase();
                  tmp_element = column_mapping_element.searchElement("PRECISION");
                  if(tmp_element!=null)
                  {
                    // An empty PRECISION element becomes 10, and an empty SCALE element becomes 0.
                    // A non-numeric value throws NumberFormatException out of this method.
                    if(tmp_element.data.trim().length()==0)
                        precision = 10;
                    else
                    precision = Integer.parseInt(tmp_element.data);
                  }
                  tmp_element = column_mapping_element.searchElement("SCALE");
                  if(tmp_element!=null)
                  {
                    if(tmp_element.data.trim().length()==0)
                            scale = 0;
                    else
                    scale = Integer.parseInt(tmp_element.data);
                  }
                  tmp_element = column_mapping_element.searchElement("NULLABLE");
                  if(tmp_element!=null)
                  {
                    // A NULLABLE text of "true", in any case, sets the nullable flag; any other
                    // text clears it. The type name was lowered before the lookup to an integer
                    // type code.
                    if(tmp_element.data.equalsIgnoreCase("true"))
                    {
                      if(colname!=null && type!=null && precision!=-100 && scale!=-100)
                        cio = new ColumnInfoObject(colname, SqlTypeDef.getDBMakerDataTypeToInt(type), precision, scale, true, false, type);
                    }
                    else
                    {
                      if(colname!=null && type!=null && precision!=-100 && scale!=-100)
                        cio = new ColumnInfoObject(colname, SqlTypeDef.getDBMakerDataTypeToInt(type), precision, scale, false, false, type);
                    }
                    cmt.jtable.setValueAt(cio, k, 1);
                  }
                  //reset.
                colname = null;
                type = null;
                precision = -100;
                scale = -100;
          }
          // SELECT_SQL and INSERT_SQL go both into the visible text panes and into the select_Str
          // and insert_Str fields.
          XmlElement transformation_element = null;
          tmp_element = element.searchElement("TRANSFORMATION");
          if(tmp_element!=null)
          {
            transformation_element = tmp_element.searchElement("SELECT_SQL");
            if(transformation_element!=null)
            {
              cmt.select_TextPane.setText(transformation_element.data);
              cmt.select_Str = transformation_element.data;
            }
            transformation_element = tmp_element.searchElement("INSERT_SQL");
            if(transformation_element!=null)
            {
              cmt.insert_TextPane.setText(transformation_element.data);
              cmt.insert_Str =  transformation_element.data;
            }
          }
          // Stores the filled editor in the transform column, so the save path and later pages
          // reuse it instead of building a default one.
          sourceTableModel.setValueAt(cmt, j, 3);
          // Records a copy of the current transfer columns in preVector right after loading.
          cmt.preVector = cmt.curTransferCols.getCloneData();
        }
      }
    }
  }

  /**
   * Returns true as soon as it finds a ticked row whose destination, as a trimmed string, is
   * empty. That happens when the blank placeholder is left selected and no name was typed.
   * Unticked rows are ignored.
   */
  boolean checkTargetValue()
  {
    int rowCount = sourceTableModel.getRowCount();
    boolean b = false;
    Boolean objB = null;
    int targetLen = 0;
    for (int i = 0; i< rowCount; i++)
    {
      objB = (Boolean)sourceTableModel.getValueAt(i, 0);
      targetLen = sourceTableModel.getValueAt(i, 2).toString().trim().length();
      if (objB && targetLen == 0)
      {
        b = true;
        break;
      }
    }
    return b;
  }

  /**
   * Returns true as soon as one row is ticked, and enables or disables Execute and Save together
   * to match. With zero rows the loop does not run, so the result is false and both buttons are
   * disabled.
   */
  public boolean checkButtonStatus()
  {
    int a = sourceTableModel.getRowCount();
    boolean status = false;
    Boolean objB = null;
    int targetLen = 0;
    for(int b = 0; b < a; b++)
    {
      objB = (Boolean)sourceTableModel.getValueAt(b, 0);
      if(objB)
      {
        status = true;
        break;
      }
      if(b==(a-1))
        status = false;
    }
    if(!status)
    {
      next_Button.setEnabled(false);
      saveButton.setEnabled(false);
    }
    else
    {
      next_Button.setEnabled(true);
      saveButton.setEnabled(true);
    }
    return status;
  }

  public void next_Button_actionPerformed(ActionEvent e)
  {
    // Commits any open cell edit first, so that a checkbox or destination name still in an editor
    // is checked.
    sourceTableViewTable.editingStopped(null);

    // Execute is refused when nothing is ticked, and then when any ticked row lacks a destination
    // name.
    if(!checkButtonStatus())
    {
      GuiUt.showWarningDlg(odbcdlg,res.getString("Warning"), res.getString("Please_select_sometable"));
      return;
    }
    if (checkTargetValue())
    {
      GuiUt.showWarningDlg(odbcdlg,res.getString("Warning"), res.getString("Please_input_newtable"));
      return;
    }

    // Builds a new DetailInfo each time, under a wait cursor, then hands it to the dialog to
    // display.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      next = new DetailInfo(odbcdlg, this);
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    odbcdlg.Next(next);
  }

  /**
   * Disconnects each connection that is still connected and clears the dialog's reference before
   * closing the dialog. A connection that was not connected is left as it is.
   */
  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    if(odbcdlg.sourceConnection!=null && odbcdlg.sourceConnection.isConnected())
    {
      odbcdlg.sourceConnection.disconnect();
      odbcdlg.sourceConnection = null;
    }
    if(odbcdlg.destinationConnection!=null &&odbcdlg.destinationConnection.isConnected())
    {
      odbcdlg.destinationConnection.disconnect();
      odbcdlg.destinationConnection = null;
    }
    odbcdlg.dispose();
  }

  /**
   * Returns to the earlier page; this page keeps its state in case the user comes back.
   */
  public void back_Button_actionPerformed(ActionEvent e)
  {
    odbcdlg.Next(previous);
  }

  /**
   * Ticks every row, then fires a full table change so that the view repaints all rows at once.
   */
  public void trueButton_actionPerformed(ActionEvent e)
  {
    int a = sourceTableModel.getRowCount();
    for(int b = 0; b < a; b++)
      sourceTableModel.setValueAt(Boolean.TRUE, b, 0);

    sourceTableModel.fireTableChanged(new TableModelEvent(sourceTableModel));
    sourceTableViewTable.editingStopped(null);
  }

  /**
   * Unticks every row, in the same way as the All button.
   */
  public void falseButton_actionPerformed(ActionEvent e)
  {
    int a = sourceTableModel.getRowCount();
    for(int b = 0; b < a; b++)
      sourceTableModel.setValueAt(Boolean.FALSE, b, 0);

    sourceTableModel.fireTableChanged(new TableModelEvent(sourceTableModel));
    sourceTableViewTable.editingStopped(null);
  }

  public String getTitle()
  {
    return title;
  }

  /**
   * Writes the ticked rows as an XML batch file. The file has a root element holding source and
   * destination names and IDs, a TRANSFER_SETTING element, and one TABLE_TRANSFER element per
   * ticked row. Each TABLE_TRANSFER holds the action, the source, the destination, the column
   * mappings and any SQL transformations. loadSettingFromXML reads these same element names back.
   */
  public void saveButton_actionPerformed(ActionEvent e)
  {
    sourceTableViewTable.editingStopped(null);
    // Only blank destinations are checked here; the button can only be clicked while
    // checkButtonStatus has found a ticked row.
    if (checkTargetValue())
    {
      GuiUt.showWarningDlg(odbcdlg,res.getString("Warning"), res.getString("Please_input_a_new_table"));
      return;
    }

    JFileChooser filechooser = new JFileChooser();
    filechooser.addChoosableFileFilter( new DbaFileFilter( "xml", "XML Files (*.xml)" ) );
    int rc = filechooser.showDialog(odbcdlg, res.getString("Save_batch_file"));

    String fileName = "";
    if(rc == JFileChooser.APPROVE_OPTION)
    {
      fileName = filechooser.getSelectedFile().toString().trim();
      String ss = null;
      // Appends .xml unless the name already ends with it, compared case-insensitively. For
      // example, "batch" becomes "batch.xml", "a.XML" is kept as it is, and a name of four
      // characters or fewer always gets the suffix.
      if (fileName.length()<=4)
        fileName = fileName + ".xml";
      else
      {
        ss = fileName.substring(fileName.length()-4, fileName.length());
        if (!ss.equalsIgnoreCase(".xml"))
          fileName = fileName + ".xml";
      }
      File f = new File(fileName);
      if (f.exists())
      {
        // A reply of 0 means the user agreed to overwrite; any other reply cancels the save
        // without writing anything.
        int reply = GuiUt.showOptionDlg(odbcdlg, res.getString("Warning"), res.getString("File") + " " + fileName + " " + res.getString("Already_exits_overwrite_it"));
        if(reply !=0) //not yes
          return;
      }
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      dbalib lib = new dbalib();
      String xmlString = "<?xml version=\"1.0\" encoding=";
      // The license language code chooses the encoding named in the XML declaration, from eight
      // fixed values for codes 0 to 7.
      int language = lib.getLicLCode();
      switch(language)
      {
        case 0:
          xmlString +="\"ASCII\"?>\n\n";
          break;
        case 1:
          xmlString +="\"BIG5\"?>\n\n";
          break;
        case 2:
          xmlString +="\"Shift_JIS\"?>\n\n";
          break;
        case 3:
          xmlString +="\"GB2312\"?>\n\n";
          break;
        case 4:
          xmlString +="\"ISO8859_1\"?>\n\n";
          break;
        case 5:
          xmlString +="\"ISO8859_2\"?>\n\n";
          break;
        case 6:
          xmlString +="\"ISO8859_5\"?>\n\n";
          break;
        case 7:
          xmlString +="\"ISO8859_7\"?>\n\n";
          break;
      }

      try
      {
        FileWriter fw = new FileWriter(fileName);
        // The numeric argument to WriteFileContent goes up by 4 for each level of nesting: 0 for
        // the root element, 4 for table elements, 8 for their children and 12 for column fields.
        odbcdlg.WriteFileContent(fw,0,xmlString);

        xmlString = "";
        String dbbrand = "DBMAKER";
        // The root element name is chosen by LocaleManager.getIsDBMaker and is repeated in the
        // closing tag written at the end.
        if(!LocaleManager.getIsDBMaker())
          dbbrand = "DBMASTER";
        xmlString = "<"+dbbrand+"_DATATRANSFER STYLE=\"IMPORT_ODBC\" SOURCE_DB=\""+odbcdlg.sourceDbName+"\" SOURCE_ID=\""+odbcdlg.sourceUserID+"\" DESTINATION_DB=\""+odbcdlg.destinationDbName+"\" DESTINATION_ID=\""+odbcdlg.destinationUserID+"\">"+"\n";
        odbcdlg.WriteFileContent(fw,0,xmlString);

        xmlString = "";
        xmlString = "<TRANSFER_SETTING TYPE=\"";
        xmlString += "TABLE_TYPE\"/>"+"\n";
        odbcdlg.WriteFileContent(fw,4,xmlString);
        xmlString = "";
        int rowCount = sourceTableViewTable.getRowCount();
        ColumnMapTransfer cmt = null;
        Boolean objB = null;
        TableInfoObject stio = null;
        TableInfoObject  dtio = null;
        for(int i = 0; i < rowCount; i++)
        {
          objB = (Boolean)sourceTableViewTable.getValueAt(i, 0);
          if(objB)
          {
            stio = (TableInfoObject)sourceTableViewTable.getValueAt(i, 1);
            dtio = (TableInfoObject)sourceTableViewTable.getValueAt(i, 2);
            cmt = (ColumnMapTransfer)sourceTableViewTable.getValueAt(i, 3);

            // A ticked row whose transform editor was never opened gets a default one, built the
            // same way as in loadSettingFromXML. It is stored back in the row so later steps reuse
            // it.
            if(cmt==null)
            {
              DetailDialog ddlg = new DetailDialog(odbcdlg, true);
              if(dtio.owner.length()==0&&dtio.name.length()!=0)
                cmt = new ColumnMapTransfer(ddlg, odbcdlg, stio, dtio, true, false);
              else
                cmt = new ColumnMapTransfer(ddlg, odbcdlg, stio, dtio, false, false);
              sourceTableViewTable.setValueAt(cmt, i, 3);
            }

            xmlString = "";
            xmlString = "<TABLE_TRANSFER TABLE_ACTION=\"";
            // The first selected radio button wins, in the order create, delete, append; REPLACE
            // is written when none of those three is selected.
            if(cmt.create_RadioButton.isSelected())
              xmlString += "CREATE\">\n";
            else if(cmt.delete_RadioButton.isSelected())
              xmlString += "DELETE\">\n";
            else if(cmt.append_RadioButton.isSelected())
              xmlString += "APPEND\">\n";
            else
              xmlString += "REPLACE\">\n";
            odbcdlg.WriteFileContent(fw,4,xmlString);
            xmlString = "";
            xmlString = "<SOURCE TABLE_OWNER=\"" + stio.owner + "\" TABLE_NAME=\"" + stio.name + "\">" + cmt.sourceTableInfo_TextField.getText().trim() + "</SOURCE>\n";
            odbcdlg.WriteFileContent(fw,8,xmlString);
            xmlString = "";
            // When the destination owner is blank, only TABLE_NAME is written, with the name
            // repeated as text. On load, getOwnerAndTable then gives an empty owner again.
            if (dtio.owner.trim().length()==0)
              xmlString = "<DESTINATION TABLE_NAME=\"" + dtio.name.trim() + "\">" + dtio.name.trim() + "</DESTINATION>\n";
            else
              xmlString = "<DESTINATION TABLE_OWNER=\"" + dtio.owner.trim() + "\" TABLE_NAME=\"" + dtio.name.trim() + "\">" + cmt.destinationTableInfo_TextField.getText().trim() + "</DESTINATION>\n";
            odbcdlg.WriteFileContent(fw,8,xmlString);
            xmlString = "";

            // Each row of the transfer table becomes one COLUMN_MAPPING. Cells 0 to 5 become
            // source column, destination column, type, precision, scale and nullable, in the order
            // the loader reads them.
            int cmtRowCount =  cmt.jtable.getRowCount();

            for(int j = 0; j < cmtRowCount; j++)
            {
              xmlString = "<COLUMN_MAPPING>\n";
              odbcdlg.WriteFileContent(fw,8,xmlString);
              xmlString = "";
              xmlString = "<SOURCE_COL>"+cmt.jtable.getValueAt(j, 0).toString().trim()+"</SOURCE_COL>\n";
              odbcdlg.WriteFileContent(fw,12,xmlString);
              xmlString = "";
              xmlString = "<DESTINATION_COL>"+cmt.jtable.getValueAt(j, 1).toString().trim()+"</DESTINATION_COL>\n";
              odbcdlg.WriteFileContent(fw,12,xmlString);
              xmlString = "";
              xmlString = "<TYPE>"+cmt.jtable.getValueAt(j, 2).toString().trim()+"</TYPE>\n";
              odbcdlg.WriteFileContent(fw,12,xmlString);
              xmlString = "";
              xmlString = "<PRECISION>"+cmt.jtable.getValueAt(j, 3).toString().trim()+"</PRECISION>\n";
              odbcdlg.WriteFileContent(fw,12,xmlString);
              xmlString = "";
              xmlString = "<SCALE>"+cmt.jtable.getValueAt(j, 4).toString().trim()+"</SCALE>\n";
              odbcdlg.WriteFileContent(fw,12,xmlString);
              xmlString = "";
              xmlString = "<NULLABLE>"+cmt.jtable.getValueAt(j, 5).toString().trim()+"</NULLABLE>\n";
              odbcdlg.WriteFileContent(fw,12,xmlString);
              xmlString = "";
              xmlString = "</COLUMN_MAPPING>\n";
              odbcdlg.WriteFileContent(fw,8,xmlString);
            }

            xmlString = "";
            // A TRANSFORMATION element is written only when at least one SQL text is non-blank.
            // The SQL texts pass through odbcDialog.xmlText before they are written.
            if(cmt.select_TextPane.getText().trim().length()!=0 ||cmt.insert_TextPane.getText().trim().length()!=0)
            {
              xmlString = "<TRANSFORMATION>\n";
              odbcdlg.WriteFileContent(fw,8,xmlString);
              if(cmt.select_TextPane.getText().trim().length()!=0)
              {
                xmlString = "";
                xmlString="<SELECT_SQL>"+odbcDialog.xmlText(cmt.select_TextPane.getText().trim())+"</SELECT_SQL>\n";
                odbcdlg.WriteFileContent(fw,12,xmlString);
              }
              if(cmt.insert_TextPane.getText().trim().length()!=0)
              {
                xmlString = "";
                xmlString="<INSERT_SQL>"+odbcDialog.xmlText(cmt.insert_TextPane.getText().trim())+"</INSERT_SQL>\n";
                odbcdlg.WriteFileContent(fw,12,xmlString);
              }
              xmlString = "";
              xmlString = "</TRANSFORMATION>\n";
              odbcdlg.WriteFileContent(fw,8,xmlString);
            }
            xmlString = "";
            xmlString = "</TABLE_TRANSFER>\n";
            odbcdlg.WriteFileContent(fw,4,xmlString);
          }
        }
        xmlString = "";
        xmlString = "</"+dbbrand+"_DATATRANSFER>\n";
        odbcdlg.WriteFileContent(fw,0,xmlString);
        // The success message and the cursor reset follow the close, so the message appears only
        // when every write succeeded.
        fw.close();
        GuiUt.showInformationDlg(odbcdlg, res.getString("Save") + " "+ fileName + "  " + res.getString("successfully"));
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      catch(IOException ioe)
      {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        GuiUt.showErrorDlg(odbcdlg, ioe.getMessage(), null);
        return;
      }
    }
  }

  /*=====
    *Fuction:   autoMapSource2Destination
    *Abstract:  For pass the source table to destination table automatically
  ======*/
  private TableInfoObject autoMapSource2Destination(TableInfoObject stio)
  {
    TableInfoObject dtio = null;
    int destination_count=destinationCombo.getItemCount();
    boolean b = false;

    // Starts at 1 to skip the placeholder that assignTableName inserts at index 0 of the
    // destination combo.
    for(int i=1; i<destination_count; i++)
    {
      dtio = (TableInfoObject)destinationCombo.getItemAt(i);
      if(stio.getName().equalsIgnoreCase(dtio.getName()))
      {
        b = true;
        break;
      }
    }
    if(!b)
      dtio = (TableInfoObject)destinationCombo.getItemAt(0);

    return dtio;
  }

  /**
   * Adds one unticked row per source combo item, with its auto-mapped destination and no transfer
   * editor yet.
   */
  private void assignTableData()
  {
    TableInfoObject stio = null;
    TableInfoObject tio = null;
    int source_count = sourceCombo.getItemCount();
    for(int i=0; i<source_count; i++)
    {
      stio = (TableInfoObject)sourceCombo.getItemAt(i);
      tio = autoMapSource2Destination(stio);
      Object[] oa={Boolean.FALSE, stio, tio, null};
      sourceTableModel.addValue(oa);
    }

  }

  /**
   * Lists every table on the source connection through JDBC metadata with no catalog, schema, name
   * or type filter. Columns 2, 3 and 4 of the result are schema, table name and table type. TABLE
   * and VIEW rows are kept, and when odbcdlg.isDBMaker is false, SYSTEM TABLE rows are kept as
   * well. A view gets true as the third constructor argument, and rows of any other type are
   * skipped.
   */
  private void assignTableName(DatabaseMetaData dbmd, boolean isSource)
  {
          ResultSet dbmdrs=null;
          Vector v = new Vector();
          String owner = "";
          String table = "";
          String type = "";
     TableInfoObject tio = null;

    try
    {
      dbmdrs = dbmd.getTables(null, null, null, null);

      while(dbmdrs.next())
      {
        owner = dbmdrs.getString(2);
        table = dbmdrs.getString(3);
        type = dbmdrs.getString(4);

        if (odbcdlg.isDBMaker)
        {
          if(type.equals("TABLE"))
            tio = new TableInfoObject(owner, table, false, false, odbcdlg.sourceConnection.getUserName());
          else if (type.equals("VIEW"))
            tio = new TableInfoObject(owner, table, true, false, odbcdlg.sourceConnection.getUserName());
        }
        else
        {
          if(type.equals("TABLE") || type.equals("SYSTEM TABLE"))
            tio = new TableInfoObject(owner, table, false, false, odbcdlg.sourceConnection.getUserName());
          else if (type.equals("VIEW"))
            tio = new TableInfoObject(owner, table, true, false, odbcdlg.sourceConnection.getUserName());
        }
        // tio is reset to null after each row, so a skipped type never re-adds the previous table.
        if (tio != null) v.add(tio);
        tio = null;
      }

      dbmdrs.close();
      // On the destination side a blank placeholder is placed first; the combo listener and
      // autoMapSource2Destination both depend on it being at index 0. The source side selects its
      // first item only when the list is not empty.
      if (!isSource)
      {
        tio = new TableInfoObject("", "", false, false, odbcdlg.destinationConnection.getUserName());
        v.insertElementAt(tio, 0);
        ComboBoxModel cbm = new DefaultComboBoxModel(v);
        destinationCombo.setModel(cbm);
      }
      else
      {
        ComboBoxModel cbm = new DefaultComboBoxModel(v);
        sourceCombo.setModel(cbm);
        if (v.size() != 0) sourceCombo.setSelectedIndex(0);
      }
    }
    catch(SQLException exc)
    {
      GuiUt.showSQLException(odbcdlg, null, exc);
      DbaObject.close(dbmdrs);
    }
  }

  /**
   * return an array <owner, table>
   */
  public String[] getOwnerAndTable(String total, String owner)
  {
    String[] sA = new String[2];
    int startdot = 0;
    int end = 0;
    int other = 0;

    String myOwner;
    String myTblName;

    startdot = total.indexOf(".");

    //owner does not exist
    if ( total.startsWith("\"") )
    {
      myOwner = "";
      myTblName = total.substring(1, total.length()-1);
    }
    else
    {
      other = total.indexOf("\"");
      end = total.length();
      startdot = total.indexOf(".");

      // A quote after position 0 means a quoted table name follows an owner. The owner is the text
      // before the first dot, and the name runs from after the first quote to before the last
      // character.
      if(other>0) // has owner
      {
        // has special character
        myOwner = total.substring(0, startdot);
        myTblName = total.substring(other + 1, end-1); // strip the quotes
      }
      else
      {
        if(startdot>0) // has owner
        {
          myOwner = total.substring(0, startdot);
          myTblName = total.substring(startdot + 1, end);
        }
        else
        {
            myOwner = "";
            myTblName = total;
        }
      }
    }

    sA[0]=myOwner;
    sA[1]=myTblName;
    return sA;
  }


  /**
   * Lists the destination tables by querying the SYSTABLE catalog for TABLE_TYPE 'TABLE', ordered
   * by owner and then name, with each value trimmed. Every entry uses the destination user name.
   * It fills the combo the same way as the metadata overload, but on the source side it selects
   * index 0 without checking that the list is empty.
   */
  private void assignTableName(Connection connection, boolean isSource)
  {
    Statement stmt = null;
    ResultSet rs = null;

          try
          {
            stmt =  connection.createStatement();

            String query = "select TABLE_OWNER, TABLE_NAME, TABLE_TYPE from SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_OWNER, TABLE_NAME ";
            rs = stmt.executeQuery(query);

            Vector v = new Vector();
         TableInfoObject tio = null;
         String owner = "";
         String table = "";
         String type="";

         while( rs.next())
            {
               owner=rs.getString(1).trim();
               table=rs.getString(2).trim();
               type=rs.getString(3).trim();

               if (type.equals("TABLE"))
                  tio = new TableInfoObject(owner, table, false, false, odbcdlg.destinationConnection.getUserName());
               else
                  tio = new TableInfoObject(owner, table, true, false, odbcdlg.destinationConnection.getUserName());

               v.add(tio);
               tio = null;
            }

            if (!isSource)
            {
              tio = new TableInfoObject("", "", false, false, odbcdlg.destinationConnection.getUserName());
              v.insertElementAt(tio, 0);
              ComboBoxModel cbm = new DefaultComboBoxModel(v);
              destinationCombo.setModel(cbm);
            }
            else
            {
              ComboBoxModel cbm = new DefaultComboBoxModel(v);
              sourceCombo.setModel(cbm);
              sourceCombo.setSelectedIndex(0);
            }

            // The result set and statement are closed on both the success path and the
            // SQLException path.
            DbaObject.close(rs);
            DbaObject.close(stmt);
          }
          catch(SQLException sqle)
          {
            GuiUt.showSQLException(odbcdlg, null, sqle);
            DbaObject.close(rs);
            DbaObject.close(stmt);
          }
  }
}
