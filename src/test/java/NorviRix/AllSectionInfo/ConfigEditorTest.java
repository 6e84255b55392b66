/*
 * Exercises the configuration editor against a dmconfig.ini written in setUp with the sections
 * SALES and ACCT. Most tests open SALES in a MainFrame, change fields on its DetailInfo tabs
 * directly or through the dialogs that the form opens (answered by DialogAnswerer), call save, and
 * read the keys back through IniFile. Others check start-up through the class norvirix, the setup
 * dialog in its create and connection modes, a mail test against a minimal SMTP server on a local
 * socket, tab relabelling after a locale change, and keeping a valid date when its field loses
 * focus. tearDown removes the frame and its form as locale listeners before disposing of the
 * frame.
 */
package NorviRix.AllSectionInfo;

import static org.junit.Assert.*;

import NorviRix.ConfigDateTimeObject;
import NorviRix.MainDlg;
import NorviRix.MainFrame;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Locale;

import javax.help.CSH;
import javax.swing.JCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenvedex.DialogAnswerer;
import zenvedex.JdmConfig;
import zenvedex.ShowErrorDlg;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.system.IniFile;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

public class ConfigEditorTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private MainFrame frame;
  private DetailInfo form;

  @Before
  public void setUp() throws Exception {
    String dir = tmp.getRoot().getPath();
    // SALES holds a time-out of 7, DB_LTIMO 0, two journal files, one user file with a number and
    // one IVF path; ACCT holds only its folder.
    Files.write(new File(dir, "dmconfig.ini").toPath(), String.join("\n", "[DM_COMMON_OPTION]", "DB_LGSVR = 1",
        "[SALES]", "DB_DBDIR = " + dir, "DB_CTIMO = 7", "DB_LTIMO = 0", "DB_JNFIL = SALES.JNL, SALES2.JNL",
        "MYUDF = " + dir + "/my.udf 100", "IVF1 = " + dir + "/ivf", "[ACCT]", "DB_DBDIR = " + dir).getBytes());
    // The editor's reads and saves go to this file, as the ini checks show.
    System.setProperty("dmconfig.dir", dir);
    JdmConfig.isFileLock = false;
  }

  @After
  public void tearDown() {
    if (frame != null) {
      LocaleManager.getLocaleManager().removeLocaleChangeListener(frame);
      LocaleManager.getLocaleManager().removeLocaleChangeListener(frame.detailInfo);
      frame.dispose();
    }
  }

  /**
   * The section is chosen before the form is captured, so that form holds SALES's loaded values.
   */
  private void openSales() {
    frame = new MainFrame();
    frame.sectionComboBox.setSelectedItem("SALES");
    form = frame.detailInfo;
  }

  /**
   * Re-reads the file on each call; null means the key is absent from SALES.
   */
  private String ini(String key) {
    return new IniFile(new File(tmp.getRoot(), "dmconfig.ini").getPath()).getValue("SALES", key);
  }

  static Object field(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  @Test
  public void startListsTheSectionsAndLoadsTheChosenOne() throws Exception {
    Class.forName("norvirix").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    frame = MainFrame.frame;
    // Two sections are listed, with ACCT first even though SALES comes first in the file.
    assertEquals(2, frame.sectionComboBox.getItemCount());
    assertEquals("ACCT", frame.sectionComboBox.getItemAt(0));
    frame.sectionComboBox.setSelectedItem("SALES");
    form = frame.detailInfo;
    assertEquals("7", form.allSectionInfo.getItem("db_ctimo").getStringValue());
    // DB_LTIMO = 0 is shown by the second radio button.
    assertTrue(form.dbLtimoRadioButton2.isSelected());
    // The comma-separated journal list becomes one row per file, so row 1 is the second file.
    assertEquals("SALES2.JNL", form.jJnlTableCols.getValueAt(1, 0));
    assertEquals(1, form.jUDFNTableCols.getRowCount());
    assertEquals(1, form.ivfTableCols.getRowCount());
    // Loading a section alone does not mark the form as changed.
    assertFalse(form.isChanged());
  }

  @Test
  public void editsOnSeveralTabsAreSaved() throws Exception {
    openSales();
    ((IntegerRangeField) field(form, "dbCtimoTextField")).setText("9");
    assertTrue(form.isChanged());
    ((JCheckBox) field(form, "dbAtcmtCheckBox")).setSelected(false);
    // The date and time fields are saved together as one value, "2024/03/05 10:20:30".
    form.dbBktimConfigDateTimeObject.dateTextField.setText("2024/03/05");
    form.dbBktimConfigDateTimeObject.timeTextField.setText("10:20:30");
    ((IntegerRangeField) field(form.dbBkitvConfigTimeIntervalObject, "dayField")).setText("2");
    form.dbLtimoRadioButton3.setSelected(true);
    form.dbLtimoTextField.setText("30");
    form.dbSpdirTextField.setText("/sp/dir");
    frame.save_actionPerformed(null);
    assertEquals("9", ini("DB_CTIMO"));
    assertEquals("0", ini("DB_ATCMT"));
    assertEquals("2024/03/05 10:20:30", ini("DB_BKTIM"));
    assertEquals("2-00:00:00", ini("DB_BKITV"));
    assertEquals("30", ini("DB_LTIMO"));
    assertEquals("/sp/dir", ini("DB_SPDIR"));
    assertFalse(form.isChanged());
    // an emptied interval removes its keyword
    ((IntegerRangeField) field(form.dbBkitvConfigTimeIntervalObject, "dayField")).setText("");
    ((javax.swing.JTextField) field(form.dbBkitvConfigTimeIntervalObject, "timeField")).setText(zenvedex.TimeDocument.emptyTime);
    frame.save_actionPerformed(null);
    assertNull(ini("DB_BKITV"));
  }

  @Test
  public void backupDirectoriesEditedInTheirDialogAreSaved() throws Exception {
    openSales();
    DialogAnswerer.whenShown(BkDirDlg.class, d -> {
      d.model.setValueAt("/bk/a", 0, 0);
      d.model.setValueAt("7", 0, 1);
      d.model.setValueAt("/bk/b", 1, 0);
      d.model.setValueAt("3", 1, 1);
      d.model.setValueAt("/bk/c", 2, 0);
      d.model.setValueAt("5", 2, 1);
      // Emptying the middle row drops it, so only the rows for a and c remain, joined by spaces in
      // the form and by ", " in the file.
      d.model.setValueAt("", 1, 0);
      d.model.setValueAt("", 1, 1);
      d.OK_Button_actionPerformed(null);
    });
    form.bkMoreButton_actionPerformed(null);
    assertEquals("/bk/a 7 /bk/c 5", form.dbBkdirTextField.getText());
    // closed by its window, the dialog changes nothing
    DialogAnswerer.whenShown(BkDirDlg.class, d -> {
      d.model.setValueAt("/bk/x", 0, 0);
      d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
    });
    form.bkMoreButton_actionPerformed(null);
    assertEquals("/bk/a 7 /bk/c 5", form.dbBkdirTextField.getText());
    frame.save_actionPerformed(null);
    assertEquals("/bk/a, 7, /bk/c, 5", ini("DB_BKDIR"));
  }

  @Test
  public void userFilesAndIvfPathsAreAddedRemovedAndSaved() throws Exception {
    openSales();
    // The new user file has page size 50, so it is saved as its path followed by 50.
    DialogAnswerer.whenShown(UDFNDlg.class, d -> {
      try {
        ((CharField) field(d, "logName_TextField")).setText("NEWUDF");
        ((NorviRix.ConfigFilePathField) field(d, "phyName_TextField")).setText("/x/new.udf");
        ((IntegerRangeField) field(d, "pageSize_TextField")).setText("50");
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      d.ok_Button_actionPerformed(null);
    });
    form.newButton_actionPerformed(null);
    DialogAnswerer.whenShown(IVFDlg.class, d -> {
      try {
        ((CharField) field(d, "logName_TextField")).setText("IVF2");
        ((NorviRix.ConfigFilePathField) field(d, "phyName_TextField")).setText("/x/ivf2");
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      d.ok_Button_actionPerformed(null);
    });
    form.ivfNewButton_actionPerformed(null);
    assertEquals(2, form.jUDFNTableCols.getRowCount());
    // Row 0 holds MYUDF from the file, and the check below shows its key removed.
    form.udfnTable.setRowSelectionInterval(0, 0);
    form.removeButton_actionPerformed(null);
    form.ivfTable.setRowSelectionInterval(0, 0);
    form.ivfRemoveButton_actionPerformed(null);
    assertTrue(form.isChanged());
    frame.save_actionPerformed(null);
    assertNull(ini("MYUDF"));
    assertEquals("/x/new.udf 50", ini("NEWUDF"));
    assertNull(ini("IVF1"));
    assertEquals("/x/ivf2", ini("IVF2"));
  }

  @Test
  public void mailTestSendsThroughTheSectionsServerOrShowsAnError() throws Exception {
    openSales();
    final StringBuffer mail = new StringBuffer();
    final ServerSocket server = new ServerSocket(0);
    // Serves one connection: it greets with 220, answers DATA with 354, QUIT with 221 and any
    // other line with 250, and records every line including the message body up to ".".
    new Thread(() -> {
      try (Socket s = server.accept()) {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
        PrintWriter out = new PrintWriter(s.getOutputStream(), true);
        out.print("220 ready\r\n");
        out.flush();
        for (String l; (l = in.readLine()) != null; ) {
          mail.append(l).append('\n');
          out.print((l.equals("DATA") ? "354 go" : l.equals("QUIT") ? "221 bye" : "250 ok") + "\r\n");
          out.flush();
          if (l.equals("DATA")) {
            while (!(l = in.readLine()).equals("."))
              mail.append(l).append('\n');
            out.print("250 ok\r\n");
            out.flush();
          }
        }
      } catch (Exception e) {
      }
    }).start();
    form.dbErmsvTextField.setText("localhost:" + server.getLocalPort());
    form.dbErmrvTextField.setText("dba@localhost");
    DialogAnswerer a = DialogAnswerer.answer("OK");
    form.testSenderButton_actionPerformed(null);
    assertFalse(a.done() instanceof ShowErrorDlg);
    assertTrue(mail.toString(), mail.indexOf("RCPT TO:<dba@localhost>") >= 0
        && mail.indexOf("Subject: Mail setting for error report system") >= 0);
    // Sending a test mail does not save the receiver's address to the file.
    assertNull(ini("DB_ERMRV"));
    server.close();
    // With the server closed, the send fails and the answered window is an error dialog.
    a = DialogAnswerer.answer("OK");
    form.testSenderButton_actionPerformed(null);
    assertTrue(a.done() instanceof ShowErrorDlg);
  }

  @Test
  public void setupDialogSavesBeforeItClosesInBothModes() throws Exception {
    MainDlg dlg = new MainDlg(null, "Create", true, (short) 0, "SALES", "create");
    // Create mode opens on tab 6 with tab 0 disabled.
    assertEquals(6, dlg.detailInfo.getSelectedIndex());
    assertFalse(dlg.detailInfo.isEnabledAt(0));
    dlg.detailInfo.dbDbdirTextField.setText("/new/dbdir");
    dlg.ok_actionPerformed(null);
    // OK saves and disposes of the dialog in the same call.
    assertFalse(dlg.isDisplayable());
    assertEquals("/new/dbdir", ini("DB_DBDIR"));

    dlg = new MainDlg(null, (short) 0, "SALES", "connection");
    assertEquals(0, dlg.detailInfo.getSelectedIndex());
    // Connection mode opens on tab 0, with tab 3 enabled and tab 4 disabled.
    assertTrue(dlg.detailInfo.isEnabledAt(3) && !dlg.detailInfo.isEnabledAt(4));
    ((CharField) field(dlg.detailInfo, "dbUsridTextField")).setText("CLERK");
    dlg.ok_actionPerformed(null);
    assertEquals("CLERK", ini("DB_USRID"));
  }

  @Test
  public void languageSwitchRelabelsTabsAndHelpFollowsTheTab() throws Exception {
    openSales();
    form.setSelectedIndex(9);
    // The help ID follows the selected tab: tab 9 gives the backup topic.
    assertEquals("jconfigurationtool.backup", CSH.getHelpIDString(frame.helpMenuItem));
    try {
      // The locale is switched back to English in finally, so later tests see the English tab
      // titles.
      LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(this, Locale.JAPANESE));
      assertEquals("Setsuzoku", form.getTitleAt(0));
      assertEquals("IVF Max by system", form.dbIfmemRadioButton2.getText());
      form.udfnTable.setRowSelectionInterval(0, 0);
      // Row selection still enables Remove after the relabelling.
      assertTrue(form.removeButton.isEnabled());
    } finally {
      LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(this, Locale.ENGLISH));
    }
    assertEquals("Connection", form.getTitleAt(0));
  }

  @Test
  public void dateCheckKeepsValidDates() throws Exception {
    ConfigDateTimeObject dt = new ConfigDateTimeObject();
    dt.setInitValue("2023/02/15 08:00:00");
    for (FocusListener l : dt.dateTextField.getFocusListeners())
      l.focusLost(new FocusEvent(dt.dateTextField, FocusEvent.FOCUS_LOST));
    assertEquals("2023/02/15", dt.dateTextField.getDateText());
  }
}
