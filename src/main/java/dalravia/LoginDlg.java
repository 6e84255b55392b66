/*
 * Modal dialog for picking a database entry from dmconfig.ini, entering credentials, and
 * connecting through DatabaseConnection. The constructor runs jbInit, which resolves the local
 * host name and IP, builds the layout, and selects the remembered entry, which refills the user
 * and password fields through Database_Name_actionPerformed. OK_Button_actionPerformed drops any
 * current connection, stores the credentials in the public static fields, and reads privileges
 * with checkLoginUserPrivilege. isLocalHost, and so the local filter in getDBNameFromConfigFile,
 * compares against the host fields set by initialLocalHostInfo, so that method must run first.
 */
package dalravia;

import NorviRix.MainDlg;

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

public class LoginDlg extends JDialog {

	/**
	 * Field initializers run in order, and the button fields below call res.getString, so
	 * DbFrame.frame must be set before this dialog is built or construction fails before the
	 * constructor's try block.
	 */
	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
	/**
	 * Written by OK_Button_actionPerformed; after a successful connect it may be upper-cased, and
	 * checkLoginUserPrivilege uses it as the query parameter.
	 */
	public static String loginUserName;
	public static String loginPassword;
	public static String selectedDBName;
	
	private static String localHostName = "";
	private static String localIpAddress = "";

	// 存放登录数据
	private SteppedComboBox Database_Name = new SteppedComboBox();
	private CharField User_Name_Field = new CharField(128,true);
	private CharPasswordField Password_Field = new CharPasswordField(16,true);

	private DbaButton OK_Button = new DbaButton(
			new Dimension(80, 20),
			res.getString("OK"), 
			'O', 
			DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"),
			new ReflectionAction(this, "OK_Button_actionPerformed"));
	private DbaButton Setup_Button = new DbaButton(
			new Dimension(80, 20),
			res.getString("Setup"), 
			'S', 
			DBAImageResource.getResource(getClass(),"/jdbaimages/single_trigger.gif"),
			new ReflectionAction(this, "Setup_Button_actionPerformed"));

	private CorePreferences cp = CorePreferences.getCorePreferences();

