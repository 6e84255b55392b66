/*
 * Builds the wizard page where the user picks a configured database and enters a user name and
 * password, then opens a DravazaCommonDatabaseConnection on the shared ExXmlDialog before moving
 * on to a CopyOrQuery page. The dialog's connection, dbName, userID and passwd fields are state
 * shared across pages. This page writes them only after a successful connect, and it compares them
 * with the current inputs to decide whether the cached next page and the open connection can be
 * reused. Next starts disabled and is enabled by typing a user name or by picking a database that
 * has a stored user id. Enter in either text field also triggers Next when a user name is present.
 * Cancel disconnects and disposes the dialog, while Back returns to the page given to the
 * constructor.
 */
package dorviria.exportXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.JdmConfig;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.comp.DbaButton;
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
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ChooseDataSource extends AbstractWizardPanel
{
  private DBAResourceBundle res =
        new DBAResourceBundle(
                              "dttproperties.Export.dtt_ExportXmlRes",
                              LocaleManager.getLocale()
                             );
  private String title = res.getString(
                                       "Page_title_ChooseDataSource"
                                      );
  /**
   * Owning dialog; every button handler reads or writes its shared export state and connection.
   */
  private ExXmlDialog exx = null;
  /**
   * Cached next page, built once per successful connect and reused while database, user and
   * password stay the same; reset to null as soon as any of them differ.
   */
  private AbstractWizardPanel next1 = null;
  private AbstractWizardPanel previous = null;
  private CharField userName_TextField = new CharField(128, true);
  private CharPasswordField password_TextField = new CharPasswordField(
          16,
          true
  );
  private SteppedComboBox databaseName_ComboBox = new SteppedComboBox();
  /**
   * Kept as a field rather than a jbInit local because the key and combo handlers enable and
   * disable it after construction.
   */
  private DbaButton next_Button = new DbaButton(
          res.getString("Next"),
          'N',
          new ReflectionAction(
                  this,
                  "next_Button_actionPerformed"
          )
  );

  /**
   * Any exception from jbInit is printed and the page is left as far as it got built.
   */
  public ChooseDataSource(ExXmlDialog exx,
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
    HelpButton help_Button = new HelpButton();
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel contentPanel = new JPanel(new VerticalFlowLayout());
    JPanel spacerPanel = new JPanel();
    JPanel databasePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel userPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel passwordPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    WizardTextArea textArea = new WizardTextArea(
            title,
            res.getString(
                    "Data_source_is_one"
            )
    );
    JLabel databaseLabel = new JLabel(
            res.getString("Database")
    );
    JLabel userNameLabel = new JLabel(
            res.getString("User_name")
    );
    JLabel passwordLabel = new JLabel(
            res.getString("Password")
    );

    //------------------ Setup------------------------------------------------

    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    back_Button.setIcon(
            DBAImageResource.getResource(
                    this.getClass(),
                    "/dbautimages/previous.gif"
            )
    );
    next_Button.setIcon(
            DBAImageResource.getResource(
                    this.getClass(),
                    "/dbautimages/next.gif"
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
    databaseLabel.setPreferredSize(new Dimension(80, 20));
    userNameLabel.setPreferredSize(new Dimension(80, 20));
    passwordLabel.setPreferredSize(new Dimension(80, 20));
    userName_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
    password_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
    userName_TextField.setPreferredSize(new Dimension(253, 20));
    password_TextField.setPreferredSize(new Dimension(253, 20));

    databaseName_ComboBox.setPreferredSize(new Dimension(253, 20));

    // The database names come from JdmConfig, read from the dmconfig.ini file.
    Vector dataSource = JdmConfig.getDatabaseNames(
            "dmconfig.ini",
            false
    );

    // A two-space placeholder goes first so no real database starts selected;
    // databaseName_ComboBox_actionPerformed tests for exactly this string, so both places must
    // change together.
    dataSource.insertElementAt(
            new String("  "),
            0
    );

    DefaultComboBoxModel databaseName_ComboBoxModel =
          new DefaultComboBoxModel(dataSource);
    
    databaseName_ComboBox.setModel(databaseName_ComboBoxModel);
    databaseName_ComboBox.setMaximumRowCount(6);

    // The handler is named by a string, so this string must match the method name
    // databaseName_ComboBox_actionPerformed.
    databaseName_ComboBox.addActionListener(
            new ReflectionAction(
                    this,
                    "databaseName_ComboBox_actionPerformed"
            )
    );

    userName_TextField.addKeyListener(
      new java.awt.event.KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          userName_TextField_keyReleased(e);
        }
      }
    );
    password_TextField.addKeyListener(
      new java.awt.event.KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          password_TextField_keyReleased(e);
        }
      }
    );
    
    //----------Add GUI to their container----------------------------------
    buttonPanel.add(back_Button);
    buttonPanel.add(next_Button);
    buttonPanel.add(spacerPanel);
    buttonPanel.add(cancel_Button);
    buttonPanel.add(help_Button);
    databasePanel.add(databaseLabel);
    databasePanel.add(databaseName_ComboBox);
    userPanel.add(userNameLabel);
    userPanel.add(userName_TextField);
    passwordPanel.add(passwordLabel);
    passwordPanel.add(password_TextField);
    contentPanel.add(databasePanel);
    contentPanel.add(userPanel);
    contentPanel.add(passwordPanel);
    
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
      "wizard_ExportXml_ChooseDataSource",
      null
    );

    //------------Turn off next button---------------------------------------
    
    next_Button.setEnabled(false);

  }

  /**
   * Next tracks whether the user name is non-empty after every key. For example, backspacing the
   * last character disables it. Enter submits only while a name is present.
   */
  void userName_TextField_keyReleased(KeyEvent e)
  {
    if (userName_TextField.getText().length() > 0)
    {
      next_Button.setEnabled(true);
      if (e.getKeyCode() == KeyEvent.VK_ENTER)
        next_Button_actionPerformed(null);
    }
    else
      next_Button.setEnabled(false);
  }

  /**
   * Enter here submits only when a user name is present; this handler never changes Next's enabled
   * state.
   */
  void password_TextField_keyReleased(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER && userName_TextField
                                               .getText().length() > 0)
      next_Button_actionPerformed(null);
  }

  /**
   * Called by the button, and with a null event from the Enter handlers. For example, if the
   * cached dbName is DB1 and the user now picks DB2, the first check fails, the old connection is
   * closed, and a new one is opened for DB2.
   */
  public void next_Button_actionPerformed(ActionEvent e)
  {
    if (!exx.dbName.equals(
                           databaseName_ComboBox.getSelectedItem().toString()
                          ) || !exx.userID.equals(userName_TextField.getText()) ||
          !exx.passwd.equals(new String(password_TextField.getPassword())))
    {
      // Dropping the cached page forces a new CopyOrQuery that works against the new connection.
      next1 = null;

      // Closes the connection made with the old credentials before a new one replaces it.
      if (exx.connection != null)
        if (exx.connection.isConnected)
        {
          exx.connection.disconnect();
          exx.connection = null;
        }
    }

    // Also true on the first visit, and after the reset above.
    if (next1 == null)
    {
      // The connection is made in the constructor call below, so the wait cursor covers the whole
      // connect attempt.
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      exx.connection =
                    new DravazaCommonDatabaseConnection(
                                                             databaseName_ComboBox
                                                               .getSelectedItem()
                                                                   .toString(
                                                                    
                                                                   ),
                                                             userName_TextField
                                                                 .getText(),
                                                             new String(
                                                                    password_TextField
                                                                       .getPassword(
                                                                        
                                                                       )
                                                             ),
                                                             exx
                                                            );

      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      // On a failed connect, the shared dbName, userID and passwd are left untouched, so the next
      // click compares against the old values and tries again; the wizard stays on this page.
      if (!exx.connection.isConnected)
      {
        exx.connection = null;

        return;
      }

      // The credentials are recorded only after a successful connect, so the comparison above
      // always reflects the live connection.
      exx.dbName = databaseName_ComboBox.getSelectedItem().toString();
      exx.userID = userName_TextField.getText();
      exx.passwd = new String(password_TextField.getPassword());

      // This page is passed as the previous page so that Back on CopyOrQuery returns here.
      next1 = new CopyOrQuery(exx, this);
    }

    exx.Next(next1);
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
   * Goes back without closing the connection; the cached next page and connection stay for a later
   * Next.
   */
  public void back_Button_actionPerformed(ActionEvent e)
  {
    exx.Next(previous);
  }

  public String getTitle()
  {
    return title;
  }

  /**
   * When the placeholder is selected, both fields are cleared and Next is disabled. For a real
   * database, the stored user id from JdmConfig is filled in and Next is enabled if one exists.
   * Otherwise the typed user name and Next's state are left as they were. In both cases the
   * password is cleared.
   */
  public void databaseName_ComboBox_actionPerformed(ActionEvent e)
  {
    String name = (String) databaseName_ComboBox.getSelectedItem();

    if (name.equals("  ")) {
      next_Button.setEnabled(false);
      userName_TextField.setText("");
      password_TextField.setText("");
    } else {
      String username = JdmConfig.getUserId(name);

      if (username != null && username.length() > 0) {
        userName_TextField.setText(username);
        next_Button.setEnabled(true);
      }

      password_TextField.setText("");
    }
  }
}
