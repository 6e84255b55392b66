/*
 * Builds the tool's six top menus and routes each item to a handler that mostly forwards to the
 * shared DbFrame (connect, disconnect, exit, tree refresh) or opens a dialog centred on it. Every
 * Create item goes through CreateObjectChoice with a numeric kind and null owner and table; that
 * method shows the matching wizard modally and then asks the tree to refresh. Items that need a
 * database start disabled, and DbFrame turns them on or off through setConnected after a login or
 * a disconnect. The bar listens for locale changes and relabels itself from its own resource
 * bundle.
 */
package dalravia;

import ElreMex.RunTimeSettingDlg;

import zenvedex.AboutBox;
import zenvedex.GuiUt;
import zenvedex.ZenveDexDef;
import zenvedex.comp.LocaleRadioMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleDisplayObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import wizard.databaselink.CreateDatabaseLinkDlg;
import wizard.domain.Wizard_domain;
import wizard.trigger.Wizard_trg;
import wizard.schedule.Wizard_schedule;
import wizard.tablespace.Wizard_ts;

import javax.help.CSH;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The DBA tool's menu bar: File (connect, disconnect, exit), View (refresh), Tool (runtime setting on
 * the tool's connection), Option (options, language), Help (help, about).
 */
public class DbaMenuBar extends JMenuBar implements LocaleChangeListener {
    /**
     * Both fields read DbFrame.frame when the bar is built, so DbFrame must set its static frame
     * before creating the bar; its constructor does this before jbInit. The bundle is the frame's
     * bundle at that moment, and localeChanged later swaps it for a new one.
     */
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private DbFrame frame = DbFrame.frame;
    JMenu File_Menu = new JMenu();
    JMenu View_Menu = new JMenu();
    JMenu Create_Menu = new JMenu();
    JMenuItem Create_Table_Menuitem = new JMenuItem();
    JMenuItem Create_Tablespace_Menuitem = new JMenuItem();
    JMenuItem Create_DatabaseLink_Menuitem = new JMenuItem();
    JMenuItem Create_Schedule_Menuitem = new JMenuItem();
    JMenuItem Create_Domain_Menuitem = new JMenuItem();
    JMenuItem Create_Trigger_Menuitem = new JMenuItem();
    JMenuItem Create_Index_Menuitem = new JMenuItem();
    JMenuItem Create_ForeignKey_Menuitem = new JMenuItem();
    JMenuItem Create_SyncReplication_Menuitem = new JMenuItem();
    JMenuItem Create_AsyncReplication_Menuitem = new JMenuItem();
    JMenu Tool_Menu = new JMenu();
    JMenu Option_Menu = new JMenu();
    JMenu Language_Menu = new JMenu();
    JMenu Help_Menu = new JMenu();
    JMenuItem Connect_DB_Menuitem = new JMenuItem();
    JMenuItem Disconnect_DB_Menuitem = new JMenuItem();
    JMenuItem Exit_Menuitem = new JMenuItem();
    JMenuItem Refresh_Menuitem = new JMenuItem();
    JMenuItem RunTimeSetting_Menuitem = new JMenuItem();
    JMenuItem Options_Menuitem = new JMenuItem();
    JMenuItem Help_Menuitem = new JMenuItem();
    JMenuItem About_Menuitem = new JMenuItem();