	/**
	 * The modal argument is ignored and the dialog is always modal; if jbInit throws, the trace is
	 * printed and pack and setResizable are skipped.
	 */
	public LoginDlg(Frame frame, String title, boolean modal) {
		super(frame, title, true);
		try {
			jbInit();
			pack();
			this.setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public LoginDlg(Frame frame) {
		super(frame);
		this.setModal(true);
		try {
			jbInit();
			pack();
			this.setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Focus goes to OK once the window opens, so no text field starts with the caret.
	 */
	public void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_OPENED) {
			OK_Button.requestFocus();
		}
	}

	void jbInit() throws Exception {
		HelpButton Help_Button = new HelpButton();
		
		// Must run before anything calls isLocalHost, which reads the static host fields filled
		// here.
		this.initialLocalHostInfo();

		this.setTitle(res.getString("JDBATool_Login"));

		DbaButton Cancel_Button = new DbaButton(
				new Dimension(80, 20),
				res.getString("Cancel"), 
				'C', 
				DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"),
				new ReflectionAction(this, "Cancel_Button_actionPerformed")); 

		JLabel jLabel1 = new JLabel(res.getString("Database_Name") + "  :");
		JLabel jLabel2 = new JLabel(res.getString("User_Name") + "  :");
		JLabel jLabel3 = new JLabel(res.getString("Password") + "  :");
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);

		// The list comes from JdmConfig.getDatabaseNames, not from getDBNameFromConfigFile in this
		// class.
		Vector dataSource = JdmConfig.getDatabaseNames("dmconfig.ini", false);
		DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dataSource);
		Database_Name.setModel(comboModel);
		Database_Name.setMaximumRowCount(6);
		Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));

		User_Name_Field.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				User_Name_Field_keyPressed(e);
			}
		});

		Password_Field.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				Password_Field_keyPressed(e);
			}
		});

		JPanel jPanel2 = new JPanel();
		jPanel2.setBackground(Color.darkGray);
		jPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
		jPanel2.setMinimumSize(new Dimension(2, 2));
		jPanel2.setPreferredSize(new Dimension(2, 2));
		
		DbFrame.frame.enableDialogHelp(
				this.getRootPane(), Help_Button, "LoginDlg", null);

		JPanel jPanel4 = new JPanel(new BorderLayout(10, 10));

		JPanel jPanel5 = new JPanel(new GridLayout(3, 1, 5, 5));
		jPanel5.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		jPanel5.add(jLabel1, null);
		jPanel5.add(jLabel2, null);
		jPanel5.add(jLabel3, null);

		JPanel jPanel6 = new JPanel(new GridLayout(3, 1, 5, 5));
		jPanel6.setPreferredSize(new Dimension(200, 70));
		jPanel6.add(Database_Name, null);
		jPanel6.add(User_Name_Field, null);
		jPanel6.add(Password_Field, null);

		JPanel jPanel7 = new JPanel(new GridLayout(4, 1, 1, 1));
		jPanel7.add(OK_Button, null);
		jPanel7.add(Cancel_Button, null);
		jPanel7.add(Setup_Button, null);
		jPanel7.add(Help_Button, null);

		jPanel4.add(jPanel5, BorderLayout.WEST);
		jPanel4.add(jPanel6, BorderLayout.CENTER);
		jPanel4.add(jPanel7, BorderLayout.EAST);

		JPanel jPanel8 = new JPanel(new BorderLayout(10, 10));
		jPanel8.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jPanel8.add(jPanel2, BorderLayout.NORTH);
		jPanel8.add(new JLabel(DBAImageResource.getResource(getClass(),
				"/jdbaimages/logo32.gif")), BorderLayout.WEST);
		jPanel8.add(new JLabel(res.getString("c_2001_CASEMaker"),
				SwingConstants.CENTER), BorderLayout.CENTER);

		JPanel jPanel3 = new JPanel(new BorderLayout());
		jPanel3.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
		jPanel3.add(jPanel4, BorderLayout.CENTER);
		jPanel3.add(jPanel8, BorderLayout.SOUTH);

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(jPanel3, BorderLayout.CENTER);
		
		// With no entries, no item is selected and the fields stay blank; OK then returns at once
		// because the selection is null.
		if (Database_Name.getItemCount() == 0) {
			return;
		}

		String previouslogindb = cp.getLoginDbName();
		if (previouslogindb == null || previouslogindb.length() <= 0) {
			Database_Name.setSelectedIndex(0);
		} else {
			// The explicit call refills user and password for the remembered entry without relying
			// on the combo box listener.
			Database_Name.setSelectedItem(previouslogindb);
			Database_Name_actionPerformed(null);
		}
	}

	public void OK_Button_actionPerformed(ActionEvent e) { // 登录按钮点击事件监听函数
		// No selected database means the click does nothing.
		if (Database_Name.getSelectedItem() == null)
			return;
		if ( DbFrame.frame != null ) {
			// When the main frame exists, an empty user name stops the login; otherwise the
			// frame's current connection is dropped before the new attempt.
			if (User_Name_Field.getText().equalsIgnoreCase("") ) {
				GuiUt.showInformationDlg(this, res.getString("Please_input_user_name"));
				return;
			} else {
				DbFrame.frame.Disconnect_MenuItem_actionPerformed(null);//断开已经登录的数据库
			}
		}
		LoginDlg.loginUserName = User_Name_Field.getText();
		// The DatabaseConnection constructor connects synchronously, so the wait cursor stays up
		// for the whole attempt.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		selectedDBName = Database_Name.getSelectedItem().toString().trim();///获得当前登录服务器名
		// Preferences are updated before the outcome is known, but they are written to storage
		// only on success, by cp.save below.
		cp.setLoginDbName(selectedDBName);
		cp.setLoginIdName(loginUserName);
		LoginDlg.loginPassword = new String(Password_Field.getPassword());
		DatabaseConnection conn = new DatabaseConnection(selectedDBName,
				LoginDlg.loginUserName, LoginDlg.loginPassword, this);//登录服务器
		this.setCursor(Cursor.getDefaultCursor());
		// Success is read from the frame's isConnect flag, not from conn; on failure the dialog
		// stays open for another try.
		if (DbFrame.frame.isConnect) {//判断是否上线
			if (DbFrame.conn_DatabaseConnection != null)
				DbFrame.conn_DatabaseConnection.disconnect();//断开已经登录的数据库
			DbFrame.conn_DatabaseConnection = conn;//conn为装进连接对象信息的对象
			if ( LoginDlg.loginUserName.length()>0 ) {
				// With isIDCAP set the name is upper-cased, so the SYSAUTHUSER lookup below uses
				// the upper-case form.
				if ( DbFrame.conn_DatabaseConnection.isIDCAP ) {
					LoginDlg.loginUserName = LoginDlg.loginUserName.toUpperCase();
				} else {
					LoginDlg.loginUserName = LoginDlg.loginUserName;
				}
			}
			boolean[] privileges = LoginDlg.checkLoginUserPrivilege(conn);
			DbFrame.frame.isDBA = privileges[0];
			DbFrame.frame.isResource = privileges[1];
			try {
				cp.save();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			setVisible(false);
			this.dispose();
		}
	}	
	/*
	 * check <SYSAUTHUSER> to find the privilege of current login user.
	 */
	public static boolean[] checkLoginUserPrivilege(DatabaseConnection conn){
		// Returns {DBA, RESOURCE} for loginUserName. With no matching row both are false; with
		// several rows the last row wins. For example, a single row (true, false) gives {true,
		// false}.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean dba = false;///dba=管理员权限
		boolean resource = false;///resourc= 二级权限
		boolean[] result = new boolean[] {dba, resource};
		try {
			stmt = conn.getDbConnection().prepareStatement("select DBA, RESOURCE from SYSAUTHUSER where USER_NAME = ?");
			stmt.setString(1, LoginDlg.loginUserName);
			rs = stmt.executeQuery();///获得当前用户的权限信息
			while (rs.next()) {///rs.next是行指针
				dba = rs.getBoolean(1);///获取当前行对应list的值
				resource = rs.getBoolean(2);
			}
			DbaObject.close(rs);///释放资源
			DbaObject.close(stmt);
		}catch (SQLException sqldbae) {
			DbaObject.close(rs);///释放资源
			DbaObject.close(stmt);
			// Any SQL error is shown to the user and both privileges are reported as false.
			GuiUt.showSQLException(DbFrame.frame, null, sqldbae);
			dba = false;
			resource = false;
			sqldbae.printStackTrace();
		}
		result[0] = dba;
		result[1] = resource;
		return result;
	}
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		// Clearing isConnect lets the caller see the login as abandoned.
		DbFrame.frame.isConnect = false;
		this.dispose();
	}

	public void Database_Name_actionPerformed(ActionEvent e) {
		String databaseName = Database_Name.getSelectedItem().toString();

		// Fields are cleared first, so if the config section can't be opened they stay empty
		// rather than showing the previous entry's values.
		this.User_Name_Field.setText("");
		this.Password_Field.setText("");

		JdmConfig config = new JdmConfig();

		int rc = config.fileOpen("dmconfig.ini", databaseName, "r");
		if (rc != 0) {
			System.out.println("Error open dmconfig.ini via JdmConfig");
			return;
		}

		String username = "";
		String password = "";
		// For the remembered database with a saved user ID, only that ID is filled and the
		// password stays empty; otherwise both come from the entry's DB_USRID and DB_PASSWD
		// values.
		if (databaseName.equalsIgnoreCase(cp.getLoginDbName())) {
			if (cp.getLoginIdName() != null && cp.getLoginIdName().length() > 0) {
				username = cp.getLoginIdName();
			} else {
				username = (String) config.getPara("DB_USRID", 4096);
				password = (String) config.getPara("DB_PASSWD", 4096);
			}
		} else {
			username = (String) config.getPara("DB_USRID", 4096);
			password = (String) config.getPara("DB_PASSWD", 4096);
		}
		config.fileClose();

		// Null or empty values leave the cleared field untouched.
		if (username != null && username.length() > 0)
			this.User_Name_Field.setText(username);

		if (password != null && password.length() > 0)
			this.Password_Field.setText(password);

		config = null;
	}

	/**
	 * Builds a case-insensitively sorted list of section names by insertion, optionally keeping
	 * only entries whose server address is local.
	 */
	public static Vector getDBNameFromConfigFile(String filename,
			boolean onlyLocalHost) {
		IniFile dmIniFile = new IniFile(filename, false);
		Vector dataSource = new Vector();

		String[] allSubjects = dmIniFile.getSubjects();
		dmIniFile = null;

		String current = null;
		String str = null;
		int x, sizes = allSubjects.length, size, loopCount;

		for (loopCount = 0; loopCount < sizes; loopCount++) {
			current = allSubjects[loopCount].trim();
			if (onlyLocalHost && !isLocalHost(current)) {
				continue;
			}
			// keep the list sorted case-insensitively
			size = dataSource.size();
			for (x = 0; x < size; x++) {
				str = dataSource.elementAt(x).toString();
				if (str.compareToIgnoreCase(current) > 0)
					break;
			}

			// The trimmed name is used for comparing, but the untrimmed original is what gets
			// stored.
			dataSource.insertElementAt(allSubjects[loopCount], x);
		}

		// Removes the first element exactly equal to "_DMTRACE_", so that section never appears in
		// the list.
		dataSource.removeElement("_DMTRACE_");

		return dataSource;
	}

	public void initialLocalHostInfo() {
		try {
			InetAddress ia = InetAddress.getLocalHost();
			String temp = ia.toString();

			int startSlash = temp.indexOf("/");
			int start = 0;
			int end = temp.length();

			if (startSlash > 0) {
				localHostName = temp.substring(start, startSlash);
				localIpAddress = temp.substring(startSlash + 1, end);
			} else {
				int startdot = temp.indexOf(".");
				if (startdot > 0) {
					localHostName = "";
					localIpAddress = temp;
				} else {
					localHostName = temp;
					localIpAddress = "";
				}
			}
		} catch (UnknownHostException uhe)
		{
			System.out.println(uhe.getMessage());
			uhe.printStackTrace();
		}
	}

	public static boolean isLocalHost(String dbname) {

		String svAdr = "";
		String strType = "";
		String localHost = "";

		JdmConfig config = new JdmConfig();

		int rc = config.fileOpen("dmconfig.ini", dbname, "r");
		// An entry whose config section can't be opened counts as not local, so the filter drops
		// it.
		if (rc != 0) {
			return false;
		}
		String svr_address = (String) config.getPara("DB_SVADR", 4096);
		config.fileClose();

		// A missing server address is treated as local; all comparisons ignore case.
		if (svr_address == null
				|| svr_address.equalsIgnoreCase(localHostName)
				|| svr_address.equalsIgnoreCase("localhost")
				|| svr_address.equalsIgnoreCase(localIpAddress)
				|| svr_address.equalsIgnoreCase("127.0.0.1")) {
			return true;
		}
		return false;
	}

	void User_Name_Field_keyPressed(KeyEvent e) {
		// Enter submits from either field, but only when a user name has been typed.
		if (e.getKeyCode() == KeyEvent.VK_ENTER && User_Name_Field.getText().length() > 0)
			OK_Button_actionPerformed(null);
	}

	void Password_Field_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER && User_Name_Field.getText().length() > 0)
			OK_Button_actionPerformed(null);
	}

	public void Setup_Button_actionPerformed(ActionEvent e) {
		// Opens the advanced connection settings dialog for the selected entry; on Windows the
		// title and modality are set after construction, elsewhere through the constructor.
		String name = (String) Database_Name.getSelectedItem();
		short language = LocaleManager.getLanguageChoice();
		MainDlg dlg;
		if (DbFrame.isWindows) {
			dlg = new MainDlg(DbFrame.frame, language, name, "connection");
			dlg.setTitle(res.getString("Connect_database_advance_setting"));
			dlg.setModal(true);
		} else {
			dlg = new MainDlg(DbFrame.frame, res.getString("Connect_database_advance_setting"),
					true, language, name, "connection");
		}

		// A modal dialog's show blocks until it closes, so this method returns only after the
		// settings dialog is dismissed.
		dlg.setSize(620, 580);
		dlg.show();
		dlg = null;
	}

}
