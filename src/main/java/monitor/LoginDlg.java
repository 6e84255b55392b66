/*
 * Modal login dialog for the monitor: it lists database names from dmconfig.ini, prefills the user
 * name and password stored there for the selected database, and on OK opens a DatabaseConnection
 * that it stores in MonitorFrame.frame, closing any earlier one first. The chosen database and
 * user name are saved through CorePreferences, and the saved database is preselected the next time
 * the dialog is built. Static helpers read dmconfig.ini to list database names in sorted order and
 * to test whether a database's server address points at this machine, using host data gathered by
 * initialLocalHostInfo. Enter in either text field triggers OK once a user name is present.
 */
package monitor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.IniFile;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class LoginDlg extends JDialog
{
    /**
     * Holds the user name from the last OK press, upper-cased when it is non-empty and the
     * connection's isIDCAP is set.
     */
    public static String loginUserName;
    public static String selectedDBName;
    private DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());
    private static String localHostName = "";
    private static String localIpAddress = "";

    private SteppedComboBox Database_Name = new SteppedComboBox();
    private CharField User_Name_Field = new CharField(128, true);
    private CharPasswordField Password_Field = new CharPasswordField(16, true);

    /**
     * The handler is named by a string, so renaming OK_Button_actionPerformed means changing this
     * string too.
     */
    private DbaButton OK_Button = new DbaButton(res.getString("OK"), 'O',
            new ReflectionAction(this, "OK_Button_actionPerformed"));

    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();


    /**
     * The dialog is made modal whatever the modal argument holds, because true is passed to the
     * superclass.
     */
    public LoginDlg(Frame frame, String title, boolean modal)
    {

        super(frame, title, true);
        setLocationRelativeTo(frame);
        try
        {
            jbInit();
            pack();
            // Any exception while building the UI is printed, and the constructor still returns
            // the dialog.
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public LoginDlg(Frame frame)
    {
        super (frame);
        setModal(true);
        setLocationRelativeTo(frame);
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {

        DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C',
                new ReflectionAction(this, "Cancel_Button_actionPerformed"));

        HelpButton Help_Button = new HelpButton();

        JPanel jPanel3 = new JPanel();
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel();
        JPanel jPanel6 = new JPanel();
        JPanel jPanel7 = new JPanel();
        JPanel jPanel8 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JLabel jLabel4 = new JLabel();
        JLabel jLabel5 = new JLabel();

        // Refreshes the static host name and address that isLocalHost compares against.
        initialLocalHostInfo();

        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

        setTitle(res.getString("Login"));
        MonitorFrame.frame.enableHelpAction(this.getRootPane(), Help_Button, "monitor_login", null);

        jPanel3.setLayout(new XYLayout());
        jPanel4.setLayout(new XYLayout());
        jPanel5.setLayout(new GridLayout(3, 1, 5, 5));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText(res.getString("Database_name"));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText(res.getString("User_name"));
        jLabel3.setToolTipText("");
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(res.getString("Password"));
        jPanel6.setLayout(new GridLayout(3, 1, 5, 5));
        Vector dataSource = JdmConfig.getDatabaseNames("dmconfig.ini", false);

        // DefaultComboBoxModel wraps the Vector it is given, so the list shows exactly the names
        // JdmConfig returned, in that order.
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dataSource);
        Database_Name.setModel(comboModel);
        Database_Name.setMinimumSize(new Dimension(160, 22));
        Database_Name.setPreferredSize(new Dimension(160, 22));
        Database_Name.setMaximumRowCount(6);
        // Each selection change runs Database_Name_actionPerformed, which clears the credential
        // fields and refills them from dmconfig.ini.
        Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));
        User_Name_Field.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                User_Name_Field_keyReleased(e);
            }
        });
        Password_Field.setPreferredSize(new Dimension(160, 22));
        Password_Field.setMinimumSize(new Dimension(160, 22));
        Password_Field.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                Password_Field_keyReleased(e);
            }
        });
        jPanel7.setLayout(new GridLayout(4, 1, 1, 1));
        jPanel8.setLayout(new BorderLayout(10, 10));
        jPanel2.setBackground(Color.darkGray);
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
        jPanel2.setMinimumSize(new Dimension(2, 2));
        jPanel2.setPreferredSize(new Dimension(2, 2));
        jLabel4.setIcon(DBAImageResource.getResource(getClass(), "/monitorimages/monitors.gif"));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel5.setText(res.getString("c_2001_CASEMaker"));

        jPanel8.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        User_Name_Field.setPreferredSize(new Dimension(160, 22));
        jPanel3.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
        jPanel5.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        jPanel4.add(jPanel5, new XYConstraints(0, 0, -1, 76));
        jPanel4.add(jPanel6, new XYConstraints(120, 0, 225, -1));
        jPanel4.add(jPanel7, new XYConstraints(370, 0, -1, 80));
        jPanel5.add(jLabel1, null);
        jPanel5.add(jLabel2, null);
        jPanel5.add(jLabel3, null);
        jPanel6.add(Database_Name, null);
        jPanel6.add(User_Name_Field, null);
        jPanel6.add(Password_Field, null);
        jPanel7.add(OK_Button, null);
        jPanel7.add(Cancel_Button, null);
        jPanel7.add(Help_Button, null);
        jPanel3.add(jPanel4, new XYConstraints(5, 5, -1, -1));
        jPanel3.add(jPanel8, new XYConstraints(5, 90, 460, -1));
        jPanel8.add(jPanel2, BorderLayout.NORTH);
        jPanel8.add(jLabel4, BorderLayout.WEST);
        jPanel8.add(jLabel5, BorderLayout.CENTER);
        getContentPane().add(jPanel3);

        // With no databases configured nothing is selected, and a later OK press does nothing.
        if (Database_Name.getItemCount() == 0)
            return;

        // Called before getLoginDbName, whose stored name decides the initial selection.
        CorePreferences.getCorePreferences();
        String previouslogindb = CorePreferences.getLoginDbName();
        if (previouslogindb == null || previouslogindb.length()<=0)
            Database_Name.setSelectedIndex(0);
        else
        {
            // The explicit call then prefills the user name and password for the remembered
            // database.
            Database_Name.setSelectedItem(previouslogindb);
            Database_Name_actionPerformed(null);
        }

    }


    public void processWindowEvent(WindowEvent e)
    {

        super.processWindowEvent(e);
        // Focus goes to OK once the window opens, so the prefilled credentials can be confirmed
        // from the keyboard.
        if (e.getID() == WindowEvent.WINDOW_OPENED)
            OK_Button.requestFocus();
    }

    public void OK_Button_actionPerformed(ActionEvent e)
    {
        // With no database selected the press is ignored, before any cursor change or preference
        // write.
        if (Database_Name.getSelectedItem() == null)
            return;
        loginUserName = User_Name_Field.getText();

        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        selectedDBName = Database_Name.getSelectedItem().toString().trim();
        //put the db name into property.
		CorePreferences cp = MonitorFrame.frame.cp;
		// The database name is stored before connecting, so the save below keeps it even if the
		// attempt fails.
		CorePreferences.setLoginDbName(selectedDBName);
		
		// Only one connection is held: the previous one is closed and cleared before the new
		// attempt, even when that attempt then fails.
		if( MonitorFrame.frame.conn_DatabaseConnection != null ){
			//disconnect the last connection
			MonitorFrame.frame.conn_DatabaseConnection.disconnect();
			MonitorFrame.frame.conn_DatabaseConnection = null;
		}

        // The constructor catches every SQLException and Exception itself, so the code below runs
        // whether or not the login worked; the result shows only in MonitorFrame.frame.isConnect.
        DatabaseConnection conn = new DatabaseConnection(Database_Name.getSelectedItem().toString().trim(),
                User_Name_Field.getText(), new String(Password_Field.getPassword()), this);

        setCursor(Cursor.getDefaultCursor());

        //if the userName is empty, don't convert it, just use as default.
		if( loginUserName.length() > 0 ){
			if (conn.isIDCAP)
				loginUserName = loginUserName.toUpperCase();
			else
				loginUserName = loginUserName;
		}
		
		//put the login dbId name into property.
		cp = MonitorFrame.frame.cp;
		CorePreferences.setLoginIdName(loginUserName);
		
		// The new object replaces the frame's connection even when connecting failed.
		MonitorFrame.frame.conn_DatabaseConnection = conn;

		try{
			// A failed save is only printed; the dialog still closes.
			MonitorFrame.frame.cp.save();
		}catch(Exception ex){ex.printStackTrace();}
		setVisible(false); // hide the dialog
        dispose();
    }

    /**
     * Reads the DBA flag in SYSAUTHUSER for the static loginUserName, so it must run after an OK
     * press has set that name and while conn.dbconn is open. With several matching rows the last
     * one read decides; no row, or an SQL error, which is also shown to the user, gives false.
     */
    public boolean checkLoginUserPrivilege(DatabaseConnection conn)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Defaults to false, so only a user whose row holds a true DBA flag passes.
        boolean b = false;
        String sqlstmt = "select DBA from SYSAUTHUSER where USER_NAME = ?";
        try{
            stmt = conn.dbconn.prepareStatement(sqlstmt);
            stmt.setString(1, loginUserName);
            rs = stmt.executeQuery();
            while (rs.next())
                b = rs.getBoolean(1);
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
        catch (SQLException sqldbae)
        {
            DbaObject.close(rs);
            DbaObject.close(stmt);
            GuiUt.showSQLException(MonitorFrame.frame, null, sqldbae);

            b = false;
        }
        return b;
    }
    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        // isConnect stays true only when a connection object is still held from an earlier login.
        if (MonitorFrame.frame.conn_DatabaseConnection!=null)
            MonitorFrame.frame.isConnect = true;
        else
             MonitorFrame.frame.isConnect = false;
        dispose();
    }

    public void Database_Name_actionPerformed(ActionEvent e)
    {
        String databaseName = Database_Name.getSelectedItem().toString();
        // Both fields are cleared first, so credentials of the previously selected database never
        // carry over.
        User_Name_Field.setText("");
        Password_Field.setText("");
        JdmConfig config = new JdmConfig();
        int rc = config.fileOpen("dmconfig.ini", databaseName, "r");
        // A nonzero code from fileOpen is taken as failure: a message is printed and the fields
        // stay empty.
        if (rc != 0)
        {
            System.out.println(res.getString("Error_msg1"));
            return;
        }
        String username = (String) config.getPara("DB_USRID", 4096);
        String password = (String) config.getPara("DB_PASSWD", 4096);

        config.fileClose();

        // Only non-empty stored values are written into the fields; a missing value leaves the
        // field cleared.
        if (username != null && username.length() > 0)
            User_Name_Field.setText(username);
        if (password != null && password.length() > 0)
            Password_Field.setText(password);
        config = null;
    }

    /**
     * Reads every section name of the ini file, keeps only local-host ones when onlyLocalHost is
     * set, and returns them sorted ignoring case, with the _DMTRACE_ section dropped at the end.
     * For example, sections b, A and c come back as A, b, c.
     */
    public static Vector getDBNameFromConfigFile(String filename, boolean onlyLocalHost)
    {
        IniFile dmIniFile = new IniFile(filename, false);
        Vector dataSource = new Vector();
        String[] allSubjects = dmIniFile.getSubjects();
        dmIniFile = null;
        String current = null;
        for (int loopCount = 0; loopCount < allSubjects.length; loopCount += 1)
        {
            current = allSubjects[loopCount].trim();

            if (!onlyLocalHost || isLocalHost(current))
            {
                // insert in case-insensitive sorted order
                int x = 0;
                String str;
                int size = dataSource.size();
                for (; x < size; x++)
                {
                    str = dataSource.elementAt(x).toString();
                    // Stops at the first entry greater than current, so a name equal to an
                    // existing one goes after it and a name larger than all goes to the end.
                    if (str.compareToIgnoreCase(current) > 0)
                    {
                        break;
                    }
                }
                // The section name is stored as read; only the comparison and isLocalHost use the
                // trimmed form.
                dataSource.insertElementAt(allSubjects[loopCount], x);
            }
        }
        dataSource.removeElement("_DMTRACE_");
        return dataSource;
    }

    public void initialLocalHostInfo()
    {
        try
        {
            // InetAddress.toString gives host name and address separated by a slash, which the
            // code below splits.
            InetAddress ia = InetAddress.getLocalHost();
            String temp = ia.toString();
            int startSlash = temp.indexOf("/");
            int end = temp.length();
            if (startSlash > 0)
            {
                localHostName = temp.substring(0, startSlash);
                localIpAddress = temp.substring(startSlash + 1, end);
            }
            else
            {
                int startdot = temp.indexOf(".");
                if (startdot > 0)
                {
                    localHostName = "";
                    localIpAddress = temp;
                }
                else
                {
                    localHostName = temp;
                    localIpAddress = "";
                }
            }

        }
        catch (UnknownHostException uhe)
        {
            // On failure the earlier static values are kept, which are empty on first use.
            System.out.println(uhe.getMessage());
        }
    }

    public static boolean isLocalHost(String dbname)
    {
        String svAdr = "";
        String strType = "";
        String localHost = "";

        JdmConfig config = new JdmConfig();
        int rc = config.fileOpen("dmconfig.ini", dbname, "r");
        if (rc != 0)
            return false;
        String svr_address = (String) config.getPara("DB_SVADR", 4096);
        config.fileClose();
        if (svr_address != null && !svr_address.equalsIgnoreCase(localHostName) &&
                !svr_address.equalsIgnoreCase(localIpAddress) &&
                !svr_address.equalsIgnoreCase("127.0.0.1") &&
                !svr_address.equalsIgnoreCase("localhost"))
        {
            return false;
        }
        return true; //localhost
    }

    void User_Name_Field_keyReleased(KeyEvent e)
    {
        // OK is enabled only while a user name is present, and Enter submits from this field only
        // in that state.
        if (User_Name_Field.getText().length() > 0)
        {
            OK_Button.setEnabled(true);
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                OK_Button_actionPerformed(null);
            }
        }
        else
            OK_Button.setEnabled(false);
    }

    void Password_Field_keyReleased(KeyEvent e)
    {
        // Enter here submits only when a user name has been typed; other keys change nothing.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && User_Name_Field.getText().length()>0)
        {
			OK_Button_actionPerformed(null);
        }
    }

}
