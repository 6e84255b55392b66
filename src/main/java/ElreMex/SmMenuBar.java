/*
 * Builds the application's main menu bar and binds each menu item, by method name, to a public
 * handler in this class. Each handler opens a dialog centred on the shared main frame, starts an
 * external tool or opens a web page. Every handler reaches shared state through the static
 * SmFrame.frame, including its help broker and its px settings object, so the frame must exist
 * before this bar is built. The create and start handlers, on both the Database menu and the
 * Wizards menu, write a setting into px and save it before their dialog opens. The bar registers
 * for locale changes and then re-reads all its labels from a rebuilt resource bundle.
 */
package ElreMex;

import zenvedex.AboutBox;
import zenvedex.GuiUt;
import zenvedex.WebBrowser;
import zenvedex.comp.DbaMenu;
import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.LocaleRadioMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleDisplayObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

import zallalix.createDB.CreateDBDialog;
import zallalix.diagnoseDB.RepairTableDialog;
import zallalix.renameDB.RenameDBDlg;
import zallalix.restore.Wizard_restore;
import zallalix.startDB.StartDBDialog;
import zallalix.taperestore.Wizard_taperestore;

/**
 * As a LocaleChangeListener it stays registered with the global LocaleManager after construction;
 * nothing in this class removes that registration.
 */
public class SmMenuBar extends JMenuBar implements LocaleChangeListener {
    /**
     * Label source for every menu, built from the locale current when the bar is created and
     * replaced in localeChanged. It is declared before the menu fields because their initializers
     * call res.getString, and field initializers run in textual order.
     */
    private DBAResourceBundle res = new DBAResourceBundle(
        "svrmgrproperties.svrmgr.ElreMexRes",
        LocaleManager.getLocale());

    /**
     * Supplies the "home" help id passed to the help broker in jbInit and localeChanged; unlike
     * res, it is never rebuilt on a locale change.
     */
    private HelpResourceBundle helpres =
        new HelpResourceBundle("svrmgrproperties.help");

    /**
     * Each DbaMenu and DbaMenuItem takes its label and then a mnemonic character; items also take
     * an action and, optionally, an accelerator keystroke.
     */
    private DbaMenu Database_Menu =
        new DbaMenu(res.getString("Database"), 'D');

