/*
 * Modal dialog that creates a database link from a link name, a target database, an optional user
 * and password, and a public or private scope. The database list comes from the "dmconfig.ini"
 * names, with a two-space placeholder placed first. DatabaseName_actionPerformed and
 * Database_Link_keyReleased both re-evaluate the OK button from the same two inputs, a typed link
 * name and a real database selection. OK_Button_actionPerformed builds a CREATE ... DATABASE LINK
 * statement and runs it through DatabaseConnection.executeSQL. The dialog closes only when that
 * call reports success.
 */
package wizard.databaselink;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class CreateDatabaseLinkDlg extends JDialog {

  /**
   * The four inputs and the public button are fields because the handlers read them after jbInit
   * returns. The private button stays local, since the ButtonGroup deselects Public_Button
   * whenever it is chosen.
   */
  private CharField User_Name = new CharField(128, true);
  private SteppedComboBox DatabaseName = new SteppedComboBox();
  private CharPasswordField Password = new CharPasswordField(16, true);
  private JRadioButton Public_Button = new JRadioButton();
  private DbaButton OK_Button = new DbaButton();
  private CharField Database_Link = new CharField(128, true);

  /**
   * Builds and packs the dialog to the 640x440 panel size. An exception while building is printed,
   * and the partly built dialog is still returned.
   */
  public CreateDatabaseLinkDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
      this.setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Uses only the parent frame and then forces the dialog modal, so both constructors end up with
   * the same layout and behaviour.
   */
  public CreateDatabaseLinkDlg(Frame frame) {
    super(frame);
    setModal(true);
    try {
      jbInit();
      pack();
      this.setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Lays out a fixed 640x440 XYLayout: a 250 px left column with the wizard image and help text,
   * and a 390 px right column with the form, owner scope and buttons. It then loads the database
   * names and sets the initial control state.
   */
  void jbInit() throws Exception {
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    JRadioButton Private_Button = new JRadioButton();
    DbaButton Cancel_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/help.gif"));
    JPanel jPanel3 = new JPanel();
    JLabel jLabel4 = new JLabel();
    JPanel panel1 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JLabel jLabel5 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jEditorPane1 = new WizardTextPane(20, 12);
    DbFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, "CreateDatabaseLinkDlgHelpIDInformation", null);
    this.setTitle(res.getString("Create_Database_Link_settitle"));
    panel1.setLayout(new XYLayout(640, 440));
    jPanel1.setLayout(new GridLayout(4, 2, 5, 5));
    jLabel2.setText(res.getString("Database_Name"));
    jLabel3.setText(res.getString("Database_Link_Name_linkname"));
    jLabel1.setText(res.getString("Password"));
    User_Name.setPreferredSize(new Dimension(4, 20));
    DatabaseName.setPreferredSize(new Dimension(4, 20));
    // The handler is bound by the method-name string, so this string and
    // DatabaseName_actionPerformed must stay in step if either is renamed.
    DatabaseName.addActionListener(new ReflectionAction(this, "DatabaseName_actionPerformed"));
    Password.setPreferredSize(new Dimension(4, 20));
    jPanel2.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.
                                                             createEtchedBorder(Color.white, new Color(134, 134, 134)),
                                                             res.getString("Owner")), BorderFactory.createEmptyBorder(5,
                                                             5, 5, 5)));
    jPanel2.setLayout(new GridLayout());
    Private_Button.setText(res.getString("Private"));
    Public_Button.setText(res.getString("Public"));
    Cancel_Button.setText(res.getString("Cancel"));
    Cancel_Button.setMnemonic('C');
    Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
    OK_Button.setText(res.getString("Ok"));
    OK_Button.setMnemonic('O');
    OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));
    OK_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"));
    panel1.setPreferredSize(new Dimension(640, 440));
    jLabel4.setText(res.getString("User_Name"));
    // Re-checks the OK button after every keystroke in the link-name field, so typing or clearing
    // the name keeps its state current.
    Database_Link.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Database_Link_keyReleased(e);
      }
    });
    jPanel4.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel4.setLayout(new VerticalFlowLayout(2, 20, 5, true, false));
    jPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
                                                         createEtchedBorder(Color.white, new Color(134, 134, 134)),
                                                         BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    jPanel5.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel5.setLayout(new BorderLayout());
    jEditorPane1.setText(res.getString("Create_Database_Link") + " " +
                         res.getString("This_allows_you_to_connect_to") + " " +
                         res.getString("It_also_makes_data_in_a_distributed"));
    Database_Link.setPreferredSize(new Dimension(4, 20));
    jScrollPane1.setBorder(null);
    this.getContentPane().add(panel1);
    // The right column starts at x=250 and takes the remaining 390 px of the 640 width. The left
    // column splits its 440 px height into the 150 px image panel at y=0 and the 290 px text pane
    // at y=150.
    panel1.add(jPanel4, new XYConstraints(250, 0, 390, 440));
    jPanel4.add(jPanel1, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(Database_Link, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(DatabaseName, null);
    jPanel1.add(jLabel4, null);
    jPanel1.add(User_Name, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(Password, null);
    jPanel4.add(jPanel2, null);
    jPanel2.add(Public_Button, null);
    jPanel2.add(Private_Button, null);
    jPanel4.add(jPanel3, null);
    jPanel3.add(OK_Button, null);
    jPanel3.add(Cancel_Button, null);
    jPanel3.add(help_Button, null);
    panel1.add(jPanel5, new XYConstraints(0, 0, 250, 150));
    jPanel5.add(jLabel5, BorderLayout.CENTER);
    panel1.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    jScrollPane1.getViewport().add(jEditorPane1, null);

    Vector dbnames = JdmConfig.getDatabaseNames("dmconfig.ini", true);
    // The two-space entry at index 0 makes the combo start with no database chosen. Both enabling
    // handlers compare against exactly this string, so it must not change.
    dbnames.insertElementAt(new String ("  "), 0);
    DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dbnames);
    DatabaseName.setModel(comboModel);
    ButtonGroup bg = new ButtonGroup();
    bg.add(Public_Button);
    bg.add(Private_Button);
    Public_Button.setSelected(true);
    // OK starts disabled and is only enabled later by the two handlers once a link name and a real
    // database are present.
    OK_Button.setEnabled(false);
    jLabel5.setIcon(DBAImageResource.getResource(this.getClass(),
                                                  "/jdbaimages/databaselinkwizard.gif"));

  }

  /**
   * Builds the statement from the current inputs. For example, Public with link "sales", database
   * "ORCL", user "scott" and password "tiger" gives "CREATE PUBLIC DATABASE LINK " +
   * getIDString("sales") + " CONNECT TO ORCL IDENTIFIED BY " + getIDString("scott") + " " +
   * getIDString("tiger"). The database name is appended without passing through getIDString.
   */
  public void OK_Button_actionPerformed(ActionEvent e) {
    String user = User_Name.getText();
    String password = new String(Password.getPassword());
    String dblink = Database_Link.getText();
    String dbname = (String)DatabaseName.getSelectedItem();
    String query = "";
    if (Public_Button.isSelected()) {
      query = "CREATE PUBLIC DATABASE LINK ";
    }
    else {
      query = "CREATE PRIVATE DATABASE LINK ";
    }
    query += GuiUt.getIDString(dblink) + " CONNECT TO " + dbname;
    // With an empty user name the IDENTIFIED BY clause is left out, and any typed password is
    // ignored as well.
    if (user.length() > 0) {
      query += " IDENTIFIED BY " + GuiUt.getIDString(user);
      if (password.length() > 0) {
        query += " " + GuiUt.getIDString(password);
      }
    }
    // On failure the dialog stays open with its inputs intact, so the user can correct them and
    // press OK again.
    boolean result = DatabaseConnection.executeSQL(this, query);
    if (result == false) {
      return;
    }
    // Reuses the cancel handler to hide and dispose the dialog after the link is created.
    Cancel_Button_actionPerformed(null);
  }

  /**
   * Shared close path for Cancel and for a successful OK: hides the dialog, then releases its
   * resources.
   */
  public void Cancel_Button_actionPerformed(ActionEvent e) {
    setVisible(false);
    dispose();
  }

  /**
   * Choosing the placeholder disables OK and returns at once. A real database fills the user name
   * from JdmConfig.getUserId when that lookup gives a non-empty value, and otherwise keeps what
   * the user typed. OK is then enabled if a link name is already present.
   */
  public void DatabaseName_actionPerformed(ActionEvent e) {
    String dbname = (String)DatabaseName.getSelectedItem();
    if (dbname.equals("  ")) {
      OK_Button.setEnabled(false);
      return;
    }
    String username = JdmConfig.getUserId(dbname);
    if (username != null && username.length() > 0)
    {
      User_Name.setText(username);
    }
    if (Database_Link.getText().length() > 0) {
      OK_Button.setEnabled(true);
    }
  }

  void Database_Link_keyReleased(KeyEvent e) {
    // Enables OK only when both a link name is typed and the selection is not the placeholder, and
    // disables it otherwise.
    if (Database_Link.getText().length() > 0 && !DatabaseName.getSelectedItem().equals("  ")) {
      OK_Button.setEnabled(true);
    }
    else {
      OK_Button.setEnabled(false);
    }
  }

}