    public DbaMenuBar() {
        // Each handler is named by a string, so renaming one of the public handler methods below
        // also means changing its string here.
        Connect_DB_Menuitem.addActionListener(new ReflectionAction(this, "Connect_DB_Menuitem_actionPerformed"));
        // Disconnect is bound to the frame's own method, not to this bar, so the frame can also
        // call it itself, as exitApplication does.
        Disconnect_DB_Menuitem.addActionListener(new ReflectionAction(frame, "Disconnect_MenuItem_actionPerformed"));
        Exit_Menuitem.addActionListener(new ReflectionAction(this, "Exit_Menuitem_actionPerformed"));
        Refresh_Menuitem.addActionListener(new ReflectionAction(this, "Refresh_Menuitem_actionPerformed"));
        RunTimeSetting_Menuitem.addActionListener(new ReflectionAction(this, "RunTimeSetting_Menuitem_actionPerformed"));
        Options_Menuitem.addActionListener(new ReflectionAction(this, "Options_Menuitem_actionPerformed"));
        About_Menuitem.addActionListener(new ReflectionAction(this, "About_Menuitem_actionPerformed"));
        // mainHB is null when DbFrame's help set could not be loaded; DbFrame builds it before the
        // bar, so this test sees the final value. Without a broker the Help item is disabled
        // rather than left with no action.
        if (frame.mainHB != null)
            Help_Menuitem.addActionListener(new CSH.DisplayHelpFromSource(frame.mainHB));
        else
            Help_Menuitem.setEnabled(false);

        File_Menu.add(Connect_DB_Menuitem);
        File_Menu.add(Disconnect_DB_Menuitem);
        File_Menu.addSeparator();
        File_Menu.add(Exit_Menuitem);
        View_Menu.add(Refresh_Menuitem);
        Create_Tablespace_Menuitem.addActionListener(new ReflectionAction(this, "Create_Tablespace_Menuitem_actionPerformed"));
        Create_DatabaseLink_Menuitem.addActionListener(new ReflectionAction(this, "Create_DatabaseLink_Menuitem_actionPerformed"));
        Create_Schedule_Menuitem.addActionListener(new ReflectionAction(this, "Create_Schedule_Menuitem_actionPerformed"));
        Create_Table_Menuitem.addActionListener(new ReflectionAction(this, "Create_Table_Menuitem_actionPerformed"));
        Create_Menu.add(Create_Table_Menuitem);
        Create_Menu.add(Create_Tablespace_Menuitem);
        Create_Menu.add(Create_DatabaseLink_Menuitem);
        Create_Menu.add(Create_Schedule_Menuitem);
        Create_Domain_Menuitem.addActionListener(new ReflectionAction(this, "Create_Domain_Menuitem_actionPerformed"));
        Create_Trigger_Menuitem.addActionListener(new ReflectionAction(this, "Create_Trigger_Menuitem_actionPerformed"));
        Create_Menu.add(Create_Domain_Menuitem);
        Create_Menu.add(Create_Trigger_Menuitem);
        Create_Index_Menuitem.addActionListener(new ReflectionAction(this, "Create_Index_Menuitem_actionPerformed"));
        Create_ForeignKey_Menuitem.addActionListener(new ReflectionAction(this, "Create_ForeignKey_Menuitem_actionPerformed"));
        Create_Menu.add(Create_Index_Menuitem);
        Create_Menu.add(Create_ForeignKey_Menuitem);
        Create_SyncReplication_Menuitem.addActionListener(new ReflectionAction(this, "Create_SyncReplication_Menuitem_actionPerformed"));
        Create_AsyncReplication_Menuitem.addActionListener(new ReflectionAction(this, "Create_AsyncReplication_Menuitem_actionPerformed"));
        Create_Menu.add(Create_SyncReplication_Menuitem);
        Create_Menu.add(Create_AsyncReplication_Menuitem);
        Tool_Menu.add(RunTimeSetting_Menuitem);
        Option_Menu.add(Options_Menuitem);
        // One radio item per locale offered by LocaleDisplayObject; choosing one is handled by
        // those items, and the resulting locale change reaches localeChanged below.
        LocaleRadioMenuItem[] items = LocaleDisplayObject.getLocaleRadioMenuItems();
        for (int i = 0; i < items.length; i++)
            Language_Menu.add(items[i]);
        Option_Menu.add(Language_Menu);
        Help_Menu.add(Help_Menuitem);
        Help_Menu.add(About_Menuitem);
        add(File_Menu);
        add(View_Menu);
        add(Create_Menu);
        add(Tool_Menu);
        add(Option_Menu);
        add(Help_Menu);
        // Labels are set before setConnected(false), so the bar starts in the not-connected state
        // until DbFrame.connect_DB reports a login.
        setTexts();
        setConnected(false);
        // Registering last means a locale change can only relabel a bar whose menus all exist.
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }

