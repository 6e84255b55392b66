/*
 * Collects a logical file name, physical file name, page size and, on non-Windows systems for a
 * raw device path, an offset, then appends them as one row to the caller's UDFNTableCols model.
 * Key releases in the two name fields drive the dialog's state: each release recomputes whether OK
 * is enabled, the physical-name handler switches the offset field on or off as the path enters or
 * leaves /dev/, and Enter submits directly. The OK handler validates the input, rejects names
 * already in the model, adds a UDFNRowInfo, fires a table-changed event and disposes the dialog.
 */
package NorviRix.AllSectionInfo;

import NorviRix.ConfigFilePathField;
import NorviRix.MainDlg;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.GridLayout2;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

public class UDFNDlg extends JDialog {
  private DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes",
                                                        LocaleManager.getLocale());
  private CharField logName_TextField = new  CharField(32, true);
  private ConfigFilePathField phyName_TextField = new ConfigFilePathField(false);
  private IntegerRangeField pageSize_TextField = new IntegerRangeField(0);
  private IntegerRangeField offset_TextField = new IntegerRangeField(Integer.MAX_VALUE, 0);
  private DbaButton ok_Button = new DbaButton();
  private DbaButton canecel_Button = new DbaButton();
  /**
   * Initial page size text; jbInit writes it into the page-size field.
   */
  private String thisPageSize;
  private String offset;
  /**
   * Model that is scanned for duplicate names and receives the new row on OK.
   */
  private UDFNTableCols parentUDFNTableCols = null;
  private JTable parentTable = null;
  private DbaButton helpButton = new DbaButton();
  private Component comp = null;
  /**
   * Kept as a field, unlike the other labels, because setOffsetEnabled greys it out together with
   * the offset field.
   */
  private JLabel jLabel4 = new JLabel(res.getString("Raw_Device_Offset"));

  /**
   * The four constructors differ only in owner type and whether a title and modality are passed;
   * the variants without them force modality on. Each stores its arguments before jbInit, which
   * reads thisPageSize, and packs afterwards so the window sizes to the finished layout.
   */
  public UDFNDlg(MainFrame frame, String title, boolean modal,
                 String offset, String pageSize, UDFNTableCols paraUDFNTableCols,
                 JTable paraTable, Component paracomp) {
    super(frame, title, modal);
    try {
      thisPageSize = pageSize;
      this.offset = offset;
      parentUDFNTableCols = paraUDFNTableCols;
      parentTable = paraTable;
      comp = paracomp;
      jbInit();
      pack();
      setResizable(false);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public UDFNDlg(MainFrame frame, String offset, String pageSize,
                 UDFNTableCols paraUDFNTableCols, JTable paraTable, Component paracomp) {
    super(frame);
    setModal(true);
    try {
      thisPageSize = pageSize;
      this.offset = offset;
      parentUDFNTableCols = paraUDFNTableCols;
      parentTable = paraTable;
      comp = paracomp;
      jbInit();
      pack();
      setResizable(false);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public UDFNDlg(MainDlg dlg, String title, boolean modal,
                 String offset, String pageSize, UDFNTableCols paraUDFNTableCols,
                 JTable paraTable, Component paracomp) {
    super(dlg, title, modal);
    try {
      thisPageSize = pageSize;
      this.offset = offset;
      parentUDFNTableCols = paraUDFNTableCols;
      parentTable = paraTable;
      comp = paracomp;
      jbInit();
      pack();
      setResizable(false);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public UDFNDlg(MainDlg dlg, String offset, String pageSize,
                 UDFNTableCols paraUDFNTableCols, JTable paraTable, Component paracomp) {
    super(dlg);
    setModal(true);
    try {
      thisPageSize = pageSize;
      this.offset = offset;
      parentUDFNTableCols = paraUDFNTableCols;
      parentTable = paraTable;
      comp = paracomp;
      jbInit();
      pack();
      setResizable(false);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Registers context help on the root pane when a help broker exists, lays out a four-row
   * label/field grid above the OK, Cancel and Help buttons, and leaves OK and the offset controls
   * disabled until the key handlers enable them.
   */
  void jbInit() throws Exception {
    try {
      if (Preferences.mainHB != null) {
        Preferences.mainHB.enableHelpKey(this.getRootPane(),
                                         Preferences.helpres.getString(
            "jconfigurationtool.userfiles"), null);
      } else {
        helpButton.setEnabled(false);
      }
    }
    catch (Exception ex) {
      System.out.println("Error Message is : " + ex.getMessage());
      return;
    }
    catch (ExceptionInInitializerError ex) {
      System.err.println("initialization error:");
      ex.getException().printStackTrace();
    }
    JPanel panel1 = new JPanel(new GridLayout2(4, 2, 5, 5));
    JLabel jLabel1 = new JLabel(res.getString("Logical_File_Name"));
    JLabel jLabel2 = new JLabel(res.getString("Physical_File_Name"));
    JLabel jLabel3 = new JLabel(res.getString("Page_Size"));
    panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panel1.setPreferredSize(new Dimension(430, 120));
    ok_Button.setMnemonic('O');
    ok_Button.setText(res.getString("Ok"));
    ok_Button.addActionListener(new ReflectionAction(this, "ok_Button_actionPerformed"));
    ok_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                                                   "/dbautimages/ok.gif"));
    canecel_Button.setMnemonic('C');
    canecel_Button.setText(res.getString("Cancel"));
    canecel_Button.addActionListener(new ReflectionAction(this, "canecel_Button_actionPerformed"));
    canecel_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                                                        "/dbautimages/cancel.gif"));
    pageSize_TextField.setValue(thisPageSize);

    logName_TextField.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        logName_TextField_keyReleased(e);
      }
    });
    
    phyName_TextField.addKeyListener(new java.awt.event.KeyAdapter() {
    	public void keyReleased(KeyEvent e) {
    		phyName_TextField_keyReleased(e);
    	}
    });

    helpButton.setText(res.getString("Help"));
    helpButton.setMnemonic('H');
    helpButton.setIcon(DBAImageResource.getResource(this.getClass(),
                                                    "/dbautimages/help.gif"));
    // Without a help broker the Help button stays disabled; otherwise it shows JavaHelp for the
    // component that fired it.
    if (Preferences.mainHB == null) {
      helpButton.setEnabled(false);
    } else {
      helpButton.addActionListener(new CSH.DisplayHelpFromSource(Preferences.
          mainHB));
    }
    panel1.add(jLabel1);
    panel1.add(logName_TextField);
    panel1.add(jLabel2);
    panel1.add(phyName_TextField);
    pageSize_TextField.setPreferredSize(new Dimension(140, 22));
    // Each numeric field sits on the WEST side of its own BorderLayout panel, so it keeps its
    // 140-pixel preferred width instead of stretching to fill the grid cell.
    JPanel fieldPanel = new JPanel(new BorderLayout());
    fieldPanel.add(pageSize_TextField, BorderLayout.WEST);
    panel1.add(jLabel3);
    panel1.add(fieldPanel);
    offset_TextField.setPreferredSize(new Dimension(140, 22));
    fieldPanel = new JPanel(new BorderLayout());
    fieldPanel.add(offset_TextField, BorderLayout.WEST);
    panel1.add(jLabel4);
    panel1.add(fieldPanel);
    JPanel panel2 = new JPanel();
    panel2.add(ok_Button);
    panel2.add(canecel_Button);
    panel2.add(helpButton);
    this.getContentPane().add(panel2, BorderLayout.SOUTH);
    this.getContentPane().add(panel1, BorderLayout.CENTER);
    // OK stays disabled until setOkButtonStatus sees both names filled in.
    ok_Button.setEnabled(false);
    jLabel4.setEnabled(false);
    offset_TextField.setEnabled(false);
  }

  /**
   * Default window handling runs first, then focus moves to the logical name field when the dialog
   * first opens.
   */
  public void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_OPENED) {
      logName_TextField.requestFocus();
    }
  }

  /**
   * Closes without touching the parent model, so any typed input is discarded.
   */
  public void canecel_Button_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    dispose();
  }

  public void setObject(String titleString) {
    this.setTitle(titleString);
  }

  /**
   * Checks run in this order: both names present, page size present, then every existing row's
   * column 0 against the logical name and column 1 against the physical name. The first failure
   * shows a message and leaves the dialog open. Matching is exact and case-sensitive, so "data1"
   * and "DATA1" count as different. The Enter handlers call this with a null event, which is never
   * read.
   */
  public void ok_Button_actionPerformed(ActionEvent e) {
    String objIStr;
    // A blank page size yields null here and becomes "", so it is treated as missing.
    Integer objI = pageSize_TextField.getValue();
    if (objI != null) {
      objIStr = objI.toString();
    } else {
      objIStr = "";
    }
    // When both names are empty, the logical-name prompt is the one shown.
    if ((logName_TextField.getText().length() != 0) && (phyName_TextField.getText().length() != 0)) {
      if (objIStr.length() != 0) {
        for (int i = 0; i < parentUDFNTableCols.getRowCount(); i++) {
          String log = parentUDFNTableCols.getValueAt(i, 0).toString();
          String phy = parentUDFNTableCols.getValueAt(i, 1).toString();
          if (log.equals(logName_TextField.getText())) {
            GuiUt.showErrorDlg(this, res.getString(
                "user_defined_logical_filename"), null);
            return;
          }
          if (phy.equals(phyName_TextField.getText())) {
            GuiUt.showErrorDlg(this, res.getString(
                "user_defined_physical_filename"), null);
            return;
          }
        }
        UDFNRowInfo newRow = null;
        // On Windows the offset column is stored as an empty string; elsewhere the offset field's
        // text is stored: "" (no offset) unless a /dev/ path enabled the field, which starts at "0".
        if (GuiUt.isWindows()) {
          newRow = new UDFNRowInfo(logName_TextField.getText(),
                                   phyName_TextField.getText(), "",
                                   pageSize_TextField.getStringValue());
        } else {
          newRow = new UDFNRowInfo(logName_TextField.getText(),
                                   phyName_TextField.getText(),
                                   offset_TextField.getText(), 
                                   pageSize_TextField.
                                   getStringValue());
        }
        // A whole-model event is fired after the append so any table bound to the model redraws
        // every row.
        parentUDFNTableCols.addValue(newRow);
        parentUDFNTableCols.fireTableChanged(new
                                             TableModelEvent(
                                             parentUDFNTableCols));
        this.setVisible(false);
        dispose();
      } else {
        GuiUt.showInformationDlg(this, res.getString(
            "Please_enter_the_page_size!"));
        pageSize_TextField.requestFocus();
      }
    } else if (logName_TextField.getText().length() == 0) {
      GuiUt.showInformationDlg(this, res.getString(
          "Please_enter_the_logical_file_name!"));
      logName_TextField.requestFocus();
    } else {
      GuiUt.showInformationDlg(this, res.getString(
          "Please_enter_the_physical_file_name!"));
      phyName_TextField.requestFocus();
    }
  }

  /**
   * Parses a decimal string through the Long constructor, so non-numeric text such as "12a" throws
   * NumberFormatException.
   */
  public long stringToLongInt(String inputStr) {
    Long objectLong = new Long(inputStr);
    long lint = objectLong.longValue();
    return lint;
  }

  /**
   * Renders the value in decimal, e.g. -42 becomes "-42".
   */
  public String longIntToString(long inputLong) {
    Long objectLong = new Long(inputLong);
    String s = objectLong.toString().trim();
    return s;
  }

  /**
   * Refreshes OK after every key; Enter submits only when both names are non-empty.
   */
  void logName_TextField_keyReleased(KeyEvent e) {
    setOkButtonStatus();
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      if ((phyName_TextField.getText().length() > 0) && (logName_TextField.getText().length() > 0)) {
        ok_Button_actionPerformed(null);
      }
    }
  }
  
  // On non-Windows systems a raw device under /dev/ also needs an offset.
  private void setOkButtonStatus() {
	  if (phyName_TextField.isEmpty() || logName_TextField.isEmpty()) {
          ok_Button.setEnabled(false);
      } else {
          if (GuiUt.isWindows()) {
              ok_Button.setEnabled(true);
          } else {
        	  // The path is trimmed and lowercased before the prefix test, so " /DEV/sdb1" counts
        	  // as a raw device and needs a non-empty offset, while "/data/f1" enables OK at once.
        	  String ss = phyName_TextField.getText().trim();
              ss = ss.toLowerCase();
              if (ss.startsWith("/dev/")) {
                  ok_Button.setEnabled(!offset_TextField.isEmpty());
              } else {
                  ok_Button.setEnabled(true);
              }
          }
      }
  }
  
  /**
   * Resets the value on each switch: enabling puts "0" in the field and disabling clears it to "",
   * so an offset typed for a raw path is lost when the path leaves /dev/.
   */
  private void setOffsetEnabled(boolean flag) {
	  jLabel4.setEnabled(flag);
      offset_TextField.setEnabled(flag);
      offset_TextField.setValue(flag ? "0" : "");
  }
  
  void phyName_TextField_keyReleased(KeyEvent e) {
	  String ss = phyName_TextField.getText().trim();
	  
	  ss = ss.toLowerCase();
      if (!GuiUt.isWindows()) {
          boolean raw = ss.startsWith("/dev/");
          // The toggle runs only when the raw state changes, so typing more characters of a /dev/
          // path does not reset an offset the user has already edited.
          if (raw != offset_TextField.isEnabled()) {
              setOffsetEnabled(raw);
          }
      }
	  
      // Runs after the toggle so it sees the offset's new value; typing "/dev/x" sets the offset
      // to "0", which is non-empty, so OK is enabled at once if a logical name exists.
      setOkButtonStatus();
	  if (e.getKeyCode() == KeyEvent.VK_ENTER) {
		  // Enter checks only the physical name here; a missing logical name is still reported by
		  // the OK handler.
		  if (phyName_TextField.getText().length() > 0) {
			  ok_Button_actionPerformed(null);
		  }
	  }

  }
}
