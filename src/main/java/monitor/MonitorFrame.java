/*
 * Builds the main window of a database monitor: a chart above a table of monitored items, a
 * toolbar to pause sampling and open properties, and a combo box of sampling ranges reported by
 * the server. Construction connects through DatabaseConnection, reads a binary history header in
 * initRangeCombo to fill the range list and server time, then lays out the window in jbInit;
 * connect_DB and Disconnect_MenuItem_actionPerformed repeat or undo that setup. The static frame
 * reference and one DataSet shown by both panels carry the shared state. writeDataIntoFile appends
 * the latest sample of every item to Message.log, rotating it into numbered files near a size
 * limit and reprinting column headers by row count or by elapsed days.
 */
package monitor;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaToggleButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.TableModelEvent;

public class MonitorFrame extends JFrame implements LocaleChangeListener {

	/**
	 * Resource bundle for every visible string; localeChanged replaces it, so text must be fetched
	 * through this field when needed rather than cached.
	 */
	DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());
	HelpResourceBundle helpres = new HelpResourceBundle("jdbaproperties.help");
	/**
	 * Single shared instance that most methods reach through instead of this; each constructor
	 * overwrites it, so the most recently built frame wins.
	 */
	static MonitorFrame frame = null;

	private DefaultComboBoxModel dcm = null;
	/**
	 * Toggle button: selected means paused, handled in Stop_Button_actionPerformed.
	 */
	DbaToggleButton Stop_Button = new DbaToggleButton(res.getString("Pause"), 'U', new ReflectionAction(this, "Stop_Button_actionPerformed"), DBAImageResource.getResource(getClass(), "/monitorimages/stop.gif"));
	private DbaButton Properties_Button = new DbaButton(new Dimension(110, 24), false,
	                        res.getString("Properties"), 'P', DBAImageResource.getResource(getClass(), "/monitorimages/porperties.gif"),
	                        new ReflectionAction(this, "Properties_Button_actionPerformed"));
	JComboBox RangeComboBox = new JComboBox();
	private JLabel everyLabel = new JLabel();
	private Vector colorVector = new Vector();

	/**
	 * True selects little-endian decoding in byteArrayToInteger; initRangeCombo sets it from
	 * whether the first four result bytes equal UDF_HIS_MARK.
	 */
	boolean isHigh = false;										//Is high bates byte mark
	DatabaseConnection conn_DatabaseConnection = null;
	boolean isWindows = true;
	boolean isConnect = false;									//If connected to database

	/**
	 * Four-character flag string with one 'y' at the position of the selected range index, set in
	 * RangeComboBox_actionPerformed.
	 */
	String firstArgument = "ynnn";

	/**
	 * Header field read by initRangeCombo; a value of zero raises the history-daemon warning.
	 */
	int io_daemon_fgRun = 0;

	int szStructHeader = 0;

	MonitorMenuBar menubar = null;
	/**
	 * Default-charset bytes of "UHUH", compared byte by byte with the start of the SysInfoHistory
	 * result.
	 */
	static byte[] UDF_HIS_MARK =  new String("UHUH").getBytes();

	HelpSet mainHS = null;
	DefaultHelpBroker mainHB = null;

	CorePreferences cp = CorePreferences.getCorePreferences();
	/**
	 * Preferences that drive file export: directory, file size and count, view format, header
	 * repeat rules and the running row and time counters.
	 */
	PreferencesXml px = PreferencesXml.getPreferencesXml();

	/**
	 * The one data model behind both the chart panel and the table panel, so item changes show in
	 * both.
	 */
	DataSet dataset = new DataSet();
	private OuterPanel chartpanel = new OuterPanel(dataset);
	private TablePanel tablepanel = new TablePanel(dataset);

	/**
	 * Parallel per-item arrays, rebuilt by getEveryItem before every file write and read by
	 * writeData at the same indexes.
	 */
	String[] itemDataArray = null;
	String[] itemCaptionArray = null;
	String[] itemProportionArray = null;

	/**
	 * Set by moveFile when Message.log has just been rotated, forcing the next writeData to print
	 * a header into the fresh file; writeData clears it.
	 */
	boolean isDataRefresh = false;

	/**
	 * Connecting constructor: opens the connection, then fills the range combo, and only after
	 * that builds the window.
	 */
	public MonitorFrame(String dbName, String userID, String password) {
		super();

		MonitorFrame.frame = this;
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		DatabaseConnection conn = new DatabaseConnection(dbName, userID, password, this);
		this.setCursor(Cursor.getDefaultCursor());
		// frame was assigned above, so this is the same object as this.
		MonitorFrame.frame.conn_DatabaseConnection = conn;

		// If isConnect is still false once the connection object exists, the constructor returns
		// before jbInit, so the frame gets no layout, menu bar, help or locale listener.
		if (!isConnect) {
			MonitorFrame.frame.tablepanel.Add_Button.setEnabled(false);
			MonitorFrame.frame.Stop_Button.setEnabled(false);
			return;
		}

		// Runs before jbInit, which is where the combo's action listener is added, so the range
		// has to be applied by the direct call inside initRangeCombo.
		MonitorFrame.frame.initRangeCombo(MonitorFrame.frame.conn_DatabaseConnection);

		MonitorFrame.frame.tablepanel.Add_Button.setEnabled(true);
		MonitorFrame.frame.Stop_Button.setEnabled(true);

		System.gc();

		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();

			// Replaces the generic title set in jbInit with "database : user".
			if (MonitorFrame.frame.conn_DatabaseConnection != null) {
				setTitle(MonitorFrame.frame.conn_DatabaseConnection.dbname + " : " +
				         MonitorFrame.frame.conn_DatabaseConnection.username);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the window with no connection; conn_DatabaseConnection stays null and the range combo
	 * stays empty.
	 */
	public MonitorFrame() {
		super();

		MonitorFrame.frame = this;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Initialize Help Set
	private void inihelp() {
		// Loads the JavaHelp set for the current language and binds the help key on the root pane;
		// on any Exception it only prints, leaving mainHB null so enableHelpAction does nothing.
		String hs = null;
		try {
			helpres = new HelpResourceBundle("jdbaproperties.help");
			hs = getHelpSetFile();
			ClassLoader cl = getClass().getClassLoader();
			URL url = HelpSet.findHelpSet(cl, hs);
			mainHS = new HelpSet(cl, url);
			mainHB = (DefaultHelpBroker) mainHS.createHelpBroker();
			mainHB.enableHelpKey(getRootPane(), helpres.getString("home_Monitor"), null);
		} catch (Exception ex) {
			System.out.println("Help Set " + hs + " not found");
			ex.printStackTrace();
			return;
		} catch (java.lang.ExceptionInInitializerError ex) {
			System.err.println("initialization error:");
			ex.getException().printStackTrace();
		}
	}

	/**
	 * Language code 2 selects JJDBA2.hs; 0, 1 and any other code keep JDBA2.hs.
	 */
	public static String getHelpSetFile() {
		String hs = "JDBA2.hs";
		switch (LocaleManager.getHelpFileLanguage()) {
			case 0:
			case 1:
				hs = "JDBA2.hs";
				break;
			case 2:
				hs = "JJDBA2.hs";
				break;
		}
		return hs;
	}

	/**
	 * helpId is a key into helpres, whose value is the help target; the component and the button
	 * are each optional and bound only when non-null.
	 */
	public void enableHelpAction(Component com, JButton helpButton, String helpId, HelpSet hs) {
		if (mainHB == null)
			return;
		String locale = helpres.getString(helpId);
		if (com != null)
			mainHB.enableHelpKey(com, locale, hs);
		if (helpButton != null)
			mainHB.enableHelpOnButton(helpButton, locale, hs);
	}

	/**
	 * Registers for locale changes, then builds a fixed 640x520 window: toolbar with Properties, a
	 * spacer and Pause on the left, "Every" label and range combo on the right, and a vertical
	 * split with the chart on top (divider at 300) and the table below.
	 */
	private void jbInit() throws Exception {

		LocaleManager.getLocaleManager().addLocaleChangeListener(this);

		JPanel panel2 = new JPanel(new BorderLayout());
		JPanel panel3 = new JPanel(new BorderLayout());
		JSplitPane jSplitPane1 = new JSplitPane();

		JToolBar jToolBar = new JToolBar();

		//General form settings. Define GUI components
		Container contentPane = this.getContentPane();
		this.setSize(new Dimension(640, 520));
		this.setResizable(false);
		this.setTitle(res.getString("Database_monitor"));

		inihelp();

		java.net.URL url = getClass().getResource("/monitorimages/monitor.gif");

		if (url != null) {
			this.setIconImage(this.getToolkit().getImage(url));
		}

		// Cached from the file separator; connect_DB uses it to choose a non-modal or modal login
		// dialog.
		this.isWindows = this.isWindows();

		MonitorFrame.frame = this;

		this.menubar = new MonitorMenuBar();
		this.setJMenuBar(this.menubar);

		jToolBar.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

		this.RangeComboBox.addActionListener(new ReflectionAction(this, "RangeComboBox_actionPerformed"));
		panel3.setPreferredSize(new Dimension(160, 34));
		this.everyLabel.setText(res.getString("Every"));

		jToolBar.add(this.Properties_Button);

		JPanel tmpPanel = new JPanel();
		tmpPanel.setMinimumSize(new Dimension(160, 20));
		jToolBar.add(tmpPanel);
		jToolBar.add(this.Stop_Button);

		jSplitPane1.setBorder(null);
		jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jSplitPane1.setDividerLocation(300);
		jSplitPane1.setBottomComponent(this.tablepanel);
		jSplitPane1.setTopComponent(this.chartpanel);

		panel3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		this.RangeComboBox.setPreferredSize(new Dimension(80, 24));
		panel3.add(this.RangeComboBox, BorderLayout.CENTER);
		panel3.add(this.everyLabel, BorderLayout.WEST);

		panel2.add(jToolBar, BorderLayout.WEST);
		panel2.add(panel3, BorderLayout.EAST);

		contentPane.add(jSplitPane1, BorderLayout.CENTER);
		contentPane.add(panel2, BorderLayout.NORTH);
	}

	public void jMenuFileExit_actionPerformed(ActionEvent e) {
		exitApplication();
	}

	/** Cleanup GUI and exit */
	protected void processWindowEvent(WindowEvent e) {
		// Closing saves preferences (a failure is only printed), disconnects and exits the JVM, so
		// super.processWindowEvent is never reached for this event; enableEvents in the
		// constructors is what routes window events here.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {

			try {
				this.px.save();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			this.Disconnect_MenuItem_actionPerformed(null);
			System.exit(0);
		}
		super.processWindowEvent(e);
	}

	/**
	 * Toggles every editing control but not Stop_Button, so a paused monitor can still be resumed.
	 */
	public void setControllersStatus(boolean flag) {
		this.tablepanel.Add_Button.setEnabled(flag);
		this.tablepanel.Object_Button.setEnabled(flag);
		this.tablepanel.Delete_Button.setEnabled(flag);
		this.tablepanel.table.setEnabled(flag);
		this.everyLabel.setEnabled(flag);
		this.RangeComboBox.setEnabled(flag);
		this.Properties_Button.setEnabled(flag);
		this.tablepanel.jScrollPane1.setEnabled(flag);
	}

	public void Stop_Button_actionPerformed(ActionEvent e) {
		// Selected means pause: the DataSet timer is cancelled and controls locked; deselecting
		// restarts the timer and unlocks them.
		if (this.Stop_Button.isSelected()) {
			this.dataset.cancelTimer();
			this.setControllersStatus(false);
		} else {
			this.dataset.setTimer();
			this.setControllersStatus(true);
		}

	}

	public void Properties_Button_actionPerformed(ActionEvent e) {
		PropertiesDialog dlg = null;
		// On Windows the dialog is non-modal, so show returns at once and the repaint below runs
		// before any change made in the dialog.
		if (GuiUt.isWindows() == true) {		//no modal
			dlg = new PropertiesDialog(frame, this.dataset);
		} else {								//modal
			dlg = new PropertiesDialog(frame, "", true, this.dataset);
		}
		GuiUt.setCenterLocation(this, dlg);
		dlg.show();
		MonitorFrame.frame.repaint();
	}

	/**
	 * Ignored while the combo is disabled, which is the paused state; otherwise copies the
	 * selected index into dataset.range, rebuilds firstArgument, refreshes every item and restarts
	 * the timer.
	 */
	public void RangeComboBox_actionPerformed(ActionEvent e) {

		if (RangeComboBox.isEnabled()) {
			dataset.range = (short) RangeComboBox.getSelectedIndex();

			// Example: index 2 gives "nnyn". An empty model gives index -1, which sets range to -1
			// and leaves firstArgument unchanged.
			switch (dataset.range) {
				case 0:
					firstArgument = "ynnn";
					break;
				case 1:
					firstArgument = "nynn";
					break;
				case 2:
					firstArgument = "nnyn";
					break;
				case 3:
					firstArgument = "nnny";
					break;
			}

			for (int i = 0; i < dataset.getItemCount(); i++) {
				if (MonitorFrame.frame.px.getExportMonitorItem2ExternalFile())
					dataset.getItem(i).update();
				else
					dataset.getItem(i).update();
			}

			dataset.setTimer();

			MonitorFrame.frame.repaint();
		}
	}

	/**
	 * Always drops any current connection first, then shows the login dialog and reads isConnect
	 * after show returns to choose the connected or disconnected control state.
	 */
	public void connect_DB() {

		LoginDlg dlg;
		try {
			this.Disconnect_MenuItem_actionPerformed(null);
			if (isWindows)
				dlg = new LoginDlg(this);
			else
				dlg = new LoginDlg(this, "", true);		//modal

			GuiUt.setCenterLocation(this, dlg);
			dlg.show();
			dlg = null;

			if (!isConnect) {
				MonitorFrame.frame.tablepanel.Add_Button.setEnabled(false);
				MonitorFrame.frame.Stop_Button.setEnabled(false);
				menubar.Disconnect_DB_Menuitem.setEnabled(false);
				menubar.Connect_DB_Menuitem.setEnabled(true);
				return;
			}

			MonitorFrame.frame.initRangeCombo(MonitorFrame.frame.conn_DatabaseConnection);

			MonitorFrame.frame.tablepanel.Add_Button.setEnabled(true);
			MonitorFrame.frame.Stop_Button.setEnabled(true);
			menubar.Disconnect_DB_Menuitem.setEnabled(true);
			menubar.Connect_DB_Menuitem.setEnabled(true);

			if (conn_DatabaseConnection != null) {
				setTitle(conn_DatabaseConnection.dbname + " : " +
				         conn_DatabaseConnection.username);
			}
		} catch (OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
			setCursor(Cursor.getDefaultCursor());
			return;
		}
	}

	/**
	 * Also used when nothing is connected: the timer is cancelled and the connection closed only
	 * if one exists, while the reset of title, items, combo and buttons always runs.
	 */
	void Disconnect_MenuItem_actionPerformed(ActionEvent e) {
		if (conn_DatabaseConnection != null) {
			dataset.cancelTimer();
			conn_DatabaseConnection.disconnect();
			conn_DatabaseConnection = null;
		}

		isConnect = false;
		this.setTitle(res.getString("No_database_connected"));

		int objectCount = MonitorFrame.frame.dataset.getItemCount();

		if (objectCount > 0) {
			// Removes from the last index down so the indexes still to remove stay valid,
			// notifying the table after each removal. With 3 items it removes 2, 1, 0.
			for (int i = objectCount; i > 0; i--) {
				MonitorFrame.frame.dataset.removeItem(i - 1);
				MonitorFrame.frame.tablepanel.model.fireTableChanged(new TableModelEvent(MonitorFrame.frame.tablepanel.model));
			}
		}
		MonitorFrame.frame.RangeComboBox.removeAllItems();

		MonitorFrame.frame.tablepanel.Add_Button.setEnabled(false);
		MonitorFrame.frame.Stop_Button.setEnabled(false);
		menubar.Disconnect_DB_Menuitem.setEnabled(false);
		menubar.Connect_DB_Menuitem.setEnabled(true);

		MonitorFrame.frame.tablepanel.serverTimeLabel.setText("");
		System.gc();
		this.repaint();
	}

	/**
	 * Windows is inferred from a backslash file separator; any other separator returns false.
	 */
	public static boolean isWindows() {
		String fileseparator = System.getProperty("file.separator");
		if (fileseparator.equals("\\")) {
			return true;
		}
		return false;
	}

	/**
	 * The table's label is the only store of server time; writing reads it back through
	 * getServerTime and convertStrToTime.
	 */
	public void setServerTime(int time) {
		MonitorFrame.frame.tablepanel.serverTimeLabel.setText(GuiUt.utTimeToStr(time));
	}

	public String getServerTime() {
		return MonitorFrame.frame.tablepanel.serverTimeLabel.getText();
	}

	/**
	 * Runs SysInfoHistory('n','n') and decodes its single binary value: byte order from the mark,
	 * then struct size, daemon flag, server time, item count and one 4-byte range in seconds per
	 * item starting at offset 20.
	 */
	public void initRangeCombo(DatabaseConnection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.dbconn.createStatement();
			rs = stmt.executeQuery("select SysInfoHistory('n', 'n')");
			rs.next();

			byte[] ba = rs.getBytes(1);

			if (ba[0] != UDF_HIS_MARK[0] ||
			    ba[1] != UDF_HIS_MARK[1] ||
			    ba[2] != UDF_HIS_MARK[2] ||
			    ba[3] != UDF_HIS_MARK[3])
			{
				isHigh = true;
			} else {
				isHigh = false;
			}

			// Header layout (4-byte fields): mark | szStruct | fgRun | dtCurrent | item count | item ranges...
			int itemCount = byteArrayToInteger(ba, 16, 4, isHigh);

			szStructHeader = byteArrayToInteger(ba, 4, 4, isHigh);
			io_daemon_fgRun = byteArrayToInteger(ba, 8, 4, isHigh);

			int time = byteArrayToInteger(ba, 12, 4, isHigh);
			this.setServerTime(time);

			Vector v = new Vector();
			// Example: an item count of 3 reads ranges at offsets 20, 24 and 28. Only 5, 120, 3600
			// and 86400 seconds add an entry; any other value is skipped, so the combo can hold
			// fewer entries than the count.
			for (int i = 20; i < 20 + (itemCount * 4); i = i + 4) {
				int rangeValue = byteArrayToInteger(ba, i, 4, isHigh);
				switch (rangeValue) {
					case 5:
						v.addElement(res.getString("5_seconds"));
						break;
					case 120:
						v.addElement(res.getString("2_minutes"));
						break;
					case 3600:
						v.addElement(res.getString("a_hour"));
						break;
					case 86400:
						v.addElement(res.getString("a_day"));
						break;
				}
			}
			this.dcm = new DefaultComboBoxModel(v);
			this.frame.RangeComboBox.setModel(dcm);
			// a new model fires no action: the range follows its first entry
			RangeComboBox_actionPerformed(null);
			DbaObject.close(rs);
			DbaObject.close(stmt);

			// Statement and result set are already closed; a stopped daemon only produces a
			// warning, and the combo stays filled.
			if (this.io_daemon_fgRun == 0)
			{
				GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("History_daemon_does_not"));
				return;
			}

		} catch (SQLException sqle) {
			GuiUt.showSQLException(this, sqle.getMessage(), sqle);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
	}

	/**
	 * Decodes length bytes from offset as an unsigned integer, each negative byte first lifted by
	 * 256. With isHigh the byte at offset is least significant, otherwise most significant: bytes
	 * 00 00 01 02 give 258 in the second case and 33619968 in the first.
	 */
	public static int byteArrayToInteger(byte[] ba, int offset, int length, boolean isHigh) {
		int result = 0;
		int unsignedValue;

		if (isHigh) {
			for (int i = offset; i < offset + length; i++) {
				unsignedValue = ba[i];
				if (unsignedValue < 0) {
					unsignedValue = 256 + unsignedValue;
				}
				result = result + (int) (Math.pow(256, i - offset) * (Math.abs(unsignedValue)));
			}
			return result;
		}
		for (int i = offset + length - 1; i >= offset; i--) {
			unsignedValue = ba[i];
			if (unsignedValue < 0) {
				unsignedValue = 256 + unsignedValue;
			}
			result = result + (int) (Math.pow(256, offset + length - 1 - i) * (Math.abs(unsignedValue)));
		}
		return result;
	}

	/**
	 * Beeps and asks for confirmation; on yes saves preferences, stops the timer, disconnects,
	 * disposes and exits. Any exception in these steps is caught and ignored, leaving the frame
	 * open.
	 */
	public void exitApplication() {
		try {
			Toolkit.getDefaultToolkit().beep();
			int reply = GuiUt.showOptionDlg(this, res.getString("Monitor_Exit"), res.getString("Do_you_really"));

			if (reply == JOptionPane.YES_OPTION) {
				this.px.save();
				this.dataset.cancelTimer();
				this.Disconnect_MenuItem_actionPerformed(null);
				this.setVisible(false);
				this.dispose();
				System.exit(0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A null event means "reload with the current LocaleManager locale".
	 */
	public void localeChanged(LocaleChangeEvent e) {
		if (e == null) {
			res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());
		} else {
			res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", e.getLocale());
		}
		setTitle(res.getString("Database_monitor"));

		Stop_Button.setText(res.getString("Pause"));
		Properties_Button.setText(res.getString("Properties"));
		everyLabel.setText(res.getString("Every"));

		int i = RangeComboBox.getSelectedIndex();

		// The rebuilt list always holds the four range labels in fixed order, whatever ranges the
		// server reported, and the previous index is then reselected in it.
		Vector vv = new Vector();
		vv.addElement(res.getString("5_seconds"));
		vv.addElement(res.getString("2_minutes"));
		vv.addElement(res.getString("a_hour"));
		vv.addElement(res.getString("a_day"));

		this.dcm = new DefaultComboBoxModel(vv);
		MonitorFrame.frame.RangeComboBox.setModel(dcm);

		RangeComboBox.setSelectedIndex(i);

		// Final title: "database : user" when connected, otherwise the "No_database_connected"
		// text; the earlier setTitle is overwritten.
		if (MonitorFrame.frame.conn_DatabaseConnection != null) {
			setTitle(MonitorFrame.frame.conn_DatabaseConnection.dbname + " : " +
			         MonitorFrame.frame.conn_DatabaseConnection.username);
		} else {
			setTitle(res.getString("No_database_connected"));
		}
	}

	// Calculate the maximum length of caption
	public void calculateCaptoinSize() {
		// max_caption_size only grows. Each candidate is the default-charset byte length of the
		// localized caption plus 2, matching the brackets getEveryItem adds; "CPU" gives 5.
		int size = MonitorFrame.frame.dataset.getItemCount();
		DataObject obj = null;
		int curLen = 0;

		for (int i = 0; i < size; i++) {
			obj = MonitorFrame.frame.dataset.getItem(i);
			curLen = MonitorFrame.frame.res.getString(obj.key).getBytes().length + 2;
			if (curLen > MonitorFrame.frame.px.max_caption_size)
				MonitorFrame.frame.px.max_caption_size = curLen;
		}
	}

	/**
	 * Copies sFile to dFile in 1 KB blocks (FileOutputStream truncates an existing dFile), then
	 * deletes and recreates sFile, so the source is left empty. I/O failures show an error dialog.
	 */
	public void copyFile(File sFile, File dFile) {
		FileInputStream in = null;
		FileOutputStream out = null;

		try {
			dFile.createNewFile();
			in = new FileInputStream(sFile.getAbsolutePath());
			out = new FileOutputStream(dFile.getAbsolutePath());

			byte[] buff = new byte[1024];
			int read = in.read(buff);

			while (read >= 0) {
				out.write(buff, 0, read);
				read = in.read(buff);
			}
			in.close();
			out.close();
			sFile.delete();
			sFile.createNewFile();
		}

		catch (IOException ioe) {
			GuiUt.showErrorDlg(this, ioe.getMessage(), null);
		}
	}

	/**
	 * Rotates Message.log once its size, reduced by the header bytes the next write may add,
	 * reaches the limit. Example: max_caption_size 20 and 4 items give a column width of 30,
	 * reduceSize 90 and cReduceSize 360, so a 1 MB limit rotates at 1048216 bytes.
	 */
	private void moveFile(String path) {
		File f1 = new File(path + "Message.log");
		long fileSize = f1.length();

		int itemCount = MonitorFrame.frame.dataset.getItemCount();
		int mergeSize = MonitorFrame.frame.px.max_caption_size + 10;
		int reduceSize = mergeSize * 3;
		int cReduceSize = reduceSize * itemCount;

		if (MonitorFrame.frame.px.getViewFormat()) {
			if (MonitorFrame.frame.px.getRepaintCaptionByRow()) {
				short everyRow = MonitorFrame.frame.px.getRepaintCaptionEveryRow();

				// These two tests together mean dataRowCount equals everyRow exactly, the same
				// test writing() uses to decide on a header row.
				if (((MonitorFrame.frame.px.dataRowCount / everyRow) == 1) &&
				    (MonitorFrame.frame.px.dataRowCount % everyRow == 0))
				{
					fileSize = fileSize - (reduceSize * 2) - 4;
				}

				if (!MonitorFrame.frame.px.getViewFormat()) {
					int itemLen = this.itemCaptionArray.length;
					int ii = MonitorFrame.frame.px.dataRowCount / itemLen;

					fileSize = fileSize - (reduceSize * 2 * ii);
				}
			} else {
				int currentTime = GuiUt.convertStrToTime(MonitorFrame.frame.getServerTime());

				if ((currentTime - MonitorFrame.frame.px.first_item_time) <
				    (MonitorFrame.frame.px.getRepaintCaptionEveryDay() * 24 * 3600))
				{
					fileSize = fileSize - (reduceSize * 2) - 4;
				}

				if (!MonitorFrame.frame.px.getViewFormat()) {
					int itemLen = this.itemCaptionArray.length;
					int ii = MonitorFrame.frame.px.dataRowCount / itemLen;

					fileSize = fileSize - (reduceSize * 2 * ii);
				}
			}
		}
		// getFileSize is in megabytes; 2 becomes 2097152 bytes.
		int size = px.getFileSize() * 1024 * 1024; //MBytes

		if (fileSize >= (size - cReduceSize)) {
			// Rotation runs before this call's row is written, and isDataRefresh makes that row
			// start with a header; the file count grows by one per rotation up to getFileCount.
			this.isDataRefresh = true;
			moveLogFiles(path);
			if (MonitorFrame.frame.px.outputFileCount < MonitorFrame.frame.px.getFileCount())
				MonitorFrame.frame.px.outputFileCount++;
		}
	}

	private void moveLogFiles(String path) {
		File sFile = null;
		File dFile = null;

		if (MonitorFrame.frame.px.outputFileCount > 0) {
			int fileCount = MonitorFrame.frame.px.outputFileCount;

			// Each older log moves up one number, the oldest first, then Message.log becomes
			// Message0.log.
			for (int i = fileCount; i >= 0; i--) {
				// Example with outputFileCount 2: Message1 to Message2, Message0 to Message1, then
				// Message.log to Message0. Each copy empties its source, and the final one leaves
				// Message.log empty for new rows.
				if (i > 0) {
					sFile = new File(path + "Message" + (i - 1) + ".log");
					dFile = new File(path + "Message" + (i) + ".log");
				} else {
					sFile = new File(path + "Message.log");
					dFile = new File(path + "Message" + (i) + ".log");
				}
				this.copyFile(sFile, dFile);
			}
		} else {
			sFile = new File(path + "Message.log");
			dFile = new File(path + "Message0.log");
			this.copyFile(sFile, dFile);
		}

		sFile = null;
		dFile = null;

	}

	public void writeDataIntoFile() {
		// With no directory configured, the working directory is stored as preference 3 and saved
		// before use.
		if (MonitorFrame.frame.px.getSelectedDirectory() == null)
		{
			String s = System.getProperty("user.dir");
			MonitorFrame.frame.px.updateVariables(3, System.getProperty("user.dir"));
			MonitorFrame.frame.px.save();
		}

		String s = MonitorFrame.frame.px.getSelectedDirectory();

		// The separator is appended so "Message.log" and the rotated names can be concatenated
		// directly.
		if (!s.endsWith(MonitorFrame.frame.px.file_separator))
			s = s + MonitorFrame.frame.px.file_separator;

		File f = new File(s + "Message.log");

		// Snapshots captions and latest values first; moveFile and writing both depend on these
		// arrays.
		this.getEveryItem();

		FileWriter fw = null;

		if (f.exists()) {
			try {
				moveFile(s);

				fw = new FileWriter(s + "Message.log", true);

				this.writing(fw);

				fw.close();
			}

			catch (IOException ioe) {
				GuiUt.showErrorDlg(this, ioe.getMessage(), null);
				ioe.printStackTrace();
			}
		} else {
			// A new log file restarts the row counter and header time so the first write starts a
			// fresh header cycle.
			MonitorFrame.frame.px.dataRowCount = 0;
			MonitorFrame.frame.px.first_item_time = 0;

			try {
				f.createNewFile();

				fw = new FileWriter(f.getAbsolutePath(), true);
				moveFile(s);
				writing(fw);

				fw.close();
			}

			catch (IOException ioe) {
				GuiUt.showErrorDlg(this, ioe.getMessage(), null);
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * Right-pads with c to a width of max_caption_size + 10, measured as default-charset bytes of
	 * the trimmed text; longer input gets no padding. With max 20, "abc" gets 27 pad characters,
	 * so the cell is 30 characters wide.
	 */
	private String paddingString(String inStr, char c) {
		int restLen = 0;

		restLen = MonitorFrame.frame.px.max_caption_size - inStr.trim().getBytes().length + 10;

		String retStr = inStr;

		for (int i = 0; i < restLen; i++) {
			retStr = retStr + c;
		}

		return retStr;
	}

	/**
	 * Fills the three parallel arrays for each DataSet item: bracketed localized caption,
	 * proportion text and the newest sample.
	 */
	public void getEveryItem() {
		int size = MonitorFrame.frame.dataset.getItemCount();

		itemCaptionArray = new String[size];
		itemDataArray = new String[size];
		itemProportionArray = new String[size];

		DataObject obj = null;
		// Index of the newest sample in each item's data array, derived from dataset.linepos;
		// linepos 10 gives 49. A negative index, from linepos of 60 or more, leaves every data
		// cell empty.
		int last = 60 - MonitorFrame.frame.dataset.linepos - 1;
		int[] lastvalue = null;

		for (int i = 0; i < size; i++) {
			obj = MonitorFrame.frame.dataset.getItem(i);
			lastvalue = obj.getData();
			itemCaptionArray[i] = "[" + MonitorFrame.frame.res.getString(obj.key) + "]";
			itemProportionArray[i] = (obj.proportion).toString();
			if (last < 0)
				itemDataArray[i] = "";
			else {
				// Items with keyindex 31, 32 or 33 print raw values, negatives included; for any
				// other item a negative value prints as "N/A".
				if (obj.keyindex == 31 || obj.keyindex == 32 || obj.keyindex == 33) {
					itemDataArray[i] = (new Integer(lastvalue[last])).toString();
				} else {
					if (lastvalue[last] < 0)
						itemDataArray[i] = "N/A";
					else
						itemDataArray[i] = (new Integer(lastvalue[last])).toString();
				}
			}
		}

	}

	/**
	 * fileFormat true writes one line per sample: time, then one column per item. false writes one
	 * line per item with name, value and time. Lines end in CRLF, and overRow, overDay or a
	 * pending rotation first prints a header and resets dataRowCount.
	 */
	private void writeData(FileWriter fw, boolean byRow, boolean overRow, boolean overDay, int currentTime, boolean fileFormat) {
		int i = 0;
		String time = GuiUt.convertTimeToStr(currentTime);
		int arraySize = this.itemCaptionArray.length;

		try {
			if (fileFormat) {
				if (overRow || overDay || MonitorFrame.frame.isDataRefresh) {
					MonitorFrame.frame.px.dataRowCount = 0;
					fw.write(this.paddingString("", ' '));

					for (i = 0; i < arraySize; i++) {
						fw.write(this.paddingString(this.itemCaptionArray[i], ' '));
					}
					fw.write("\r\n");

					fw.write(this.paddingString("=", '='));
					for (i = 0; i < arraySize; i++) {
						fw.write(this.paddingString("=", '='));
					}
					fw.write("\r\n");

				}

				fw.write(paddingString(time, ' '));
				for (i = 0; i < arraySize; i++) {
					fw.write(this.paddingString(this.itemDataArray[i], ' '));
				}

				// In row-per-sample layout dataRowCount counts whole sample rows.
				if (byRow)
					MonitorFrame.frame.px.dataRowCount++;
				fw.write("\r\n");

			} else {
				if (overRow || overDay || MonitorFrame.frame.isDataRefresh) {
					MonitorFrame.frame.px.dataRowCount = 0;
					fw.write(this.paddingString(res.getString("Item_Name"), ' '));
					fw.write(this.paddingString(res.getString("Data"), ' '));
					fw.write(this.paddingString(res.getString("Time"), ' '));
					fw.write("\r\n");

					fw.write(this.paddingString("=", '='));
					fw.write(this.paddingString("=", '='));
					fw.write(this.paddingString("=", '='));
					fw.write("\r\n");
				}

				for (i = 0; i < arraySize; i++) {
					fw.write(this.paddingString(this.itemCaptionArray[i], ' '));
					fw.write(this.paddingString(this.itemDataArray[i], ' '));
					fw.write(this.paddingString(time, ' '));

					// In item-per-line layout dataRowCount counts item lines, and the header
					// reprints mid-sample when the count reaches everyRow without finishing a
					// sample. With everyRow 5 and 3 items, it fires after the fifth line; with
					// everyRow 6 the count 6 is a multiple of 3, so the header is left for
					// writing() on the next call.
					if (byRow) {
						MonitorFrame.frame.px.dataRowCount++;

						short everyRow = MonitorFrame.frame.px.getRepaintCaptionEveryRow();
						if ((MonitorFrame.frame.px.dataRowCount / everyRow) == 1 &&
						    (MonitorFrame.frame.px.dataRowCount % everyRow == 0) &&
						    (MonitorFrame.frame.px.dataRowCount % arraySize != 0))
						{
							MonitorFrame.frame.px.dataRowCount = 0;
							fw.write("\r\n");
							fw.write(this.paddingString(res.getString("Item_Name"), ' '));
							fw.write(this.paddingString(res.getString("Data"), ' '));
							fw.write(this.paddingString(res.getString("Time"), ' '));
							fw.write("\r\n");

							fw.write(this.paddingString("=", '='));
							fw.write(this.paddingString("=", '='));
							fw.write(this.paddingString("=", '='));
						}

					}
					// Ends the item line, or the separator row of an inline header.
					fw.write("\r\n");
				}
			}

			// In the day-based mode, first_item_time is set to the current time whenever a header is written.
			if (!byRow && (overDay || MonitorFrame.frame.isDataRefresh))
				MonitorFrame.frame.px.first_item_time = currentTime;

			// Clearing here makes a rotation force exactly one header.
			if (MonitorFrame.frame.isDataRefresh)
				MonitorFrame.frame.isDataRefresh = false;

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Picks writeData flags from preferences: view format selects the layout; row mode asks for a
	 * header when dataRowCount equals everyRow; day mode asks for one when the time since
	 * first_item_time reaches getRepaintCaptionEveryDay() * 86400 seconds, so 1 day means 86400.
	 */
	private void writing(FileWriter fw) {
		int size = MonitorFrame.frame.dataset.getItemCount();
		DataObject obj = null;

		String time = MonitorFrame.frame.getServerTime();
		int currentTime = GuiUt.convertStrToTime(time);

		if (MonitorFrame.frame.px.getViewFormat()) {
			if (MonitorFrame.frame.px.getRepaintCaptionByRow()) {
				short everyRow = MonitorFrame.frame.px.getRepaintCaptionEveryRow();

				if (((MonitorFrame.frame.px.dataRowCount / everyRow) == 1) &&
				    (MonitorFrame.frame.px.dataRowCount % everyRow == 0))
				{
					this.writeData(fw, true, true, false, currentTime, true);

				} else {
					this.writeData(fw, true, false, false, currentTime, true);
				}
			} else {
				if ((currentTime - MonitorFrame.frame.px.first_item_time) <
				    (MonitorFrame.frame.px.getRepaintCaptionEveryDay() * 24 * 3600))
				{
					this.writeData(fw, false, false, false, currentTime, true);
				} else {
					this.writeData(fw, false, false, true, currentTime, true);
				}
			}
		} else {
			if (MonitorFrame.frame.px.getRepaintCaptionByRow()) {
				short everyRow = MonitorFrame.frame.px.getRepaintCaptionEveryRow();

				if (((MonitorFrame.frame.px.dataRowCount / everyRow) == 1) &&
				    (MonitorFrame.frame.px.dataRowCount % everyRow == 0))
				{
					this.writeData(fw, true, true, false, currentTime, false);
				} else {
					this.writeData(fw, true, false, false, currentTime, false);
				}
			} else {
				if ((currentTime - MonitorFrame.frame.px.first_item_time) <
				    (MonitorFrame.frame.px.getRepaintCaptionEveryDay() * 24 * 3600))
				{
					this.writeData(fw, false, false, false, currentTime, false);
				} else {
					this.writeData(fw, false, false, true, currentTime, false);
				}
			}
		}
	}
}
