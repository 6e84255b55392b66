/*
 * Builds the destination login page of the ODBC import wizard, with database names read from
 * dmconfig.ini, user and password fields, and a choice between tables and query results. jbInit
 * presets these from the parsed batch on the shared odbcDialog when one was loaded. Next logs in
 * through DravazaCommonDatabaseConnection and stores the connection, database and user on that
 * dialog for the later pages. It then moves to a SourceTableView or a SqlQueryStatement page,
 * which it keeps in next1 and reuses while nothing it depends on changes.
 */
package dorviria.importODBC;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.TransferWizardPanel;

import dorviria.importXML.XmlElement;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Logs in to the destination database and chooses between copying tables and copying query
 * results. A loaded batch file presets the database, the user and the choice.
 */
public class DestinationDB extends TransferWizardPanel
{
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
  private String title = res.getString("Page_title_DestinationDB");
  /**
   * Shared wizard dialog; pages read and write its connections, batch flag and parsed batch file.
   */
  private odbcDialog odbcdlg = null;
  private AbstractWizardPanel previous = null;
  /**
   * Page shown after this one; cleared whenever a new login is made, so that it is rebuilt against
   * the new connection.
   */
  private AbstractWizardPanel next1 = null;
  /**
   * Kind of page held in next1, compared with the radio choice to decide whether next1 must be
   * rebuilt.
   */
  private boolean next1IsTable = true;
  SteppedComboBox dbCombo = new SteppedComboBox();
  CharField userName_Field = new CharField(128);
  CharPasswordField password_Field = new CharPasswordField(16);
  JRadioButton table_RadioButton = new JRadioButton(res.getString("Copy_tables"), true);
  JRadioButton query_RadioButton = new JRadioButton(res.getString("Copy_query_results"));

  public DestinationDB(odbcDialog odbcdlg, AbstractWizardPanel previous)
  {
    this.odbcdlg = odbcdlg;
    this.previous = previous;
    jbInit();
  }

  void jbInit()
  {
    dbCombo.setModel(new DefaultComboBoxModel(JdmConfig.getDatabaseNames("dmconfig.ini", false)));
    // The listener names its handler as a string, so the method below must keep exactly that name.
    dbCombo.addActionListener(new ReflectionAction(this, "dbCombo_actionPerformed"));
    ButtonGroup group = new ButtonGroup();
    group.add(table_RadioButton);
    group.add(query_RadioButton);
    // Only with a loaded batch: DESTINATION_DB selects the database when present. The query choice
    // is made only when a TRANSFER_SETTING element has TYPE equal to QUERY_TYPE, ignoring case;
    // otherwise tables stay chosen.
    if (odbcdlg.isLoadBatch)
    {
      XmlElement root = odbcdlg.xmlFile.root;
      if (root.getAttributeValue("DESTINATION_DB") != null)
        dbCombo.setSelectedItem(root.getAttributeValue("DESTINATION_DB"));
      XmlElement setting = root.searchElement("TRANSFER_SETTING");
      query_RadioButton.setSelected(setting != null && "QUERY_TYPE".equalsIgnoreCase(setting.getAttributeValue("TYPE")));
    }
    // Fills the default user for the database selected now; it runs before the batch user below,
    // so a DESTINATION_ID in the batch overrides that default.
    dbCombo_actionPerformed(null);
    if (odbcdlg.isLoadBatch && odbcdlg.xmlFile.root.getAttributeValue("DESTINATION_ID") != null)
      userName_Field.setText(odbcdlg.xmlFile.root.getAttributeValue("DESTINATION_ID"));

    JPanel panel6 = new JPanel(new VerticalFlowLayout());
    panel6.add(row(res.getString("Database"), dbCombo));
    panel6.add(row(res.getString("User_name"), userName_Field));
    panel6.add(row(res.getString("Password"), password_Field));
    panel6.add(table_RadioButton);
    panel6.add(query_RadioButton);

    setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportODBC.jpg"));
    setButtonBar(buttonBar(res, true, true, "wizard_ImportODBC_DestinationDB"));
    setTextArea(new WizardTextArea(title, res.getString("Please_choose_destination")));
    setContent(panel6);
  }

  private JPanel row(String label, java.awt.Component field)
  {
    JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel l = new JLabel(label);
    l.setPreferredSize(new Dimension(100, 20));
    // Every label is 100 wide and every field 253 wide, so the three rows line up.
    field.setPreferredSize(new Dimension(253, 20));
    p.add(l);
    p.add(field);
    return p;
  }

  /** The user name of the chosen database's section (DB_USRID). */
  public void dbCombo_actionPerformed(ActionEvent e)
  {
    // The combo is empty when the config lists no databases; the user field is then left as it is.
    if (dbCombo.getSelectedItem() != null)
      userName_Field.setText(JdmConfig.getDefaultUser(dbCombo.getSelectedItem().toString()));
  }

  /**
   * Connects again only when the database or the user changed; the page after this one is kept
   * while the connection and the choice stay the same.
   */
  public void next_Button_actionPerformed(ActionEvent e)
  {
    // With no database chosen, the press does nothing.
    if (dbCombo.getSelectedItem() == null)
      return;
    String db = dbCombo.getSelectedItem().toString().trim();
    String user = userName_Field.getText();
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // A new login is made when the database or user differs from the stored ones, or when there is
    // no live connection; a changed password alone keeps the old connection.
    if (!db.equals(odbcdlg.destinationDbName) || !user.equals(odbcdlg.destinationUserID)
        || odbcdlg.destinationConnection == null || !odbcdlg.destinationConnection.isConnected())
    {
      next1 = null;
      if (odbcdlg.destinationConnection != null && odbcdlg.destinationConnection.isConnected())
        odbcdlg.destinationConnection.disconnect();
      odbcdlg.destinationConnection = new DravazaCommonDatabaseConnection(db, user, new String(password_Field.getPassword()), odbcdlg);
      // On a failed login the connection is cleared so the next press tries again; the cursor is
      // reset here because the return skips the reset at the end.
      if (!odbcdlg.destinationConnection.isConnected())
      {
        odbcdlg.destinationConnection = null;
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return;
      }
      // Database and user are recorded only after a successful login, so a failed attempt never
      // matches on the next press.
      odbcdlg.destinationDbName = db;
      odbcdlg.destinationUserID = user;
    }
    // The next page is rebuilt when the login changed or the table/query choice differs from the
    // page kept.
    if (next1 == null || next1IsTable != table_RadioButton.isSelected())
    {
      next1IsTable = table_RadioButton.isSelected();
      if (next1IsTable)
        next1 = new SourceTableView(odbcdlg, this, odbcdlg.isLoadBatch);
      else
      {
        // Set beforehand so that only the SqlQueryStatement constructor can turn it false; the
        // check below reads what it left.
        odbcdlg.isLoadSuccess = true;
        next1 = new SqlQueryStatement(odbcdlg, this, odbcdlg.isLoadBatch);
        // a batch query that gives no columns here stops the loading; the rows before it stay
        if (!odbcdlg.isLoadSuccess)
          GuiUt.showWarningDlg(odbcdlg, res.getString("Warning"), res.getString("Batch_not_loaded"));
      }
    }
    odbcdlg.Next(next1);
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public void back_Button_actionPerformed(ActionEvent e)
  {
    odbcdlg.Next(previous);
  }

  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    odbcdlg.cancel();
  }

  public String getTitle()
  {
    return title;
  }
}
