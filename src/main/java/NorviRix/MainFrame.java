/*
 * Provides the editor's main window, built around one DetailInfo form at a time. jbInit resets the
 * Preferences state, loads the help set and the ini file, and fills the combo box with the sorted
 * section names. It then selects the first section and builds its form. Choosing another section
 * offers to save, then replaces the form. Save writes the changes and reloads. Exit offers to
 * save, then ends the program. A locale change reloads the bundle and resets every text. The
 * static frame field and Preferences.selectedSection are shared with the form.
 */
package NorviRix;

import NorviRix.AllSectionInfo.DetailInfo;
import NorviRix.Preferences.Preferences;

import zenvedex.AboutBox;
import zenvedex.GuiUt;
import zenvedex.ZenveDexDef;
import zenvedex.comp.DbaButton;
import zenvedex.comp.LocaleRadioMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleDisplayObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * The configuration editor's window: a choice of the sections (databases) of dmconfig.ini, the
 * form of the chosen one, Save and Exit, Help, About and the language.
 */
public class MainFrame extends JFrame implements LocaleChangeListener {
  /** Set before the form is built: the form's tab listener reads it. */
  public static MainFrame frame = null;
  /**
   * Created in the locale current at startup, and replaced by localeChanged.
   */
  private DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
  public DetailInfo detailInfo = null;
  /**
   * The section whose form is on screen. The combo box may briefly show another name while the
   * change handler runs.
   */
  private String currentSection = null;
  JLabel sectionLabel = new JLabel();
  public JComboBox sectionComboBox = new JComboBox();
  JMenu fileMenu = new JMenu();
  JMenu optionMenu = new JMenu();
  JMenu languageMenu = new JMenu();
  JMenu helpMenu = new JMenu();
  JMenuItem saveMenuItem = new JMenuItem();
  JMenuItem exitMenuItem = new JMenuItem();
  public JMenuItem helpMenuItem = new JMenuItem();
  JMenuItem aboutMenuItem = new JMenuItem();
  DbaButton saveButton = new DbaButton();
  DbaButton exitButton = new DbaButton();

