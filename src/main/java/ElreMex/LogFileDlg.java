/*
 * Shows a database log file picked through two combo boxes, and lets the user save a copy of it or
 * empty it. Picking a database in Database_Name unlocks Log_Files. Picking a log opens
 * dmconfig.ini for that database, finds the log's directory, and calls getFileContent, which loads
 * the text into a read-only pane and records the path in filename. Save As writes the pane's text
 * to a chosen file. Clear deletes the file whose path is in filename, recreates it empty and
 * reloads it, so it needs a file loaded first.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The widgets are fields because the handlers below read and toggle them after jbInit has built
 * the layout.
 */
public class LogFileDlg extends JDialog {

    private SteppedComboBox Log_Files = new SteppedComboBox();
    private SteppedComboBox Database_Name = new SteppedComboBox();
    private FilePathField File_Path = new FilePathField(true);
    private JEditorPane File_Content = new JEditorPane();
    /**
     * The string given to ReflectionAction matches the name of a public handler method below, so
     * renaming one means renaming the other.
     */
    private DbaButton Clear_Button = new DbaButton(new Dimension(100, 20), SmFrame.frame.res.getString("Clear"), 'L',
        new ReflectionAction(this, "Clear_Button_actionPerformed"));
    private DbaButton Save_As_Button = new DbaButton(new Dimension(100, 20), SmFrame.frame.res.getString("Save_As"), 'S',
        new ReflectionAction(this, "Save_As_Button_actionPerformed"));
    /**
     * Used to join a directory and a file name without doubling the separator when the directory
     * already ends with one.
     */
    private String fileseparator = System.getProperty("file.separator");
    /**
     * Full path of the log last passed to getFileContent; it stays null until a log entry is
     * chosen, and Clear_Button_actionPerformed works on this path.
     */
    private String filename = null;