    private void setTexts() {
        // Only the top menus get mnemonics; the menu and the item under Help both use the resource
        // key Help.
        File_Menu.setText(res.getString("File"));
        File_Menu.setMnemonic('F');
        Connect_DB_Menuitem.setText(res.getString("Connect"));
        Disconnect_DB_Menuitem.setText(res.getString("Disconnect"));
        Exit_Menuitem.setText(res.getString("Exit"));
        View_Menu.setText(res.getString("View"));
        View_Menu.setMnemonic('V');
        Refresh_Menuitem.setText(res.getString("Refresh"));
        Create_Menu.setText(res.getString("Create"));
        Create_Table_Menuitem.setText(res.getString("Table"));
        Create_Tablespace_Menuitem.setText(res.getString("Tablespace"));
        Create_DatabaseLink_Menuitem.setText(res.getString("Database_Link"));
        Create_Schedule_Menuitem.setText(res.getString("Schedule"));
        Create_Domain_Menuitem.setText(res.getString("Domain"));
        Create_Trigger_Menuitem.setText(res.getString("Trigger"));
        Create_Index_Menuitem.setText(res.getString("Index"));
        Create_ForeignKey_Menuitem.setText(res.getString("Foreign_Key"));
        Create_SyncReplication_Menuitem.setText(res.getString("Synchronous_Replication"));
        Create_AsyncReplication_Menuitem.setText(res.getString("Asynchronous_Replication"));
        Tool_Menu.setText(res.getString("Tool"));
        Tool_Menu.setMnemonic('T');
        RunTimeSetting_Menuitem.setText(res.getString("Runtime_Setting"));
        Option_Menu.setText(res.getString("Option"));
        Option_Menu.setMnemonic('O');
        Options_Menuitem.setText(res.getString("Options"));
        Language_Menu.setText(res.getString("Language"));
        Help_Menu.setText(res.getString("Help"));
        Help_Menu.setMnemonic('H');
        Help_Menuitem.setText(res.getString("Help"));
        About_Menuitem.setText(res.getString("About"));
    }

    /** Enables the items that need a connection. */
    void setConnected(boolean on) {
        // Connect, Exit, Options, Language, Help and About are never touched here, so they stay
        // usable without a connection; the Create menu is disabled as a whole rather than item by
        // item.
        Disconnect_DB_Menuitem.setEnabled(on);
        Refresh_Menuitem.setEnabled(on);
        Create_Menu.setEnabled(on);
        RunTimeSetting_Menuitem.setEnabled(on);
    }

    public void Connect_DB_Menuitem_actionPerformed(ActionEvent e) {
        frame.connect_DB();
    }

    public void Exit_Menuitem_actionPerformed(ActionEvent e) {
        frame.exitApplication();
    }

    public void Refresh_Menuitem_actionPerformed(ActionEvent e) {
        // Reached only while connected, since setConnected disables this item otherwise.
        frame.treePanel.refreshTree();
    }

    /** Opens the runtime settings of the connected database on the tool's own connection. */
    public void RunTimeSetting_Menuitem_actionPerformed(ActionEvent e) {
        // The item is disabled without a connection, but the guard also keeps the dialog from
        // starting with no connection.
        if (DbFrame.conn_DatabaseConnection == null)
            return;
        // The dialog gets the database name and the live connection of the tool's shared
        // DatabaseConnection, not a connection of its own.
        RunTimeSettingDlg dlg = new RunTimeSettingDlg(frame, DbFrame.conn_DatabaseConnection.dbname,
                DbFrame.conn_DatabaseConnection.getDbConnection());
        GuiUt.setCenterLocation(frame, dlg);
        dlg.show();
    }

    public void Options_Menuitem_actionPerformed(ActionEvent e) {
        // On Windows the one-argument constructor is used; elsewhere the title is empty and the
        // dialog is explicitly modal. The same split recurs in the About box and in most wizards
        // below.
        OptionsDlg dlg = DbFrame.isWindows ? new OptionsDlg(frame) : new OptionsDlg(frame, "", true);
        GuiUt.setCenterLocation(frame, dlg);
        dlg.show();
    }

    public void About_Menuitem_actionPerformed(ActionEvent e) {
        AboutBox dlg = DbFrame.isWindows ? new AboutBox(frame, ZenveDexDef.ABOUTBOX_JDBATOOL)
                                         : new AboutBox(frame, "", true, ZenveDexDef.ABOUTBOX_JDBATOOL);
        GuiUt.setCenterLocation(frame, dlg);
        dlg.show();
    }

