/*
 * Adds one IVF path (a logical name and its physical path) to an IVFTableCols model that the
 * caller owns. All four constructors go through init, which stores the model and then builds the
 * fields and buttons. OK checks that both fields are filled and clash with no existing row, then
 * appends an IVFRowInfo, notifies the model's listeners and closes. Cancel closes and adds
 * nothing. The Help button works only when Preferences.mainHB was created; otherwise it is shown
 * disabled.
 */
package NorviRix.AllSectionInfo;

import NorviRix.ConfigFilePathField;
import NorviRix.MainDlg;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.GridLayout2;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.help.CSH;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;

/** Dialog that appends one IVF path row (logical name, physical path) to the parent table model. */
public class IVFDlg extends JDialog {
  /**
   * The bundle uses the locale current when the dialog is built, so every label and message keeps
   * that language for the dialog's lifetime.
   */
  private DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes",
                                                        LocaleManager.getLocale());
  private CharField logName_TextField = new CharField(32, true);
  private ConfigFilePathField phyName_TextField = new ConfigFilePathField(true);
  private DbaButton ok_Button = new DbaButton(res.getString("Ok"), 'O',
      new ReflectionAction(this, "ok_Button_actionPerformed"));
  private DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C',
      new ReflectionAction(this, "cancel_Button_actionPerformed"));
  /**
   * The button starts with no action. jbInit attaches the help listener only when a help broker
   * exists.
   */
  private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H', null);
  /**
   * This is the model that receives new rows. The OK handler reads it without a null check, so
   * every constructor must pass one.
   */
  private IVFTableCols parentIVFTableCols = null;

  public IVFDlg(MainFrame frame, IVFTableCols cols, DbaTable table, Component comp) {
    super(frame);
    setModal(true);
    init(cols);
  }

  public IVFDlg(MainFrame frame, String title, boolean modal, IVFTableCols cols, DbaTable table, Component comp) {
    super(frame, title, modal);
    init(cols);
  }

  public IVFDlg(MainDlg dlg, IVFTableCols cols, DbaTable table, Component comp) {
    super(dlg);
    setModal(true);
    init(cols);
  }

  public IVFDlg(MainDlg dlg, String title, boolean modal, IVFTableCols cols, DbaTable table, Component comp) {
    super(dlg, title, modal);
    init(cols);
  }

  private void init(IVFTableCols cols) {
    // The model is stored before jbInit, so it is in place before any button can fire.
    parentIVFTableCols = cols;
    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    JPanel panel1 = new JPanel(new GridLayout2(2, 2, 5, 5));
    panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    logName_TextField.setPreferredSize(new Dimension(280, 22));
    phyName_TextField.setPreferredSize(new Dimension(280, 22));
    panel1.add(new JLabel(res.getString("Logical_File_Name")));
    panel1.add(logName_TextField);
    panel1.add(new JLabel(res.getString("Physical_File_Name")));
    panel1.add(phyName_TextField);
    ok_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
    helpButton.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/help.gif"));
    if (Preferences.mainHB == null) {
      helpButton.setEnabled(false);
    } else {
      // This binds the dialog's help key to the user-files help topic, in addition to the click
      // listener added on the Help button.
      Preferences.mainHB.enableHelpKey(getRootPane(),
          Preferences.helpres.getString("jconfigurationtool.userfiles"), null);
      helpButton.addActionListener(new CSH.DisplayHelpFromSource(Preferences.mainHB));
    }
    JPanel panel2 = new JPanel();
    panel2.add(ok_Button);
    panel2.add(cancel_Button);
    panel2.add(helpButton);
    getContentPane().add(panel1, BorderLayout.CENTER);
    getContentPane().add(panel2, BorderLayout.SOUTH);
  }

  /**
   * This only retitles the dialog and does not touch the fields.
   */
  public void setObject(String titleString) {
    setTitle(titleString);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    setVisible(false);
    dispose();
  }

  /** Refuses an empty name or path and a logical name or path already in the table. */
  public void ok_Button_actionPerformed(ActionEvent e) {
    String log = logName_TextField.getText().trim();
    String phy = phyName_TextField.getText().trim();
    if (log.length() == 0) {
      GuiUt.showInformationDlg(this, res.getString("Please_enter_the_logical_file_name!"));
      return;
    }
    if (phy.length() == 0) {
      GuiUt.showInformationDlg(this, res.getString("Please_enter_the_physical_file_name!"));
      return;
    }
    // Rows are checked in order, and the first row that clashes decides which message is shown.
    // The logical name is compared ignoring case, so "ivf1" clashes with an existing "IVF1". The
    // physical path must match exactly, so "/data/A" does not clash with "/data/a".
    for (int i = 0; i < parentIVFTableCols.getRowCount(); i++) {
      if (log.equalsIgnoreCase(parentIVFTableCols.getValueAt(i, 0).toString())) {
        GuiUt.showErrorDlg(this, res.getString("user_defined_logical_filename"), null);
        return;
      }
      if (phy.equals(parentIVFTableCols.getValueAt(i, 1).toString())) {
        GuiUt.showErrorDlg(this, res.getString("user_defined_physical_filename"), null);
        return;
      }
    }
    // add already fires a rows-inserted event for the new last row. The whole-table event that
    // follows tells listeners that any of the data may have changed.
    parentIVFTableCols.addValue(new IVFRowInfo(log, phy));
    parentIVFTableCols.fireTableChanged(new TableModelEvent(parentIVFTableCols));
    // The dialog closes only after a row is added. After any refused input it stays open with the
    // typed text kept.
    setVisible(false);
    dispose();
  }
}
