/*
 * Builds the monitor's menus and hands their actions to the shared MonitorFrame.frame. Exit and
 * Properties are bound to the frame's own methods. Connect and Disconnect call through to the
 * frame, and Pause presses the frame's Stop_Button. The Range submenu is rebuilt from the frame's
 * RangeComboBox each time the Monitor menu opens, so the menu never holds range state of its own.
 * Captions come from MonitorRes and are set again whenever the locale changes.
 */
package monitor;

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
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import javax.help.CSH;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/** File (connect, disconnect, exit), Monitor (pause, range, properties, log file), Option (language), Help (help, about). */
public class MonitorMenuBar extends JMenuBar implements LocaleChangeListener, MenuListener {
    private DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());
    /**
     * This is read once, when the bar is created. If MonitorFrame.frame is still null then, the
     * constructor throws a NullPointerException at frame.mainHB.
     */
    private MonitorFrame frame = MonitorFrame.frame;
    JMenu File_Menu = new JMenu();
    JMenu Monitor_Menu = new JMenu();
    JMenu Option_Menu = new JMenu();
    JMenu Language_Menu = new JMenu();
    JMenu Help_Menu = new JMenu();
    JMenuItem Connect_DB_Menuitem = new JMenuItem();
    JMenuItem Disconnect_DB_Menuitem = new JMenuItem();
    JMenuItem Exit_Menuitem = new JMenuItem();
    JMenuItem Pause_Menuitem = new JMenuItem();
    JMenu Range_Menu = new JMenu();
    JMenuItem Properties_Menuitem = new JMenuItem();
    JCheckBoxMenuItem LogFile_Menuitem = new JCheckBoxMenuItem();
    JMenuItem Help_Menuitem = new JMenuItem();
    JMenuItem About_Menuitem = new JMenuItem();

    public MonitorMenuBar() {
        Connect_DB_Menuitem.addActionListener(new ReflectionAction(this, "Connect_DB_Menuitem_actionPerformed"));
        Disconnect_DB_Menuitem.addActionListener(new ReflectionAction(this, "Disconnect_DB_Menuitem_actionPerformed"));
        // Exit and Properties go directly to handlers on the frame, not on this bar.
        Exit_Menuitem.addActionListener(new ReflectionAction(frame, "jMenuFileExit_actionPerformed"));
        Pause_Menuitem.addActionListener(new ReflectionAction(this, "Pause_Menuitem_actionPerformed"));
        Properties_Menuitem.addActionListener(new ReflectionAction(frame, "Properties_Button_actionPerformed"));
        LogFile_Menuitem.addActionListener(new ReflectionAction(this, "LogFile_Menuitem_actionPerformed"));
        About_Menuitem.addActionListener(new ReflectionAction(this, "About_Menuitem_actionPerformed"));
        Monitor_Menu.addMenuListener(this);
        // Help needs the frame's help broker. Without one, the item is shown but disabled.
        if (frame.mainHB != null)
            Help_Menuitem.addActionListener(new CSH.DisplayHelpFromSource(frame.mainHB));
        else
            Help_Menuitem.setEnabled(false);
        // This is taken from isConnect only once, at construction; this class never changes it
        // afterwards.
        Disconnect_DB_Menuitem.setEnabled(frame.isConnect);

        File_Menu.add(Connect_DB_Menuitem);
        File_Menu.add(Disconnect_DB_Menuitem);
        File_Menu.addSeparator();
        File_Menu.add(Exit_Menuitem);
        Monitor_Menu.add(Pause_Menuitem);
        Monitor_Menu.add(Range_Menu);
        Monitor_Menu.add(Properties_Menuitem);
        Monitor_Menu.add(LogFile_Menuitem);
        // There is one radio item per locale, supplied ready-made by LocaleDisplayObject.
        LocaleRadioMenuItem[] items = LocaleDisplayObject.getLocaleRadioMenuItems();
        for (int i = 0; i < items.length; i++)
            Language_Menu.add(items[i]);
        Option_Menu.add(Language_Menu);
        Help_Menu.add(Help_Menuitem);
        Help_Menu.add(About_Menuitem);
        add(File_Menu);
        add(Monitor_Menu);
        add(Option_Menu);
        add(Help_Menu);
        // Captions are set apart from building the menus so that localeChanged can apply them
        // again without rebuilding anything.
        setTexts();
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }

    /**
     * Mnemonics are fixed letters, not resource strings, so they stay the same in every language.
     */
    private void setTexts() {
        File_Menu.setText(res.getString("File"));
        File_Menu.setMnemonic('F');
        Connect_DB_Menuitem.setText(res.getString("Connect"));
        Disconnect_DB_Menuitem.setText(res.getString("Disconnect"));
        Exit_Menuitem.setText(res.getString("Exit"));
        Monitor_Menu.setText(res.getString("Monitor"));
        Monitor_Menu.setMnemonic('M');
        Pause_Menuitem.setText(res.getString("Pause"));
        Range_Menu.setText(res.getString("Range"));
        Properties_Menuitem.setText(res.getString("Properties"));
        LogFile_Menuitem.setText(res.getString("Export_to_file"));
        Option_Menu.setText(res.getString("Option"));
        Language_Menu.setText(res.getString("Language"));
        Help_Menu.setText(res.getString("Help"));
        Help_Menu.setMnemonic('H');
        Help_Menuitem.setText(res.getString("Help"));
        About_Menuitem.setText(res.getString("About"));
    }

    public void Connect_DB_Menuitem_actionPerformed(ActionEvent e) {
        frame.connect_DB();
    }

    public void Disconnect_DB_Menuitem_actionPerformed(ActionEvent e) {
        frame.Disconnect_MenuItem_actionPerformed(e);
    }

    /** Presses the frame's Pause toggle: pauses or resumes. */
    public void Pause_Menuitem_actionPerformed(ActionEvent e) {
        // doClick runs the button's own listeners as if the user pressed it. The menu and the
        // button therefore share one pause and resume path, and the toggle's state stays in step.
        frame.Stop_Button.doClick();
    }

    /** Fills the range items from the frame's range list, and ticks the log file item from the preferences. */
    public void menuSelected(MenuEvent e) {
        // The submenu is cleared first, so each opening shows the combo box's current items and
        // selection instead of adding to the old ones.
        Range_Menu.removeAll();
        // A fresh group makes the check items exclusive, like radio buttons.
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < frame.RangeComboBox.getItemCount(); i++) {
            // The loop index is copied so the lambda can capture it.
            final int index = i;
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(String.valueOf(frame.RangeComboBox.getItemAt(i)), i == frame.RangeComboBox.getSelectedIndex());
            // The menu only moves the combo box's selection. Any reaction to a new range is left
            // to the combo box.
            item.addActionListener(ev -> frame.RangeComboBox.setSelectedIndex(index));
            group.add(item);
            Range_Menu.add(item);
        }
        // When the combo box is disabled, the range choice is disabled in the menu as well.
        Range_Menu.setEnabled(frame.RangeComboBox.isEnabled());
        // This is read from the preferences on each opening, because PropertiesDialog can change
        // slot 0 too.
        LogFile_Menuitem.setSelected(frame.px.getExportMonitorItem2ExternalFile());
    }

    public void menuDeselected(MenuEvent e) {
    }

    public void menuCanceled(MenuEvent e) {
    }

    /** Turns writing the samples to the message log file on or off. */
    public void LogFile_Menuitem_actionPerformed(ActionEvent e) {
        // Slot 0 takes "1" or "0", which getExportMonitorItem2ExternalFile tests with == 1. It is
        // saved at once, so the timer's next tick sees it.
        frame.px.updateVariables(0, LogFile_Menuitem.isSelected() ? "1" : "0");
        frame.px.save();
    }

    public void About_Menuitem_actionPerformed(ActionEvent e) {
        AboutBox dlg = GuiUt.isWindows() ? new AboutBox(frame, ZenveDexDef.ABOUTBOX_DATABASEMONITOR)
                                         : new AboutBox(frame, "", true, ZenveDexDef.ABOUTBOX_DATABASEMONITOR);
        GuiUt.setCenterLocation(frame, dlg);
        dlg.show();
    }

    /**
     * The Range items are not relabelled here; they take their text from the combo box the next
     * time the menu opens.
     */
    public void localeChanged(LocaleChangeEvent e) {
        // A null event falls back to the current locale.
        res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", e == null ? LocaleManager.getLocale() : e.getLocale());
        setTexts();
    }
}