    /**
     * The ReflectionAction string must match the name of a public handler below. Renaming a
     * handler without updating this string means the item would no longer reach it, and the
     * compiler cannot catch that. The accelerator is Ctrl+C.
     */
    private DbaMenuItem Create_DB_Menuitem =
        new DbaMenuItem(
            res.getString("Create_Database"),
            'C',
            new ReflectionAction(this, "Create_DB_Menuitem_actionPerformed"),
            KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));

    /**
     * Shares the 'E' mnemonic with Help_Menuitem, but mnemonics apply within a menu and the two
     * sit in different menus. The accelerator is Ctrl+E.
     */
    private DbaMenuItem Delete_DB_Menuitem =
        new DbaMenuItem(
            res.getString("Delete_Database"),
            'E',
            new ReflectionAction(this, "Delete_DB_Menuitem_actionPerformed"),
            KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));

    /**
     * Ctrl+S; its handler resets the start-option settings in px before showing the dialog.
     */
    private DbaMenuItem Start_DB_Menuitem =
        new DbaMenuItem(
            res.getString("Start_Database"),
            'S',
            new ReflectionAction(this, "Start_DB_Menuitem_actionPerformed"),
            KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));

    /**
     * Ctrl+T opens the stop dialog directly; no settings are written on this path.
     */
    private DbaMenuItem Stop_DB_Menuitem =
        new DbaMenuItem(
            res.getString("Stop_Database"),
            'T',
            new ReflectionAction(this, "Stop_DB_Menuitem_actionPerformed"),
            KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));

    /**
     * No accelerator is given, so this item is reached only by mouse or by its 'W' mnemonic.
     */
    private DbaMenuItem DBMakerHomePage_Menuitem =
        new DbaMenuItem(
            res.getString("DBMaker_Home_Page"),
            'W',
            new ReflectionAction(
                this,
                "DBMakerHomePage_Menuitem_actionPerformed"));

    /**
     * Backup opens a chooser dialog first; the chosen index is then handed to BackupChoice.
     */
    private DbaMenuItem Backup_Menuitem =
        new DbaMenuItem(
            res.getString("Backup"),
            'B',
            new ReflectionAction(this, "Backup_Menuitem_actionPerformed"),
            KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK));

    /**
     * Restore likewise goes through a chooser, whose index is handed to RestoreChoice.
     */
    private DbaMenuItem Restore_Menuitem =
        new DbaMenuItem(
            res.getString("Restore"),
            'O',
            new ReflectionAction(this, "Restore_Menuitem_actionPerformed"),
            KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));

    /**
     * Ctrl+L opens the log-file dialog directly, with no chooser step.
     */
    private DbaMenuItem LogFile_Menuitem =
        new DbaMenuItem(
            res.getString("Log_Files"),
            'L',
            new ReflectionAction(this, "LogFile_Menuitem_actionPerformed"),
            KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));

    /**
     * Uses Alt+F4 rather than a Ctrl letter and routes to the frame's own exit handler.
     */
    private DbaMenuItem Exit_Menuitem =
        new DbaMenuItem(
            res.getString("Exit"),
            'X',
            new ReflectionAction(this, "Exit_Menuitem_actionPerformed"),
            KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));

    private DbaMenu Help_Menu = new DbaMenu(res.getString("Help"), 'H');

    /**
     * Package-private and built without an action. Its behaviour comes entirely from the help
     * listener attached in jbInit; without a help broker the item is disabled instead. The
     * accelerator is built from the key text of VK_F1, giving the F1 keystroke.
     */
    DbaMenuItem Help_Menuitem =
        new DbaMenuItem(
            res.getString("Help"),
            'E',
            KeyStroke.getKeyStroke(KeyEvent.getKeyText(KeyEvent.VK_F1)));

    /**
     * No accelerator. The About box is built with a trailing argument of 1 on both platform paths.
     */
    private DbaMenuItem About_Menuitem =
        new DbaMenuItem(
            res.getString("About"),
            'A',
            new ReflectionAction(this, "About_Menuitem_actionPerformed"));

    /**
     * The top-level mnemonics D, O, W, T and H are distinct across the five menus on the bar.
     */
    private DbaMenu Tool_Menu = new DbaMenu(res.getString("Tool"), 'T');

    /**
     * Starts an external tool through GuiUt.startTool; the accelerator is Ctrl+J.
     */
    private DbaMenuItem Tool_Menuitem =
        new DbaMenuItem(
            res.getString("DalraVia"),
            'J',
            new ReflectionAction(this, "Tool_Menuitem_actionPerformed"),
            KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK));

    private DbaMenuItem Editor_Menuitem =
        new DbaMenuItem(
            res.getString("Config_Editor"),
            'N',
            new ReflectionAction(this, "Editor_Menuitem_actionPerformed"),
            KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));

    /**
     * jbInit disables this item unless SmFrame reports Windows NT.
     */
    private DbaMenuItem Service_Menuitem =
        new DbaMenuItem(
            res.getString("NT_Service"),
            'V',
            new ReflectionAction(this, "Service_Menuitem_actionPerformed"),
            KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));

    /**
     * Ctrl+R opens the runtime-setting dialog.
     */
    private DbaMenuItem RunTimeSetting_Menuitem =
        new DbaMenuItem(
            res.getString("RunTime_Setting"),
            'R',
            new ReflectionAction(
                this,
                "RunTimeSetting_Menuitem_actionPerformed"),
            KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));

    /**
     * Items in the Wizards menu carry only mnemonics, no accelerators.
     */
    private DbaMenu Wizard_Menu =
        new DbaMenu(res.getString("Wizards"), 'W');

    /**
     * Its handler marks the create setting in px for the wizard before opening it.
     */
    private DbaMenuItem WizardCreateDB_Menuitem =
        new DbaMenuItem(
            res.getString("Create_DBWizard"),
            'C',
                new ReflectionAction(this,"WizardCreateDB_actionPerformed"));

    private DbaMenuItem WizardStartDB_Menuitem =
        new DbaMenuItem(
            res.getString("Start_DBWizard"),
            'S',
            new ReflectionAction(this, "WizardStartDB_actionPerformed"));

    private DbaMenuItem WizardRenameDB_Menuitem =
        new DbaMenuItem(
            res.getString("Rename_DBWizard"),
            'R',
            new ReflectionAction(this, "WizardRenameDB_actionPerformed"));
 
    private DbaMenuItem WizardDiagnoseDB_Menuitem =
        new DbaMenuItem(
            res.getString("Diagnose_DBWizard"),
            'G',
            new ReflectionAction(this, "WizardDiagnoseDB_actionPerformed"));


    /**
     * 
     * menu for language
     */

    private DbaMenu Option_Menu = new DbaMenu(res.getString("Option"),'O');
    /**
     * A submenu despite its name. jbInit fills it with one radio item per locale, taken from
     * LocaleDisplayObject.
     */
    private DbaMenu Language_Menuitem = new DbaMenu(res.getString("Language"),'L');
    /**
     * The help listener currently on Help_Menuitem. It is kept so localeChanged can remove it
     * before adding a fresh one, leaving one attached. It stays null until jbInit finds a help
     * broker.
     */
    private ActionListener cshListener = null;

    /**
     * Any exception while building the menus is shown in an error dialog over the main frame
     * rather than thrown. The bar can then come back partly built and, when the failure happens
     * before the last step of jbInit, without its locale listener.
     */
    public SmMenuBar() {
        try {
            jbInit();
        } catch (Exception e) {
            GuiUt.showErrorDlg(SmFrame.frame, e.getMessage(), null);
        }
    }

    private void jbInit() throws Exception {
        // With a help broker, enableHelp ties the item to the "home" help id and
        // CSH.DisplayHelpFromSource shows that help when the item fires. Without a broker the item
        // is disabled, since it has no other action.
        if (SmFrame.frame.mainHB != null) {
            SmFrame.frame.mainHB.enableHelp(
                Help_Menuitem,
                helpres.getString("home"),
                null);
            cshListener = new CSH.DisplayHelpFromSource(SmFrame.frame.mainHB);
            Help_Menuitem.addActionListener(cshListener);
           
        } else {
            Help_Menuitem.setEnabled(false);
        }
        Wizard_Menu.add(WizardCreateDB_Menuitem);
        Wizard_Menu.add(WizardStartDB_Menuitem);
        Wizard_Menu.add(WizardRenameDB_Menuitem);
        Wizard_Menu.add(WizardDiagnoseDB_Menuitem);
                
        // Separators split the Database menu into three groups: database lifecycle and settings,
        // backup/restore/logs, and exit.
        Database_Menu.add(Create_DB_Menuitem);
        Database_Menu.add(Start_DB_Menuitem);
        Database_Menu.add(Stop_DB_Menuitem);
        Database_Menu.add(Delete_DB_Menuitem);
        Database_Menu.add(Service_Menuitem);
        Database_Menu.add(RunTimeSetting_Menuitem);
        Database_Menu.addSeparator();
        Database_Menu.add(Backup_Menuitem);
        Database_Menu.add(Restore_Menuitem);
        Database_Menu.add(LogFile_Menuitem);
        Database_Menu.addSeparator();
        Database_Menu.add(Exit_Menuitem);

        Help_Menu.add(Help_Menuitem);
        Help_Menu.addSeparator();
        Help_Menu.add(DBMakerHomePage_Menuitem);
        Help_Menu.addSeparator();
        Help_Menu.add(About_Menuitem);

        // Bar order from left to right is Database, Option, Wizards, Tool, Help. Option and Tool
        // are filled after being added, which works because a Swing menu is a container that can
        // change after it is placed.
        add(Database_Menu);
        add(Option_Menu);
        add(Wizard_Menu);
        add(Tool_Menu);
        add(Help_Menu);

        // The editor entry appears above the other tool entry.
        Tool_Menu.add(Editor_Menuitem);
        Tool_Menu.add(Tool_Menuitem);
        
        Option_Menu.add(Language_Menuitem);
        // The locale items come from LocaleDisplayObject; an empty array leaves the Language
        // submenu empty.
        int size = LocaleDisplayObject.getLocaleRadioMenuItems().length;
        LocaleRadioMenuItem[] items = LocaleDisplayObject.getLocaleRadioMenuItems();
        for (int i=0; i<size; i++) {
        	Language_Menuitem.add(items[i]);
        }
        

        // On other systems the item stays visible but greyed out, and localeChanged never
        // re-enables it.
        if (!SmFrame.isWindowsNT()) {
            Service_Menuitem.setEnabled(false);
        }

        // Registered last, so the listener is added only when every earlier step succeeded; an
        // exception above skips it.
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }

    /**
     * Sets the pattern most handlers below follow. On Windows the frame-only constructor is used;
     * elsewhere a constructor that also takes a title and true. The dialog is then centred over
     * the frame and shown, and the frame is repainted after show returns.
     */
    public void About_Menuitem_actionPerformed(ActionEvent e) {
        AboutBox dlg = null;
        if (SmFrame.isWindows())
            dlg = new AboutBox(SmFrame.frame, 1);
        else
            dlg = new AboutBox(SmFrame.frame, "", true, 1);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.show();
        SmFrame.frame.repaint();
    }

    /**
     * If the stored create-option setting is anything other than 0, variables 2 and 3 are set to
     * "0" and px is saved before the plain create dialog opens. The wizard handler below writes
     * "1" to variable 2, so the two paths toggle the same pair. A failed save only prints a stack
     * trace, and the dialog still opens.
     */
    public void Create_DB_Menuitem_actionPerformed(ActionEvent e) {
        if (SmFrame.frame.px.getCreateDatabaseOptionSetting() != 0) {
            SmFrame.frame.px.updateVariables(2, "0");
            SmFrame.frame.px.updateVariables(3, "0");
            try {
                SmFrame.frame.px.save();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        CreateDatabaseDlg dlg = null;
        if (SmFrame.isWindows())
            dlg = new CreateDatabaseDlg(SmFrame.frame);
        else
            dlg = new CreateDatabaseDlg(
                SmFrame.frame,
                res.getString("Create_Database"),
                true);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.show();
        SmFrame.frame.repaint();
    }

    /**
     * No settings are touched before the delete dialog opens.
     */
    public void Delete_DB_Menuitem_actionPerformed(ActionEvent e) {
        DeleteDatabaseDlg dlg = null;
        if (SmFrame.isWindows())
            dlg = new DeleteDatabaseDlg(SmFrame.frame);
        else
            dlg = new DeleteDatabaseDlg(
                SmFrame.frame,
                res.getString("Delete_Database"),
                true);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.show();
        SmFrame.frame.repaint();
    }

    /**
     * Mirrors the create handler for variables 0 and 1: when the start-option setting is not 0,
     * both are set to "0" and saved. The wizard start handler writes "1" to variable 0 instead.
     */
    public void Start_DB_Menuitem_actionPerformed(ActionEvent e) {
        if (SmFrame.frame.px.getStartDatabaseOptionSetting() != 0) {
            SmFrame.frame.px.updateVariables(0, "0");
            SmFrame.frame.px.updateVariables(1, "0");
            try {
                SmFrame.frame.px.save();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        StartDatabaseDlg dlg = null;
        if (SmFrame.isWindows())
            dlg = new StartDatabaseDlg(SmFrame.frame);
        else
            dlg = new StartDatabaseDlg(SmFrame.frame, "", true);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.show();
    }

    public void Stop_DB_Menuitem_actionPerformed(ActionEvent e) {
        StopDatabaseDlg dlg = null;
        if (SmFrame.isWindows())
            dlg = new StopDatabaseDlg(SmFrame.frame);
        else
            dlg = new StopDatabaseDlg(SmFrame.frame, "", true);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.show();
        SmFrame.frame.repaint();
    }

    /**
     * The non-Windows constructor gets a fixed English title here rather than a resource string.
     */
    public void Restore_Menuitem_actionPerformed(ActionEvent e) {
        RestoreOptionsDlg dlg = null;
        if (SmFrame.isWindows())
            dlg = new RestoreOptionsDlg(SmFrame.frame);
        else
            dlg =
                new RestoreOptionsDlg(SmFrame.frame, "Restore Database", true);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.show();
        // getChoice is read after show returns, so it reflects the pick made when the chooser
        // closed.
        int choice = dlg.getChoice();
        RestoreChoice(choice);
        SmFrame.frame.repaint();
    }

    public void Backup_Menuitem_actionPerformed(ActionEvent e) {
        BackupRestoreOptionsDlg dlg = null;
        if (SmFrame.isWindows())
            dlg = new BackupRestoreOptionsDlg(SmFrame.frame);
        else
            dlg = new BackupRestoreOptionsDlg(SmFrame.frame, "", true);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.show();
        // The index is passed unchanged to BackupChoice, which holds the mapping.
        int choice = dlg.getChoice();
        BackupChoice(choice);
        SmFrame.frame.repaint();
    }

    public void LogFile_Menuitem_actionPerformed(ActionEvent e) {
        LogFileDlg dlg = null;
        if (SmFrame.isWindows())
            dlg = new LogFileDlg(SmFrame.frame);
        else
            dlg = new LogFileDlg(SmFrame.frame, "", true);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.show();
        SmFrame.frame.repaint();
    }

    /**
     * Index 0 opens the restore wizard and 1 the tape restore wizard; any other index opens
     * nothing and returns quietly.
     */
    void RestoreChoice(int choice) {
        JDialog dlg = null;
        switch (choice) {
            case 0 :
                if (SmFrame.isWindows())
                    dlg = new Wizard_restore(SmFrame.frame);
                else
                    dlg =
                        new Wizard_restore(
                            SmFrame.frame,
                            res.getString("Restore"),
                            true);
                break;
            case 1 :
                if (SmFrame.isWindows())
                    dlg = new Wizard_taperestore(SmFrame.frame);
                else
                    dlg =
                        new Wizard_taperestore(
                            SmFrame.frame,
                            res.getString("Restore_from_Tape"),
                            true);
                break;
            default :
                break;
        }
        // This null check is what turns an unmatched index into a no-op.
        if (dlg != null) {
            GuiUt.setCenterLocation(SmFrame.frame, dlg);
            dlg.show();
        }
    }

    /**
     * Maps the backup chooser's index to a dialog. Indices 0 to 7 pair up as one class with a
     * boolean flipped: 0 and 5 are RemoteOnlineBackup with first flag false and true; 1 and 3 are
     * FullBackupDlg; 2 and 4 are FullBackupTapeDlg; 6 and 7 are IncrementalBackupDlg. Anything
     * outside 0 to 7 shows nothing. For example, choice 3 on a non-Windows system builds
     * FullBackupDlg titled from Off_Line_Full_Backup, with true and true as its last two
     * arguments.
     */
    void BackupChoice(int choice) {
        JDialog dlg = null;

        switch (choice) {
            case 0 :
                if (SmFrame.isWindows())
                    dlg =
                        new RemoteOnlineBackup(SmFrame.frame, false, true);
                else
                    dlg =
                        new RemoteOnlineBackup(
                            SmFrame.frame,
                            "",
                            true,
                            false,
                            true);
                break;
            case 1 :
                if (SmFrame.isWindows())
                    dlg = new FullBackupDlg(SmFrame.frame, false);
                else
                    dlg =
                        new FullBackupDlg(
                            SmFrame.frame,
                            res.getString("On_Line_Full_Backup"),
                            true,
                            false);
                break;
            case 2 :
                if (SmFrame.isWindows())
                    dlg = new FullBackupTapeDlg(SmFrame.frame, false);
                else
                    dlg =
                        new FullBackupTapeDlg(
                            SmFrame.frame,
                            res.getString("On_Line_Full_Backup_To_Tape"),
                            true,
                            false);
                break;
            case 3 :
                if (SmFrame.isWindows())
                    dlg = new FullBackupDlg(SmFrame.frame, true);
                else
                    dlg =
                        new FullBackupDlg(
                            SmFrame.frame,
                            res.getString("Off_Line_Full_Backup"),
                            true,
                            true);
                break;
            case 4 :
                if (SmFrame.isWindows())
                    dlg = new FullBackupTapeDlg(SmFrame.frame, true);
                else
                    dlg =
                        new FullBackupTapeDlg(
                            SmFrame.frame,
                            res.getString("Off_Line_Full_Backup_To_Tape"),
                            true,
                            true);
                break;
            case 5 :
                if (SmFrame.isWindows())
                    dlg =
                        new RemoteOnlineBackup(SmFrame.frame, true, true);
                else
                    dlg =
                        new RemoteOnlineBackup(
                            SmFrame.frame,
                            "",
                            true,
                            true,
                            true);
                break;
            case 6 :
                if (SmFrame.isWindows())
                    dlg = new IncrementalBackupDlg(SmFrame.frame, false);
                else
                    dlg =
                        new IncrementalBackupDlg(
                            SmFrame.frame,
                            res.getString("Incremental_Backup"),
                            true,
                            false);
                break;
            case 7 :
                if (SmFrame.isWindows())
                    dlg = new IncrementalBackupDlg(SmFrame.frame, true);
                else
                    dlg =
                        new IncrementalBackupDlg(
                            SmFrame.frame,
                            res.getString("Incremental_Backup_to_current"),
                            true,
                            true);
                break;
            default :
                break;
        }
        if (dlg != null) {
            GuiUt.setCenterLocation(SmFrame.frame, dlg);
            dlg.show();
        }

    }

    /**
     * Delegates to the frame, so leaving through this menu runs the frame's own exit handler.
     */
    public void Exit_Menuitem_actionPerformed(ActionEvent e) {
        SmFrame.frame.fileExit_actionPerformed(e);
    }
    /**
     * The tool name passed to startTool is used as it stands; GuiUt decides how it is resolved.
     */
    public void Tool_Menuitem_actionPerformed(ActionEvent e) {
	    GuiUt.startTool("jdba");
    }

    public void Editor_Menuitem_actionPerformed(ActionEvent e) {
	    GuiUt.startTool("norvirix");
    }

    /**
     * Reachable only where jbInit left the item enabled, that is, when SmFrame reports Windows NT.
     */
    public void Service_Menuitem_actionPerformed(ActionEvent e) {
        NTServiceDlg dlg = null;
        if (SmFrame.isWindows())
            dlg = new NTServiceDlg(SmFrame.frame);
        else
            dlg =
                new NTServiceDlg(SmFrame.frame, res.getString("NT_Service"), true);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.show();
        SmFrame.frame.repaint();
    }

    /**
     * On Windows the dialog gets null as its last argument; elsewhere it gets a title,
     * Boolean.TRUE and null.
     */
    public void RunTimeSetting_Menuitem_actionPerformed(ActionEvent e) {
        RunTimeSettingDlg dlg = null;
        if (SmFrame.isWindows())
            dlg = new RunTimeSettingDlg(SmFrame.frame, null);
        else
            dlg =
                new RunTimeSettingDlg(
                    SmFrame.frame,
                    res.getString("RunTime_Setting"),
                    Boolean.TRUE,
                    null);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.show();
        SmFrame.frame.repaint();
    }

    /**
     * Rebuilds res from the event's locale, or from LocaleManager's current locale when the event
     * is null, so localeChanged(null) refreshes labels directly. Every label set in the field
     * initializers is re-read below; the language radio items are not relabeled here.
     */
    public void localeChanged(LocaleChangeEvent e) {

        if (e != null) {
            res = new DBAResourceBundle(
                    "svrmgrproperties.svrmgr.ElreMexRes", e.getLocale());

        }
        else {
			res = new DBAResourceBundle(
				 "svrmgrproperties.svrmgr.ElreMexRes", LocaleManager.getLocale());

        }

        /**
         * Be controlled by locale change event
         */
        Database_Menu.setText(res.getString("Database"));
        Create_DB_Menuitem.setText(res.getString("Create_Database"));
        Delete_DB_Menuitem.setText(res.getString("Delete_Database"));
        Start_DB_Menuitem.setText(res.getString("Start_Database"));
        Stop_DB_Menuitem.setText(res.getString("Stop_Database"));
        Backup_Menuitem.setText(res.getString("Backup"));
        Restore_Menuitem.setText(res.getString("Restore"));
        Exit_Menuitem.setText(res.getString("Exit"));

        Help_Menu.setText(res.getString("Help"));
        About_Menuitem.setText(res.getString("About"));
        Help_Menuitem.setText(res.getString("Help"));
        DBMakerHomePage_Menuitem.setText(res.getString("DBMaker_Home_Page"));

        Tool_Menu.setText(res.getString("Tool"));
        Tool_Menuitem.setText(res.getString("DalraVia"));
        Editor_Menuitem.setText(res.getString("Config_Editor"));
        
        Service_Menuitem.setText(res.getString("NT_Service"));
        
        Option_Menu.setText(res.getString("Option"));
        Language_Menuitem.setText(res.getString("Language"));
        Service_Menuitem.setText(res.getString("NT_Service"));
        RunTimeSetting_Menuitem.setText(res.getString("RunTime_Setting"));
        LogFile_Menuitem.setText(res.getString("Log_Files"));
        
        Wizard_Menu.setText(res.getString("Wizards"));
        WizardCreateDB_Menuitem.setText(res.getString("Create_DBWizard"));
        WizardStartDB_Menuitem.setText(res.getString("Start_DBWizard"));
        WizardRenameDB_Menuitem.setText(res.getString("Rename_DBWizard"));
        WizardDiagnoseDB_Menuitem.setText(res.getString("Diagnose_DBWizard"));
        

        // Checks the help broker on every call. With no broker the item is disabled; with one it
        // is re-enabled, the old listener removed and a new one added, so repeated locale changes
        // never stack listeners. On a first pass cshListener may still be null, which
        // removeActionListener ignores.
        if (SmFrame.frame.mainHB == null) {
            Help_Menuitem.setEnabled(false);
        } else {
			Help_Menuitem.setEnabled(true);
			Help_Menuitem.removeActionListener(cshListener);
			
            // The "home" id comes from helpres, which was built without a locale and is not
            // rebuilt here.
            SmFrame.frame.mainHB.enableHelp(
                Help_Menuitem,
                helpres.getString("home"),
                null);
			cshListener =
				new CSH.DisplayHelpFromSource(
					SmFrame.frame.mainHB);
            Help_Menuitem.addActionListener(cshListener);
            
           
        }
    }
    /**
     * Picks a page by LocaleManager's language choice. A choice of 1 selects the first regional
     * page, and any value other than 0, 1 or 3 selects the second; 0 and 3 fall through to the
     * default page. The choice is read afresh for each comparison.
     */
    public void DBMakerHomePage_Menuitem_actionPerformed(ActionEvent e) {
        if(LocaleManager.getLanguageChoice() == 1)
			WebBrowser.displayURL(SmFrame.frame,"http://www.product-site-tw.example");
		else if(LocaleManager.getLanguageChoice() != 0
			&& LocaleManager.getLanguageChoice() != 3)
			WebBrowser.displayURL(SmFrame.frame,"http://www.product-site-jp.example");
		else
			WebBrowser.displayURL(SmFrame.frame,"http://www.product-site.example");
    }
    /**
     * Counterpart of the Create Database handler: unless the setting is already 1, variable 2
     * becomes "1" and variable 3 becomes "0", then px is saved. A save failure is printed and the
     * wizard still opens. The wizard is built modal, centred and fixed in size.
     */
    public void WizardCreateDB_actionPerformed(ActionEvent e) {
        if (SmFrame.frame.px.getCreateDatabaseOptionSetting() != 1) {
            SmFrame.frame.px.updateVariables(2,
                "1");
            SmFrame.frame.px.updateVariables(3, "0");
            try {
                SmFrame.frame.px.save();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        CreateDBDialog dlg = new CreateDBDialog(SmFrame.frame, true);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.setResizable(false);
        dlg.show();
    }

    /**
     * Same as the create wizard, but for the start pair: unless the start-option setting is
     * already 1, variable 0 becomes "1" and variable 1 becomes "0".
     */
    public void WizardStartDB_actionPerformed(ActionEvent e) {
        if (SmFrame.frame.px.getStartDatabaseOptionSetting() != 1) {
            SmFrame.frame.px.updateVariables(
                0,
                "1");
            SmFrame.frame.px.updateVariables(1, "0");
            try {
                SmFrame.frame.px.save();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        StartDBDialog dlg = new StartDBDialog(SmFrame.frame, true);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.setResizable(false);
        dlg.show();
    }

    /**
     * The rename and diagnose wizards touch no px settings. Each is built with the frame as owner
     * and true, centred, and made non-resizable before show.
     */
    public void WizardRenameDB_actionPerformed(ActionEvent e) {
        RenameDBDlg dlg = new RenameDBDlg(SmFrame.frame, true);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.setResizable(false);
        dlg.show();
    }

    public void WizardDiagnoseDB_actionPerformed(ActionEvent e) {
        RepairTableDialog dlg = new RepairTableDialog(SmFrame.frame, true);
        GuiUt.setCenterLocation(SmFrame.frame, dlg);
        dlg.setResizable(false);
        dlg.show();
	}
   
}
