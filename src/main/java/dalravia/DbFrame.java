package dalravia;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.ResultSet;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The DBA tool's main window: the database tree (treePanel) on the left, the pane of the selected
 * object on the right, filled by the tree nodes through {@link #showObject(Component)}, and a status
 * line. On start it asks for a login (connect_DB); after a login the tree is built.
 * The static frame is null while the tool is not running (the server manager's dialogs test it).
 */
public class DbFrame extends JFrame implements LocaleChangeListener {
    /**
     * Set in the constructor before anything else is built, because DbaMenuBar and the dialogs
     * read DbFrame.frame while they are being constructed.
     */
    public static DbFrame frame = null;
    /** The tool's open connection; null while none is open. */
    public static DatabaseConnection conn_DatabaseConnection = null;
    /** The tool's help keys (bundle jdbaproperties.help). */
    public static HelpResourceBundle helpres = new HelpResourceBundle("jdbaproperties.help");
    /**
     * Read once when the class loads; it picks which dialog constructor is used across the tool.
     */
    public static boolean isWindows = GuiUt.isWindows();

    /**
     * Replaced on every locale change, so callers should fetch it through getResourceBundle when
     * they need it rather than keep an old copy.
     */
    public DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());
    public PreferencesXml px = PreferencesXml.getPreferencesXml();
    CorePreferences cp = CorePreferences.getCorePreferences();

    public boolean isConnect = false;
    public boolean isLocalHost = false;
    public boolean isDBA = false;
    public boolean isResource = false;
    /** The scrollable result set of the view whose data is shown. */
    public ResultSet tableRS = null;

    public DbaMenuBar menubar = null;
    public DbaTreePane treePanel = null;
    JPanel objectPanel = new JPanel(new BorderLayout());
    /**
     * A single space rather than an empty string, so the status line keeps its height while there
     * is nothing to show.
     */
    JLabel statusLabel = new JLabel(" ");
    JSplitPane splitPane = new JSplitPane();

    HelpSet mainHS = null;
    DefaultHelpBroker mainHB = null;

    public DbFrame() {
        // This must come before jbInit, because new DbaMenuBar() reads DbFrame.frame in its field
        // initializers.
        frame = this;
        // This lets processWindowEvent receive WINDOW_CLOSING without a registered WindowListener.
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        } catch (Exception e) {
            // A failure in jbInit is only printed, so the frame can be left partly built.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // This must run before the menu bar is created, because DbaMenuBar checks mainHB to decide
        // whether its Help item is enabled.
        initHelpSet();
        URL url = getClass().getResource("/jdbaimages/logo32.gif");
        // The icon is set only when the image resource exists.
        if (url != null)
            setIconImage(DBAImageResource.getResource(getClass(), "/jdbaimages/logo32.gif").getImage());
        setTitle(res.getString("No_database_connected"));
        setSize(new Dimension(800, 600));
        menubar = new DbaMenuBar();
        setJMenuBar(menubar);
        treePanel = new DbaTreePane();
        treePanel.setPreferredSize(new Dimension(240, 500));
        splitPane.setLeftComponent(treePanel);
        splitPane.setRightComponent(objectPanel);
        // This matches the tree's preferred width of 240.
        splitPane.setDividerLocation(240);
        statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        getContentPane().add(splitPane, BorderLayout.CENTER);
        getContentPane().add(statusLabel, BorderLayout.SOUTH);
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }

    private void initHelpSet() {
        try {
            ClassLoader cl = getClass().getClassLoader();
            mainHS = new HelpSet(cl, HelpSet.findHelpSet(cl, getHelpSetFile()));
            mainHB = (DefaultHelpBroker) mainHS.createHelpBroker();
            // F1 on the main window opens the help's home page.
            mainHB.enableHelpKey(getRootPane(), helpres.getString("home"), null);
        } catch (Exception ex) {
            System.out.println("Help Set " + getHelpSetFile() + " not found");
            // Any failure leaves mainHB null. setHelpID, enableDialogHelp and the Help menu item
            // all test for this.
            mainHB = null;
        }
    }

    /** Help language code 2 uses JJDBA2.hs; any other JDBA2.hs. */
    public static String getHelpSetFile() {
        // Help language code 2 uses JJDBA2.hs. Every other code uses JDBA2.hs.
        return LocaleManager.getHelpFileLanguage() == 2 ? "JJDBA2.hs" : "JDBA2.hs";
    }

    public static boolean isWindows() {
        return GuiUt.isWindows();
    }

    public DBAResourceBundle getResourceBundle() {
        return res;
    }

    /** Shows the pane of the selected tree object on the right; null clears it. */
    public void showObject(Component comp) {
        // The panel is cleared first, so it never holds more than one object pane.
        objectPanel.removeAll();
        if (comp != null)
            objectPanel.add(comp, BorderLayout.CENTER);
        // Changing the children of a visible container needs both revalidate and repaint before
        // the change shows.
        objectPanel.revalidate();
        objectPanel.repaint();
    }

    public void setStatusDisc(String s) {
        statusLabel.setText(s == null || s.length() == 0 ? " " : s);
    }

    /** Gives the component the help id of this key (F1 opens it). */
    public void setHelpID(Component comp, String helpKey) {
        if (mainHB == null || helpKey == null)
            return;
        CSH.setHelpIDString(comp, helpres.getString(helpKey));
    }

    /** Gives the dialog's root pane and Help button the help id of this key. */
    public void enableDialogHelp(Component comp, JButton button, String id, HelpSet hs) {
        // Without a broker, only the help id strings are attached to the button and the component.
        String helpid = helpres.getString(id);
        if (mainHB != null) {
            if (comp != null)
                mainHB.enableHelpKey(comp, helpid, hs);
            if (button != null)
                mainHB.enableHelpOnButton(button, helpid, hs);
            return;
        }
        if (button != null)
            CSH.setHelpIDString(button, helpid);
        if (comp != null)
            CSH.setHelpIDString(comp, helpid);
    }

    /** Asks for a login; after a successful one builds the tree. */
    public void connect_DB() {
        LoginDlg dlg = isWindows ? new LoginDlg(this) : new LoginDlg(this, "", true);
        GuiUt.setCenterLocation(this, dlg);
        // dispose follows show directly, so the dialog has to block until it is closed. The
        // outcome is then read from isConnect and conn_DatabaseConnection.
        dlg.show();
        dlg.dispose();
        if (isConnect && conn_DatabaseConnection != null) {
            treePanel.initDatabaseTree();
            setTitle(conn_DatabaseConnection.dbname + " : " + conn_DatabaseConnection.username);
        }
        // The menu state follows isConnect even after a failed or cancelled login.
        menubar.setConnected(isConnect);
    }

    /**
     * The event is not used; exitApplication passes null. The result set is closed before its
     * connection is disconnected.
     */
    public void Disconnect_MenuItem_actionPerformed(ActionEvent e) {
        if (tableRS != null) {
            DbaObject.close(tableRS);
            tableRS = null;
        }
        if (conn_DatabaseConnection != null) {
            conn_DatabaseConnection.disconnect();
            conn_DatabaseConnection = null;
        }
        isConnect = false;
        treePanel.removeTree();
        showObject(null);
        setStatusDisc(null);
        setTitle(res.getString("No_database_connected"));
        menubar.setConnected(false);
    }

    public void exitApplication() {
        // Preferences are saved before disconnecting. System.exit then ends the whole program.
        px.save();
        Disconnect_MenuItem_actionPerformed(null);
        setVisible(false);
        dispose();
        System.exit(0);
    }

    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            exitApplication();
        super.processWindowEvent(e);
    }

    public void localeChanged(LocaleChangeEvent e) {
        // A null event falls back to the current locale.
        res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", e == null ? LocaleManager.getLocale() : e.getLocale());
        helpres = new HelpResourceBundle("jdbaproperties.help");
        // Only the "not connected" title is translated. A connected title shows the database and
        // user names, which do not depend on the locale.
        if (conn_DatabaseConnection == null)
            setTitle(res.getString("No_database_connected"));
    }
}
