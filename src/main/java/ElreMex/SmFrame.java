/*
 * Builds a fixed-size main window: a left-side image and a column of seven image buttons that
 * start, stop, create, delete, diagnose, back up and restore databases. Most buttons pass their
 * click straight to the matching SmMenuBar action; the create and start buttons may first ask
 * through an options dialog, based on saved preferences from PreferencesXml. The constructor runs
 * jbInit, which loads the help set, picks button images for the current language choice and
 * registers the frame for locale changes. When the locale changes, localeChanged reloads the
 * title, swaps the images on the same button objects and passes the event on to the menu bar.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SmFrame extends JFrame implements LocaleChangeListener
{
  /**
   * Supplies the window title, read here and rebuilt in localeChanged before the title is set
   * again.
   */
  DBAResourceBundle res = new DBAResourceBundle(
      "svrmgrproperties.svrmgr.ElreMexRes",
      LocaleManager.getLocale());

  /**
   * Built in jbInit; every button handler below forwards to this menu bar, so none of them can run
   * before jbInit has set it.
   */
  SmMenuBar menubar = null;

  /**
   * Static handle to the most recently constructed frame, set at the start of the constructor.
   */
  public static SmFrame frame = null;

  String local_address = null;
  String local_ip = null;

  /**
   * Absolute path of dmconfig.ini as resolved by JdmConfig in jbInit; null until jbInit reaches
   * that step.
   */
  public String configfilename = null;

  /**
   * The seven buttons are created together in jbInit by one language branch and later only have
   * their icons swapped, so listeners and layout positions survive a locale change.
   */
  private SmButton Create_DB = null;
  private SmButton Delete_DB = null;
  private SmButton Stop_DB = null;
  private SmButton Start_DB = null;
  private SmButton Diagnose_DB = null;
  private SmButton Backup_DB = null;
  private SmButton Restore_DB = null;

  /**
   * Maps logical help keys such as "home" to help IDs; static and rebuilt each time initHelpSet
   * runs.
   */
  static HelpResourceBundle helpres = new HelpResourceBundle(
       "svrmgrproperties.help");
  /**
   * Overwritten by initHelpSet with the result of getHelpSetName, so the failure message there
   * names the file actually tried.
   */
  static String helpsetName = "JSvrMngr.hs"; //Default to English
  public static HelpSet mainHS = null;
  /**
   * Stays null when the help set fails to load; setHelpID and enableDialogHelp test this and then
   * do nothing, so help is optional.
   */
  public DefaultHelpBroker mainHB = null;

  /**
   * Shared preferences object: read by the create and start handlers, written to disk on exit.
   */
  public PreferencesXml px = PreferencesXml.getPreferencesXml();

  /**
   * Initial value is replaced in jbInit by the running JVM's java.specification.version property.
   */
  String jvm_version = "1.3";

  /**
 * Construct the frame
 */
  public SmFrame()
  {
    // Any exception from setup is printed and swallowed, so the constructor still returns a frame
    // even if jbInit stopped part way.
    try
    {
      // Set before jbInit so the static reference already points at this frame while its
      // components are being built.
      frame = this;
      jbInit();
      // pack sizes the window to its components' preferred sizes; setResizable(false) then fixes
      // that size.
      pack();
      setResizable(false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  /**
   * Initialize Help Set
   */
  private void initHelpSet()
  {
    try
    {
      // Cleared first so that if any later step throws, both stay null and the help methods below
      // skip their work instead of using a half-built broker.
      mainHS = null;
      mainHB = null;
      helpres = new HelpResourceBundle("svrmgrproperties" +
          ".help");

      // The class loader of this class is used to locate the help set file on the classpath.
      ClassLoader cl = (smFrameClass == null? smFrameClass =
          classForName("ElreMex.SmFrame") : smFrameClass).getClassLoader();
      helpsetName = getHelpSetName();
      URL url = HelpSet.findHelpSet(cl, helpsetName);
      mainHS = new HelpSet(cl, url);
      // Binding the help key to the root pane gives the whole window the help topic mapped from
      // the "home" key.
      mainHB = (DefaultHelpBroker) mainHS.createHelpBroker();
      mainHB.enableHelpKey(this.getRootPane(), helpres.getString("home"),
                           null);
    }
    catch (Exception ex)
    {
      System.out.println("Help Set " + helpsetName + " not found");
      ex.printStackTrace();
    }
    catch (ExceptionInInitializerError ex)
    {
      System.err.println("initialization error:");
      ex.getException().printStackTrace();
    }
  }

  /**
   * Returns the help set file name for the current help language; only value 2 from
   * getHelpFileLanguage selects the alternative file, and every other value gives the default.
   */
  public static String getHelpSetName()
  {
    String s = "JSvrMngr.hs";
    switch(LocaleManager.getHelpFileLanguage())
    {
        case 2: s = "JJSvrMngr.hs"; //Japanese
            break;
        default:  s = "JSvrMngr.hs"; //Default to English.
            break;
    }
    return s;
  }

  /**
 * Component initialization
 */
  private void jbInit() throws Exception
  {
    // Records the JVM's specification version (for example "1.4" or "1.8") in jvm_version.
    String java_specification_version =
        System.getProperty("java.specification.version");
    jvm_version = java_specification_version;

    // Vertical flow panel that stacks the buttons in one column.
    JPanel centerpanel = new JPanel(new VerticalFlowLayout(
        1, 0, 2, false, false));

    this.setIconImage(DBAImageResource.getResource(getClass(),
        "/svrmgrimages/logo16.gif").getImage());

    // Help is loaded before the menu bar is constructed; a help failure is logged inside
    // initHelpSet and setup continues.
    initHelpSet();
    menubar = new SmMenuBar();

    // Create buttons
    if (LocaleManager.getLanguageChoice() == 0)
    {
      // Button setup needs getLanguageChoice to return 0, 1, 2 or 3; for any other value none of
      // these branches runs and every button field stays null. Choice 0 uses the plain image
      // names; each SmButton takes an "in" and an "out" image.
      Create_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                      "/svrmgrimages/createdb_in.gif"),
                                      DBAImageResource.getResource(getClass(),
                                      "/svrmgrimages/createdb_out.gif"));
      Delete_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                       "/svrmgrimages/deletedb_in.gif"),
                                       DBAImageResource.getResource(getClass(),
                                       "/svrmgrimages/deletedb_out.gif"));
      Stop_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                     "/svrmgrimages/stopdb_in.gif"),
                                     DBAImageResource.getResource(getClass(),
                                     "/svrmgrimages/stopdb_out.gif"));
      Start_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                      "/svrmgrimages/startdb_in.gif"),
                                      DBAImageResource.getResource(getClass(),
                                      "/svrmgrimages/startdb_out.gif"));
      Backup_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                       "/svrmgrimages/backupdb_in.gif"),
                                       DBAImageResource.getResource(getClass(),
                                       "/svrmgrimages/backupdb_out.gif"));
      Restore_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                        "/svrmgrimages/restoredb_in.gif"),
                                        DBAImageResource.getResource(getClass(),
                                        "/svrmgrimages/restoredb_out.gif"));
      Diagnose_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                         "/svrmgrimages/diagnosedb_in.gif"),
                                         DBAImageResource.getResource(getClass(),
                                         "/svrmgrimages/diagnosedb_out.gif"));
    }
    else if (LocaleManager.getLanguageChoice() == 1)
    {
      // Choice 1 uses the same image names with a _c suffix.
      Create_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                      "/svrmgrimages/createdb_in_c.gif"),
                                      DBAImageResource.getResource(getClass(),
                                      "/svrmgrimages/createdb_out_c.gif"));
      Delete_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                       "/svrmgrimages/deletedb_in_c.gif"),
                                       DBAImageResource.getResource(getClass(),
                                       "/svrmgrimages/deletedb_out_c.gif"));
      Stop_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                     "/svrmgrimages/stopdb_in_c.gif"),
                                     DBAImageResource.getResource(getClass(),
                                     "/svrmgrimages/stopdb_out_c.gif"));
      Start_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                      "/svrmgrimages/startdb_in_c.gif"),
                                      DBAImageResource.getResource(getClass(),
                                      "/svrmgrimages/startdb_out_c.gif"));
      Backup_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                       "/svrmgrimages/backupdb_in_c.gif"),
                                       DBAImageResource.getResource(getClass(),
                                       "/svrmgrimages/backupdb_out_c.gif"));
      Restore_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                        "/svrmgrimages/restoredb_in_c.gif"),
                                        DBAImageResource.getResource(getClass(),
                                        "/svrmgrimages/restoredb_out_c.gif"));
      Diagnose_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                         "/svrmgrimages/diagnosedb_in_c.gif"),
                                         DBAImageResource.getResource(
                                             getClass(),
                                             "/svrmgrimages/diagnosedb_out_c.gif"));
    }
    else if (LocaleManager.getLanguageChoice() == 3)
     {
         // Choice 3 keeps the plain file names but loads them from the prc subfolder.
         Create_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                         "/svrmgrimages/prc/createdb_in.gif"),
                                         DBAImageResource.getResource(getClass(),
                                         "/svrmgrimages/prc/createdb_out.gif"));
         Delete_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                          "/svrmgrimages/prc/deletedb_in.gif"),
                                          DBAImageResource.getResource(getClass(),
                                          "/svrmgrimages/prc/deletedb_out.gif"));
         Stop_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                        "/svrmgrimages/prc/stopdb_in.gif"),
                                        DBAImageResource.getResource(getClass(),
                                        "/svrmgrimages/prc/stopdb_out.gif"));
         Start_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                         "/svrmgrimages/prc/startdb_in.gif"),
                                         DBAImageResource.getResource(getClass(),
                                         "/svrmgrimages/prc/startdb_out.gif"));
         Backup_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                          "/svrmgrimages/prc/backupdb_in.gif"),
                                          DBAImageResource.getResource(getClass(),
                                          "/svrmgrimages/prc/backupdb_out.gif"));
         Restore_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                           "/svrmgrimages/prc/restoredb_in.gif"),
                                           DBAImageResource.getResource(getClass(),
                                           "/svrmgrimages/prc/restoredb_out.gif"));
         Diagnose_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                            "/svrmgrimages/prc/diagnosedb_in.gif"),
                                            DBAImageResource.getResource(
                                                getClass(),
                                                "/svrmgrimages/prc/diagnosedb_out.gif"));
     }
    else if (LocaleManager.getLanguageChoice() == 2)
     {
         // Choice 2 uses the same image names with a _j suffix.
         Create_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                         "/svrmgrimages/createdb_in_j.gif"),
                                         DBAImageResource.getResource(getClass(),
                                         "/svrmgrimages/createdb_out_j.gif"));
         Delete_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                          "/svrmgrimages/deletedb_in_j.gif"),
                                          DBAImageResource.getResource(getClass(),
                                          "/svrmgrimages/deletedb_out_j.gif"));
         Stop_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                        "/svrmgrimages/stopdb_in_j.gif"),
                                        DBAImageResource.getResource(getClass(),
                                        "/svrmgrimages/stopdb_out_j.gif"));
         Start_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                         "/svrmgrimages/startdb_in_j.gif"),
                                         DBAImageResource.getResource(getClass(),
                                         "/svrmgrimages/startdb_out_j.gif"));
         Backup_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                          "/svrmgrimages/backupdb_in_j.gif"),
                                          DBAImageResource.getResource(getClass(),
                                          "/svrmgrimages/backupdb_out_j.gif"));
         Restore_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                           "/svrmgrimages/restoredb_in_j.gif"),
                                           DBAImageResource.getResource(getClass(),
                                           "/svrmgrimages/restoredb_out_j.gif"));
         Diagnose_DB = new SmButton(DBAImageResource.getResource(getClass(),
                                            "/svrmgrimages/diagnosedb_in_j.gif"),
                                            DBAImageResource.getResource(
                                                getClass(),
                                                "/svrmgrimages/diagnosedb_out_j.gif"));
     }

    // The content pane and the button panel are both set to white so the area around the buttons
    // matches the left image's panel.
    getContentPane().setBackground(Color.white);
    getContentPane().setLayout(new BorderLayout());
    centerpanel.setBackground(Color.white);

    //Add listeners.
    Create_DB.addActionListener(new ReflectionAction(this, "Create_DB_actionPerformed"));
    // Each listener string must match a public handler method name in this class exactly, so
    // renaming a handler means changing its string too.
    Delete_DB.addActionListener(new ReflectionAction(this, "Delete_DB_actionPerformed"));
    Stop_DB.addActionListener(new ReflectionAction(this, "Stop_DB_actionPerformed"));
    Start_DB.addActionListener(new ReflectionAction(this, "Start_DB_actionPerformed"));
    Backup_DB.addActionListener(new ReflectionAction(this,
                                             "Backup_DB_actionPerformed"));
    Restore_DB.addActionListener(new ReflectionAction(this,
        "Restore_DB_actionPerformed"));
    Diagnose_DB.addActionListener(new ReflectionAction(this,
        "Diagnose_DB_actionPerformed"));

    javax.swing.JLabel label1 = new javax.swing.JLabel(DBAImageResource.
        getResource(getClass(), "/svrmgrimages/left_image.gif"));
    // Top alignment keeps the left image at the top of the WEST region when the button column is
    // taller than the image.
    label1.setVerticalAlignment(SwingConstants.TOP);

    //layout
    getContentPane().add(label1, BorderLayout.WEST);
    getContentPane().add(centerpanel, BorderLayout.CENTER);

    // The column order set here (create, start, stop, delete, diagnose, backup, restore) is the
    // visible order and differs from the order the buttons were built in.
    centerpanel.add(Create_DB);
    centerpanel.add(Start_DB);
    centerpanel.add(Stop_DB);
    centerpanel.add(Delete_DB);
    centerpanel.add(Diagnose_DB);
    centerpanel.add(Backup_DB);
    centerpanel.add(Restore_DB);

    // Host name, IP address and config file path are copied from a new JdmConfig into this frame's
    // fields.
    JdmConfig config = new JdmConfig();
    local_address = config.localHostName;
    local_ip = config.localIpAddress;
    configfilename = config.filePath("dmconfig.ini");

    // Registered only after every button exists, because localeChanged uses the buttons without
    // null checks.
    LocaleManager.getLocaleManager().addLocaleChangeListener( (LocaleChangeListener) this);
    this.setTitle(res.getString("Server_Manager"));

    // The menu bar is attached last, after the title is set from the resource bundle.
    this.setJMenuBar(menubar);
  }

  /**
 * File | Exit action performed
 *
 * @param e ActionEvent
 */
  public void fileExit_actionPerformed(ActionEvent e)
  {
    try
    {
      // Preferences are saved first; a save failure is printed but does not stop the exit.
      px.save();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // System.exit does not return normally, so nothing after a call to this method runs.
    System.exit(0);
  }

  /**
   * Looks up the help ID for a logical key, attaches it to comp for context help, and rebinds the
   * Help menu item to that same ID, so each call changes which topic the menu item opens. A null
   * key lookup or a failure in either call is printed and ignored.
   */
  public void setHelpID(Component comp, String id)
  {
    if (mainHB == null)
      return;

    String helpid = helpres.getString(id);

    try
    {
      CSH.setHelpIDString(comp, helpid);
      mainHB.enableHelpKey(this.menubar.Help_Menuitem, helpid, null);

    }
    catch (Exception e)
    {
      System.out.println(e.getMessage());
    }
  }

  /**
   * Maps id through helpres, then wires that topic to the button's click and/or the component's
   * help key, skipping whichever argument is null; hs is passed through to the broker unchanged.
   */
  public void enableDialogHelp(Component comp,
                               JButton button, String id, HelpSet hs)
  {
    if (mainHB == null)
      return;

    String helpid = helpres.getString(id);

    if (button != null)
      mainHB.enableHelpOnButton(button, helpid, hs);
    if (comp != null)
      mainHB.enableHelpKey(comp, helpid, hs);

  }

  /**
   * On WINDOW_CLOSING the frame exits through fileExit_actionPerformed, which saves preferences
   * and calls System.exit, so super.processWindowEvent is only reached for other event types.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      fileExit_actionPerformed(null);

    super.processWindowEvent(e);
  }

  /**
   * Treats any platform whose file separator is a backslash as Windows, for example "\\" gives
   * true and "/" gives false.
   */
  public static boolean isWindows()
  {
    String fileseparator = System.getProperty("file.separator");
    if (fileseparator.equals("\\"))
      return true;
    else
      return false;
  }

  /**
   * Requires isWindows first, then compares os.name case-insensitively against a fixed list of
   * names; any name not in the list, such as "Windows 98", gives false. Each call also prints
   * os.name to standard output.
   */
  public static boolean isWindowsNT()
  {
    if (isWindows())
    {
      String osname = System.getProperty("os.name");
      System.out.println("osname = " + osname);
      if (osname.equalsIgnoreCase("Windows NT") ||
          osname.equalsIgnoreCase("Windows 2000") ||
          osname.equalsIgnoreCase("Windows XP") ||
          osname.equalsIgnoreCase("Windows 2003")||
          osname.equalsIgnoreCase("Windows Vista")||
          osname.equalsIgnoreCase("Windows NT (unknown)")
          )
        return true;
    }
    return false;
  }

  public void Diagnose_DB_actionPerformed(ActionEvent e)
  {
    // Unlike the other simple handlers, this one passes the original event through instead of
    // null.
    menubar.WizardDiagnoseDB_actionPerformed(e);
    return;

  }

  /**
   * If the saved ask-again setting is anything but 1, a dialog asks how to create: BYPANEL opens
   * the menu bar's create panel, BYWIZARD opens the create wizard, and any other choice does
   * nothing. If the setting is 1, the saved option is used without asking: 0 opens the panel and
   * any other value the wizard.
   */
  public void Create_DB_actionPerformed(ActionEvent e)
  {
	      if( px.getCreateDatabaseAskAgainOptionSetting() != 1 )
	      {
	         CreateDBOptionsDlg dlg = null;
	         // Windows builds the dialog with the one-argument constructor; other platforms pass
	         // an empty title and true.
	         if( isWindows() )
	            dlg = new CreateDBOptionsDlg(this);
	         else
	            dlg = new CreateDBOptionsDlg(this, "", true);
	         GuiUt.setCenterLocation( this, dlg );
	         // dlg.choice is read as soon as show returns, so this relies on show returning only
	         // after the user has made a choice; dispose then frees the dialog before the chosen
	         // action runs.
	         dlg.show();
	         int choice = dlg.choice;
	         dlg.dispose();
	         if( choice == CreateDBOptionsDlg.BYPANEL )
	            menubar.Create_DB_Menuitem_actionPerformed(null);
	         else if( choice == CreateDBOptionsDlg.BYWIZARD )
	            menubar.WizardCreateDB_actionPerformed(null);
	      }
	      else  {
	          if (px.getCreateDatabaseOptionSetting() == 0)
	             menubar.Create_DB_Menuitem_actionPerformed(null);
	          else
	             menubar.WizardCreateDB_actionPerformed(null);
	      }
  } //Create_DB_actionPerformed();

  /**
   * Same decision as the create handler, using the start-database settings: with ask-again set to
   * 1 and a start option of 0, for example, the start panel opens with no dialog shown.
   */
  public void Start_DB_actionPerformed(ActionEvent e)
  {
	   if( px.getStartDatabaseAskAgainOptionSetting() != 1 )
	   {
		      StartDBOptionsDlg dlg = null;
		      if( isWindows() )
		         dlg = new StartDBOptionsDlg(this);
		      else
		         dlg = new StartDBOptionsDlg(this, "", true);
		      // The dialog is centered on this frame before being shown.
		      GuiUt.setCenterLocation( this, dlg );
		      dlg.show();
		      int choice = dlg.choice;
		      dlg.dispose();
		      // The choice is copied before dispose, so the action runs after the dialog has
		      // closed.
		      if( choice == StartDBOptionsDlg.BYPANEL )
		         menubar.Start_DB_Menuitem_actionPerformed(null);
		      else if( choice == StartDBOptionsDlg.BYWIZARD )
		         menubar.WizardStartDB_actionPerformed(null);
	   }
	   else  {
		      if( px.getStartDatabaseOptionSetting() == 0 )
		      	   menubar.Start_DB_Menuitem_actionPerformed(null);
		       else
		    	   menubar.WizardStartDB_actionPerformed(null);
	   }

  }//Start_DB_actionPerformed

  public void Stop_DB_actionPerformed(ActionEvent e)
  {
    // Forwards directly to the menu bar's stop action with a null event; no option dialog is shown
    // for stopping.
    menubar.Stop_DB_Menuitem_actionPerformed(null);
    return;

  }

  public void Delete_DB_actionPerformed(ActionEvent e)
  {
    // Forwards directly to the menu bar's delete action with a null event.
    menubar.Delete_DB_Menuitem_actionPerformed(null);
    return;

  }

  public void Backup_DB_actionPerformed(ActionEvent e)
  {
    // Forwards directly to the menu bar's backup action with a null event.
    menubar.Backup_Menuitem_actionPerformed(null);

  }

  public void Restore_DB_actionPerformed(ActionEvent e)
  {
    // Forwards directly to the menu bar's restore action with a null event.
    menubar.Restore_Menuitem_actionPerformed(null);

  }

  /**
   * Rebuilds the resource bundle for the new locale, then swaps each button's in/out images for
   * the current language choice using the same mapping as jbInit. It then resets the title and
   * passes the event on to the menu bar.
   */
  public void localeChanged(LocaleChangeEvent e)
  {
    // A null event is allowed: the bundle then falls back to LocaleManager's current locale.
    if (e != null)
    {
      res = new DBAResourceBundle(
          "svrmgrproperties.svrmgr.ElreMexRes",
          e.getLocale());
    }
    else
    {
      res = new DBAResourceBundle(
          "svrmgrproperties.svrmgr.ElreMexRes",
          LocaleManager.getLocale());
    }

    // resetImageIcon changes only the images on the existing buttons, so their listeners and
    // positions in the column stay as set up in jbInit; if the choice matches no branch, the
    // buttons keep their old images.
    if (LocaleManager.getLanguageChoice() == 0)
    {
      Create_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/createdb_in.gif"),
                               DBAImageResource.getResource(getClass(),
          "/svrmgrimages/createdb_out.gif"));
      Delete_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/deletedb_in.gif"),
                               DBAImageResource.getResource(getClass(),
          "/svrmgrimages/deletedb_out.gif"));
      Stop_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/stopdb_in.gif"),
                             DBAImageResource.getResource(getClass(),
          "/svrmgrimages/stopdb_out.gif"));
      Start_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/startdb_in.gif"),
                              DBAImageResource.getResource(getClass(),
          "/svrmgrimages/startdb_out.gif"));
      Backup_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/backupdb_in.gif"),
                               DBAImageResource.getResource(getClass(),
          "/svrmgrimages/backupdb_out.gif"));
      Restore_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/restoredb_in.gif"),
                                DBAImageResource.getResource(getClass(),
          "/svrmgrimages/restoredb_out.gif"));
      Diagnose_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/diagnosedb_in.gif"),
                                 DBAImageResource.getResource(getClass(),
          "/svrmgrimages/diagnosedb_out.gif"));
    }
    else if (LocaleManager.getLanguageChoice() == 1)
    {
      Create_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/createdb_in_c.gif"),
                               DBAImageResource.getResource(getClass(),
          "/svrmgrimages/createdb_out_c.gif"));
      Delete_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/deletedb_in_c.gif"),
                               DBAImageResource.getResource(getClass(),
          "/svrmgrimages/deletedb_out_c.gif"));
      Stop_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/stopdb_in_c.gif"),
                             DBAImageResource.getResource(getClass(),
          "/svrmgrimages/stopdb_out_c.gif"));
      Start_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/startdb_in_c.gif"),
                              DBAImageResource.getResource(getClass(),
          "/svrmgrimages/startdb_out_c.gif"));
      Backup_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/backupdb_in_c.gif"),
                               DBAImageResource.getResource(getClass(),
          "/svrmgrimages/backupdb_out_c.gif"));
      Restore_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/restoredb_in_c.gif"),
                                DBAImageResource.getResource(getClass(),
          "/svrmgrimages/restoredb_out_c.gif"));
      Diagnose_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
          "/svrmgrimages/diagnosedb_in_c.gif"),
                                 DBAImageResource.getResource(getClass(),
          "/svrmgrimages/diagnosedb_out_c.gif"));
    }
	else if (LocaleManager.getLanguageChoice() == 3)
	{
		Create_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/createdb_in.gif"),
	                               DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/createdb_out.gif"));
		Delete_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/deletedb_in.gif"),
	                               DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/deletedb_out.gif"));
		Stop_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/stopdb_in.gif"),
	                             DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/stopdb_out.gif"));
		Start_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/startdb_in.gif"),
	                              DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/startdb_out.gif"));
		Backup_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/backupdb_in.gif"),
	                               DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/backupdb_out.gif"));
		Restore_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/restoredb_in.gif"),
	                                DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/restoredb_out.gif"));
		Diagnose_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/diagnosedb_in.gif"),
	                                 DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/prc/diagnosedb_out.gif"));
	}
	else if (LocaleManager.getLanguageChoice() == 2)
	{
		Create_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/createdb_in_j.gif"),
	                               DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/createdb_out_j.gif"));
		Delete_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/deletedb_in_j.gif"),
	                               DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/deletedb_out_j.gif"));
		Stop_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/stopdb_in_j.gif"),
	                             DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/stopdb_out_j.gif"));
		Start_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/startdb_in_j.gif"),
	                              DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/startdb_out_j.gif"));
		Backup_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/backupdb_in_j.gif"),
	                               DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/backupdb_out_j.gif"));
		Restore_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/restoredb_in_j.gif"),
	                                DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/restoredb_out_j.gif"));
		Diagnose_DB.resetImageIcon(DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/diagnosedb_in_j.gif"),
	                                 DBAImageResource.getResource(getClass(),
	        "/svrmgrimages/diagnosedb_out_j.gif"));
	}

    // Runs after res has been rebuilt above, so the title comes from the new locale's bundle.
    this.setTitle(res.getString("Server_Manager"));
    // The menu bar receives the same event, which may be null, and updates its own text.
    menubar.localeChanged(e);
  }

  /**
   * Loads a class by name, turning a missing class into a NoClassDefFoundError.
   */
  private static Class classForName(String className)
  {
    try
    {
      // Class.forName also initializes the class if it has not been initialized yet.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Converts the checked exception to an Error so the caller's conditional expression needs no
      // try block; the original message is kept.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Holds the cached Class for ElreMex.SmFrame. It is null until initHelpSet first runs.
   */
  private static Class smFrameClass;
}