    /**
     * Opens the create wizard of this object kind (2 = foreign key, replication choices from
     * CreateReplicationDlg, 0 = table space, 1 = table, 4 = domain, 3 = index, 5 = trigger, 11 = schedule, 18 = database link) for the given table,
     * then refreshes the tree.
     */
    public void CreateObjectChoice(int choice, String owner, String table) {
        // Any choice not listed takes the default branch and returns at once, with no wizard and
        // no tree refresh; for example a cancelled CreateReplicationDlg gives -1 and ends there.
        JDialog dlg;
        switch (choice) {
        case 0:
            dlg = DbFrame.isWindows ? new Wizard_ts(frame) : new Wizard_ts(frame, "", true);
            break;
        case 1: // table
            // Menu items pass null owner and table, so every wizard here starts without a preset
            // table; callers that pass both preset the trigger, foreign key, index and replication
            // wizards.
            dlg = DbFrame.isWindows ? new wizard.table.Wizard_tb(frame) : new wizard.table.Wizard_tb(frame, "", true);
            break;
        case 11:
            dlg = DbFrame.isWindows ? new Wizard_schedule(frame) : new Wizard_schedule(frame, "", true);
            break;
        case 18:
            dlg = DbFrame.isWindows ? new CreateDatabaseLinkDlg(frame) : new CreateDatabaseLinkDlg(frame, "", true);
            break;
        case 4: // domain
            dlg = DbFrame.isWindows ? new Wizard_domain(frame) : new Wizard_domain(frame, "", true);
            break;
        case 5: // trigger, on the given table when there is one
            dlg = DbFrame.isWindows ? new Wizard_trg(frame, owner, table) : new Wizard_trg(frame, "", true, owner, table);
            break;
        case 2: // foreign key, of the given table when there is one
            // Foreign key and index wizards have a single constructor, used on every platform.
            dlg = new wizard.foreignkey.Wizard_fk(frame, owner, table);
            break;
        case 3: // index, on the given table when there is one
            dlg = new wizard.idx.Wizard_idx(frame, owner, table);
            break;
        case 12: // synchronous replication, of the given table when there is one
            dlg = DbFrame.isWindows ? new wizard.sync.Wizard_sync(frame, owner, table) : new wizard.sync.Wizard_sync(frame, "", true, owner, table);
            break;
        case 13: // asynchronous replication
            dlg = DbFrame.isWindows ? new wizard.async.Wizard_async(frame, owner, table) : new wizard.async.Wizard_async(frame, "", true, owner, table);
            break;
        default:
            return;
        }
        GuiUt.setCenterLocation(frame, dlg);
        // Forcing modality makes show() block until the wizard closes, so the refresh below runs
        // after the object may exist; without it the tree would refresh before anything was
        // created.
        dlg.setModal(true);
        dlg.show();
        // The tree is told which kind was created so it can refresh the matching branch, e.g.
        // choice 3 after an index wizard.
        frame.treePanel.refreshAfterCreation(choice);
    }

    public void Create_Table_Menuitem_actionPerformed(ActionEvent e) {
        // 1 selects the table wizard in CreateObjectChoice.
        CreateObjectChoice(1, null, null);
    }

    public void Create_Tablespace_Menuitem_actionPerformed(ActionEvent e) {
        // 0 selects the table space wizard.
        CreateObjectChoice(0, null, null);
    }

    public void Create_DatabaseLink_Menuitem_actionPerformed(ActionEvent e) {
        // 18 selects the database link dialog.
        CreateObjectChoice(18, null, null);
    }

    public void Create_Schedule_Menuitem_actionPerformed(ActionEvent e) {
        // 11 selects the schedule wizard.
        CreateObjectChoice(11, null, null);
    }

    public void Create_Domain_Menuitem_actionPerformed(ActionEvent e) {
        // 4 selects the domain wizard.
        CreateObjectChoice(4, null, null);
    }

    public void Create_Trigger_Menuitem_actionPerformed(ActionEvent e) {
        // 5 selects the trigger wizard with no preset table.
        CreateObjectChoice(5, null, null);
    }

    public void Create_Index_Menuitem_actionPerformed(ActionEvent e) {
        // 3 selects the index wizard with no preset table.
        CreateObjectChoice(3, null, null);
    }

    public void Create_ForeignKey_Menuitem_actionPerformed(ActionEvent e) {
        // 2 selects the foreign key wizard with no preset table.
        CreateObjectChoice(2, null, null);
    }

    public void Create_SyncReplication_Menuitem_actionPerformed(ActionEvent e) {
        // 12 matches CreateReplicationDlg.SYNC_REPLICATION.
        CreateObjectChoice(12, null, null);
    }

    public void Create_AsyncReplication_Menuitem_actionPerformed(ActionEvent e) {
        // 13 matches CreateReplicationDlg.ASYNC_REPLICATION.
        CreateObjectChoice(13, null, null);
    }

    public void localeChanged(LocaleChangeEvent e) {
        // A null event falls back to the current LocaleManager locale; the bar builds its own
        // bundle and does not rely on the frame having reloaded its bundle first.
        res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", e == null ? LocaleManager.getLocale() : e.getLocale());
        setTexts();
    }
}
