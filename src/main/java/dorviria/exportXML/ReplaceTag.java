/*
 * Builds the final wizard page, which lets the user rename the root tag, the row tag and, when
 * exx.flow1 is true, each column tag, and then runs the XML export through dttlib.utDmXmlExport.
 * Building the page reads exx.dbName, rowTagName, objA and flow1, so earlier pages must have set
 * them, and objA supplies one table row per source column. On Execute, the page closes the
 * wizard's connection and turns the dialog's boolean options into XmlFormat flag bits and a
 * semicolon-separated option string. It then builds the object string, which is a generated select
 * with aliases when flow1 is set and the stored query otherwise, plus an optional "#" row tag, and
 * calls the export with the stored credentials. Success shows a message and disposes the dialog.
 * Failure shows a LogDialog and reopens the connection.
 */
package dorviria.exportXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;
import datatransfer.XmlFormat;
import datatransfer.dttlib;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import dorviria.importODBC.LogDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

public class ReplaceTag extends AbstractWizardPanel
{
  private DBAResourceBundle res =
        new DBAResourceBundle(
                              "dttproperties.Export.dtt_ExportXmlRes",
                              LocaleManager.getLocale()
                             );
  private String title = res.getString(
                                       "Page_title_CustomizedElementName"
                                      );
  private ExXmlDialog exx = null;
  private AbstractWizardPanel next1 = null;
  private AbstractWizardPanel previous = null;
  private CharField costomizedRootTagName_TextField =
        new CharField(128);
  private CharField costomizedTableTagName_TextField =
        new CharField(128);
  /**
   * Column 0 holds the source column name and column 1 the replacement name; the Execute handler
   * reads column 1 as the alias and falls back to column 0 when it is blank.
   */
  private String[]   header =
  {
    res.getString("Source_Column"),
    res.getString("Replace_Tag_Name")
  };
  private ReplaceTagModel replaceTagTableModel =
        new ReplaceTagModel(header);
  private JTable jtable = new JTable(replaceTagTableModel);

