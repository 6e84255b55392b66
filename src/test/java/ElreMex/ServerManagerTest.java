/*
 * Drives the server manager end to end through its frame's and menu bar's action handlers, each
 * test pointing user.home at a fresh temporary folder and checking the dialogs shown, the message
 * texts, dmconfig.ini, the database files and the running server. A test registers its dialog
 * answers (when, login, Messages, DialogAnswerer) before calling the handler that opens the
 * dialog, and asserts only after that handler returns. Messages works on its own daemon thread: it
 * waits for each message window, records its texts, then presses a button or picks a file, and
 * done() returns what it recorded. tearDown puts user.home back, clears the connection mode
 * properties and detaches the shared frame from the locale manager before disposing of it.
 */
package ElreMex;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import NorviRix.MainDlg;
import dbmaker.sql.JdbcOdbcConnection;
import zenvedex.AboutBox;
import zenvedex.DialogAnswerer;
import zenvedex.DravazaCommonDatabaseConnectionTest;
import zenvedex.JdmConfig;
import zenvedex.ShowErrorDlg;
import zenvedex.ShowOptionsDlg;
import zenvedex.SplashWindow;
import zenvedex.locale.LocaleDisplayObject;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;
import zenvedex.system.IniFile;

/** The server manager's jobs, driven through its frame's and menu bar's handlers. */
public class ServerManagerTest {
  /**
   * Gives each test its own root, which serves both as user.home and as the folder holding
   * dmconfig.ini.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * The real user.home, saved in setUp so that tearDown can restore it for later tests in the same
   * JVM.
   */
  private String home;

  @Before
  public void setUp() {
    home = System.getProperty("user.home");
    System.setProperty("user.home", tmp.getRoot().getPath());
    JdmConfig.isFileLock = false;
  }

  @After
  public void tearDown() {
    System.setProperty("user.home", home);
    // The run-time setting test sets these properties to open a client-server connection; clearing
    // them keeps later connections from inheriting that mode.
    for (String p : new String[] {"DM_CONNECT_MODE", "DM_DRIVER_MODE", "DM_DISCONNECT_MODE"})
      System.clearProperty(p);
    // The frame and its menu bar are removed as locale listeners before disposal, so a language
    // switch in a later test reaches no disposed frame.
    if (SmFrame.frame != null) {
      LocaleManager.getLocaleManager().removeLocaleChangeListener(SmFrame.frame);
      LocaleManager.getLocaleManager().removeLocaleChangeListener(SmFrame.frame.menubar);
      SmFrame.frame.dispose();
    }
  }

