/*
 * Runs one page of the export wizard. When the page is built, it loads the list of tables from
 * SYSTABLE over the dialog's connection. Next checks the chosen table or the typed query by
 * running it for its column labels. It then records the choice in the shared ExXmlDialog fields
 * that later pages read, and moves on to a new XmlOption page. Back shows the page passed in at
 * construction, and Cancel closes the connection before it disposes the dialog.
 */
package dorviria.exportXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.TransferWizardPanel;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.SteppedComboBox;
import zenvedex.infoObject.TableInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Export page: copy a whole table (flow1) or the result of a query. Next reads the columns of the
 * table or query into exx.objA.
 */
public class CopyOrQuery extends TransferWizardPanel
{
  /**
   * Labels, error messages and the button bar of this page all come from this bundle.
   */
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Export.dtt_ExportXmlRes", LocaleManager.getLocale());
  private String title = res.getString("Page_title_CopyOrQuery");
  /**
   * The wizard dialog that all pages share; its public fields carry the user's choices from page
   * to page.
   */
  private ExXmlDialog exx = null;
  /**
   * The page that Back returns to, passed in by the page that created this one.
   */
  private AbstractWizardPanel previous = null;
  /**
   * Copy starts out selected, and the ButtonGroup keeps exactly one of the two choices on.
   */
  JRadioButton copy_RadioButton = new JRadioButton(res.getString("Copy_table"), true);
  JRadioButton query_RadioButton = new JRadioButton(res.getString("Write_query"));
  SteppedComboBox table_ComboBox = new SteppedComboBox();
  JTextArea query_TextArea = new JTextArea(6, 40);

  /**
   * If jbInit throws, the exception is only printed and the page may be left partly built.
   */
  public CopyOrQuery(ExXmlDialog exx, AbstractWizardPanel previous)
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

  void jbInit() throws Exception
  {
    JPanel contentPanel = new JPanel(new VerticalFlowLayout());
    JPanel tablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    ButtonGroup group = new ButtonGroup();

    table_ComboBox.setPreferredSize(new Dimension(300, 20));
    group.add(copy_RadioButton);
    group.add(query_RadioButton);

    // The table list is read only once, when the page is built, so tables created afterwards don't
    // show up.
    Statement stmt = null;
    ResultSet rs = null;
    Vector tables = new Vector();
    try
    {
      stmt = exx.connection.getDbConnection().createStatement();
      // Only objects of type TABLE are listed, sorted by name; owner and name are trimmed because
      // Next quotes them into SQL as they are.
      rs = stmt.executeQuery("select TABLE_OWNER, TABLE_NAME, TABLE_TYPE from SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_NAME ");
      while (rs.next())
        tables.add(new TableInfoObject(rs.getString(1).trim(), rs.getString(2).trim(), false, false, exx.connection.getUserName()));
    }
    catch (SQLException sqle)
    {
      // If the query fails, the error is shown and the combo box keeps whatever tables were read
      // before the failure, possibly none.
      GuiUt.showSQLException(exx, null, sqle);
    }
    DbaObject.close(rs);
    DbaObject.close(stmt);
    table_ComboBox.setModel(new DefaultComboBoxModel(tables));

    tablePanel.add(table_ComboBox);
    contentPanel.add(copy_RadioButton);
    contentPanel.add(tablePanel);
    contentPanel.add(query_RadioButton);
    contentPanel.add(new JScrollPane(query_TextArea));

    setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ExportXML.jpg"));
    // The bar gets Previous, no gap before Cancel, and this page's help id.
    setButtonBar(buttonBar(res, true, false, "wizard_ExportXml_CopyOrQuery"));
    setTextArea(new WizardTextArea(title, res.getString("Copy_or_query_text")));
    setContent(contentPanel);
  }

  /** Checks the table or query by reading its columns, then goes to the file options. */
  public void next_Button_actionPerformed(ActionEvent e)
  {
    String sql;
    // The item is read in both modes, but it is used only when copying a table.
    TableInfoObject tio = (TableInfoObject) table_ComboBox.getSelectedItem();
    if (copy_RadioButton.isSelected())
    {
      if (tio == null)
      {
        GuiUt.showErrorDlg(exx, res.getString("Please_select_table"), null);
        return;
      }
      // Owner and name are quoted, so their case and any special characters are kept, for example
      // "SYSADM"."EMP".
      sql = "select * from \"" + tio.owner + "\".\"" + tio.name + "\"";
    }
    else
    {
      // A typed query is checked only by running it below.
      sql = query_TextArea.getText().trim();
      if (sql.length() == 0)
      {
        GuiUt.showErrorDlg(exx, res.getString("Please_input_query"), null);
        return;
      }
    }
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = exx.connection.getDbConnection().createStatement();
      // Only the metadata is needed, so at most one row is fetched, even for a large table.
      stmt.setMaxRows(1);
      rs = stmt.executeQuery(sql);
      ResultSetMetaData md = rs.getMetaData();
      // The array is replaced on each successful check and holds one column label per column.
      exx.objA = new Object[md.getColumnCount()];
      for (int i = 0; i < exx.objA.length; i++)
        exx.objA[i] = md.getColumnLabel(i + 1);
    }
    catch (SQLException sqle)
    {
      GuiUt.showSQLException(exx, null, sqle);
      // On failure the wizard stays on this page and flow1 and the names keep their earlier
      // values.
      return;
    }
    finally
    {
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
    // The mode is recorded only after the table or query has been checked.
    exx.flow1 = copy_RadioButton.isSelected();
    if (exx.flow1)
    {
      exx.flow1_ownerName = tio.owner;
      exx.flow1_tableName = tio.name;
      // When copying a table, each row element is named after the table; a query's rows get the
      // tag ROW.
      exx.rowTagName = tio.name;
    }
    else
    {
      exx.queryStr = sql;
      exx.rowTagName = "ROW";
    }
    // A fresh XmlOption is built each time, with this page as its previous page, so its check
    // boxes are set from the current dialog fields.
    exx.Next(new XmlOption(exx, this));
  }

  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    // The connection is closed only if it is still open.
    if (exx.connection != null && exx.connection.isConnected)
      exx.connection.disconnect();
    exx.dispose();
  }

  public void back_Button_actionPerformed(ActionEvent e)
  {
    // Back reuses the earlier page object, so what was entered on it is still there.
    exx.Next(previous);
  }

  public String getTitle()
  {
    return title;
  }
}