    /**
     * If jbInit throws, the stack trace is printed and the dialog is still constructed, with
     * whatever layout was built up to that point.
     */
    public LogFileDlg(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same setup as the three-argument constructor, but the dialog is always modal and gets its
     * title only from jbInit.
     */
    public LogFileDlg(Frame c) {
        super(c);
        setModal(true);
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the layout, then fills both combo boxes from the configuration and registers the
     * database listener last, after the models and the initial disabled state are in place.
     */
    void jbInit() throws Exception {

        SmHelpButton help_Button = new SmHelpButton(new Dimension(100, 20));
        DbaButton Close_Button = new DbaButton(new Dimension(100, 20), SmFrame.frame.res.getString("Cancel"), 'C',
            new ReflectionAction(this, "Close_Button_actionPerformed"));
            Close_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
            Save_As_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/start_modify.gif"));
            Clear_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dttimages/remove_SQL.gif"));

         SmFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, "LogFileDlgHelpIDInformation", null);
         JPanel panel1 = new JPanel(new BorderLayout());
         JPanel jPanel1 = new JPanel(new VerticalFlowLayout());
        JPanel jPanel2 = new JPanel(new XYLayout());
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel3 = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel3 = new JPanel();
        // The path field only displays the resolved directory; the user cannot browse from it.
        File_Path.Browse_Button.setVisible(false);
        setTitle(SmFrame.frame.res.getString("Log_File_"));
        jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));
        jLabel2.setText(SmFrame.frame.res.getString("Log_File"));
        jLabel3.setText(SmFrame.frame.res.getString("Path"));
        Log_Files.addActionListener(new ReflectionAction(this, "Log_Files_actionPerformed"));
        // The log text can be viewed here but not edited; Save As writes exactly what is shown.
        File_Content.setEditable(false);
        panel1.setPreferredSize(new Dimension(600, 500));
        File_Path.setBorder(BorderFactory.createLineBorder(Color.gray));
        // Connect up panel1 to the content pane
        this.getContentPane().add(panel1);
        // Set up the top part of this dialog
        panel1.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2, null);
        // Labels sit in a 114-pixel column at x 0, and the inputs start at x 119, in rows 25
        // pixels apart.
        jPanel2.add(jLabel1, new XYConstraints(0, 0, 114, 20));
        jPanel2.add(jLabel2, new XYConstraints(0, 25, 114, 20));
        jPanel2.add(jLabel3, new XYConstraints(0, 50, 114, 20));
        jPanel2.add(Database_Name, new XYConstraints(119, 0, 320, 22));
        jPanel2.add(Log_Files, new XYConstraints(119, 25, 320, 22));
        jPanel2.add(File_Path, new XYConstraints(119, 50, 320, 22));
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        panel1.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(Save_As_Button, null);
        jPanel3.add(Clear_Button, null);
        jPanel3.add(Close_Button, null);
        jPanel3.add(help_Button, null);
        jScrollPane1.getViewport().add(File_Content, null);

        Vector dbnames = JdmConfig.getDatabaseNames("dmconfig.ini", true);
        // fill the combobox.
        Vector logfiles = new Vector();
         // Index 0 is a blank "no log" entry; Log_Files_actionPerformed relies on this order, with
         // index 1 for ERROR.LOG up to index 5 for dmBackup.his.
         logfiles.addElement(new String("  "));
        logfiles.addElement(SmFrame.frame.res.getString("Server_Error_Log") + " [ERROR.LOG]");
        logfiles.addElement(SmFrame.frame.res.getString("Async._Table_Replication_Log") + " [ATRP.LOG]");
        logfiles.addElement(SmFrame.frame.res.getString("Async._Table_Replication_Error_Log") + " [ATRERROR.LOG]");
        logfiles.addElement(SmFrame.frame.res.getString("Database_replication_log") + " [RP.LOG]");
        logfiles.addElement(SmFrame.frame.res.getString("Backup_history") + " [dmBackup.his]");

        DefaultComboBoxModel model1 = new DefaultComboBoxModel(logfiles);
            Log_Files.setModel(model1);

        // The two-space blank entry at index 0 is the value that Database_Name_actionPerformed
        // compares against to mean no database is chosen.
        dbnames.insertElementAt(new String("  "), 0);
        DefaultComboBoxModel model2 = new DefaultComboBoxModel(dbnames);
        Database_Name.setModel(model2);
        setDatabaseSelected(false);
       Database_Name.addActionListener(
            new ReflectionAction(this, "Database_Name_actionPerformed"));
        }

     /**
     * This method will either enable or disable the combo box depending if a database
     * has been selected or not.
     *
     * @param state - true or false to enable or disable the combo box.
     */
    private void setDatabaseSelected(boolean state)  {
        // Both branches reset the log choice to the blank entry, so changing the database makes
        // the user pick a log again.
        if (state)  {
            Log_Files.setSelectedIndex(0);
            Log_Files.setEnabled(true);
           } else {
            Log_Files.setSelectedIndex(0);
            Log_Files.setEnabled(false);
            // Only the disable branch turns off the path field and the buttons; on enable, the
            // buttons stay off until getFileContent reads some text.
            File_Path.setEnabled(false);
            Save_As_Button.setEnabled(false);
            Clear_Button.setEnabled(false);
        }
    }

    /**
     * Only false does anything; the buttons are turned on by getFileContent after a successful
     * non-empty read.
     */
    private void setLogFileSelected(boolean state)  {
       if (!state)  {
            Save_As_Button.setEnabled(false);
            Clear_Button.setEnabled(false);
       }
    }


    /**
     * Enables the log file list once a database has been selected, disables it otherwise.
     *
     * @param e - ActionEvent
     */
    public void Database_Name_actionPerformed(ActionEvent e) {
        String name = (String)Database_Name.getSelectedItem();
        // No selected item means there is nothing to act on.
        if ( name == null) return;
        // the blank entry means no database is selected
        if (name.equals(  "  ")) {
            setDatabaseSelected(false);
           } else {
            setDatabaseSelected(true);
          }
    }

    public void Log_Files_actionPerformed(ActionEvent e) {
        // Turns off the buttons first, so they cannot act on the previous file while the new
        // choice is resolved.
        setLogFileSelected(false);
        int selection = Log_Files.getSelectedIndex();
        if ( selection == 0) {
            File_Path.setText( "");
            return;
        }
        JdmConfig config = new JdmConfig();
        // The selected database name picks which entry of dmconfig.ini is read; a non-zero return
        // code is added to the end of the error message.
        int rc = config.fileOpen("dmconfig.ini", (String)Database_Name.getSelectedItem(), "r");
        if (rc != 0) {
          GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Cannot_open_dmconfig") + rc, null);
          return;
        }

        String path = "";
        String file = "";
        // The case numbers follow the order of the list built in jbInit.
        switch ( selection ) {
         case 1:
            path = (String)config.getPara("DB_DBDIR", 4096);
            file = "ERROR.LOG";
            break;
         case 2:
            path = (String)config.getPara("DB_DBDIR", 4096);
            file = "ATRP.LOG";
            break;
         case 3:
            path = (String)config.getPara("DB_DBDIR", 4096);
            file = "ATRERROR.LOG";
            break;
         case 4:
            path = (String)config.getPara("DB_DBDIR", 4096);
            file = "RP.LOG";
            break;
         case 5:
            path = (String)config.getPara("DB_BKDIR", 4096);
            // With DB_BKDIR empty, the backup history falls back to a backup folder under
            // DB_DBDIR: "/db/x" becomes "/db/x/backup", and "/db/x/" also becomes "/db/x/backup".
            if (path == null || path.length() == 0) {
               path = (String)config.getPara("DB_DBDIR", 4096);
               if (path != null && path.length() > 0) {
                  if ( path.endsWith( fileseparator ))
                     path += "backup";
                  else
                     path += fileseparator + "backup";
               }
            }
            file = "dmBackup.his";
            break;
        }
        // The configuration is closed before any file is read or any dialog is shown.
        config.fileClose();

        if (path != null && path.length() > 0) {
            File_Path.setText( path );
            // Example: path "/db/x" and ERROR.LOG give "/db/x" + separator + "ERROR.LOG"; a path
            // already ending in the separator is joined directly.
            if ( path.endsWith( fileseparator )) {
                getFileContent(path + file);
            }
            else {
                getFileContent(path + fileseparator + file);
            }
        }
        else {
            // The directory parameter is missing or empty, so only the expected file name is
            // reported and nothing is loaded.
            GuiUt.showInformationDlg(this,
               SmFrame.frame.res.getString("No_setting_in_config") + file);
            return;
        }
   }


     /**
      * Records the path before checking that the file exists, clears the pane, and reads at most
      * file-length characters. The loop stops when the buffer is full or the reader is no longer
      * ready, and only the chars_read characters are shown.
      */
     private void getFileContent( String filename )  {
         try  {
             this.filename = filename;
             File_Content.setText("");
             Save_As_Button.setEnabled(false);
             Clear_Button.setEnabled(false);
             File file = new File(filename);
             if(!file.exists()){
                 GuiUt.showWarningDlg(this, SmFrame.frame.res.getString("Warning"),
                     (String)Log_Files.getSelectedItem() + SmFrame.frame.res.getString("Is_not_existing"));
                 return;
             }
             int size = (int)file.length();
             int chars_read = 0;
             FileReader in = new FileReader(file);
             char[] data = new char[size];

             while (chars_read < size && in.ready()) {
               chars_read += in.read(data, chars_read, size-chars_read);
             }
             in.close();
             File_Content.setText(new String(data, 0, chars_read));
             // An empty file leaves Save As and Clear disabled.
             if ( chars_read > 0 )  {
               Save_As_Button.setEnabled(true);
               Clear_Button.setEnabled(true);
             }
             return;
         } catch ( IOException e ) {
             // A read failure shows the exception message in an error dialog.
             GuiUt.showErrorDlg(this, e.getMessage(), null);
         }
     }

     public void Save_As_Button_actionPerformed(ActionEvent e) {
        // The chooser starts in the log's directory, or in the working directory when no path is
        // shown.
        String dir = File_Path.getText();
        JFileChooser filechooser = new JFileChooser();
        if (dir.length() > 0) {
          filechooser.setCurrentDirectory(new File(dir));
         }
        else {
          dir = System.getProperty("user.dir" );
          if (dir.length() > 0) {
             filechooser.setCurrentDirectory(new File(dir));
          }
        }

        // The Save button label comes from its own resource bundle, separate from the frame's
        // strings.
        DBAResourceBundle res = new DBAResourceBundle(
        "svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());

        // Zero is JFileChooser.APPROVE_OPTION; if the user cancels, nothing is written.
        if ( 0 == filechooser.showDialog(this, res.getString("Save")) )  {
           try {
             String saveAsFileName = filechooser.getSelectedFile().getPath();
             File file = new File(saveAsFileName);
             // FileWriter replaces any existing file at the chosen path with the pane's current
             // text.
             FileWriter out = new FileWriter(file);
             String text = File_Content.getText();
             out.write(text);
             out.close();
           }
           catch ( IOException ex ) {
             GuiUt.showErrorDlg(this, ex.getMessage(), null);
           }
        }
     }

     /**
      * Runs only after a YES answer. It empties the file by deleting and recreating it, then
      * reloads it, which leaves the pane empty and both buttons disabled, because zero characters
      * are read.
      */
     public void Clear_Button_actionPerformed(ActionEvent e) {
        int reply = GuiUt.showOptionDlg(this,
                          SmFrame.frame.res.getString("clear_log_file"),
                          SmFrame.frame.res.getString("Do_you_want_to_clear_the_log_file"));
        if (reply == JOptionPane.YES_OPTION) {
           try {
                File file = new File( filename );
                // If the file has disappeared since it was loaded, nothing is changed and nothing
                // is reported.
                if ( file.exists() ) {
                    file.delete();
                    file.createNewFile();
                    getFileContent(filename);
                }
            }
            catch ( IOException ex ) {
              GuiUt.showErrorDlg(this, ex.getMessage(), null);
            }
         }
      }

      public void Close_Button_actionPerformed(ActionEvent e) {
          // Hides the dialog, then dispose releases its window resources.
          setVisible(false);
          dispose();
      }
}