  /**
   * getDeclaredField looks only in the object's own class, so a field declared in a superclass
   * throws NoSuchFieldException here.
   */
  static Object field(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /**
   * Opens the file again on each call, so it sees what the code under test has just written; the
   * tests treat a null result as an absent key.
   */
  private String ini(String section, String key) {
    return new IniFile(new File(tmp.getRoot(), "dmconfig.ini").getPath()).getValue(section, key);
  }

  /** Acts on the next dialog of this type, the action allowed to throw. */
  interface Act<T> {
    void run(T t) throws Exception;
  }

  /**
   * Lets a test write dialog actions that throw checked exceptions: any such exception is rethrown
   * wrapped in RuntimeException, because Consumer.accept may not throw it.
   */
  static <T extends Window> DialogAnswerer when(Class<T> type, Act<T> act) {
    return DialogAnswerer.whenShown(type, (Consumer<T>) d -> {
      try {
        act.run(d);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  /**
   * Answers the next messages in turn (GuiUt's error and option dialogs, JOptionPane's), pressing
   * these buttons, and keeps their texts ("error: " before an error's); a file chooser is given
   * the file of that name.
   */
  static class Messages extends Thread {
    /**
     * One entry for each expected message, in order: a button text, or a file path when the
     * message is a file chooser.
     */
    private final String[] buttons;
    /**
     * A StringBuffer, because this thread appends to it while the test thread reads it after join.
     */
    private final StringBuffer texts = new StringBuffer();

    Messages(String... buttons) {
      this.buttons = buttons;
      setDaemon(true);
      // Starts polling right away, so the object must be created before the action that shows the
      // first message; as a daemon, a thread still waiting does not keep the JVM alive.
      start();
    }

    public void run() {
      try {
        for (String b : buttons) {
          Window m = null;
          // Polls every 50 ms for at most 1200 rounds, about 60 seconds, and keeps the last
          // showing match. If nothing appears, m stays null: texts adds nothing, find returns
          // null, and button(null, b).doClick throws inside invokeAndWait, so the exception is
          // recorded by the catch below.
          for (int i = 0; m == null && i < 1200; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
              if (w.isShowing() && (w instanceof ShowErrorDlg || w instanceof ShowOptionsDlg
                  || find(w, JOptionPane.class) != null || find(w, JFileChooser.class) != null))
                m = w;
          }
          final Window w = m;
          // The texts are read before the button is pressed, because pressing closes the window;
          // the "error: " prefix lets tests tell a ShowErrorDlg apart from the other messages.
          texts.append(w instanceof ShowErrorDlg ? "error: " : "").append(texts(w)).append('\n');
          JFileChooser fc = find(w, JFileChooser.class);
          // The selection or click runs on the event dispatch thread, and this thread waits for it
          // to finish before it looks for the next message.
          SwingUtilities.invokeAndWait(() -> {
            if (fc != null) {
              fc.setSelectedFile(new File(b));
              fc.approveSelection();
            } else
              button(w, b).doClick();
          });
        }
      } catch (Exception e) {
        // Any failure ends the run. Its text is appended, so it appears in the string that the
        // test asserts on.
        texts.append(e);
      }
    }

    String done() throws InterruptedException {
      // Waits at most 90 seconds and then returns whatever has been recorded, even if the thread
      // is still polling.
      join(90000);
      return texts.toString();
    }
  }

  /**
   * Depth-first walk that appends each text component's and label's text followed by '|'; a label
   * reading "Delete DB1 and all its files ?" yields "...all its files ?|", which is what the
   * delete test matches.
   */
  static String texts(Component c) {
    StringBuilder sb = new StringBuilder();
    if (c instanceof JTextComponent)
      sb.append(((JTextComponent) c).getText()).append('|');
    if (c instanceof JLabel)
      sb.append(((JLabel) c).getText()).append('|');
    if (c instanceof java.awt.Container)
      for (Component k : ((java.awt.Container) c).getComponents())
        sb.append(texts(k));
    return sb.toString();
  }

  /**
   * Depth-first search for the first button whose text equals the given text exactly; returns null
   * when there is none.
   */
  static AbstractButton button(Component c, String text) {
    if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
      return (AbstractButton) c;
    if (c instanceof java.awt.Container)
      for (Component k : ((java.awt.Container) c).getComponents()) {
        AbstractButton b = button(k, text);
        if (b != null)
          return b;
      }
    return null;
  }

  /** Answers the next login with the default user and an empty password. */
  static DialogAnswerer login() {
    // Must be registered before each action that asks for a login; the start test registers a new
    // one before every OK.
    return when(UserPasswordDlg.class, d -> d.OK_Button_actionPerformed(null));
  }

  private String iconOf(String button) throws Exception {
    // Reads the named private SmButton of the frame; tests match the end of the icon's string form
    // against an image path.
    return ((SmButton) field(SmFrame.frame, button)).getIcon().toString();
  }

  @Test(timeout = 60000)
  public void startPlacesTheFrameInTheSavedLanguageAndExitSavesThePlace() throws Exception {
    Files.write(new File(tmp.getRoot(), "dmconfig.ini").toPath(), "[DM_COMMON_OPTION]\n".getBytes());
    System.setProperty("dmconfig.dir", tmp.getRoot().getPath());
    // Both streams are restored in finally, so no redirection made while the program starts
    // outlives the test.
    PrintStream out = System.out, err = System.err;
    // Stored before start-up so that the frame comes up in this language choice; the Create_DB
    // icon check depends on it.
    CorePreferences.getCorePreferences().setLanguageChoice((short) 2);
    // without a window manager, a fixed-size frame framed by the display may be moved to (0,0)
    javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
    try {
      // Starts through the main method of the class jsvrmgr, found by reflection, as a user launch
      // would.
      Class.forName("jsvrmgr").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
      SmFrame f = SmFrame.frame;
      assertTrue(f.isShowing());
      assertTrue(iconOf("Create_DB").endsWith("/svrmgrimages/createdb_out_j.gif"));
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      // Centred position: for example, a 1920x1080 screen and a 600x400 frame give (660, 340).
      Point centre = new Point((screen.width - f.getWidth()) / 2, (screen.height - f.getHeight()) / 2);
      assertEquals(centre, f.getLocation());
      boolean splash = false;
      for (Window w : Window.getWindows())
        if (w instanceof SplashWindow) {
          splash = true;
          assertFalse(w.isShowing());
        }
      assertTrue(splash);

      // Exit and window close call px.save() and then System.exit: the save is what is kept
      f.setLocation(33, 44);
      f.px.save();
      // Disposes of the first frame and resets user.home, which must then point at the temporary
      // folder again so that the second start reads the saved place.
      tearDown();
      System.setProperty("user.home", tmp.getRoot().getPath());
      Class.forName("jsvrmgr").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
      assertEquals(new Point(33, 44), SmFrame.frame.getLocation());
    } finally {
      javax.swing.JFrame.setDefaultLookAndFeelDecorated(false);
      System.setOut(out);
      System.setErr(err);
      CorePreferences.getCorePreferences().setLanguageChoice((short) 0);
      // Resets the shared locale manager to choice 0 so that later tests see the default labels.
      LocaleManager.getLocaleManager((short) 0);
    }
  }

  @Test(timeout = 60000)
  public void createDatabaseRefusesABadNameSetupOpensTheEditorAndCreates() throws Exception {
    File dir = tmp.newFolder("db");
    Files.write(new File(tmp.getRoot(), "dmconfig.ini").toPath(), "[DM_COMMON_OPTION]\n".getBytes());
    System.setProperty("dmconfig.dir", tmp.getRoot().getPath());
    new SmFrame();
    // One-element arrays carry results out of the dialog callbacks, which may capture only
    // effectively final locals; they are checked after the menu handler returns.
    final String[] shown = new String[2];
    final boolean[] createMode = new boolean[1];
    when(CreateDatabaseDlg.class, d -> {
      ((JTextField) field(d, "Database_Name")).setText("1BAD");
      ((zenvedex.textField.FilePathField) field(d, "Database_Directory")).setText(dir.getPath());
      // Created before Create is pressed, so that it is already polling when the error for the
      // name "1BAD" appears.
      Messages m = new Messages("OK");
      d.Create_Button_actionPerformed(null);
      shown[0] = m.done();
      ((JTextField) field(d, "Database_Name")).setText("NEWDB");
      ((JCheckBox) field(d, "Multi_User")).setSelected(false);
      when(MainDlg.class, e -> {
        // Read while the setup editor is showing, to prove that Setup opened it in create mode.
        createMode[0] = NorviRix.Preferences.Preferences.behavior.equals("create");
        e.cancel_actionPerformed(null);
      });
      d.Setup_Button_actionPerformed(null);
      m = new Messages("OK");
      d.Create_Button_actionPerformed(null);
      shown[1] = m.done();
    });
    SmFrame.frame.menubar.Create_DB_Menuitem_actionPerformed(null);
    assertTrue(shown[0], shown[0].startsWith("error: ") && shown[0].contains("Invalid database name."));
    assertTrue(createMode[0]);
    assertTrue(shown[1], shown[1].contains("The database was created."));
    assertEquals(dir.getPath(), ini("NEWDB", "DB_DBDIR"));
    assertEquals("SYSADM", ini("NEWDB", "DB_USRID"));
    assertTrue(new File(dir, "NEWDB.mv.db").exists());

    // the same name again: OK (yes) replaces the section
    File dir2 = tmp.newFolder("db2");
    when(CreateDatabaseDlg.class, d -> {
      ((JTextField) field(d, "Database_Name")).setText("NEWDB");
      ((zenvedex.textField.FilePathField) field(d, "Database_Directory")).setText(dir2.getPath());
      ((JCheckBox) field(d, "Multi_User")).setSelected(false);
      // Two presses: the first accepts replacing the existing NEWDB section, the second dismisses
      // the "created" message.
      Messages m = new Messages("OK", "OK");
      d.Create_Button_actionPerformed(null);
      shown[0] = m.done();
    });
    SmFrame.frame.menubar.Create_DB_Menuitem_actionPerformed(null);
    assertTrue(shown[0], shown[0].contains("The database was created."));
    assertEquals(dir2.getPath(), ini("NEWDB", "DB_DBDIR"));
  }

  @Test(timeout = 120000)
  public void startAndStopRunTheServerAndATakenPortGivesAnError() throws Exception {
    // Bound to a free port and kept accepting by the thread below, so the first start of DB1 on
    // this port fails; the loop ends silently once the socket is closed.
    ServerSocket taken = new ServerSocket(0);
    new Thread(() -> {
      try {
        while (true)
          taken.accept().close();
      } catch (Exception e) {
      }
    }).start();
    int port = taken.getLocalPort();
    // Writes DB1's section with the occupied port, so the server's start depends only on whether
    // that port is free.
    DravazaCommonDatabaseConnectionTest.createDB(tmp, "DB_SVADR = localhost", "DB_PTNUM = " + port, "DB_CTIMO = 2");
    new SmFrame();
    final String[] shown = new String[2];
    try {
      when(StartDatabaseDlg.class, d -> {
        d.Database_Name.setSelectedItem("DB1");
        login();
        Messages m = new Messages("OK");
        d.OK_Button_actionPerformed(null);
        shown[0] = m.done();
        // Frees the port, so the second OK on the same dialog can start the server.
        taken.close();
        login();
        m = new Messages("OK");
        d.OK_Button_actionPerformed(null);
        shown[1] = m.done();
      });
      SmFrame.frame.menubar.Start_DB_Menuitem_actionPerformed(null);
      assertTrue(shown[0], shown[0].startsWith("error: ") && shown[0].contains("Could not start the database DB1."));
      assertTrue(shown[1], shown[1].contains("The database DB1 is started."));
      assertTrue(DatabaseConnection.isServerOn("DB1", "SYSADM", ""));
    } finally {
      // Stops the server even when an assertion fails, so it does not outlive the test; shown[1]
      // then holds the stop message.
      when(StopDatabaseDlg.class, d -> {
        login();
        Messages m = new Messages("OK");
        d.OK_Button_actionPerformed(null);
        shown[1] = m.done();
      });
      SmFrame.frame.menubar.Stop_DB_Menuitem_actionPerformed(null);
    }
    assertTrue(shown[1], shown[1].contains("The database DB1 is stopped."));
    assertFalse(DatabaseConnection.isServerOn("DB1", "SYSADM", ""));
  }

  @Test(timeout = 60000)
  public void deleteDatabaseRemovesItsFilesFileObjectsAndSection() throws Exception {
    File fo = new File(tmp.getRoot(), "fo");
    // The file-object folder sits outside the database folder, so its removal checks that deletion
    // follows DB_FODIR.
    File db = DravazaCommonDatabaseConnectionTest.createDB(tmp, "DB_FODIR = " + fo, "DB_SVADR = localhost",
        "DB_PTNUM = " + DravazaCommonDatabaseConnectionTest.freePort());
    new File(fo, "sub").mkdirs();
    Files.write(new File(fo, "sub/a.fo").toPath(), "x".getBytes());
    new SmFrame();
    final String[] shown = new String[1];
    final boolean[] deleteBeforeChoice = new boolean[1];
    when(DeleteDatabaseDlg.class, d -> {
      // Read before a database is chosen.
      deleteBeforeChoice[0] = ((AbstractButton) field(d, "Delete_Button")).isEnabled();
      login();
      ((JComboBox) field(d, "Database_Name")).setSelectedItem("DB1");
      assertTrue(((FileTableModel) field(d, "model")).getRowCount() > 0);
      // the probe of the stopped server leaves no time-out in a section that had none
      assertFalse(new String(Files.readAllBytes(new File(tmp.getRoot(), "dmconfig.ini").toPath())).contains("DB_CTIMO"));
      // First press confirms deleting the database and all its files, second dismisses the
      // "deleted" message.
      Messages m = new Messages("OK", "OK");
      d.Delete_Button_actionPerformed(null);
      shown[0] = m.done();
    });
    SmFrame.frame.menubar.Delete_DB_Menuitem_actionPerformed(null);
    // with no database chosen yet, Delete would remove the working folder's files
    assertFalse(deleteBeforeChoice[0]);
    assertTrue(shown[0], shown[0].contains("all its files ?|") && shown[0].contains("The database was deleted."));
    assertFalse(new File(db, "DB1.mv.db").exists());
    assertFalse(fo.exists());
    assertFalse(new JdmConfig().fileOpen("dmconfig.ini", "DB1", "r") == 0);
  }

  @Test(timeout = 120000)
  public void runTimeSettingSendsTheOptionsAndWritesThemToDmconfig() throws Exception {
    int port;
    // Binding and closing finds a port that is free at this moment, for the server that DB1 will
    // start on.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    DravazaCommonDatabaseConnectionTest.createDB(tmp, "DB_SVADR = localhost", "DB_PTNUM = " + port, "DB_CTIMO = 5");
    new SmFrame();
    // The server is started directly, not through a dialog, because the run-time settings are sent
    // to a running server.
    assertTrue(StartDatabaseDlg.startDatabase(null, "DB1", "SYSADM", ""));
    final String[] shown = new String[1];
    try {
      when(RunTimeSettingDlg.class, d -> {
        login();
        ((JComboBox) field(d, "DatabaseNames_ComboBox")).setSelectedItem("DB1");
        ((javax.swing.JRadioButton) field(d, "turnOnBackupDataModel_RadioButton")).setSelected(true);
        ((JCheckBox) field(d, "jsyncCheckBox")).setSelected(true);
        when(BkDirDlg.class, b -> {
          // Fills the first backup directory row, which the test later expects as DB_BKDIR.
          b.model.setValueAt(tmp.getRoot() + "/bk", 0, 0);
          b.OK_Button_actionPerformed(null);
        });
        d.bkMoreButton_actionPerformed(null);
        Messages m = new Messages("OK");
        d.OK_Button_actionPerformed(null);
        shown[0] = m.done();
      });
      SmFrame.frame.menubar.RunTimeSetting_Menuitem_actionPerformed(null);
      assertTrue(shown[0], shown[0].contains("The run-time settings were applied."));
      // These properties make the connection below a client-server one, so the option is read back
      // from the running server; tearDown clears them.
      System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
      System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
      try (Connection c = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "")) {
        assertEquals(1, ((JdbcOdbcConnection) c).getOptionInt(1120));
      }
      assertEquals("1", ini("DB1", "DB_BMODE"));
      assertEquals("1", ini("DB1", "DB_JSYNC"));
      assertEquals(tmp.getRoot() + "/bk", ini("DB1", "DB_BKDIR"));
    } finally {
      assertTrue(StopDatabaseDlg.stopDatabase(null, "DB1", "SYSADM", ""));
    }
  }

  @Test(timeout = 60000)
  public void logFilesAreShownSavedAsAndCleared() throws Exception {
    File db = DravazaCommonDatabaseConnectionTest.createDB(tmp);
    File log = new File(db, "ERROR.LOG"), copy = new File(tmp.getRoot(), "copy.txt");
    Files.write(log.toPath(), "disk full\n".getBytes());
    new SmFrame();
    final String[] text = new String[1];
    when(LogFileDlg.class, d -> {
      ((JComboBox) field(d, "Database_Name")).setSelectedItem("DB1");
      ((JComboBox) field(d, "Log_Files")).setSelectedIndex(1);
      text[0] = ((JEditorPane) field(d, "File_Content")).getText();
      // The file chooser opened by Save As is given the copy's path.
      new Messages(copy.getPath());
      d.Save_As_Button_actionPerformed(null);
      // Answers the confirmation that Clear asks for, after which the log is emptied.
      new Messages("OK");
      d.Clear_Button_actionPerformed(null);
      d.Close_Button_actionPerformed(null);
    });
    SmFrame.frame.menubar.LogFile_Menuitem_actionPerformed(null);
    assertTrue(text[0], text[0].contains("disk full"));
    assertTrue(new String(Files.readAllBytes(copy.toPath())).contains("disk full"));
    assertEquals(0, log.length());
  }

  /**
   * Depth-first search that returns the component itself or its first descendant of the given
   * type, or null.
   */
  static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c))
      return type.cast(c);
    if (c instanceof java.awt.Container)
      for (Component k : ((java.awt.Container) c).getComponents()) {
        T t = find(k, type);
        if (t != null)
          return t;
      }
    return null;
  }

  @Test(timeout = 60000)
  public void toolLanguageHelpAboutAndHomePageItems() throws Exception {
    Files.write(new File(tmp.getRoot(), "dmconfig.ini").toPath(), "[DM_COMMON_OPTION]\n".getBytes());
    System.setProperty("dmconfig.dir", tmp.getRoot().getPath());
    new SmFrame();
    SmMenuBar bar = SmFrame.frame.menubar;

    // Tool > Config Editor starts the editor as its own process
    bar.Editor_Menuitem_actionPerformed(null);
    // The editor runs as a child process; it is found by a command line ending in " norvirix" and
    // destroyed, so it does not outlive the test.
    ProcessHandle editor = ProcessHandle.current().children()
        .filter(p -> p.info().commandLine().orElse("").endsWith(" norvirix")).findFirst().orElse(null);
    assertNotNull(editor);
    editor.destroy();

    // Option > Language relabels the menus and the buttons
    try {
      // Clicks the third language item, then the first again in finally, so later tests see the
      // default labels.
      LocaleDisplayObject.getLocaleRadioMenuItems()[2].doClick();
      assertEquals("Deetabeesu", bar.getMenu(0).getText());
      assertTrue(iconOf("Start_DB").endsWith("/svrmgrimages/startdb_out_j.gif"));
    } finally {
      LocaleDisplayObject.getLocaleRadioMenuItems()[0].doClick();
    }
    assertEquals("Database", bar.getMenu(0).getText());

    // Help opens the help set at "home", whose map holds every help id of the bundle
    bar.Help_Menuitem.doClick();
    assertTrue(SmFrame.frame.mainHB.isDisplayed());
    assertEquals("jsvrmgr.home", SmFrame.frame.mainHB.getCurrentID().id);
    SmFrame.frame.mainHB.setDisplayed(false);
    ResourceBundle help = ResourceBundle.getBundle("svrmgrproperties.help");
    // Every value in the help bundle must be a valid ID in the help set's combined map; a missing
    // entry fails here.
    for (Enumeration<String> k = help.getKeys(); k.hasMoreElements(); )
      assertTrue(SmFrame.mainHS.getCombinedMap().isValidID(help.getString(k.nextElement()), SmFrame.mainHS));

    // Presses OK on the next dialog; done() returns the window that was answered.
    DialogAnswerer a = DialogAnswerer.answer("OK");
    bar.About_Menuitem_actionPerformed(null);
    assertTrue(a.done() instanceof AboutBox);

    // no browser here: WebBrowser reports the address it was given
    Messages m = new Messages("OK");
    bar.DBMakerHomePage_Menuitem_actionPerformed(null);
    String shown = m.done();
    assertTrue(shown, shown.startsWith("error: ") && shown.contains("http://www.product-site.example"));
  }
}