  public ReplaceTag(ExXmlDialog exx,
                    AbstractWizardPanel previous
  )
  {
    try
    {
      this.exx = exx;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * This method requires exx.rowTagName and exx.objA to be non-null, because both are read without
   * a check.
   */
  void jbInit() throws Exception
  {
    DbaButton back_Button =
          new DbaButton(
                        res.getString("Previous"), 
                        'P', 
                        new ReflectionAction(
                                             this, 
                                             "back_Button_actionPerformed"
                                            )
                       ); 
    DbaButton cancel_Button = 
          new DbaButton(
                        res.getString("Cancel"), 
                        'C', 
                        new ReflectionAction(
                                             this, 
                                             "cancel_Button_actionPerformed"
                                            )
                       ); 
    DbaButton next_Button = 
          new DbaButton(
                        res.getString("Execute"), 
                        'E', 
                        new ReflectionAction(
                                             this, 
                                             "next_Button_actionPerformed"
                                            )
                       ); 
    HelpButton help_Button = new HelpButton();
    JPanel buttonPanel = new JPanel(
            new FlowLayout(FlowLayout.RIGHT)
    );
    JPanel contentPanel = new JPanel(new VerticalFlowLayout());
    JPanel spacerPanel = new JPanel();
    JPanel rootTagPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel tableTagPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel namePanel = new JPanel(new BorderLayout());
    JPanel costomizedTableTagNamePanel = new JPanel(new FlowLayout(
                                                                   FlowLayout
                                                                     .LEFT,
                                                                   0,
                                                                   0
                                                                  ));
    WizardTextArea textArea = new WizardTextArea(
            title,
            res.getString(
                    "Element_can_change_by"
            )
    );
    JLabel rootTagLabel = new JLabel(
            res.getString("Root_tag_name")
    );
    JLabel tableTagLabel = new JLabel(
            res.getString(
                    "Table_tag_name"
            )
    );
    JLabel columnTagLabel = new JLabel(res.getString("Column_tag_name"));
    JScrollPane tableScroll = new JScrollPane(jtable);

    //------------------ Setup------------------------------------------------
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setIcon(
            DBAImageResource.getResource(
                    this.getClass(),
                    "/dbautimages/execute.gif"
            )
    );
    back_Button.setIcon(
            DBAImageResource.getResource(
                    this.getClass(),
                    "/dbautimages/previous.gif"
            )
    );
    cancel_Button.setIcon(
            DBAImageResource.getResource(
                    this.getClass(),
                    "/dbautimages/cancel.gif"
            )
    );
    spacerPanel.setPreferredSize(new Dimension(80, 0));
    spacerPanel.setBorder(null);
    tableScroll.setBorder(BorderFactory.createLineBorder(null));
    tableScroll.setPreferredSize(new Dimension(0, 150));
    tableScroll.setVerticalScrollBarPolicy(
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
    );
    rootTagLabel.setPreferredSize(new Dimension(160, 20));
    tableTagLabel.setPreferredSize(new Dimension(160, 20));
    columnTagLabel.setPreferredSize(new Dimension(160, 20));
    costomizedRootTagName_TextField.setPreferredSize(new Dimension(250, 20));
    costomizedRootTagName_TextField.setBorder(BorderFactory
      .createLoweredBevelBorder());

    costomizedTableTagName_TextField
      .setPreferredSize(new Dimension(250, 20));
    costomizedTableTagName_TextField.setBorder(BorderFactory
      .createLoweredBevelBorder());

    jtable.setBorder(BorderFactory.createLoweredBevelBorder());
    jtable.setRowHeight(19);

    //----------Add GUI to their container----------------------------------
    buttonPanel.add(back_Button);
    buttonPanel.add(next_Button);
    buttonPanel.add(spacerPanel);
    buttonPanel.add(cancel_Button);
    buttonPanel.add(help_Button);
    rootTagPanel.add(rootTagLabel);
    rootTagPanel.add(costomizedRootTagName_TextField);
    tableTagPanel.add(tableTagLabel);
    tableTagPanel.add(costomizedTableTagName_TextField);
    contentPanel.add(rootTagPanel);
    contentPanel.add(tableTagPanel);
    contentPanel.add(columnTagLabel);
    contentPanel.add(tableScroll);

    //-----------------Apply it----------------------------------------------
    setImage(
            DBAImageResource.getResource(
                    this.getClass(),
                    "/dttimages/ExportXML.jpg"
            )
    );
    setButtonBar(buttonPanel);
    setTextArea(textArea);
    setContent(contentPanel);

    //------------Enable help-----------------------------------------------
    DataTransferFrame.frame.enableDialogHelp(
      this,
      help_Button,
      "wizard_ExportXml_ReplaceTag",
      null
    );

    // The default root tag is the database name with each '@' changed to '_', so "DB@HOST" becomes
    // "DB_HOST".
    exx.rootName = exx.dbName.replace('@', '_');

    costomizedRootTagName_TextField.setText(exx.rootName);

    // The row tag is cut to its first 128 characters; a 200-character name shows only characters 0
    // to 127.
    if (exx.rowTagName.length() > 128)
      costomizedTableTagName_TextField.setText(
              exx.rowTagName
                 .substring(0, 128)
      );
    else
      costomizedTableTagName_TextField.setText(exx.rowTagName);

    // Installs a trimming CharField editor on column 1, the replacement-name column, before the
    // rows are filled.
    setUpCharEditor(1, new CharField(128, true));
    // The model is cleared first so that rebuilding the page never leaves earlier rows behind.
    replaceTagTableModel.removeAll();

    // Each source column starts with a blank replacement, which means the source name is kept.
    for (int i = 0; i < exx.objA.length; i++)
      replaceTagTableModel.addValue(
                                    new Object[]
                                    {
                                      exx.objA[i],
                                      ""
                                    }
                                   );
                                   // Without flow1 the stored query is exported as it is and no
                                   // select is generated, so per-column aliases would have no
                                   // effect; the table is disabled.
                                   if(!exx.flow1)
                                         jtable.setEnabled(false);
  }

  /**
   * Run by the Execute button. The export receives the database name, user and password directly
   * rather than the open connection, so the wizard's connection is closed first.
   */
  public void next_Button_actionPerformed(ActionEvent e)
  {
    if (exx.connection != null)
      if (exx.connection.isConnected)
        exx.connection.disconnect();
    // Commits any cell still being edited into the model so the getValueAt calls below see the
    // typed value.
    jtable.editingStopped(null); 
    dttlib lib = new dttlib();
    XmlFormat format = new XmlFormat();
    // The flags and the option string are rebuilt from scratch so that a retry after a failed
    // export does not repeat options.
    format.flags=0L;
    exx.optionStr = "";
    
    // Each enabled option sets one flag bit and appends its keyword followed by ';'.
    if (!exx.asElement)
    {
      format.flags = format.flags | dttlib.DT_COLUMN_AS_ATTRIBUTE;
      exx.optionStr += "column_as_attribute;";
    }

    if (exx.createTempFile)
    {
      format.flags = format.flags | dttlib.DT_EXPORT_BLOB;
      exx.optionStr += "blob_in_separate_file;";
    }

    if (exx.linkFileNameToFileType)
    {
      format.flags = format.flags | dttlib.DT_MAP_FILE_TO_SQL_FO_FILE;
      exx.optionStr += "file_type_as_link;";
    }
    
    if (exx.uppercaseTagName)
    {
      format.flags = format.flags | dttlib.DT_UPPERCASE_TAGNAME;
      exx.optionStr += "capitalize_tag_name;";
    }

    // This option adds only a keyword to the string; it sets no flag bit.
    if (exx.noschemadtd)
      exx.optionStr += "no_schema_dtd;";

    // Removes the trailing separator. For example, "column_as_attribute;capitalize_tag_name;"
    // becomes "column_as_attribute;capitalize_tag_name". An empty string is left as it is.
    if (exx.optionStr.endsWith(";"))
      exx.optionStr = exx.optionStr.substring(
              0,
              exx.optionStr.length() -
              1
      );

    System.out.println(
            new StringBuffer()
               .append(" exx.optionStr = ")
                   .append(exx.optionStr)
                       .toString()
    );

    // replace @ to _
    exx.rootName = exx.dbName.replace('@', '_');

    // A trimmed custom root tag wins; if the field is blank, the derived database name is used.
    if (costomizedRootTagName_TextField.getText().trim().length() != 0)
      format.rowsettag = costomizedRootTagName_TextField.getText().trim()
                                                        .getBytes();
    else
      format.rowsettag = exx.rootName.getBytes();
    // The row tag follows the same rule, falling back to exx.rowTagName.
    if (costomizedTableTagName_TextField.getText().trim().length() != 0)
      format.rowtag = costomizedTableTagName_TextField.getText().trim()
                                                     .getBytes();
    else
      format.rowtag = exx.rowTagName.getBytes();
      
    // When flow1 is set, the select is built from objA and the table's aliases. Otherwise
    // objectStr is the query string already held by the dialog.
    if(exx.flow1)
    {
      exx.queryStr = "select ";
  
      // Every column except the last is followed by ", " and the last by a space. A blank alias
      // gives just the identifier, and a non-blank one gives "name as alias", with both passed
      // through GuiUt.getIDString. For example, columns A and B with aliases "" and X give "select
      // A, B as X " before the from clause.
      for (int i = 0; i < exx.objA.length; i++)
        if ((i + 1) == exx.objA.length)
          if (replaceTagTableModel.getValueAt(i, 1).toString().trim().length() == 0)
            exx.queryStr +=
                    new StringBuffer()
                       .append(GuiUt.getIDString(exx.objA[i].toString().trim()))
                           .append(" ")
                               .toString();
          else
            exx.queryStr +=
                    new StringBuffer()
                       .append(GuiUt.getIDString(exx.objA[i].toString().trim()))
                           .append(" as ")
                               .append(GuiUt.getIDString(
                                       replaceTagTableModel.getValueAt(
                                               i,
                                               1
                                       ).toString().trim()
                               ))
                                       .append(" ")
                                               .toString();
        else if (replaceTagTableModel.getValueAt(i, 1).toString().trim()
                                         .length() == 0)
          exx.queryStr +=
                  new StringBuffer()
                     .append(GuiUt.getIDString(exx.objA[i].toString().trim()))
                         .append(", ")
                             .toString();
        else
          exx.queryStr +=
                  new StringBuffer()
                     .append(GuiUt.getIDString(exx.objA[i].toString().trim()))
                         .append(" as ")
                             .append(GuiUt.getIDString(
                                     replaceTagTableModel.getValueAt(
                                             i,
                                             1
                                     ).toString().trim()
                             ))
                                     .append(", ")
                                             .toString();
  
      // The owner and table names are each wrapped in double quotes and joined by a dot after
      // "from".
      exx.queryStr += new StringBuffer().append("from \"")
                                       .append(exx.flow1_ownerName).append(
                                                               "\".\""
                                                              )
                                       .append(
                                               exx.flow1_tableName
                                              )
                                       .append("\"")
                                       .toString();
      exx.objectStr = exx.queryStr;
    }
    else
      exx.objectStr = exx.queryStr;
    // "#" and the row tag are appended only when the user typed one; the default row tag is not
    // appended. For example, typing ROW gives "...#ROW".
    if (costomizedTableTagName_TextField.getText().trim().length() != 0)
      exx.objectStr += "#" + costomizedTableTagName_TextField.getText().trim();
    
    // db_tag is the root tag chosen above, turned back into a String with the same default charset
    // used by getBytes.
    exx.db_tag = new String(format.rowsettag);
    
    System.out.println(
            new StringBuffer()
               .append(" exx.objectStr = ")
                   .append(exx.objectStr)
                       .toString()
    );
    
    // The tag for each row is its trimmed alias, or the trimmed source name when the alias is
    // blank, so the array length always equals szcolumntag.
    String[] columnTags =new String[replaceTagTableModel.getRowCount()];
    format.szcolumntag = replaceTagTableModel.getRowCount();
    for (int i = 0; i < replaceTagTableModel.getRowCount(); i++)
      if (replaceTagTableModel.getValueAt(i, 1).toString().trim().length() == 0)
         columnTags[i] = replaceTagTableModel.getValueAt(i, 0).toString().trim();
      else
         columnTags[i] = replaceTagTableModel.getValueAt(i, 1).toString().trim();
    format.columntag = columnTags;
    Long.toHexString(format.flags);
    
    // The export call blocks, so the wait cursor covers the whole run.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
    // Every argument is converted to bytes with the platform default charset. A return code of 0
    // counts as success, and errors are written to ErrExportXml.Log.
    int rc = lib.utDmXmlExport(
            exx.dbName.getBytes(),
            exx.userID.getBytes(),
            exx.passwd.getBytes(),
            exx.fileName.getBytes(),
            exx.xmlHeader.getBytes(),
            exx.db_tag.getBytes(),
            exx.objectStr.getBytes(),
            exx.optionStr.getBytes(),
            new String("ErrExportXml.Log").getBytes()
    );

    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    // A message names the database and the target file, and then the whole wizard closes.
    if (rc == 0)
    {
      GuiUt.showInformationDlg(
              exx,
              new StringBuffer()
            .append(res.getString("Frmo_database"))
            .append(" ")
            .append(
                    exx.dbName
            )
            .append(" ")
            .append(
                    res.getString(
                            "Export_xml_file"
                    )
            )
            .append(" ")
            .append(
                    exx.fileName
            )
            .append(" ")
            .append(
                    res.getString(
                            "successfully"
                    )
            )
            .toString()
      );
      exx.dispose();
    }
    else
    {
      // The LogDialog is modal, so the connection below is reopened only after the user closes it.
      LogDialog logdlg = new LogDialog(
              exx,
              true
      );

      logdlg.show();
      
      //re connection
      exx.connection = null;
      // The connection closed at the start of this method is reopened so that Back and Cancel find
      // a live connection again.
      exx.connection =
                    new DravazaCommonDatabaseConnection(
                                                             exx.dbName,
                                                             exx.userID,
                                                             exx.passwd,
                                                             exx
                                                            );

    }
  }

  /**
   * Closes any live connection before disposing the whole wizard.
   */
  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    if (exx.connection != null)
      if (exx.connection.isConnected)
        exx.connection.disconnect();

    exx.dispose();
  }

  /**
   * Commits any pending cell edit into the model before leaving, so the typed alias is kept in the
   * model.
   */
  public void back_Button_actionPerformed(ActionEvent e)
  {
    jtable.editingStopped(null); 
    exx.Next(previous);
  }

  public String getTitle()
  {
    return title;
  }
  
  /**
   * Each time editing starts, the cell value is trimmed and shown in the given CharField, so " X "
   * appears as "X". The value is cast to String, so cells in this column must hold Strings.
   */
  public void setUpCharEditor(
                                int index,
                                CharField editorField)
  {
    CharField field = editorField;
    DefaultCellEditor editor = new DefaultCellEditor(field)
    {
      public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int row, int column)
      {
            field.setText(((String) value).trim());
            return field;
      }   
    };
    
    TableColumn column = jtable.getColumnModel().getColumn(index);
    column.setCellEditor(editor);
  }

  
}
