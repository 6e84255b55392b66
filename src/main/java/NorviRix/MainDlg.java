/*
 * Hosts a DetailInfo form inside a dialog for another tool. Before the form is built, init points
 * the shared Preferences state at the given section: it sets the selected section, zeroes the
 * state values, clears the ini file, reinitializes the preferences and loads the help set. The
 * form is built only after this, because it is created after these static fields are set. Every
 * way of closing goes through close, which also unregisters the form from the locale manager.
 */
package NorviRix;

import NorviRix.AllSectionInfo.DetailInfo;
import NorviRix.Preferences.Preferences;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The form of one section as a modal dialog of another tool: "create" (Create Database) or
 * "connection" (login). OK saves the changes before the dialog closes, so the caller reads the
 * saved values once show() returns; Cancel and closing the window save nothing.
 */
public class MainDlg extends JDialog {
  /** Set before the form is built: the form's tab listener reads it. */
  public static MainDlg maindlg = null;
  private DBAResourceBundle res;
  public DetailInfo detailInfo = null;
  private DbaButton okButton;
  private DbaButton cancelButton;
  private DbaButton helpButton;

  public MainDlg(Frame owner, short language, String dbName, String behavior) {
    super(owner);
    init(language, dbName, behavior);
  }

  public MainDlg(Frame owner, String title, boolean modal, short language, String dbName, String behavior) {
    super(owner, title, modal);
    init(language, dbName, behavior);
  }

  private void init(short language, String dbName, String behavior) {
    maindlg = this;
    // The locale manager is switched to the requested language before the bundle is created, so
    // res and the form use that language.
    LocaleManager.getLocaleManager(language);
    res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
    // The section name is stored before jbInit builds the form, so it is already set when the form
    // is created.
    Preferences.selectedSection = dbName;
    Preferences.initStateValue = Preferences.stateValue = 0;
    // The cached ini file is cleared before the preferences are reinitialized, so the preferences
    // are rebuilt without the previously loaded file.
    Preferences.clearIniFile();
    Preferences.initialPrefereces();
    // The help set is loaded here because jbInit checks Preferences.mainHB when it wires the Help
    // button.
    MainFrame.initHelpSet();
    try {
      jbInit(behavior);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit(String behavior) throws Exception {
    okButton = new DbaButton(new Dimension(90, 24), res.getString("Ok"), 'O',
        DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "ok_actionPerformed"));
    cancelButton = new DbaButton(new Dimension(90, 24), res.getString("Cancel"), 'C',
        DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_actionPerformed"));
    helpButton = new DbaButton(new Dimension(90, 24), res.getString("Help"), 'H',
        DBAImageResource.getResource(getClass(), "/dbautimages/help.gif"), null);
    if (Preferences.mainHB != null)
      helpButton.addActionListener(new CSH.DisplayHelpFromSource(Preferences.mainHB));
    else
      helpButton.setEnabled(false);
    // The window's own close is turned off and sent through cancel_actionPerformed, so closing the
    // window also runs close.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        cancel_actionPerformed(null);
      }
    });
    // The behavior string is passed unchanged to the form.
    detailInfo = new DetailInfo(this, behavior);
    JPanel southPanel = new JPanel();
    southPanel.add(okButton);
    southPanel.add(cancelButton);
    southPanel.add(helpButton);
    getContentPane().add(detailInfo, BorderLayout.CENTER);
    getContentPane().add(southPanel, BorderLayout.SOUTH);
  }

  public void ok_actionPerformed(ActionEvent e) {
    // The form saves only when something differs from what was loaded.
    if (detailInfo.isChanged())
      detailInfo.saveChange();
    close();
  }

  public void cancel_actionPerformed(ActionEvent e) {
    close();
  }

  private void close() {
    // This unregisters the form, so later language changes no longer reach it after the dialog is
    // disposed.
    LocaleManager.getLocaleManager().removeLocaleChangeListener(detailInfo);
    setVisible(false);
    dispose();
  }
}