  public MainFrame() {
    // The frame is published before jbInit builds the form.
    frame = this;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Help set and broker of the editor, in Preferences; both stay null when the set is not found. */
  static void initHelpSet() {
    try {
      ClassLoader cl = MainFrame.class.getClassLoader();
      Preferences.mainHS = new HelpSet(cl, HelpSet.findHelpSet(cl, Preferences.getHelpSetName()));
      // mainHS is assigned before the broker is created. If either step throws, the catch clears
      // both fields, so they are never left half set.
      Preferences.mainHB = (DefaultHelpBroker) Preferences.mainHS.createHelpBroker();
    } catch (Exception ex) {
      Preferences.mainHS = null;
      Preferences.mainHB = null;
      System.out.println("Help Set " + Preferences.getHelpSetName() + " not found");
    }
  }

  public static boolean isWindows() {
    return GuiUt.isWindows();
  }

  private void jbInit() throws Exception {
    // The cached ini file is cleared before the preferences are reinitialized, and the help set
    // must be loaded before the help menu item checks mainHB.
    Preferences.clearIniFile();
    Preferences.initialPrefereces();
    initHelpSet();
    // The window's own close is routed through exit_actionPerformed, so closing the window also
    // offers to save changes.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit_actionPerformed(null);
      }
    });
    setSize(680, 640);
    saveMenuItem.addActionListener(new ReflectionAction(this, "save_actionPerformed"));
    exitMenuItem.addActionListener(new ReflectionAction(this, "exit_actionPerformed"));
    aboutMenuItem.addActionListener(new ReflectionAction(this, "about_actionPerformed"));
    saveButton.addActionListener(new ReflectionAction(this, "save_actionPerformed"));
    exitButton.addActionListener(new ReflectionAction(this, "exit_actionPerformed"));
    if (Preferences.mainHB != null)
      helpMenuItem.addActionListener(new CSH.DisplayHelpFromSource(Preferences.mainHB));
    else
      helpMenuItem.setEnabled(false);
    fileMenu.add(saveMenuItem);
    fileMenu.addSeparator();
    fileMenu.add(exitMenuItem);
    LocaleRadioMenuItem[] items = LocaleDisplayObject.getLocaleRadioMenuItems();
    for (int i = 0; i < items.length; i++)
      languageMenu.add(items[i]);
    optionMenu.add(languageMenu);
    helpMenu.add(helpMenuItem);
    helpMenu.add(aboutMenuItem);
    JMenuBar menuBar = new JMenuBar();
    menuBar.add(fileMenu);
    menuBar.add(optionMenu);
    menuBar.add(helpMenu);
    setJMenuBar(menuBar);

    // The file must be loaded and parsed before getSubjects can list its sections.
    Preferences.getIniFile().loadFile();
    Preferences.getIniFile().parseLines();
    Vector sections = Preferences.sortSections(new Vector(Arrays.asList(Preferences.getIniFile().getSubjects())));
    sectionComboBox.setModel(new DefaultComboBoxModel(sections));
    // When the file has no sections, Preferences.selectedSection keeps whatever value it had.
    if (sections.size() > 0)
      Preferences.selectedSection = (String) sections.elementAt(0);
    currentSection = Preferences.selectedSection;
    // The initial and current state values are reset together before the form is built.
    Preferences.initStateValue = Preferences.stateValue = 0;
    detailInfo = new DetailInfo(this, "normal");
    // The listener is added after the model is set, so filling the combo box does not run the
    // section-change handler.
    sectionComboBox.addActionListener(new ReflectionAction(this, "sectionComboBox_actionPerformed"));

    JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    northPanel.add(sectionLabel);
    northPanel.add(sectionComboBox);
    JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    southPanel.add(saveButton);
    southPanel.add(exitButton);
    getContentPane().add(northPanel, BorderLayout.NORTH);
    getContentPane().add(detailInfo, BorderLayout.CENTER);
    getContentPane().add(southPanel, BorderLayout.SOUTH);
    setTexts();
    // After this the frame reloads its texts whenever the language changes.
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
  }

  private void setTexts() {
    // The title includes currentSection, so setTexts must run again after every section change.
    setTitle(res.getString("Configuration_Tool") + " - " + currentSection);
    sectionLabel.setText(res.getString("Database_Name"));
    fileMenu.setText(res.getString("File"));
    fileMenu.setMnemonic('F');
    saveMenuItem.setText(res.getString("Save"));
    exitMenuItem.setText(res.getString("Exit"));
    optionMenu.setText(res.getString("Option"));
    languageMenu.setText(res.getString("Language"));
    helpMenu.setText(res.getString("Help"));
    helpMenu.setMnemonic('H');
    helpMenuItem.setText(res.getString("Help"));
    aboutMenuItem.setText(res.getString("About"));
    saveButton.setText(res.getString("Save"));
    saveButton.setMnemonic('S');
    exitButton.setText(res.getString("Exit"));
    exitButton.setMnemonic('X');
  }

  /** Points the Help menu item at the help page of the tab shown. */
  public void setHelpMenuitem(String helpId) {
    // Without a help broker, this does nothing.
    if (Preferences.mainHB != null)
      Preferences.mainHB.enableHelp(helpMenuItem, helpId, null);
  }

  /** Asks to save a changed section; false when the user cancels. */
  boolean askSave() {
    if (!detailInfo.isChanged())
      return true;
    // A result of 0 saves and continues, and 1 continues without saving. Any other value cancels
    // and returns false.
    int rc = GuiUt.showOption3Dlg(this, res.getString("Save"),
        GuiUt.mapStringForProperty(res.getString("Save_changes_of"), currentSection));
    if (rc == 0)
      detailInfo.saveChange();
    return rc == 0 || rc == 1;
  }

  /** Loads the chosen section into a new form, whose defaults follow the section's name. */
  public void sectionComboBox_actionPerformed(ActionEvent e) {
    String section = (String) sectionComboBox.getSelectedItem();
    // The equality check also stops re-entry: the setSelectedItem call that restores the old
    // choice fires this handler again, and it returns at once.
    if (section == null || section.equals(currentSection))
      return;
    if (!askSave()) {
      sectionComboBox.setSelectedItem(currentSection);
      return;
    }
    // Both fields are updated before the new form is constructed. currentSection also feeds the
    // title.
    Preferences.selectedSection = currentSection = section;
    // The old form is unregistered before it is dropped, so language changes no longer reach it.
    LocaleManager.getLocaleManager().removeLocaleChangeListener(detailInfo);
    getContentPane().remove(detailInfo);
    detailInfo = new DetailInfo(this, "normal");
    getContentPane().add(detailInfo, BorderLayout.CENTER);
    setTexts();
    // The layout is revalidated so the new form takes the center slot on screen.
    validate();
    repaint();
  }

  /** Writes the changes, then reloads the section so the form's baseline is the saved file. */
  public void save_actionPerformed(ActionEvent e) {
    detailInfo.saveChange();
    // Reloading gives the form the values that are now in the file as its new baseline.
    detailInfo.initExistDetailInfo();
  }

  public void exit_actionPerformed(ActionEvent e) {
    if (askSave()) {
      // The program exits only when askSave returns true. After a cancel the window stays open.
      dispose();
      System.exit(0);
    }
  }

  public void about_actionPerformed(ActionEvent e) {
    // On Windows the two-argument constructor is used. Elsewhere the box gets an empty title and
    // is built as modal.
    AboutBox dlg = isWindows() ? new AboutBox(this, ZenveDexDef.ABOUTBOX_JCONFIGURATIONTOOL)
        : new AboutBox(this, "", true, ZenveDexDef.ABOUTBOX_JCONFIGURATIONTOOL);
    GuiUt.setCenterLocation(this, dlg);
    dlg.setModal(true);
    // The box is modal, so this call blocks until the box is closed.
    dlg.show();
  }

  public void localeChanged(LocaleChangeEvent e) {
    res = new DBAResourceBundle("configproperties.NorviRixRes",
        e == null ? LocaleManager.getLocale() : e.getLocale());
    setTexts();
  }
}
