/*
 * Builds a fifteen-tab Swing form that edits one section of dmconfig.ini and writes the changes
 * back. jbInit lays out every pane and registers most widgets with allSectionInfo under a config
 * key, a default and a style number. initConfigDetailInfo reads the section through IniFile and
 * JdmConfig, fills those widgets, and turns keys that no registered item claims into rows of the
 * user-file and IVF tables. Event handlers keep dependent widgets enabled or disabled; isChanged
 * compares the widgets with what was loaded, and saveChange writes registered items, db_ltimo, the
 * backup directory arrays and the table rows. The caller must construct the form, let
 * initExistDetailInfo load it and set tab enablement from Preferences.behavior, and only then call
 * isChanged or saveChange, which depend on the vectors and arrays captured by the last load.
 */
package NorviRix.AllSectionInfo;

import NorviRix.ConfigDateTimeObject;
import NorviRix.ConfigFilePathField;
import NorviRix.ConfigTimeIntervalObject;
import NorviRix.Preferences.Preferences;
import com.borland.jbcl.control.GroupBox;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;
import zenvedex.textField.IntegerRangeField;
import java.awt.Component;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import zenvedex.String_array;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import zenvedex.DateDocument;
import zenvedex.Logical_file;
import zenvedex.TimeDocument;
import zenvedex.comp.GridLayout2;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.resource.DBAImageResource;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.util.Hashtable;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import NorviRix.MainFrame;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.system.IniFile;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JFileChooser;
import javax.swing.event.TableModelEvent;
import NorviRix.MainDlg;
import zenvedex.dbalib;
import java.awt.Cursor;
import java.awt.Rectangle;
import zenvedex.locale.LocaleChangeEvent;
import javax.swing.table.TableColumn;
import zenvedex.textField.IntegerField;
import java.awt.event.KeyEvent;
import javax.swing.DefaultCellEditor;
import javax.swing.table.DefaultTableCellRenderer;

// Tabbed detail panel holding the panes, labels, text fields, check boxes,
// radio buttons and tables that make up the database configuration form.
public class DetailInfo extends JTabbedPane implements LocaleChangeListener {

	/**
	 * Bundle for every visible string. It is declared before the fields whose initializers call
	 * res.getString, such as dbNbufsLabel and bkMoreButton, because instance initializers run in
	 * textual order and those fields would otherwise see a null bundle. localeChanged replaces it,
	 * then sets those texts again by hand, because the initializers ran only once.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());

	/**
	 * Taken once from the JVM system property at construction, so it holds the separator of the
	 * platform this tool runs on, not that of the database host.
	 */
	public String fileseparator = System.getProperty("file.separator");

    /**
     * Each tab pane is built with the shared help resource and its own help topic id.
     * this_stateChanged reads the topic from whichever pane is selected and points the help key,
     * and the main frame's help menu, at it.
     */
    private DbaPanel ddbPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.ddb");
	private DbaPanel replicationPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.replication");
    private DbaPanel connectionPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.connection");
    private DbaPanel systemPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.system");
	private DbaPanel storagePane = new DbaPanel(Preferences.helpres, "jconfigurationtool.storage1");
	private DbaPanel ericPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.storage2");
	private DbaPanel backupPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.backup");
    private DbaPanel otherPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.userfiles");
    private DbaPanel sqlPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.sql");
    private DbaPanel createPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.create");
    private DbaPanel groupCommitPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.groupcommit");
	private DbaPanel dmserverPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.dmserver");
	private DbaPanel dataManipulationPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.datamanipulation");
	private DbaPanel startPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.start");
    /**
     * Log System tab, added last and therefore at tab index 14. jbInit hands it the shared
     * allSectionInfo through setSectionInfo, and localeChanged passes the locale event on to it.
     */
    private NewLogSystemPanel logSystemPane = new NewLogSystemPanel(Preferences.helpres, "jconfigurationtool.logSystem");

	/**
	 * Group box for the three lock-time-out radio buttons. Their value, db_ltimo, is registered
	 * without a widget, so this group is read and written by hand and not through allSectionInfo.
	 */
	private GroupBox dbLtimoGroupBox = new GroupBox();



	
	/**
	 * Set by initConfigDetailInfo when the loaded section holds a non-empty db_ermrv; the next
	 * flag does the same for db_ermsv. After its mail test, testSenderButton_actionPerformed uses
	 * them to decide whether to write the earlier value back or to delete the key it inserted for
	 * the test.
	 */
	boolean dbErmrvExist = false;
	boolean dbErmsvExist = false;

	/**
	 * These buttons carry db_ltimo. initConfigDetailInfo selects one of them from the loaded
	 * integer, isDbLtimoChanged compares the selection with that integer, and saveChange writes
	 * -1, 0 or the text field value depending on which button is selected.
	 */
	public JRadioButton dbLtimoRadioButton1 = new JRadioButton();
	public JRadioButton dbLtimoRadioButton2 = new JRadioButton();
	public JRadioButton dbLtimoRadioButton3 = new JRadioButton();
	/**
	 * Holds the lock wait in seconds for the third button. It is enabled only while that button is
	 * selected, through the three dbLtimo action handlers and the end of initConfigDetailInfo.
	 */
	public IntegerRangeField dbLtimoTextField = new IntegerRangeField(65535, 1);
	private JLabel dbCtimoLabel = new JLabel();
	private IntegerRangeField dbCtimoTextField = new IntegerRangeField(Integer.MAX_VALUE, 5);
	private JLabel dbDtcltLabel = new JLabel();
	private IntegerRangeField dbDtcltTextField = new IntegerRangeField(Integer.MAX_VALUE, 5);


	private JCheckBox rpClearCheckBox = new JCheckBox();
	private JLabel rpPrimyLabel = new JLabel();
	private CharField rpPrimyTextField = new CharField(255, true);
	private JLabel rpPtnumLabel = new JLabel();
	private IntegerRangeField rpPtnumTextField = new IntegerRangeField(65535, 1025);
	private JLabel rpRetryLabel = new JLabel();
	private IntegerRangeField rpRetryTextField = new IntegerRangeField(Integer.MAX_VALUE, 0);

	private JCheckBox dbAtrmdCheckBox = new JCheckBox();
	private JLabel rpSladrLabel = new JLabel();
	private CharField rpSladrTextField = new CharField(200, true);
	private JLabel rpLgdirLabel = new JLabel();
	public ConfigFilePathField rpLgdirTextField = new ConfigFilePathField(true);

	private JLabel rpItervLabel = new JLabel();
	private JLabel rpBtimeLabel = new JLabel();
	/**
	 * Registered as rp_iterv with the blank mask default " -  :  :  ". The same kind of object is
	 * used for db_bkitv, db_fbktv and dd_gtitv.
	 */
	public ConfigTimeIntervalObject rpItervConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855, 0, "","  :  :  ");
	public ConfigDateTimeObject rpBtimeConfigDateTimeObject= new ConfigDateTimeObject();
	
	private JLabel dbLetptLabel = new JLabel();
	private IntegerRangeField dbLetptTextField = new IntegerRangeField(32767,3);
	private JLabel dbLetrpLabel = new JLabel();
	private IntegerRangeField dbLetrpTextField = new IntegerRangeField(32767,3);

	/**
	 * This label and the two labels after it take their text from res in their initializer, so
	 * they depend on res being declared above them.
	 */
	private JLabel dbNbufsLabel = new JLabel(res.getString("Numbers_of_Data_Buffer_(pages)"));
	private JLabel dbIfmemLabel = new JLabel(res.getString("IVF_memory_resource"));
	private JLabel dbNjnlbLabel = new JLabel(res.getString("Numbers_of_Journal_Buffer_(pages)"));
	private IntegerRangeField dbNjnlbTextField = new IntegerRangeField(0);
	private JCheckBox dbTurboCheckBox = new JCheckBox();
	private JLabel dbScaszLabel = new JLabel(res.getString("Size_of_System_Control_Area_(pages)"));
	private IntegerRangeField dbScaszTextField = new IntegerRangeField(0);

	private JLabel dbDaifmLabel = new JLabel();// 数据文件输入格式
	/**
	 * The four date and time format combos get their choice lists near the end of jbInit and are
	 * registered as style 11 items. Their defaults, yyyy-mm-dd and hh:mm:ss, are both entries of
	 * those lists.
	 */
	public JComboBox dbDaifmComboBox = new JComboBox();
	private JLabel dbDaofmLabel = new JLabel();// 数据文件输出格式
	public JComboBox dbDaofmComboBox = new JComboBox();
	private JLabel dbTmifmLabel = new JLabel();// 时间格式输入
	public JComboBox dbTmifmComboBox = new JComboBox();
	private JLabel dbTmofmLabel = new JLabel();// 时间格式输出					
	public JComboBox dbTmofmComboBox = new JComboBox();

	private JLabel dbDbfilLabel = new JLabel();
	/**
	 * Registered as db_dbfil with the default Preferences.selectedSection + ".SDB"; for a section
	 * named DB1 that gives DB1.SDB. The section is read while jbInit runs, so the default is fixed
	 * for the life of the form.
	 */
	public ConfigFilePathField dbDbfilTextField = new ConfigFilePathField(false);
	private JLabel dbBbfilLabel = new JLabel();
	public ConfigFilePathField dbBbfilTextField = new ConfigFilePathField(false);
	// 日志文件相关内容
	private JLabel dbJnfilLabel = new JLabel();
	private JLabel dbJnlszLabel = new JLabel();
	private IntegerRangeField dbJnlszTextField = new IntegerRangeField(0);

	private JLabel dbTpfilLabel = new JLabel();
	private JCheckBox dbUsrfoCheckBox = new JCheckBox();
	private JLabel dbFodirLabel = new JLabel();
	/**
	 * Registered as db_fodir, a style 3 item; initConfigDetailInfo reads style 3 values with
	 * getPara and the code 4096 and casts the result to String where it needs one.
	 */
	public ConfigFilePathField dbFodirTextField = new ConfigFilePathField(true);

	private JLabel dbUsrbbLabel = new JLabel();
	/**
	 * This text field and dbUsrbbTextField2 form one Object[] pair registered as db_usrbb; the
	 * default pairs the name section + ".bb" with "3". dbUsrdbTextField1 and dbUsrdbTextField2
	 * form the same kind of pair for db_usrdb with section + ".db" and "200".
	 */
	public CharField dbUsrbbTextField1 = new CharField(255, true);
	private JLabel NumberOfUserBLOBFilePagesLabel = new JLabel();
	public IntegerRangeField dbUsrbbTextField2 = new IntegerRangeField(1);
	

	private JLabel dbUsrdbLabel = new JLabel();
	public CharField dbUsrdbTextField1 = new CharField(255, true);
	private JLabel numberOfUserDataFilePagesLabel = new JLabel();
	public IntegerRangeField dbUsrdbTextField2 = new IntegerRangeField(0);

	private JLabel dbBkdirLabel = new JLabel();
	/**
	 * Shows the display form of dbBkdir_string_array. jbInit disables it, so the backup directory
	 * list changes only through the dialog opened by bkMoreButton, which also replaces the array
	 * that saveChange writes.
	 */
	public CharField dbBkdirTextField = new CharField(1020, true);
	/**
	 * ReflectionAction receives the handler's name as a string. The public method
	 * bkMoreButton_actionPerformed below carries exactly that name, so renaming either one means
	 * renaming the other; the same pairing holds for every ReflectionAction in this class.
	 */
	public DbaButton bkMoreButton=new DbaButton(res.getString("Edit"),
			'I',new ReflectionAction(this,"bkMoreButton_actionPerformed"));
	public DbaButton  odrMoreButton=new DbaButton(res.getString("Edit"),
			'T',new ReflectionAction(this,"odrMoreButton_actionPerformed"));
	private JLabel dbBkfrmLabel = new JLabel();
	public CharField dbBkfrmTextField = new CharField(79, true);
	private JLabel dbBkfulLabel = new JLabel();
	/**
	 * Percentage field for db_bkful. It joins dbBkfulRadioButton1 and dbBkfulRadioButton2 in one
	 * style 12 triple, and every handler that enables it puts 50 into it first if it holds no
	 * value.
	 */
	private IntegerRangeField dbBkfulTextField = new IntegerRangeField(50, 100, 50);
	private JCheckBox dbBksvrCheckBox = new JCheckBox();
	private JCheckBox dbBkcmpCheckBox = new JCheckBox();
	private GroupBox dbBmodeGroupBox = new GroupBox();
	public JRadioButton dbBmodeRadioButton1 = new JRadioButton();
	public JRadioButton dbBmodeRadioButton2 = new JRadioButton();
	public JRadioButton dbBmodeRadioButton3 = new JRadioButton();
	private JLabel dbBkodrLabel = new JLabel();
	/**
	 * Display of dbBkodr_string_array, disabled in jbInit like dbBkdirTextField; only
	 * odrMoreButton's dialog changes its contents.
	 */
	public CharField dbBkodrTextField = new CharField(1020, true);
	private JLabel dbBkitvLabel = new JLabel();
	public ConfigTimeIntervalObject dbBkitvConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855, 0, "","  :  :  ");
	private JLabel dbFbktvLabel = new JLabel();
	public ConfigTimeIntervalObject dbFbktvConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855, 0, "","  :  :  ");
	private JLabel dbFbktmLabel = new JLabel();
	/**
	 * The ConfigDateTimeObject fields dbFbktm, dbBktim, rpBtime and dbRtime are all registered as
	 * style 2 items with a null default.
	 */
	public ConfigDateTimeObject dbFbktmConfigDateTimeObject = new ConfigDateTimeObject();
	private JLabel dbBktimLabel = new JLabel();
	public ConfigDateTimeObject dbBktimConfigDateTimeObject = new ConfigDateTimeObject();
	private JCheckBox dbDifcoCheckBox = new JCheckBox();
	private IntegerRangeField dbEtrptTextField = new IntegerRangeField(65535, 1025);
	private JLabel dbEtrptLabel = new JLabel();

	private GroupBox userFilesGroupBox = new GroupBox();
	private JScrollPane jScrollPane1 = new JScrollPane();

	private GroupBox ivfGroupBox = new GroupBox();
	private JScrollPane ivfScrollPanel = new JScrollPane();


	/**
	 * Removes the selected user-file rows. A row-selection listener enables it only while
	 * udfnTable has a selection, and initConfigDetailInfo disables it after each load.
	 * ivfRemoveButton below follows the same rules for ivfTable.
	 */
	DbaButton removeButton = new DbaButton();
	DbaButton ivfRemoveButton = new DbaButton();
	/**
	 * Output slots shared by parseString and parseSpaceString. Callers read them after the call,
	 * so each call overwrites what the previous call of either parser left here.
	 */
	private String lStr;
	private String rStr;
	private String lSpaceStr;
	private String rSpaceStr;

	/**
	 * Registry of the config keys this form edits. jbInit adds each key with its widget, default
	 * and style; initConfigDetailInfo resets and fills it; isChanged and saveChange consult it.
	 * While loading, any key that is not registered here is treated as a user-defined file or an
	 * IVF path.
	 */
	public AllSectionInfo allSectionInfo = new AllSectionInfo();

	private JCheckBox dbAtcmtCheckBox = new JCheckBox();
	private JLabel dbUsridLabel = new JLabel();
	private CharField dbUsridTextField = new CharField(128, true);
	/**
	 * Registered as db_paswd with style 8, the only style 8 item in this form.
	 */
	public CharPasswordField dbPaswdPasswordField = new CharPasswordField(16, true);
	private JLabel dbPaswdLabel = new JLabel();
	private JLabel dbDbdirLabel = new JLabel();
	public ConfigFilePathField dbDbdirTextField = new ConfigFilePathField(true);
	public ConfigFilePathField dbLbdirTextField = new ConfigFilePathField(true);
	private JLabel dbLbdirLabel = new JLabel();
	private JLabel dbExtnpLabel = new JLabel();
	private IntegerRangeField dbExtnpTextField = new IntegerRangeField(32767,1);
	/**
	 * The second constructor argument "db_order" is also the key under which this field is
	 * registered. dbStpwdTextField is built the same way with "db_stpwd".
	 */
	public ConfigFilePathField dbOrderTextField = new ConfigFilePathField(false,"db_order");
	private JLabel dbOrderLabel = new JLabel();
	private JCheckBox dbIdcapCheckBox = new JCheckBox();
	private IntegerRangeField dbBfrszTextField = new IntegerRangeField(256,8);
	private JLabel dbBfrszLabel = new JLabel();
	
	private GroupBox createDatabaseSettingGroupBox = new GroupBox();
	private GroupBox settingIncrementalBackupProcessGroupBox = new GroupBox();
	private GroupBox settingFullBackupProcessGroupBox = new GroupBox();
	private JLabel jLabel13 = new JLabel();
	private JLabel storage1Label = new JLabel();
	private GroupBox databaseReplicationGroupBox = new GroupBox();
	private GroupBox asynchronousTableReplicationGroupBox = new GroupBox();
	private JLabel jLabel14 = new JLabel();
	private GroupBox storedProcedureGroupBox = new GroupBox();
    public ConfigFilePathField dbSpdirTextField = new ConfigFilePathField(true);
	public ConfigFilePathField dbSpincTextField = new ConfigFilePathField(true);
	public ConfigFilePathField dbSplogTextField = new ConfigFilePathField(true);
	private JLabel dbSplogLabel = new JLabel();
	private JLabel dbSpdirLabel = new JLabel();
	private JLabel dbSpincLabel = new JLabel();
	private JLabel jLabel15 = new JLabel();
	private JLabel jLabel17 = new JLabel();
	private JLabel jLabel19 = new JLabel();
	private JCheckBox dbIosvrCheckBox = new JCheckBox();
	private JCheckBox dbStsvrCheckBox = new JCheckBox();
	private JPanel groupCommitParentPanel = new JPanel();
	private JPanel groupCommitChildPanel1 = new JPanel();
	private JPanel groupCommitChildPanel2 = new JPanel();
	private JLabel dbGcchkLabel = new JLabel();
	private JLabel dbGcwtmLabel = new JLabel();
	private IntegerRangeField dbGcchkTextField = new IntegerRangeField(Integer.MAX_VALUE, 1);
	private IntegerRangeField dbGcwtmTextField = new IntegerRangeField(Integer.MAX_VALUE, 1);
	private IntegerRangeField dbGcmxwTextField = new IntegerRangeField(Integer.MAX_VALUE, 1);
	/**
	 * Holds the two db_gcmxw buttons and the count field. The three widgets are registered
	 * together as one style 12 triple with a null default.
	 */
	private GroupBox dbGcmxwGroupBox = new GroupBox(res.getString("DB_GCMXW"));
	private JRadioButton dbGcmxwRadioButton1 = new JRadioButton(res.getString("No_group_commit"));
	private JRadioButton dbGcmxwRadioButton2 = new JRadioButton(res.getString("Max_number_oftransaction"));
	private JLabel dbSvadrLabel = new JLabel();
	private CharField dbSvadrTextField = new CharField(255, true);
	private JLabel dbPtnumLabel = new JLabel();
	private IntegerRangeField dbPtnumTextField = new IntegerRangeField(65535, 1025);
	private JCheckBox dbNetecCheckBox = new JCheckBox();
	private JCheckBox dbSvlogCheckBox = new JCheckBox();
	private IntegerRangeField dbItimoTextField = new IntegerRangeField(Integer.MAX_VALUE,0);
	private JLabel dbItimoLabel = new JLabel();
	private JLabel jLabel20 = new JLabel();
	private JLabel jLabel21 = new JLabel();
	private JLabel ddLtimoLabel = new JLabel();
	private JLabel jLabel57 = new JLabel();
	private JLabel ddCtimoLabel = new JLabel();
	/**
	 * Remote connection and lock timeouts; both are registered with the default "5" and are
	 * enabled only while ddDdbmdCheckBox is selected, through setDDBComponentStatus.
	 */
	private IntegerRangeField ddCtimoTextField = new IntegerRangeField(32767,1);
	private JCheckBox ddDdbmdCheckBox = new JCheckBox();
	/**
	 * Unlike the other interval objects, this one is built with "0" and "00:10:00", which matches
	 * its registered default "0-00:10:00".
	 */
	public ConfigTimeIntervalObject ddGtitvConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855, 0 ,"0","00:10:00");
	private JLabel ddGtitvLabel = new JLabel();
	private IntegerRangeField ddLtimoTextField = new IntegerRangeField(32767,1);
	private JCheckBox ddGtsvrCheckBox = new JCheckBox();
	private GroupBox ddbGroupBox = new GroupBox();
	private JLabel jLabel22= new JLabel();
	private JLabel jLabel23 = new JLabel();
	private GroupBox cacheGroupBox = new GroupBox();
	private JPanel cacheGroupPanel = new JPanel();
	private JLabel dbNtranLabel = new JLabel(res.getString("Number_of_Maximum_Connections"));
	/**
	 * Registered under db_maxco, not under a key that matches the field name; its default is "32".
	 */
	private IntegerRangeField dbNtranTextField= new IntegerRangeField(1200 , 2);
	private GroupBox engineControlGroupBox = new GroupBox();
	private GroupBox dbSqlstGroupBox = new GroupBox();
	public JRadioButton dbSqlstRadioButton1 = new JRadioButton();
	public JRadioButton dbSqlstRadioButton2 = new JRadioButton();
	public JRadioButton dbSqlstRadioButton3 = new JRadioButton();
	private GroupBox dbForuxGroupBox = new GroupBox();
	public JRadioButton dbForuxRadioButton1 = new JRadioButton();
	public JRadioButton dbForuxRadioButton2 = new JRadioButton();
	public JRadioButton dbFotypRadioButton1 = new JRadioButton();
	public JRadioButton dbFotypRadioButton2 = new JRadioButton();
	private GroupBox dbFotypGroupBox = new GroupBox();
	private JCheckBox dbStropCheckBox = new JCheckBox();
	private JCheckBox dbRmpadCheckBox = new JCheckBox();
	private GroupBox dbBrowsGroupBox = new GroupBox();
	public JRadioButton dbBrowsRadioButton1 = new JRadioButton();
	public JRadioButton dbBrowsRadioButton2 = new JRadioButton();
	private IntegerRangeField dbStrszTextField = new IntegerRangeField(3996,1);
	private JLabel dbStrszLabel = new JLabel();
	private JLabel jLabel1 = new JLabel();
	private GroupBox dbCbmodGroupBox = new GroupBox();
	public JRadioButton dbCbmodRadioButton1 = new JRadioButton();
	public JRadioButton dbCbmodRadioButton2 = new JRadioButton();
	public JRadioButton dbCbmodRadioButton3 = new JRadioButton();
	private JLabel jLabel24 = new JLabel();
	private JLabel jLabel26 = new JLabel();
	private GroupBox dateTimeFormatGroupBox = new GroupBox();
	private JLabel jLabel27 = new JLabel(); 
	private JLabel jLabel28 = new JLabel();
	/**
	 * Read-only explanation of logical and physical file names. jbInit and localeChanged both
	 * build its text from the same five bundle keys joined by single spaces.
	 */
	private JTextPane jEditorPane1 = new JTextPane();
        private JScrollPane jScrollPane2 = new JScrollPane();
        /**
         * Journal file table model. It is registered as db_jnfil with style 9, so the loader reads
         * its value as a String_array.
         */
        public JnlTableCols jJnlTableCols = new JnlTableCols();
        public DbaTable jnlTable = new DbaTable(jJnlTableCols);
	/**
	 * Model of the user-defined file table. It is cleared at each load and refilled from
	 * unregistered keys whose values contain a space and load as Logical_file objects.
	 */
	public UDFNTableCols jUDFNTableCols = new UDFNTableCols();
	public DbaTable udfnTable = new DbaTable(jUDFNTableCols);
	/**
	 * Model of the IVF path table, holding logical and physical names in columns 0 and 1. It is
	 * cleared at each load and refilled from the remaining unregistered keys.
	 */
	public IVFTableCols ivfTableCols = new IVFTableCols();
	public DbaTable ivfTable = new DbaTable(ivfTableCols);
	private DbaButton newButton = new DbaButton();
	private DbaButton ivfNewButton = new DbaButton();
	private JLabel dbRtimeLabel = new JLabel();
	private GroupBox dbSmodeGroupBox = new GroupBox();
	private GroupBox aboutMailGroupBox = new GroupBox();
	public JRadioButton dbSmodeRadioButton1 = new JRadioButton();
	public ConfigDateTimeObject dbRtimeConfigDateTimeObject = new ConfigDateTimeObject();
	public JRadioButton dbSmodeRadioButton2 = new JRadioButton();
	public JRadioButton dbSmodeRadioButton3 = new JRadioButton();
	public JRadioButton dbSmodeRadioButton4 = new JRadioButton();
	public JRadioButton dbSmodeRadioButton5 = new JRadioButton();
	public JRadioButton dbSmodeRadioButton6 = new JRadioButton();
	private JCheckBox dbUmodeCheckBox = new JCheckBox();
	private JCheckBox dbForcsCheckBox = new JCheckBox();
	private JPanel startDatabasePanel = new JPanel();	
	private JLabel jLabel2 = new JLabel();
	private GroupBox dbLcodeGroupBox = new GroupBox();
	private GroupBox dbIsolvGroupBox = new GroupBox();
	public JRadioButton dbLcodeRadioButton1 = new JRadioButton();
	public JRadioButton dbLcodeRadioButton2 = new JRadioButton();
	public JRadioButton dbLcodeRadioButton3 = new JRadioButton();
	public JRadioButton dbLcodeRadioButton4 = new JRadioButton();
	public JRadioButton dbLcodeRadioButton5 = new JRadioButton();
	public JRadioButton dbLcodeRadioButton6 = new JRadioButton();
	public JRadioButton dbLcodeRadioButton7 = new JRadioButton();
	public JRadioButton dbLcodeRadioButton8 = new JRadioButton();
	public JRadioButton dbLcodeRadioButton9 = new JRadioButton();
	public JRadioButton dbLcodeRadioButton10 = new JRadioButton();
	private JLabel jLabel25 = new JLabel();
	private JLabel jLabel29 = new JLabel(); 
	public JRadioButton dbBkfulRadioButton1 = new JRadioButton();
	public JRadioButton dbBkfulRadioButton2 = new JRadioButton();



	private JLabel jLabel30 = new JLabel();
	private JLabel jLabel31 = new JLabel();

	private JCheckBox rpResetCheckBox = new JCheckBox();
	private JLabel rpResetLabel = new JLabel();

	/**
	 * Parent for file choosers, dialogs and error boxes, and the component that this_stateChanged
	 * tests against MainDlg. Because it is static, constructing another DetailInfo replaces it for
	 * every instance.
	 */
	public static Component comp=null;
	/**
	 * Set by initConfigDetailInfo when a string-array value (a style 9 item, db_bkdir or db_bkodr)
	 * cannot be read; it is cleared again at the start of each load.
	 */
	public boolean isError=false;

        /**
         * Logical_file objects in the order they were loaded. isUserDefinedFileChanged compares
         * them position by position with jUDFNTableCols, and saveChange deletes every name here
         * that no longer has a row.
         */
        public Vector udfnVector = new Vector();
	/**
	 * LogPhyInfoObject snapshots of the loaded IVF entries. isIvfChanged and the IVF part of
	 * saveChange compare them with ivfTableCols in the same way as udfnVector.
	 */
	public Vector ivfVector = new Vector();
	
	/**
	 * A second JnlTableCols, given the Temporary_Files header, backs the temporary file table
	 * registered as db_tpfil.
	 */
	public JnlTableCols tpTableCols = new JnlTableCols(res.getString("Temporary_Files"));
	public DbaTable tpTable = new DbaTable(tpTableCols);
	JScrollPane jScrollPane3 = new JScrollPane();
	public JRadioButton dbBkfomRadioButton1 = new JRadioButton();
	private GroupBox dbBkfomGroupBox = new GroupBox();

	public JRadioButton dbBkfomRadioButton3 = new JRadioButton();
	public JRadioButton dbBkfomRadioButton2 = new JRadioButton();	
	JLabel dbFoSubLabel = new JLabel();
	private IntegerRangeField dbFosubTextField = new IntegerRangeField(10000,100);
	public JRadioButton dbFosubRadioButton1 = new JRadioButton();
	public JRadioButton dbFosubRadioButton2 = new JRadioButton();
	public JRadioButton dbNbufsRadioButton1 = new JRadioButton();
	public JRadioButton dbNbufsRadioButton2 = new JRadioButton();
	/**
	 * Last member of the db_nbufs triple together with dbNbufsRadioButton1 and
	 * dbNbufsRadioButton2; dbIfmemTextField plays the same part in the db_ifmem triple.
	 */
	IntegerRangeField dbNbufsTextField = new IntegerRangeField(0);
	public JRadioButton dbIfmemRadioButton1 = new JRadioButton();
	public JRadioButton dbIfmemRadioButton2 = new JRadioButton();
	IntegerRangeField dbIfmemTextField = new IntegerRangeField(Integer.MAX_VALUE, 64);


    private JPanel tmpStartPanel=new JPanel();
    JLabel dbErmsvLabel = new JLabel();
    JLabel dbErmrcLabel = new JLabel();
    CharField dbErmsvTextField = new CharField(200, true);
    CharField dbErmrvTextField = new CharField(500, true);
    DbaButton testSenderButton = new DbaButton();
    /**
     * db_ermrv as loaded. testSenderButton_actionPerformed writes it back after a mail test when
     * dbErmrvExist is true; it is not read from the file again at that point.
     */
    String pre_db_ermrv="";

    /**
     * Working copy of db_bkdir. It is taken from the item's loaded value after each load, replaced
     * when the edit dialog is accepted, and written by saveChange whenever allSectionInfo reports
     * db_bkdir as changed. dbBkodr_string_array plays the same part for db_bkodr.
     */
    String_array dbBkdir_string_array=null;
    String_array after_dbBkdir_string_array=null;

    String_array dbBkodr_string_array=null;
    String_array after_dbBkodr_string_array=null;

    private JCheckBox dbStaclCheckBox = new JCheckBox();
    private JCheckBox dbBkzipCheckBox = new JCheckBox();
    public JRadioButton dbIsolvRadioButton1=new JRadioButton();
    public JRadioButton dbIsolvRadioButton2=new JRadioButton();
    public JRadioButton dbIsolvRadioButton3=new JRadioButton();
    public JRadioButton dbIsolvRadioButton4=new JRadioButton();

    /**
     * Registered as db_stpwd, a style 3 item with an empty default; it is placed on the start
     * panel beside its label.
     */
    public ConfigFilePathField dbStpwdTextField = new ConfigFilePathField(false, "db_stpwd");
    private JLabel dbStpwdLabel = new JLabel();
    private JCheckBox dbBkrtsCheckBox = new JCheckBox();

    public JRadioButton dbCtblmRadioButton1=new JRadioButton();
    public JRadioButton dbCtblmRadioButton2=new JRadioButton();
    private GroupBox dbCtblmGroupBox = new GroupBox();

    public JLabel dbPgsizLabel1 = new JLabel();
    public JLabel dbPgsizLabel2 = new JLabel();
    /**
     * Offers the page sizes 4, 8, 16 and 32 and is registered as db_pgsiz with default "8";
     * dbPgsizLabel2 beside it shows the unit text.
     */
    public JComboBox dbPgsizComboBox = new JComboBox<>();

    /**
     * The db_wsort group and its three buttons take their text from res in their initializers; the
     * buttons map to the config values "0", "1" and "2".
     */
    private GroupBox dbWsortGroupBox = new GroupBox(res.getString("DB_WSORT"));
    private JRadioButton dbWsortRadioButton0 = new JRadioButton(res.getString("db_wsort_option_0"));
    private JRadioButton dbWsortRadioButton1 = new JRadioButton(res.getString("db_wsort_option_1"));
    private JRadioButton dbWsortRadioButton2 = new JRadioButton(res.getString("db_wsort_option_2"));

    /**
     * Registered under db_netzc even though the field is spelled dbNetzx. dbFltdbCheckBox below is
     * registered as db_fltdb with default "1".
     */
    private JCheckBox dbNetzxCheckBox = new JCheckBox(res.getString("DB_NETZC"));
    private JCheckBox dbFltdbCheckBox = new JCheckBox(res.getString("DB_FLTDB"));
    private JCheckBox dbRSTSNCheckBox = new JCheckBox();



  /**
   * behavior and the static comp are stored before jbInit because the layout and
   * initExistDetailInfo read them. Any exception thrown while building or loading is printed and
   * swallowed, so the constructor still returns an object, possibly only partly set up.
   */
  public DetailInfo(Component component,String behavior) {
	  try {
		    Preferences.behavior=behavior;
		    comp=component;
		    jbInit();
		    initExistDetailInfo();
		  } catch (Exception e) {
		   e.printStackTrace();
		  }

  }

    /**
     * Builds every tab, wires the handlers and registers the config keys. The registrations must
     * come before initConfigDetailInfo, which looks items up by key; the table cell editors must
     * be set after the tables are placed.
     */
    private void jbInit() throws Exception {
        // Registers for locale changes first, so localeChanged is called even if a later step of
        // this method throws.
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
        // Tab titles use the preferred font one point smaller; the widgets themselves are mostly
        // set to Preferences.font or Preferences.bigFont.
        Font font = new Font(Preferences.font.getName(), Preferences.font.getStyle(), Preferences.fontSize - 1);
        this.setFont(font);
        JPanel jPanel1 = new JPanel();

        JPanel jPanel11 = new JPanel();
        JPanel ivfPanel = new JPanel();

        JButton dbUsrbbBrowseButton = new JButton();
        JButton dbUsrdbBrowseButton = new JButton();
        ButtonGroup bmodeGroup = new ButtonGroup();
        ButtonGroup smodeGroup = new ButtonGroup();
        ButtonGroup cbmodGroup = new ButtonGroup();
        ButtonGroup lcodeGroup = new ButtonGroup();
        ButtonGroup browsGroup = new ButtonGroup();
        ButtonGroup sqlstGroup = new ButtonGroup();
        ButtonGroup foruxGroup = new ButtonGroup();
        ButtonGroup fotypGroup = new ButtonGroup();
        ButtonGroup bkfulGroup = new ButtonGroup();
        ButtonGroup ltimoGroup = new ButtonGroup();
        ButtonGroup bkfomGroup = new ButtonGroup();
        ButtonGroup fosubGroup = new ButtonGroup();
        ButtonGroup nbufsGroup = new ButtonGroup();
        ButtonGroup ifmemGroup = new ButtonGroup();
        ButtonGroup isolvGroup = new ButtonGroup();
        ButtonGroup ctblmGroup = new ButtonGroup();
        // bg is reused: first for the db_gcmxw buttons, then for the db_wsort buttons. Adding a
        // button to a ButtonGroup ties the group to the button's model, so the first group keeps
        // working after bg points elsewhere.
        ButtonGroup bg = null;
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel();
        JPanel dbPgsizPanel = new JPanel();// 存放取數據庫頁大小

        JPanel jPanel30 = new JPanel();
        JPanel jPanel31 = new JPanel();
        JPanel jPanel32 = new JPanel();
        JPanel jPanel33 = new JPanel();
        JPanel jPanel9 = new JPanel();

        this.dbCbmodRadioButton3.setFont(Preferences.font);
        this.dbCbmodRadioButton3.setText(res.getString("preserve_cursors_but_release_related_locks"));
        this.dbCbmodRadioButton3.setPreferredSize(new Dimension(251, 21));
        this.dbCbmodRadioButton2.setFont(Preferences.font);
        this.dbCbmodRadioButton2.setText(res.getString("preserve_cursors_and_related_locks"));
        this.dbCbmodRadioButton2.setPreferredSize(new Dimension(249, 21));
        this.dbCbmodRadioButton1.setFont(Preferences.font);
        this.dbCbmodRadioButton1.setText(res.getString("close_all_open_cursors"));
        this.dbCbmodRadioButton1.setPreferredSize(new Dimension(249, 21));
        this.dbCbmodGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, true));
        this.dbCbmodGroupBox.setLabel(res.getString("Cursor_Behavior_Mode"));
        this.jLabel1.setText(res.getString("After_transaction_committed"));
        this.connectionPane.setLayout(new XYLayout());
        this.dbLtimoGroupBox.setLabel(res.getString("Lock_Time-Out_Value"));
        this.dbLtimoGroupBox.setLayout(new VerticalFlowLayout(0, 2, 6, true, false));
        this.dbLtimoRadioButton1.setPreferredSize(new Dimension(412, 23));
        this.dbLtimoRadioButton1.setText(res.getString("Always_Wait_for_Lock"));
        this.dbLtimoRadioButton1.setFont(Preferences.font);
        // Each lock-time-out button only toggles dbLtimoTextField; which button is selected is
        // read later by isDbLtimoChanged and saveChange.
        this.dbLtimoRadioButton1.addActionListener(new ReflectionAction(this, "dbLtimoRadioButton1_actionPerformed"));
        this.dbLtimoRadioButton2.setPreferredSize(new Dimension(412, 23));
        this.dbLtimoRadioButton2.setText(res.getString("No_Wait_for_Lock"));
        this.dbLtimoRadioButton2.setFont(Preferences.font);
        this.dbLtimoRadioButton2.addActionListener(new ReflectionAction(this, "dbLtimoRadioButton2_actionPerformed"));
        this.dbLtimoRadioButton3.setPreferredSize(new Dimension(412, 23));
        this.dbLtimoRadioButton3.setText(res.getString("Time_to_Wait_for_Lock_(seconds)"));
        this.dbLtimoRadioButton3.setFont(Preferences.font);
        this.dbLtimoRadioButton3.addActionListener(new ReflectionAction(this, "dbLtimoRadioButton3_actionPerformed"));
        // Both pressing Enter and each key release call the same check, so testSenderButton is
        // enabled exactly while the recipient field holds non-blank text.
        this.dbErmrvTextField.addActionListener(new ReflectionAction(this, "dbErmrvTextField_actionPerformed"));
        this.dbErmrvTextField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) { dbErmrvTextField_keyReleased(e); }
        });
        jPanel1.setBorder(BorderFactory.createEmptyBorder());
        jPanel1.setMinimumSize(new Dimension(10, 50));
        jPanel1.setPreferredSize(new Dimension(495, 25));
        jPanel1.setLayout(new XYLayout());
        this.dbCtimoLabel.setText(res.getString("Connection_Time-out_Value_(seconds)"));
        this.dbDtcltLabel.setText(res.getString("Client_Alive_Dectecion_Time_Interval_(seconds)"));
        this.ddbPane.setLayout(new XYLayout());
        this.rpClearCheckBox.setText(res.getString("Remove_Backup_Journal_Files_after_Replication"));
        this.replicationPane.setLayout(new XYLayout());
        this.rpPrimyLabel.setText(res.getString("IP_Address_of_Source_Database"));
        this.rpPtnumLabel.setText(res.getString("Port_Number_of_Receive_Demon_on_Target_DB"));
        this.rpRetryLabel.setText(res.getString("Times_to_Retry_on_Failure"));
        this.dbAtrmdCheckBox.setText(res.getString("Async_Table_Replication_Distributor"));
        this.rpSladrLabel.setText(res.getString("IP_and_Port_Number_of_Target_Databases"));
        this.rpLgdirLabel.setText(res.getString("Log_File_Directory_of_Async_Replication"));
        this.rpItervLabel.setText(res.getString("Time_Interval_to_Start_Database_Replication"));
        this.rpBtimeLabel.setText(res.getString("Begin_Time_of_Database_Replication"));
        this.replicationPane.setBorder(BorderFactory.createEtchedBorder());
        this.ddbPane.setBorder(BorderFactory.createEtchedBorder());
        this.ddbPane.setPreferredSize(new Dimension(570, 490));
        this.connectionPane.setBorder(BorderFactory.createEtchedBorder());
        this.systemPane.setBorder(BorderFactory.createEtchedBorder());
        this.systemPane.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        this.dbLetptLabel.setText(res.getString("Threshold_of_lock_Escalation_from_Page_to_Table"));
        this.dbLetrpLabel.setText(res.getString("Threshold_of_lock_Escalation_from_Row_to_Page"));
        this.dbTurboCheckBox.setText(res.getString("Catalog_Cache_Turbo_Mode"));
        this.dbTurboCheckBox.setFocusPainted(false);
        this.sqlPane.setBorder(BorderFactory.createEtchedBorder());
        this.sqlPane.setLayout(new XYLayout());
        this.dbDaifmLabel.setText(res.getString("The_Date_Input_Format"));
        this.dbDaofmLabel.setText(res.getString("The_Date_Output_Format"));
        this.dbTmifmLabel.setText(res.getString("The_Time_Input_Format"));
        this.dbTmofmLabel.setText(res.getString("The_Time_Output_Format"));
        this.storagePane.setBorder(BorderFactory.createEtchedBorder());
        this.ericPane.setBorder(BorderFactory.createEtchedBorder());
        this.storagePane.setLayout(new XYLayout());
        this.ericPane.setLayout(new XYLayout());
        this.dbDbfilLabel.setText(res.getString("Name_of_System_Data_File"));
        this.dbBbfilLabel.setText(res.getString("Name_of_System_Blob_File"));
        this.dbJnfilLabel.setText(res.getString("Names_of_System_Journal_Files"));
        this.dbJnlszLabel.setText(res.getString("Journal_File_Size_(pages)"));
        this.dbTpfilLabel.setText(res.getString("Name_of_System_Temporary_File"));
        this.dbUsrfoCheckBox.setText(res.getString("Enable_User_File_Object"));
        this.dbFodirLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        this.dbFodirLabel.setText(res.getString("System_File_Object_Directory"));
        this.dbUsrbbLabel.setText(res.getString("Name_of_User_Blob_File"));
        this.NumberOfUserBLOBFilePagesLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.NumberOfUserBLOBFilePagesLabel.setText(res.getString("Number_of_User_BLOB_File_Pages"));
        this.dbUsrdbLabel.setText(res.getString("Name_of_User_Data_File"));
        this.numberOfUserDataFilePagesLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.numberOfUserDataFilePagesLabel.setText(res.getString("Number_of_User_Data_File_Pages"));
        dbUsrbbBrowseButton.setBorder(BorderFactory.createRaisedBevelBorder());
        dbUsrbbBrowseButton.setText("...");
        dbUsrbbBrowseButton.addActionListener(new ReflectionAction(this, "dbUsrbbBrowseButton_actionPerformed"));
        dbUsrdbBrowseButton.setBorder(BorderFactory.createRaisedBevelBorder());
        dbUsrdbBrowseButton.setText("...");
        dbUsrdbBrowseButton.addActionListener(new ReflectionAction(this, "dbUsrdbBrowseButton_actionPerformed"));
        this.backupPane.setLayout(new XYLayout());
        this.backupPane.setBorder(BorderFactory.createEtchedBorder());
        this.dbBkdirLabel.setText(res.getString("Directory_of_Backup_Files"));
        this.dbBkfrmLabel.setText(res.getString("Backup_File_Format"));
        this.dbBkfulLabel.setText(res.getString("Full_Percentage_to_Start_Incremenatal_Backup"));
        this.dbBksvrCheckBox.setPreferredSize(new Dimension(132, 21));
        this.dbBksvrCheckBox.setText(res.getString("Start_Backup_Server"));
        this.dbBksvrCheckBox.setFocusPainted(false);
        this.dbBksvrCheckBox.addActionListener(new ReflectionAction(this, "dbBksvrCheckBox_actionPerformed"));
        this.dbBkcmpCheckBox.setText(res.getString("Enable_Compact_Backup"));
        this.dbBmodeGroupBox.setLabel(res.getString("Backup_Mode"));
        this.dbBmodeGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, true));
        this.dbBmodeRadioButton1.setPreferredSize(new Dimension(533, 21));
        this.dbBmodeRadioButton1.setText(res.getString("None_Backup"));
        this.dbBmodeRadioButton1.setFont(Preferences.font);
        this.dbBmodeRadioButton1.addActionListener(new ReflectionAction(this, "dbBmodeRadioButton1_actionPerformed"));
        this.dbBmodeRadioButton2.setPreferredSize(new Dimension(533, 21));
        this.dbBmodeRadioButton2.setText(res.getString("Backup_Data_Only"));
        this.dbBmodeRadioButton2.setFont(Preferences.font);
        this.dbBmodeRadioButton2.addActionListener(new ReflectionAction(this, "dbBmodeRadioButton2_actionPerformed"));
        this.dbBmodeRadioButton3.setPreferredSize(new Dimension(533, 21));
        this.dbBmodeRadioButton3.setText(res.getString("Backup_Data_and_BLOB"));
        this.dbBmodeRadioButton3.setFont(Preferences.font);
        this.dbBmodeRadioButton3.addActionListener(new ReflectionAction(this, "dbBmodeRadioButton3_actionPerformed"));
        this.dbBkodrLabel.setText(res.getString("Directory_of_Old_Version_Full_Backup"));
        this.dbBkitvLabel.setText(res.getString("Time_Interval_to_Start_Incremenatl_Backup"));
        this.dbFbktvLabel.setText(res.getString("Full_Backup_Demon_Interval"));
        this.dbFbktmLabel.setText(res.getString("Begin_Time_of_Full_Backup"));
        this.dbBktimLabel.setText(res.getString("Begin_Time_of_Incremental_Backup"));
        this.otherPane.setLayout(new XYLayout());
        this.otherPane.setBorder(BorderFactory.createEtchedBorder());
        this.dbDifcoCheckBox.setText(res.getString("Distiguish_connections_while_connecting_the_database_more_than_once"));
        this.dbEtrptLabel.setText(res.getString("Port_Number_of_Express_Async_Table_Replication_Receiver"));
        this.userFilesGroupBox.setLabel(res.getString("User_Files"));
        this.ivfGroupBox.setLabel(res.getString("IVF_Path"));
        this.ivfGroupBox.setLayout(new BorderLayout());
        this.userFilesGroupBox.setLayout(new BorderLayout());
        jPanel11.setBorder(new TitledBorder(""));
        jPanel11.setPreferredSize(new Dimension(10, 32));
        jPanel11.setLayout(new XYLayout());
        this.jScrollPane1.setBorder(null);
        this.removeButton.setPreferredSize(new Dimension(40, 20));
        this.removeButton.setMnemonic('R');
        this.removeButton.setText(res.getString("Remove"));
        this.removeButton.addActionListener(new ReflectionAction(this, "removeButton_actionPerformed"));
        this.removeButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancel.gif"));
        this.ivfRemoveButton.setPreferredSize(new Dimension(40, 20));
        this.ivfRemoveButton.setMnemonic('M');
        this.ivfRemoveButton.setText(res.getString("Remove"));
        this.ivfRemoveButton.addActionListener(new ReflectionAction(this, "ivfRemoveButton_actionPerformed"));
        this.ivfRemoveButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancel.gif"));
        ivfPanel.setBorder(new TitledBorder(""));
        ivfPanel.setPreferredSize(new Dimension(10, 32));
        ivfPanel.setLayout(new XYLayout());
        this.ivfScrollPanel.setBorder(null);
        this.bkMoreButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/edit.gif"));
        this.odrMoreButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/edit.gif"));
        this.dbAtcmtCheckBox.setText(res.getString("Auto_Commit_On"));
        this.setMinimumSize(new Dimension(500, 500));
        this.setPreferredSize(new Dimension(450, 386));
        // Each tab switch refreshes the help key and the help menu item for the newly selected
        // pane.
        this.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                this_stateChanged(e);
            }
        });
        this.dbUsridLabel.setText(res.getString("Default_User_ID"));
        this.dbPaswdLabel.setText(res.getString("Default_User_Password"));
        this.dbDbdirLabel.setText(res.getString("Database_Directory"));
        this.dbLbdirLabel.setText(res.getString("Directory_of_User_Defined_Function_Library"));
        this.dbExtnpLabel.setText(res.getString("Number_of_Pages_to_Extend_while_Extending_File"));
        this.createPane.setLayout(new XYLayout());
        this.createPane.setBorder(BorderFactory.createEtchedBorder());
        this.dbOrderLabel.setText(res.getString("File_Name_of_Code_Order"));
        this.dbStpwdLabel.setText(res.getString("File_name_of_stopword"));
        this.dbIdcapCheckBox.setPreferredSize(new Dimension(472, 21));
        this.dbIdcapCheckBox.setText(res.getString("Convert_Identifier_to_Uppercase"));
        this.dbBfrszLabel.setText(res.getString("BLOB_Frame_Size_(bytes)"));
        this.createDatabaseSettingGroupBox.setLayout(new VerticalFlowLayout(0, 0, 1, true, false));
        this.createDatabaseSettingGroupBox.setLabel(res.getString("Create_Database_Setting_(Only_Set_Once)"));
        jPanel4.setLayout(new XYLayout());
        jPanel4.setBorder(BorderFactory.createEmptyBorder());
        jPanel5.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        jPanel5.setLayout(new XYLayout());
        dbPgsizPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        dbPgsizPanel.setLayout(new XYLayout());
        dbPgsizLabel1.setText(res.getString("Database_page_size"));
        dbPgsizLabel2.setText(res.getString("page_size_K"));
        this.settingIncrementalBackupProcessGroupBox.setLabel(res.getString("Setting_Incremental_Backup_Process"));
        this.settingIncrementalBackupProcessGroupBox.setLayout(new XYLayout());
        this.settingFullBackupProcessGroupBox.setLabel(res.getString("Setting_Full_Backup_Process"));
        this.settingFullBackupProcessGroupBox.setLayout(new XYLayout());
        if (Preferences.font != null)
            this.jLabel13.setFont(Preferences.bigFont);
        if (Preferences.font != null)
            this.storage1Label.setFont(Preferences.bigFont);
        this.jLabel13.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        this.storage1Label.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        this.databaseReplicationGroupBox.setLabel(res.getString("Database_Replication"));
        this.databaseReplicationGroupBox.setLayout(new XYLayout());
        this.asynchronousTableReplicationGroupBox.setLayout(new XYLayout());
        this.asynchronousTableReplicationGroupBox.setLabel(res.getString("Asyncronize_Table_Replication"));
        this.jLabel14.setFont(Preferences.bigFont);
        this.jLabel14.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        this.storedProcedureGroupBox.setLayout(new XYLayout());
        this.storedProcedureGroupBox.setLabel(res.getString("Store_Procedure"));
        this.dbSplogLabel.setText(res.getString("Directory_of_Store_Procedure_Error_Message_Files"));
        this.dbSpdirLabel.setText(res.getString("Directory_of_Store_Procedure"));
        this.dbSpincLabel.setText(res.getString("Directory_of_Store_Procedure_Included_Files"));
        this.jLabel15.setFont(Preferences.bigFont);
        this.jLabel15.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        this.jLabel17.setFont(Preferences.bigFont);
        this.jLabel17.setText(res.getString("*_All_the_following_setting_are_applied_on_client_end"));
        this.groupCommitPane.setBorder(BorderFactory.createEtchedBorder());
        this.groupCommitPane.setLayout(new XYLayout());
        this.jLabel19.setFont(Preferences.bigFont);
        this.jLabel19.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        this.dbIosvrCheckBox.setText(res.getString("Start_I/O_server"));
        this.dbStsvrCheckBox.setText(res.getString("Update_statis_auto"));
        this.dbStaclCheckBox.setText(res.getString("Enable_access_control_list_check"));
        this.dbBkzipCheckBox.setText(res.getString("Enable_compress_backup_files"));
        this.dbBkrtsCheckBox.setText(res.getString("Enable_backup_read_only_tablespace"));
        this.dbGcchkLabel.setText(res.getString("TPS_threshold_for"));
        this.dbGcwtmLabel.setText(res.getString("Max_transaction_waiting"));
        this.groupCommitParentPanel.setLayout(new VerticalFlowLayout(5, 0, 5, true, false));
        groupCommitChildPanel1.setLayout(new BorderLayout());
        groupCommitChildPanel2.setLayout(new BorderLayout());
        dbGcmxwTextField.setPreferredSize(new Dimension(110, 20));
        dbGcwtmTextField.setPreferredSize(new Dimension(110, 20));
        dbGcchkTextField.setPreferredSize(new Dimension(110, 20));
        dbFoSubLabel.setText(res.getString("Nubmer_of_files_per"));
        dbFoSubLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dbFosubRadioButton1.setText(res.getString("Always_in_same"));
        // This radio text is a fixed range and not a bundle key, which is why localeChanged sets
        // the same literal again.
        dbFosubRadioButton2.setText("100 ~ 10000");

        dbNbufsRadioButton1.setText(res.getString("Configure_the_buffer"));
        dbNbufsRadioButton2.setText(res.getString("Max_by_system"));

        dbIfmemRadioButton1.setText(res.getString("Configure_the_buffer"));
        dbIfmemRadioButton2.setText(res.getString("IVF_Max_by_system"));
        this.dbUsridTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        this.dbPaswdPasswordField.setBorder(BorderFactory.createLoweredBevelBorder());
        this.dbSvadrTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        this.tmpStartPanel.setMinimumSize(new Dimension(528, 60));
        this.tmpStartPanel.setPreferredSize(new Dimension(573, 115));
        this.dbErmsvLabel.setText(res.getString("Mail_Server"));
        this.dbErmrcLabel.setText(res.getString("To"));
        this.testSenderButton.setPreferredSize(new Dimension(80, 22));
        this.testSenderButton.setMnemonic('T');
        this.testSenderButton.setText(res.getString("Test"));
        this.testSenderButton.addActionListener(new ReflectionAction(this, "testSenderButton_actionPerformed"));
        this.testSenderButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/trigger.gif"));
        this.dbErmsvTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        this.dbErmrvTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        this.groupCommitChildPanel1.add(dbGcchkLabel, BorderLayout.WEST);
        this.groupCommitChildPanel1.add(dbGcchkTextField, BorderLayout.EAST);
        this.groupCommitChildPanel2.add(dbGcwtmLabel, BorderLayout.WEST);
        this.groupCommitChildPanel2.add(dbGcwtmTextField, BorderLayout.EAST);
        dbGcmxwGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, true));
        dbGcmxwGroupBox.add(dbGcmxwRadioButton1);
        JPanel p0 = new JPanel(new BorderLayout());
        p0.add(dbGcmxwRadioButton2, BorderLayout.CENTER);
        p0.add(dbGcmxwTextField, BorderLayout.EAST);
        dbGcmxwGroupBox.add(p0);
        // db_gcmxw: the first button means no group commit, the second goes with dbGcmxwTextField;
        // together they form the registered triple.
        bg = new ButtonGroup();
        bg.add(dbGcmxwRadioButton1);
        bg.add(dbGcmxwRadioButton2);

        dmserverPane.setLayout(new XYLayout());
        dmserverPane.setBorder(BorderFactory.createEtchedBorder());
        dbSvadrLabel.setText(res.getString("Server_Address"));
        dbPtnumLabel.setText(res.getString("Port_Number"));
        dbNetecCheckBox.setText(res.getString("Nerwork_Encryption"));
        dbSvlogCheckBox.setText(res.getString("Saving_Dmserver_Log_to_File"));
        dbItimoLabel.setText(res.getString("Idle_Timeout_Value_seconds"));
        jLabel20.setFont(Preferences.bigFont);
        jLabel20.setText(res.getString("*_All_the_following_setting_are_applied_on_both_client_and_server_end"));
        jLabel21.setFont(Preferences.bigFont);
        jLabel21.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        ddLtimoLabel.setText(res.getString("Remote_Database_Lock_TimeOut_Value"));
        jLabel57.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel57.setText(res.getString("days"));

        ddCtimoLabel.setText(res.getString("Remote_Database_Connection_Timeout_Value"));
        ddDdbmdCheckBox.setText(res.getString("Enable_Distributed_Database_Mode"));
        ddDdbmdCheckBox.addActionListener(new ReflectionAction(this, "ddDdbmdCheckBox_actionPerformed"));
        ddGtitvLabel.setText(res.getString("Time_Interval_to_Recover_Pending_Transaction"));
        ddGtsvrCheckBox.setText(res.getString("Start_Globle_Transaction_Recovery_Demon"));
        ddbGroupBox.setLabel(res.getString("Distributed_Database_Environment"));
        ddbGroupBox.setLayout(new XYLayout());
        jLabel22.setFont(Preferences.bigFont);
        jLabel22.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        jLabel23.setFont(Preferences.bigFont);
        jLabel23.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        engineControlGroupBox.setFont(new Font(Preferences.font.getName(), Font.PLAIN, Preferences.fontSize));
        engineControlGroupBox.setLabel(res.getString("Engine_Control"));
        engineControlGroupBox.setLayout(new XYLayout());
        jPanel30.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
        jPanel30.setLayout(new XYLayout());
        jPanel31.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
        jPanel31.setLayout(new XYLayout());
        dbSqlstGroupBox.setLabel(res.getString("Display_Mode_of_SQL_Command_Monitor"));
        dbSqlstGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbSqlstRadioButton1.setMargin(new Insets(0, 0, 0, 0));
        dbSqlstRadioButton1.setPreferredSize(new Dimension(512, 21));
        dbSqlstRadioButton1.setText(res.getString("Disable"));
        dbSqlstRadioButton1.setFont(Preferences.font);
        dbSqlstRadioButton2.setPreferredSize(new Dimension(512, 21));
        dbSqlstRadioButton2.setText(res.getString("Show_SQL_command_and_rough_time"));
        dbSqlstRadioButton2.setFont(Preferences.font);
        dbSqlstRadioButton3.setPreferredSize(new Dimension(512, 21));
        dbSqlstRadioButton3.setText(res.getString("Show_SQL_command_and_exact_time"));
        dbSqlstRadioButton3.setFont(Preferences.font);
        dbForuxGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbForuxGroupBox.setLabel(res.getString("Lock_Mode_of"));
        dbForuxRadioButton1.setPreferredSize(new Dimension(502, 21));
        dbForuxRadioButton1.setText(res.getString("take_X_locks"));
        dbForuxRadioButton1.setFont(Preferences.font);
        dbForuxRadioButton2.setPreferredSize(new Dimension(512, 21));
        dbForuxRadioButton2.setText(res.getString("take_S_locks"));
        dbForuxRadioButton2.setFont(Preferences.font);
        dataManipulationPane.setBorder(BorderFactory.createEtchedBorder());
        dataManipulationPane.setLayout(new XYLayout());
        dbFotypRadioButton1.setPreferredSize(new Dimension(229, 21));
        dbFotypRadioButton1.setText(res.getString("Mapping_to_FILE"));
        dbFotypRadioButton1.setFont(Preferences.font);
        dbFotypRadioButton2.setPreferredSize(new Dimension(229, 21));
        dbFotypRadioButton2.setText(res.getString("Mapping_to_LONG_VARCHAR"));
        dbFotypRadioButton2.setFont(Preferences.font);
        dbFotypGroupBox.setLabel(res.getString("FILE_Type_Mapping"));
        dbFotypGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbStropCheckBox.setText(res.getString("Remove_Space_Padding_in_String_Concatenation"));
        dbRmpadCheckBox.setText(res.getString("Remove_Space_Padding_in_CHAR_Output"));
        dbBrowsGroupBox.setLabel(res.getString("Select_Browse_Mode"));
        dbBrowsGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbBrowsRadioButton1.setPreferredSize(new Dimension(249, 21));
        dbBrowsRadioButton1.setText(res.getString("Serializable"));
        dbBrowsRadioButton1.setFont(Preferences.font);
        dbBrowsRadioButton2.setPreferredSize(new Dimension(249, 21));
        dbBrowsRadioButton2.setText(res.getString("Read_uncommitted_(browse_read)"));
        dbBrowsRadioButton2.setFont(Preferences.font);
        dbIsolvGroupBox.setLabel(res.getString("Transaction_isolation_level"));
        dbIsolvGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbIsolvRadioButton1.setPreferredSize(new Dimension(249, 21));
        dbIsolvRadioButton1.setText(res.getString("Isolv_read_uncommitted"));
        dbIsolvRadioButton1.setFont(Preferences.font);
        dbIsolvRadioButton2.setPreferredSize(new Dimension(249, 21));
        dbIsolvRadioButton2.setText(res.getString("Isolv_read_committed"));
        dbIsolvRadioButton2.setFont(Preferences.font);
        dbIsolvRadioButton3.setPreferredSize(new Dimension(249, 21));
        dbIsolvRadioButton3.setText(res.getString("Isolv_repeatable_read"));
        dbIsolvRadioButton3.setFont(Preferences.font);
        dbIsolvRadioButton4.setPreferredSize(new Dimension(249, 21));
        dbIsolvRadioButton4.setText(res.getString("Isolv_serializable"));
        dbIsolvRadioButton4.setFont(Preferences.font);

        ctblmGroup.add(dbCtblmRadioButton1);
        ctblmGroup.add(dbCtblmRadioButton2);
        dbCtblmGroupBox.setLabel(res.getString("default_lock_mode_when_creating_table"));
        // A two-row grid holds the page and row lock buttons for db_ctblm, which map to "0" and
        // "1" with default "1".
        dbCtblmGroupBox.setLayout(new GridLayout(2, 1));
        dbCtblmRadioButton1.setText(res.getString("page_lock"));
        dbCtblmRadioButton2.setText(res.getString("row_lock"));
        dbCtblmGroupBox.add(dbCtblmRadioButton1);
        dbCtblmGroupBox.add(dbCtblmRadioButton2);

        dbStrszLabel.setText(res.getString("Maximum_String_Size"));
        jLabel24.setFont(Preferences.bigFont);
        jLabel24.setText(res.getString("*_All_the_following_setting_are_applied_on_client_end"));
        jLabel26.setFont(Preferences.bigFont);
        jLabel26.setText(res.getString("*_All_the_following_setting_are_applied_on_client_end"));
        dateTimeFormatGroupBox.setLayout(new XYLayout());
        dateTimeFormatGroupBox.setLabel(res.getString("Date_Time_Format"));
        jLabel27.setFont(Preferences.bigFont);
        jLabel27.setText(res.getString("*_All_the_following_setting_are_applied_on_both_client_and_server_end"));
        jLabel28.setFont(Preferences.bigFont);
        jLabel28.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        jPanel32.setLayout(new XYLayout());
        jPanel32.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), BorderFactory
                .createEmptyBorder(3, 3, 3, 3)));
        jPanel33.setLayout(new XYLayout());
        jPanel33.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), BorderFactory
                .createEmptyBorder(3, 3, 3, 3)));
        // The explanatory text is assembled from five bundle entries joined by single spaces;
        // localeChanged builds the same text with plain string concatenation.
        jEditorPane1.setText(new StringBuffer().append(res
                .getString("DBMaker_allows_users_to_create_data_files_or_BLOB_files_and_add_them")).append(" ").append(
                res.getString("to_a_tablespace_when_the_original_tablespace_is_filled_Basically")).append(" ").append(
                res.getString("users_specify_a_logical_file_name_(without_full_path_name)_when_creating")).append(" ").append(
                res.getString("a_file_However_users_can_map_this_logical_file_name_to_a_physical")).append(" ").append(
                res.getString("file_name_which_is_used_by_the_operaing_system_to_access_the_file")).toString());
        jEditorPane1.setEditable(false);
        newButton.addActionListener(new ReflectionAction(this, "newButton_actionPerformed"));
        newButton.setText(res.getString("New"));
        newButton.setPreferredSize(new Dimension(40, 20));
        newButton.setMnemonic('N');
        newButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/create.gif"));
        this.ivfNewButton.addActionListener(new ReflectionAction(this, "ivfNewButton_actionPerformed"));
        this.ivfNewButton.setText(res.getString("New"));
        this.ivfNewButton.setPreferredSize(new Dimension(40, 20));
        this.ivfNewButton.setMnemonic('W');
        this.ivfNewButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/create.gif"));
        startPane.setLayout(new XYLayout());
        startPane.setBorder(BorderFactory.createEtchedBorder());
        jPanel9.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
        jPanel9.setLayout(new XYLayout());
        dbRtimeLabel.setText(res.getString("Time_of_Database_will_be_Restored"));
        dbSmodeGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbSmodeGroupBox.setLabel(res.getString("Start_Database_Mode"));
        aboutMailGroupBox.setLayout(new XYLayout());
        aboutMailGroupBox.setLabel(res.getString("Mail_setting_of_error"));
        tmpStartPanel.setLayout(new XYLayout());
        dbSmodeRadioButton1.setPreferredSize(new Dimension(497, 21));
        dbSmodeRadioButton1.setText(res.getString("Normal_Start"));
        dbSmodeRadioButton1.setFont(Preferences.font);
        dbSmodeRadioButton1.addActionListener(new ReflectionAction(this, "dbSmodeRadioButton1_actionPerformed"));
        dbSmodeRadioButton2.setPreferredSize(new Dimension(497, 21));
        dbSmodeRadioButton2.setText(res.getString("New_Journal"));
        dbSmodeRadioButton2.setFont(Preferences.font);
        dbSmodeRadioButton2.addActionListener(new ReflectionAction(this, "dbSmodeRadioButton2_actionPerformed"));
        dbSmodeRadioButton3.setPreferredSize(new Dimension(497, 21));
        dbSmodeRadioButton3.setText(res.getString("Restore_Backup_Database"));
        dbSmodeRadioButton3.setFont(Preferences.font);
        dbSmodeRadioButton3.addActionListener(new ReflectionAction(this, "dbSmodeRadioButton3_actionPerformed"));
        dbSmodeRadioButton4.setPreferredSize(new Dimension(497, 21));
        dbSmodeRadioButton4.setText(res.getString("Source_of_Database_Replication"));
        dbSmodeRadioButton4.setFont(Preferences.font);
        dbSmodeRadioButton4.addActionListener(new ReflectionAction(this, "dbSmodeRadioButton4_actionPerformed"));
        dbSmodeRadioButton5.setPreferredSize(new Dimension(497, 21));
        dbSmodeRadioButton5.setText(res.getString("Target_of_Database_Replication"));
        dbSmodeRadioButton5.setFont(Preferences.font);
        dbSmodeRadioButton5.addActionListener(new ReflectionAction(this, "dbSmodeRadioButton5_actionPerformed"));
        dbSmodeRadioButton6.setPreferredSize(new Dimension(497, 21));
        dbSmodeRadioButton6.setText(res.getString("Database_is_Read_Only"));
        dbSmodeRadioButton6.setFont(Preferences.font);
        dbSmodeRadioButton6.addActionListener(new ReflectionAction(this, "dbSmodeRadioButton6_actionPerformed"));
        dbUmodeCheckBox.setText(res.getString("Multi-User_Mode"));
        dbForcsCheckBox.setText(res.getString("Enable_Force_Start_Database"));
        startDatabasePanel.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        jLabel2.setFont(Preferences.bigFont);
        jLabel2.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        dbLcodeGroupBox.setLabel(res.getString("Language_Code"));
        dbLcodeGroupBox.setLayout(new VerticalFlowLayout());
        dbLcodeRadioButton1.setFont(Preferences.font);
        dbLcodeRadioButton1.setText(res.getString("Ascii_Compatible"));
        dbLcodeRadioButton1.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton2.setFont(Preferences.font);
        dbLcodeRadioButton2.setText(res.getString("Big5_Compatible"));
        dbLcodeRadioButton2.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton3.setFont(Preferences.font);
        dbLcodeRadioButton3.setText(res.getString("JIS_+_half_corner_Compatible"));
        dbLcodeRadioButton3.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton4.setFont(Preferences.font);
        dbLcodeRadioButton4.setText(res.getString("GB_code_Compatible"));
        dbLcodeRadioButton4.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton5.setFont(Preferences.font);
        dbLcodeRadioButton5.setText(res.getString("Latin1_code_ISO_8859_1_Compatible"));
        dbLcodeRadioButton5.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton6.setFont(Preferences.font);
        dbLcodeRadioButton6.setText(res.getString("Latin2_code_ISO_8859_2_Compatible"));
        dbLcodeRadioButton6.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton7.setFont(Preferences.font);
        dbLcodeRadioButton7.setText(res.getString("Cyrillic_code_ISO_8859_5_Compatible"));
        dbLcodeRadioButton7.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton8.setFont(Preferences.font);
        dbLcodeRadioButton8.setText(res.getString("Greek_code_ISO_8859_7_Compatible"));
        dbLcodeRadioButton8.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton9.setFont(Preferences.font);
        dbLcodeRadioButton9.setText(res.getString("EUC_JP"));
        dbLcodeRadioButton9.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton10.setFont(Preferences.font);
        dbLcodeRadioButton10.setText(res.getString("GB18030"));
        dbLcodeRadioButton10.setPreferredSize(new Dimension(462, 18));
        jLabel25.setFont(Preferences.bigFont);
        jLabel25.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        jLabel29.setFont(Preferences.bigFont);
        jLabel29.setText(res.getString("*_All_the_following_setting_are_applied_on_creating_database"));
        dbBkfulRadioButton1.setPreferredSize(new Dimension(224, 21));
        dbBkfulRadioButton1.setText(res.getString("Backup_when_any_Journal_File_Full"));
        dbBkfulRadioButton1.setFocusPainted(false);
        dbBkfulRadioButton1.addActionListener(new ReflectionAction(this, "dbBkfulRadioButton1_actionPerformed"));
        dbBkfulRadioButton2.setPreferredSize(new Dimension(85, 21));
        dbBkfulRadioButton2.setText("50 - 100");
        dbBkfulRadioButton2.setFocusPainted(false);
        dbBkfulRadioButton2.addActionListener(new ReflectionAction(this, "dbBkfulRadioButton2_actionPerformed"));
        dbFosubRadioButton1.setFocusPainted(false);
        dbFosubRadioButton2.setFocusPainted(false);
        dbNbufsRadioButton1.setFocusPainted(false);
        dbNbufsRadioButton2.setFocusPainted(false);
        dbIfmemRadioButton1.setFocusPainted(false);
        dbIfmemRadioButton2.setFocusPainted(false);

        // The percent sign and the full_pp text sit to the right of dbBkfulTextField; the label is
        // enabled and disabled along with that field.
        jLabel30.setText(new StringBuffer().append("% ").append(res.getString("full_pp")).toString());
        jLabel31.setFont(Preferences.bigFont);
        jLabel31.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        jnlTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        rpResetCheckBox.setText(res.getString("Reset_Asynchronous_Table_Replication_System"));
        rpResetLabel.setText(res.getString("will_clear_all_unsent_table_replication_log_entries"));

        tpTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Filtering out events whose value is still adjusting means TableSelectionChanged runs
        // once per finished selection change and not on every drag step.
        tpTable.addColumnSelectionListener(new TableColumnSelectionListener() {

            public void columnSelectionChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    TableSelectionChanged(e);
            }

        });

        dbBkfomRadioButton1.setFont(Preferences.font);
        dbBkfomRadioButton1.setText(res.getString("No_backup_fo"));
        dbBkfomRadioButton1.setPreferredSize(new Dimension(533, 21));
        dbBkfomGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, true));
        dbBkfomGroupBox.setLabel(res.getString("Backup_file_objmode"));
        dbBkfomRadioButton3.setPreferredSize(new Dimension(533, 21));
        dbBkfomRadioButton3.setText(res.getString("Backup_system_anduserfo"));
        dbBkfomRadioButton3.setFont(Preferences.font);
        dbBkfomRadioButton2.setPreferredSize(new Dimension(533, 21));
        dbBkfomRadioButton2.setText(res.getString("Backup_system_foOnly"));
        dbBkfomRadioButton2.setFont(Preferences.font);

        dbRSTSNCheckBox.setText(res.getString("auto_reset_the_max_serial_value_rollback"));

        // The order of these add calls fixes the tab indices 0 to 14 that initExistDetailInfo
        // passes to setEnabledAt and localeChanged passes to setTitleAt: 0 Connection, 1 DmServer,
        // 2 Data Manipulation, 3 SQL Attributes, 4 DDB Environment, 5 Group committed, 6 Storage,
        // 7 Storage2, 8 Cache and Control, 9 Backup, 10 Replication, 11 Start Database, 12 Create
        // Database, 13 User Files, 14 Log System. Inserting or moving a tab means updating both
        // methods.
        add(connectionPane, res.getString("Connection"));
        add(dmserverPane, res.getString("DmServer"));
        add(dataManipulationPane, res.getString("Data_Manipulation"));
        add(sqlPane, res.getString("SQL_Attributes"));
        add(ddbPane, res.getString("DDB_Environment"));
        add(groupCommitPane, res.getString("Group_committed"));
        add(storagePane, res.getString("Storage"));
        add(ericPane, res.getString("Storage2"));
        add(systemPane, res.getString("Cache_and_Control"));
        add(backupPane, res.getString("Backup"));
        add(replicationPane, res.getString("Replication"));
        add(startPane, res.getString("Start_Database"));
        add(createPane, res.getString("Create_Database"));
        add(otherPane, res.getString("User_Files"));
        add(logSystemPane, res.getString("Log_System"));
        jPanel5.add(dbOrderLabel, new XYConstraints(5, 5, -1, 15));
        jPanel5.add(dbOrderTextField, new XYConstraints(232, 0, 237, 22));
        dbPgsizPanel.add(dbPgsizLabel1, new XYConstraints(5, 0, -1, -1));
        dbPgsizPanel.add(dbPgsizComboBox, new XYConstraints(150, 0, 50, 22));
        dbPgsizPanel.add(dbPgsizLabel2, new XYConstraints(213, 2, -1, -1));
        // The entries are the strings "4" to "32"; db_pgsiz is a style 11 item with default "8",
        // the same style as the format combos.
        Vector v = new Vector(4);
        v.add("4");
        v.add("8");
        v.add("16");
        v.add("32");
        ComboBoxModel cbm = new DefaultComboBoxModel(v);
        dbPgsizComboBox.setModel(cbm);
        dbStpwdTextField.setPreferredSize(new Dimension(237, 20));
        jPanel4.add(dbBfrszLabel, new XYConstraints(5, 0, -1, -1));
        jPanel4.add(dbBfrszTextField, new XYConstraints(232, 0, 120, 22));
        createDatabaseSettingGroupBox.add(jPanel5, null);
        createDatabaseSettingGroupBox.add(jPanel4, null);
        createDatabaseSettingGroupBox.add(this.dbIdcapCheckBox, null);
        createDatabaseSettingGroupBox.add(dbPgsizPanel, null);
        // XYLayout places children at absolute positions; -1 as a width or height leaves that size
        // to the component's preferred size.
        createPane.add(dbLcodeGroupBox, new XYConstraints(39, 178, 509, 280));
        dbLcodeGroupBox.add(dbLcodeRadioButton1, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton2, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton3, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton4, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton5, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton6, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton7, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton8, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton9, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton10, null);
        createPane.add(jLabel25, new XYConstraints(9, 155, -1, -1));
        createPane.add(jLabel29, new XYConstraints(9, 0, -1, -1));
        createPane.add(this.createDatabaseSettingGroupBox, new XYConstraints(39, 18, -1, 138));
        startPane.add(jLabel2, new XYConstraints(18, 5, -1, -1));
        startPane.add(startDatabasePanel, new XYConstraints(9, 27, -1, 389));
        startDatabasePanel.add(dbSmodeGroupBox, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton1, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton2, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton3, null);
        dbSmodeGroupBox.add(jPanel9, null);
        jPanel9.add(dbRtimeLabel, new XYConstraints(18, 0, -1, -1));
        jPanel9.add(dbRtimeConfigDateTimeObject, new XYConstraints(220, 0, -1, 22));
        dbSmodeGroupBox.add(dbSmodeRadioButton4, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton5, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton6, null);
        startDatabasePanel.add(aboutMailGroupBox, null);
        aboutMailGroupBox.add(dbErmrcLabel, new XYConstraints(2, 2, -1, -1));
        aboutMailGroupBox.add(dbErmsvLabel, new XYConstraints(2, 27, -1, -1));
        aboutMailGroupBox.add(dbErmrvTextField, new XYConstraints(95, 0, 315, 22));
        aboutMailGroupBox.add(dbErmsvTextField, new XYConstraints(95, 26, 315, 22));
        aboutMailGroupBox.add(testSenderButton, new XYConstraints(425, 1, 88, -1));
        startDatabasePanel.add(tmpStartPanel, null);
        tmpStartPanel.add(this.dbIosvrCheckBox, new XYConstraints(8, 0, -1, 19));
        tmpStartPanel.add(dbUmodeCheckBox, new XYConstraints(300, 0, -1, 19));
        dataManipulationPane.add(this.jLabel24, new XYConstraints(4, 10, -1, -1));
        dataManipulationPane.add(dbIsolvGroupBox, new XYConstraints(295, 157, -1, 124));
        dbBrowsGroupBox.add(dbBrowsRadioButton1, null);
        dbBrowsGroupBox.add(dbBrowsRadioButton2, null);
        dbIsolvGroupBox.add(dbIsolvRadioButton1, null);
        dbIsolvGroupBox.add(dbIsolvRadioButton2, null);
        dbIsolvGroupBox.add(dbIsolvRadioButton3, null);
        dbIsolvGroupBox.add(dbIsolvRadioButton4, null);
        dataManipulationPane.add(dbCbmodGroupBox, new XYConstraints(295, 35, 300, -1));
        dbCbmodGroupBox.add(jLabel1, null);
        dbCbmodGroupBox.add(dbCbmodRadioButton1, null);
        dbCbmodGroupBox.add(dbCbmodRadioButton2, null);
        dbCbmodGroupBox.add(dbCbmodRadioButton3, null);
        dbFotypGroupBox.add(dbFotypRadioButton1, null);
        dbFotypGroupBox.add(dbFotypRadioButton2, null);
        dataManipulationPane.add(dbRmpadCheckBox, new XYConstraints(3, 36, -1, -1));
        dataManipulationPane.add(dbStropCheckBox, new XYConstraints(3, 75, -1, -1));
        dataManipulationPane.add(dbStrszLabel, new XYConstraints(3, 109, 220, -1));
        dataManipulationPane.add(dbStrszTextField, new XYConstraints(3, 126, 120, 22));
        dataManipulationPane.add(dbFotypGroupBox, new XYConstraints(5, 157, -1, 82));
        dataManipulationPane.add(dbRSTSNCheckBox, new XYConstraints(5, 251, -1, -1));
        dmserverPane.add(jLabel20, new XYConstraints(11, 10, -1, -1));
        dmserverPane.add(jPanel33, new XYConstraints(96, 41, 402, 94));
        jPanel33.add(dbSvadrLabel, new XYConstraints(52, 18, -1, -1));
        jPanel33.add(dbPtnumLabel, new XYConstraints(52, 49, -1, -1));
        jPanel33.add(dbSvadrTextField, new XYConstraints(209, 17, 157, 22));
        jPanel33.add(dbPtnumTextField, new XYConstraints(209, 49, 120, 22));
        dmserverPane.add(jLabel21, new XYConstraints(11, 143, -1, -1));
        dmserverPane.add(jPanel32, new XYConstraints(96, 173, 402, 112));
        dmserverPane.add(dbCtblmGroupBox, new XYConstraints(93, 300, 415, 85));
        jPanel32.add(dbItimoLabel, new XYConstraints(18, 67, 204, -1));
        jPanel32.add(dbNetecCheckBox, new XYConstraints(18, 6, -1, -1));
        jPanel32.add(dbSvlogCheckBox, new XYConstraints(18, 35, -1, -1));
        jPanel32.add(dbItimoTextField, new XYConstraints(212, 64, 120, -1));
        groupCommitPane.add(jLabel19, new XYConstraints(10, 20, -1, -1));
        groupCommitPane.add(this.groupCommitParentPanel, new XYConstraints(17, 50, 547, 293));
        groupCommitParentPanel.add(groupCommitChildPanel1, null);
        groupCommitParentPanel.add(groupCommitChildPanel2, null);
        groupCommitParentPanel.add(this.dbGcmxwGroupBox, null);
        connectionPane.add(dbUsridLabel, new XYConstraints(90, 49, -1, -1));
        connectionPane.add(dbUsridTextField, new XYConstraints(360, 45, 120, 22));
        connectionPane.add(dbPaswdLabel, new XYConstraints(90, 74, -1, -1));
        connectionPane.add(dbPaswdPasswordField, new XYConstraints(360, 72, 120, 22));
        connectionPane.add(dbAtcmtCheckBox, new XYConstraints(90, 96, -1, -1));
        connectionPane.add(this.jLabel26, new XYConstraints(17, 17, -1, -1));
        connectionPane.add(dbDtcltLabel, new XYConstraints(90, 126, -1, -1));
        connectionPane.add(dbDtcltTextField, new XYConstraints(360, 123, 120, 22));
        dbDtcltTextField.setDbbkful(true);
        connectionPane.add(dbDifcoCheckBox, new XYConstraints(90, 153, -1, -1));
        connectionPane.add(dbCtimoLabel, new XYConstraints(90, 186, -1, -1));
        connectionPane.add(dbCtimoTextField, new XYConstraints(360, 183, 120, 22));
        connectionPane.add(dbLtimoGroupBox, new XYConstraints(90, 218, 452, 130));
        connectionPane.add(dbNetzxCheckBox, new XYConstraints(90, 350, -1, -1));
        jPanel1.add(dbLtimoRadioButton3, new XYConstraints(0, 2, 221, -1));
        jPanel1.add(dbLtimoTextField, new XYConstraints(253, 0, 120, -1));
        dbLtimoGroupBox.add(jPanel1, null);
        dbLtimoGroupBox.add(dbLtimoRadioButton1, null);
        dbLtimoGroupBox.add(dbLtimoRadioButton2, null);
        bmodeGroup.add(dbBmodeRadioButton1);
        bmodeGroup.add(dbBmodeRadioButton2);
        bmodeGroup.add(dbBmodeRadioButton3);
        smodeGroup.add(dbSmodeRadioButton1);
        smodeGroup.add(dbSmodeRadioButton2);
        smodeGroup.add(dbSmodeRadioButton3);
        smodeGroup.add(dbSmodeRadioButton4);
        smodeGroup.add(dbSmodeRadioButton5);
        smodeGroup.add(dbSmodeRadioButton6);
        cbmodGroup.add(dbCbmodRadioButton1);
        cbmodGroup.add(dbCbmodRadioButton2);
        cbmodGroup.add(dbCbmodRadioButton3);
        browsGroup.add(dbBrowsRadioButton1);
        browsGroup.add(dbBrowsRadioButton2);
        lcodeGroup.add(dbLcodeRadioButton1);
        lcodeGroup.add(dbLcodeRadioButton2);
        lcodeGroup.add(dbLcodeRadioButton3);
        lcodeGroup.add(dbLcodeRadioButton4);
        lcodeGroup.add(dbLcodeRadioButton5);
        lcodeGroup.add(dbLcodeRadioButton6);
        lcodeGroup.add(dbLcodeRadioButton7);
        lcodeGroup.add(dbLcodeRadioButton8);
        lcodeGroup.add(dbLcodeRadioButton9);
        lcodeGroup.add(dbLcodeRadioButton10);
        sqlstGroup.add(dbSqlstRadioButton1);
        sqlstGroup.add(dbSqlstRadioButton2);
        sqlstGroup.add(dbSqlstRadioButton3);
        foruxGroup.add(dbForuxRadioButton1);
        foruxGroup.add(dbForuxRadioButton2);
        fotypGroup.add(dbFotypRadioButton1);
        fotypGroup.add(dbFotypRadioButton2);
        bkfulGroup.add(dbBkfulRadioButton1);
        bkfulGroup.add(dbBkfulRadioButton2);
        ltimoGroup.add(dbLtimoRadioButton1);
        ltimoGroup.add(dbLtimoRadioButton2);
        ltimoGroup.add(dbLtimoRadioButton3);
        bkfomGroup.add(dbBkfomRadioButton1);
        bkfomGroup.add(dbBkfomRadioButton2);
        bkfomGroup.add(dbBkfomRadioButton3);
        fosubGroup.add(dbFosubRadioButton1);
        fosubGroup.add(dbFosubRadioButton2);
        nbufsGroup.add(dbNbufsRadioButton1);
        nbufsGroup.add(dbNbufsRadioButton2);
        ifmemGroup.add(dbIfmemRadioButton1);
        ifmemGroup.add(dbIfmemRadioButton2);
        isolvGroup.add(dbIsolvRadioButton1);
        isolvGroup.add(dbIsolvRadioButton2);
        isolvGroup.add(dbIsolvRadioButton3);
        isolvGroup.add(dbIsolvRadioButton4);
        // The same eleven date patterns serve both the input and the output combo, each through
        // its own DefaultComboBoxModel built from this list.
        Vector v1 = new Vector(11);
        v1.add("mm/dd/yy");
        v1.add("mm-dd-yy");
        v1.add("dd/mon/yy");
        v1.add("dd-mon-yy");
        v1.add("mm/dd/yyyy");
        v1.add("mm-dd-yyyy");
        v1.add("yyyy/mm/dd");
        v1.add("yyyy-mm-dd");
        v1.add("dd/mon/yyyy");
        v1.add("dd-mon-yyyy");
        v1.add("dd.mm.yyyy");
        ComboBoxModel cbm1 = new DefaultComboBoxModel(v1);
        ComboBoxModel cbm2 = new DefaultComboBoxModel(v1);
        dbDaifmComboBox.setModel(cbm1);
        dbDaofmComboBox.setModel(cbm2);

        // Eleven time patterns; the "tt" entries hold the am/pm marker before or after the time,
        // and hh:mm:ss, the registered default, is the second entry.
        Vector v2 = new Vector(11);
        v2.add("hh:mm:ss.fff");
        v2.add("hh:mm:ss");
        v2.add("hh:mm");
        v2.add("hh");
        v2.add("hh:mm:ss.fff tt");
        v2.add("hh:mm tt");
        v2.add("hh tt");
        v2.add("tt hh:mm:ss.fff");
        v2.add("tt hh:mm:ss");
        v2.add("tt hh:mm");
        v2.add("tt hh");
        ComboBoxModel cbm3 = new DefaultComboBoxModel(v2);
        ComboBoxModel cbm4 = new DefaultComboBoxModel(v2);
        dbTmifmComboBox.setModel(cbm3);
        dbTmofmComboBox.setModel(cbm4);
        sqlPane.add(storedProcedureGroupBox, new XYConstraints(20, 200, 555, 191));
        storedProcedureGroupBox.add(jLabel15, new XYConstraints(2, 0, -1, -1));
        storedProcedureGroupBox.add(jLabel17, new XYConstraints(2, 100, -1, -1));
        storedProcedureGroupBox.add(dbSpdirLabel, new XYConstraints(10, 32, -1, 15));
        storedProcedureGroupBox.add(dbSplogLabel, new XYConstraints(10, 132, -1, 15));
        storedProcedureGroupBox.add(dbSpincLabel, new XYConstraints(10, 68, -1, 15));
        storedProcedureGroupBox.add(dbSplogTextField, new XYConstraints(306, 129, 202, 22));
        storedProcedureGroupBox.add(dbSpdirTextField, new XYConstraints(306, 28, 202, 22));
        storedProcedureGroupBox.add(dbSpincTextField, new XYConstraints(306, 66, 202, 22));
        sqlPane.add(dateTimeFormatGroupBox, new XYConstraints(20, 9, 555, 185));
        dateTimeFormatGroupBox.add(jLabel27, new XYConstraints(2, 0, -1, -1));
        dateTimeFormatGroupBox.add(dbTmofmLabel, new XYConstraints(71, 124, -1, -1));
        dateTimeFormatGroupBox.add(dbDaifmLabel, new XYConstraints(71, 26, -1, -1));
        dateTimeFormatGroupBox.add(dbDaofmLabel, new XYConstraints(71, 60, -1, -1));
        dateTimeFormatGroupBox.add(dbTmifmLabel, new XYConstraints(71, 92, 142, -1));
        dateTimeFormatGroupBox.add(dbTmifmComboBox, new XYConstraints(276, 92, 200, 22));
        dateTimeFormatGroupBox.add(dbTmofmComboBox, new XYConstraints(276, 124, 200, 22));
        dateTimeFormatGroupBox.add(dbDaifmComboBox, new XYConstraints(276, 26, 200, 22));
        dateTimeFormatGroupBox.add(dbDaofmComboBox, new XYConstraints(276, 60, 200, 22));

        sqlPane.add(dbFltdbCheckBox, new XYConstraints(20, 390, -1, -1));
        storagePane.add(jLabel13, new XYConstraints(14, 8, -1, -1));
        storagePane.add(dbUsrbbTextField2, new XYConstraints(255, 215, 140, 22));
        storagePane.add(dbDbdirTextField, new XYConstraints(255, 40, 300, 22));
        storagePane.add(dbDbfilTextField, new XYConstraints(255, 68, 300, 22));
        storagePane.add(dbBbfilTextField, new XYConstraints(255, 96, 300, 22));
        storagePane.add(dbUsrdbBrowseButton, new XYConstraints(533, 126, 22, 22));
        storagePane.add(dbUsrdbLabel, new XYConstraints(35, 130, -1, -1));
        storagePane.add(dbUsrdbTextField1, new XYConstraints(255, 126, 278, 22));
        storagePane.add(dbBbfilLabel, new XYConstraints(35, 100, -1, -1));
        storagePane.add(dbDbfilLabel, new XYConstraints(35, 72, -1, -1));
        storagePane.add(dbUsrdbTextField2, new XYConstraints(255, 155, 140, 22));
        storagePane.add(dbUsrbbTextField1, new XYConstraints(255, 185, 278, 22));
        storagePane.add(dbUsrbbBrowseButton, new XYConstraints(533, 185, 22, 22));
        storagePane.add(numberOfUserDataFilePagesLabel, new XYConstraints(35, 158, -1, -1));
        storagePane.add(dbUsrbbLabel, new XYConstraints(35, 186, -1, -1));
        storagePane.add(dbDbdirLabel, new XYConstraints(35, 43, -1, -1));
        storagePane.add(NumberOfUserBLOBFilePagesLabel, new XYConstraints(35, 217, -1, -1));
        storagePane.add(dbExtnpLabel, new XYConstraints(35, 247, -1, -1));
        storagePane.add(dbExtnpTextField, new XYConstraints(255, 246, 120, 22));
        ericPane.add(storage1Label, new XYConstraints(14, 8, -1, -1));
        // Journal rows can be selected only one at a time; tpTable gets the same mode further
        // down.
        jnlTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Cell editors and renderers are set only after the tables exist; localeChanged sets them
        // again because a structure change rebuilds the columns.
        setJnlColumn(jnlTable.getColumnModel().getColumn(0));
        setJnlColumn(tpTable.getColumnModel().getColumn(0));
        setUDFNDlgTableColumn();
        setIVFDlgTableColumn(ivfTable.getColumnModel().getColumn(0), ivfTable.getColumnModel().getColumn(1));
        ddbPane.add(jLabel22, new XYConstraints(11, 13, -1, -1));
        ddbPane.add(ddbGroupBox, new XYConstraints(18, 49, 555, 191));
        ddbGroupBox.add(ddGtsvrCheckBox, new XYConstraints(12, 129, -1, -1));
        ddbGroupBox.add(ddGtitvLabel, new XYConstraints(12, 99, -1, -1));
        ddbGroupBox.add(ddGtitvConfigTimeIntervalObject, new XYConstraints(280, 97, 220, 22));
        ddbGroupBox.add(ddLtimoLabel, new XYConstraints(12, 67, -1, -1));
        ddbGroupBox.add(ddLtimoTextField, new XYConstraints(280, 65, 120, 22));
        ddbGroupBox.add(ddCtimoLabel, new XYConstraints(12, 35, -1, -1));
        ddbGroupBox.add(ddCtimoTextField, new XYConstraints(280, 35, 120, 22));
        ddbGroupBox.add(ddDdbmdCheckBox, new XYConstraints(12, 3, 247, -1));
        replicationPane.add(jLabel14, new XYConstraints(10, 5, -1, -1));
        replicationPane.add(asynchronousTableReplicationGroupBox, new XYConstraints(13, 31, 565, 122));
        asynchronousTableReplicationGroupBox.add(this.dbAtrmdCheckBox, new XYConstraints(5, 0, -1, -1));
        asynchronousTableReplicationGroupBox.add(dbEtrptLabel, new XYConstraints(5, 66, -1, -1));
        asynchronousTableReplicationGroupBox.add(rpLgdirLabel, new XYConstraints(5, 36, -1, -1));
        asynchronousTableReplicationGroupBox.add(dbEtrptTextField, new XYConstraints(345, 64, 120, 22));
        asynchronousTableReplicationGroupBox.add(rpLgdirTextField, new XYConstraints(310, 32, 220, 22));
        replicationPane.add(databaseReplicationGroupBox, new XYConstraints(13, 159, 565, 237));
        databaseReplicationGroupBox.add(rpPrimyLabel, new XYConstraints(8, 0, -1, -1));
        databaseReplicationGroupBox.add(rpSladrLabel, new XYConstraints(8, 28, -1, -1));
        databaseReplicationGroupBox.add(rpPtnumLabel, new XYConstraints(8, 60, -1, -1));
        databaseReplicationGroupBox.add(rpBtimeLabel, new XYConstraints(8, 90, -1, -1));
        databaseReplicationGroupBox.add(rpRetryLabel, new XYConstraints(8, 120, -1, -1));
        databaseReplicationGroupBox.add(rpClearCheckBox, new XYConstraints(8, 146, -1, -1));
        databaseReplicationGroupBox.add(rpItervLabel, new XYConstraints(8, 178, -1, -1));
        databaseReplicationGroupBox.add(rpItervConfigTimeIntervalObject, new XYConstraints(278, 178, 250, 22));
        databaseReplicationGroupBox.add(rpPrimyTextField, new XYConstraints(278, 0, 240, 22));
        databaseReplicationGroupBox.add(rpSladrTextField, new XYConstraints(278, 30, 240, 22));
        databaseReplicationGroupBox.add(rpPtnumTextField, new XYConstraints(278, 60, 120, 22));
        databaseReplicationGroupBox.add(rpBtimeConfigDateTimeObject, new XYConstraints(262, 89, -1, -1));
        databaseReplicationGroupBox.add(rpRetryTextField, new XYConstraints(278, 118, 120, 22));
        backupPane.add(jLabel28, new XYConstraints(10, 0, -1, -1));
        settingIncrementalBackupProcessGroupBox.add(dbBkfrmLabel, new XYConstraints(7, 0, -1, -1));
        settingIncrementalBackupProcessGroupBox.add(dbBktimLabel, new XYConstraints(7, 24, -1, -1));
        settingIncrementalBackupProcessGroupBox.add(dbBkitvLabel, new XYConstraints(7, 48, -1, 18));
        settingIncrementalBackupProcessGroupBox.add(dbBkcmpCheckBox, new XYConstraints(7, 70, -1, 17));
        settingIncrementalBackupProcessGroupBox.add(dbBktimConfigDateTimeObject, new XYConstraints(250, 24, 270, -1));
        settingIncrementalBackupProcessGroupBox.add(dbBkitvConfigTimeIntervalObject, new XYConstraints(250, 48, 220, 22));
        settingIncrementalBackupProcessGroupBox.add(dbBkfrmTextField, new XYConstraints(252, 0, 140, 22));
        settingIncrementalBackupProcessGroupBox.add(dbBkfulLabel, new XYConstraints(7, 89, -1, 17));
        settingIncrementalBackupProcessGroupBox.add(dbBkfulRadioButton1, new XYConstraints(270, 87, 243, 17));
        settingIncrementalBackupProcessGroupBox.add(dbBkfulTextField, new XYConstraints(360, 103, 50, 22));
        settingIncrementalBackupProcessGroupBox.add(jLabel30, new XYConstraints(420, 103, -1, -1));
        settingIncrementalBackupProcessGroupBox.add(dbBkfulRadioButton2, new XYConstraints(270, 103, -1, -1));
        backupPane.add(settingFullBackupProcessGroupBox, new XYConstraints(11, 159, 572, 99));
        settingFullBackupProcessGroupBox.add(dbFbktmLabel, new XYConstraints(9, 0, -1, -1));
        settingFullBackupProcessGroupBox.add(dbFbktvLabel, new XYConstraints(9, 26, -1, -1));
        settingFullBackupProcessGroupBox.add(dbBkodrLabel, new XYConstraints(9, 50, -1, -1));
        settingFullBackupProcessGroupBox.add(dbBkodrTextField, new XYConstraints(237, 47, 212, 22));
        settingFullBackupProcessGroupBox.add(odrMoreButton, new XYConstraints(455, 47, -1, -1));
        settingFullBackupProcessGroupBox.add(dbFbktmConfigDateTimeObject, new XYConstraints(235, 0, 270, -1));
        settingFullBackupProcessGroupBox.add(dbFbktvConfigTimeIntervalObject, new XYConstraints(235, 23, 220, -1));
        backupPane.add(settingIncrementalBackupProcessGroupBox, new XYConstraints(10, 254, 572, 158));
        // The old-version backup directory field stays disabled; only odrMoreButton, which
        // setFullBackupComponentStatus toggles, can change its contents.
        dbBkodrTextField.setCaretPosition(0);
        dbBkodrTextField.setEnabled(false);
        dbBmodeGroupBox.add(dbBmodeRadioButton1, null);
        dbBmodeGroupBox.add(dbBmodeRadioButton2, null);
        dbBmodeGroupBox.add(dbBmodeRadioButton3, null);
        backupPane.add(dbBkfomGroupBox, new XYConstraints(304, 65, 273, -1));
        dbBkfomGroupBox.add(dbBkfomRadioButton1, null);
        dbBkfomGroupBox.add(dbBkfomRadioButton2, null);
        dbBkfomGroupBox.add(dbBkfomRadioButton3, null);
        backupPane.add(dbBmodeGroupBox, new XYConstraints(12, 65, 296, -1));
        this.dbBkdirTextField.setEnabled(false);
        backupPane.add(this.bkMoreButton, new XYConstraints(500, 12, -1, -1));
        backupPane.add(dbBkzipCheckBox, new XYConstraints(3, 51, 405, 17));
        backupPane.add(dbBksvrCheckBox, new XYConstraints(3, 34, 220, 17));
        backupPane.add(dbBkrtsCheckBox, new XYConstraints(259, 37, 313, 17));
        backupPane.add(dbBkdirLabel, new XYConstraints(20, 19, -1, -1));
        backupPane.add(dbBkdirTextField, new XYConstraints(235, 17, 260, 18));
        jPanel11.add(newButton, new XYConstraints(319, 0, 80, -1));
        jPanel11.add(removeButton, new XYConstraints(405, 0, 80, -1));
        otherPane.add(jEditorPane1, new XYConstraints(29, 165, 523, 89));
        otherPane.add(ivfGroupBox, new XYConstraints(23, 262, 543, 141));
        ivfPanel.add(this.ivfNewButton, new XYConstraints(319, 0, 80, -1));
        ivfPanel.add(this.ivfRemoveButton, new XYConstraints(405, 0, 80, -1));
        userFilesGroupBox.add(jScrollPane1, BorderLayout.CENTER);
        userFilesGroupBox.add(jPanel11, BorderLayout.SOUTH);
        jScrollPane1.getViewport().add(udfnTable, null);
        ivfGroupBox.add(this.ivfScrollPanel, BorderLayout.CENTER);
        ivfGroupBox.add(ivfPanel, BorderLayout.SOUTH);
        ivfScrollPanel.getViewport().add(ivfTable, null);
        otherPane.add(jLabel31, new XYConstraints(23, 5, -1, -1));
        otherPane.add(userFilesGroupBox, new XYConstraints(23, 25, 543, 141));
        cacheGroupBox.setFont(new Font(Preferences.font.getName(), Font.PLAIN, Preferences.fontSize));
        cacheGroupBox.setLabel(res.getString("Cache_and_Shared_Memory_Control"));
        cacheGroupBox.setLayout(new BorderLayout());
        cacheGroupBox.setPreferredSize(new Dimension(-1, 240));
        // Replaces the panel built by the field initializer with one using GridLayout2(-1, 3, 5,
        // 5). Children are added in threes, and the empty JLabels fill the gaps so each row keeps
        // a label, a choice and a field: journal buffers (label, blank, field), data buffers
        // (label, first button, blank), then (blank, second button, field), and so on down to the
        // IVF memory rows.
        this.cacheGroupPanel = new JPanel(new GridLayout2(-1, 3, 5, 5));
        // Language choice 1 gets 20-pixel side padding, every other choice none; localeChanged
        // repeats this test so switching language updates the border.
        if (LocaleManager.getLanguageChoice() == 1) {
            this.cacheGroupPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));
        } else {
            this.cacheGroupPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        }
        this.cacheGroupPanel.add(dbNjnlbLabel);
        this.cacheGroupPanel.add(new JLabel());
        this.cacheGroupPanel.add(dbNjnlbTextField);
        this.cacheGroupPanel.add(dbNbufsLabel);
        this.cacheGroupPanel.add(dbNbufsRadioButton1);
        this.cacheGroupPanel.add(new JLabel());
        this.cacheGroupPanel.add(new JLabel());
        this.cacheGroupPanel.add(dbNbufsRadioButton2);
        this.cacheGroupPanel.add(dbNbufsTextField);
        this.cacheGroupPanel.add(dbScaszLabel);
        this.cacheGroupPanel.add(new JLabel());
        this.cacheGroupPanel.add(dbScaszTextField);
        this.cacheGroupPanel.add(dbNtranLabel);
        this.cacheGroupPanel.add(new JLabel());
        this.cacheGroupPanel.add(dbNtranTextField);
        this.cacheGroupPanel.add(dbTurboCheckBox);
        this.cacheGroupPanel.add(new JLabel());
        this.cacheGroupPanel.add(new JLabel());
        this.cacheGroupPanel.add(dbIfmemLabel);
        this.cacheGroupPanel.add(dbIfmemRadioButton1);
        this.cacheGroupPanel.add(new JLabel());
        this.cacheGroupPanel.add(new JLabel());
        this.cacheGroupPanel.add(dbIfmemRadioButton2);
        this.cacheGroupPanel.add(dbIfmemTextField);
        this.cacheGroupBox.add(cacheGroupPanel, BorderLayout.CENTER);
        systemPane.add(jLabel23);
        systemPane.add(this.cacheGroupBox);
        jPanel30.add(dbLetptLabel, new XYConstraints(2, 0, -1, -1));
        jPanel30.add(dbLetptTextField, new XYConstraints(405, 0, 120, 22));
        engineControlGroupBox.add(dbForuxGroupBox, new XYConstraints(306, 55, 236, 101));
        engineControlGroupBox.add(jPanel31, new XYConstraints(5, 24, 536, -1));
        jPanel31.add(dbLetrpTextField, new XYConstraints(405, 0, 120, 22));
        jPanel31.add(dbLetrpLabel, new XYConstraints(2, 0, -1, -1));
        dbSqlstGroupBox.add(dbSqlstRadioButton1, null);
        dbSqlstGroupBox.add(dbSqlstRadioButton2, null);
        dbSqlstGroupBox.add(dbSqlstRadioButton3, null);
        dbForuxGroupBox.add(dbForuxRadioButton1, null);
        dbForuxGroupBox.add(dbForuxRadioButton2, null);
        engineControlGroupBox.add(dbSqlstGroupBox, new XYConstraints(0, 55, 303, 101));
        engineControlGroupBox.add(jPanel30, new XYConstraints(5, 0, 543, -1));
        ericPane.add(dbJnfilLabel, new XYConstraints(20, 38, -1, -1));
        ericPane.add(jScrollPane2, new XYConstraints(265, 42, 300, 70));
        ericPane.add(dbJnlszLabel, new XYConstraints(20, 121, -1, -1));
        ericPane.add(dbJnlszTextField, new XYConstraints(265, 119, 150, 22));
        ericPane.add(dbFodirTextField, new XYConstraints(265, 177, 300, 22));
        ericPane.add(dbUsrfoCheckBox, new XYConstraints(20, 154, -1, 17));
        ericPane.add(dbFodirLabel, new XYConstraints(20, 180, -1, -1));
        ericPane.add(dbFosubRadioButton2, new XYConstraints(265, 232, -1, 18));
        ericPane.add(dbFosubTextField, new XYConstraints(375, 232, 120, 22));
        ericPane.add(dbFoSubLabel, new XYConstraints(20, 207, -1, -1));
        ericPane.add(dbFosubRadioButton1, new XYConstraints(265, 207, -1, 18));
        ericPane.add(dbLbdirLabel, new XYConstraints(20, 262, -1, -1));
        ericPane.add(dbLbdirTextField, new XYConstraints(265, 262, 300, 22));
        ericPane.add(jScrollPane3, new XYConstraints(265, 294, 300, 70));
        ericPane.add(dbTpfilLabel, new XYConstraints(20, 290, -1, -1));
        jScrollPane3.getViewport().add(tpTable, null);
        jScrollPane2.getViewport().add(jnlTable, null);
        systemPane.add(engineControlGroupBox);
        tmpStartPanel.add(rpResetCheckBox, new XYConstraints(8, 39, -1, 19));
        tmpStartPanel.add(rpResetLabel, new XYConstraints(20, 58, 522, -1));
        tmpStartPanel.add(this.dbStsvrCheckBox, new XYConstraints(8, 19, -1, 19));
        tmpStartPanel.add(dbForcsCheckBox, new XYConstraints(300, 19, -1, 19));
        tmpStartPanel.add(dbStaclCheckBox, new XYConstraints(300, 39, -1, 19));
        tmpStartPanel.add(this.dbStpwdLabel, new XYConstraints(18, 80, 250, -1));
        tmpStartPanel.add(dbStpwdTextField, new XYConstraints(260, 80, -1, -1));

        // These are static fields, so every DateDocument and TimeDocument created afterwards
        // anywhere in the program starts from these blank masks.
        DateDocument.initString = "    /  /  ";
        TimeDocument.initString = "  :  :  ";
        jEditorPane1.setBackground(UIManager.getColor(new UIManager()));
        bg = new ButtonGroup();
        bg.add(dbWsortRadioButton0);
        bg.add(dbWsortRadioButton1);
        bg.add(dbWsortRadioButton2);
        dbWsortGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, true));
        dbWsortGroupBox.add(dbWsortRadioButton0);
        dbWsortGroupBox.add(dbWsortRadioButton1);
        dbWsortGroupBox.add(dbWsortRadioButton2);
        storagePane.add(dbWsortGroupBox, new XYConstraints(35, 270, -1, -1));

        Hashtable ht = null;

        // Registrations: key, widget, default, style. As used here, style 0 goes with check boxes,
        // 6 with a Hashtable from config value to radio button, 7 with integer fields, 11 with
        // combos, 2 with date-time objects, 3 with path fields, 4 with interval objects, 10 with
        // plain text fields and 12 with a button, button, field triple.
        allSectionInfo.add("db_atcmt", this.dbAtcmtCheckBox, "1", (short) 0);
        allSectionInfo.add("db_forcs", this.dbForcsCheckBox, "0", (short) 0);
        allSectionInfo.add("db_usrfo", this.dbUsrfoCheckBox, "0", (short) 0);
        allSectionInfo.add("db_bkcmp", this.dbBkcmpCheckBox, "1", (short) 0);
        allSectionInfo.add("db_bksvr", this.dbBksvrCheckBox, "0", (short) 0);
        allSectionInfo.add("db_netec", this.dbNetecCheckBox, "0", (short) 0);

        allSectionInfo.add("dd_ddbmd", this.ddDdbmdCheckBox, "0", (short) 0);
        allSectionInfo.add("dd_gtsvr", this.ddGtsvrCheckBox, "1", (short) 0);

        allSectionInfo.add("db_turbo", this.dbTurboCheckBox, "0", (short) 0);

        allSectionInfo.add("db_atrmd", this.dbAtrmdCheckBox, "0", (short) 0);

        // mapping of the FILE type
        ht = new Hashtable();
        // Hashtable keys are the values stored in the file; "0" selects the FILE mapping and "1",
        // the default, the LONG VARCHAR mapping.
        ht.put("0", this.dbFotypRadioButton1);
        ht.put("1", this.dbFotypRadioButton2);
        allSectionInfo.add("db_fotyp", ht, "1", (short) 6);

        allSectionInfo.add("db_idcap", this.dbIdcapCheckBox, "1", (short) 0);
        allSectionInfo.add("db_svlog", this.dbSvlogCheckBox, "0", (short) 0);

        allSectionInfo.add("rp_clear", this.rpClearCheckBox, "0", (short) 0);

        allSectionInfo.add("db_difco", this.dbDifcoCheckBox, "1", (short) 0);

        allSectionInfo.add("db_iosvr", this.dbIosvrCheckBox, "1", (short) 0);

        allSectionInfo.add("db_rmpad", this.dbRmpadCheckBox, "0", (short) 0);
        allSectionInfo.add("db_strop", this.dbStropCheckBox, "0", (short) 0);
        allSectionInfo.add("db_rstsn", this.dbRSTSNCheckBox, "0", (short) 0);

        allSectionInfo.add("db_daifm", this.dbDaifmComboBox, "yyyy-mm-dd", (short) 11);
        allSectionInfo.add("db_daofm", this.dbDaofmComboBox, "yyyy-mm-dd", (short) 11);

        allSectionInfo.add("db_tmifm", this.dbTmifmComboBox, "hh:mm:ss", (short) 11);
        allSectionInfo.add("db_tmofm", this.dbTmofmComboBox, "hh:mm:ss", (short) 11);

        // The date-time items have a null default, unlike most of the others, which have a string
        // default.
        allSectionInfo.add("db_rtime", this.dbRtimeConfigDateTimeObject, null,
                (short) 2);
        allSectionInfo.add("db_bktim", this.dbBktimConfigDateTimeObject, null,
                (short) 2);

        allSectionInfo.add("rp_btime", this.rpBtimeConfigDateTimeObject, null,
                (short) 2);
        allSectionInfo.add("db_fbktm", this.dbFbktmConfigDateTimeObject, null,
                (short) 2);

        // The default names depend on Preferences.selectedSection read here: section S gives S.SBB
        // for the blob file and S.SDB for the data file.
        allSectionInfo.add("db_bbfil", this.dbBbfilTextField, Preferences.selectedSection + ".SBB",
                (short) 3);
        allSectionInfo.add("db_dbfil", this.dbDbfilTextField, Preferences.selectedSection + ".SDB",
                (short) 3);

        // Table-backed items get a String_array default of eight slots. For journal files only the
        // first slot is filled, with section + ".JNL"; the temporary-file default is all empty
        // strings.
        allSectionInfo.add("db_jnfil", this.jnlTable, new String_array(new String[]{
                Preferences.selectedSection + ".JNL", "", "", "", "", "", "", ""}), (short) 9);
        allSectionInfo.add("db_tpfil", this.tpTable,
                new String_array(new String[]{"", "", "", "", "", "", "", ""}), (short) 9);

        allSectionInfo.add("db_splog", this.dbSplogTextField, "", (short) 3);
        allSectionInfo.add("db_order", this.dbOrderTextField, "", (short) 3);

        // db_bkdir and db_bkodr are the only style 13 items. The loader reads them with the
        // string-array code, and saveChange writes the arrays kept in this class, not the widget
        // text.
        allSectionInfo.add("db_bkdir", this.dbBkdirTextField, null, (short) 13);
        allSectionInfo.add("db_dbdir", this.dbDbdirTextField, "", (short) 3);
        allSectionInfo.add("db_fodir", this.dbFodirTextField, "", (short) 3);
        allSectionInfo.add("db_spdir", this.dbSpdirTextField, "", (short) 3);

        allSectionInfo.add("rp_lgdir", this.rpLgdirTextField, "", (short) 3);

        allSectionInfo.add("db_bkodr", this.dbBkodrTextField, null, (short) 13);
        allSectionInfo.add("db_lbdir", this.dbLbdirTextField, "", (short) 3);
        allSectionInfo.add("db_bkfrm", this.dbBkfrmTextField, "%2F%4N%4B.jnl", (short) 10);
        allSectionInfo.add("db_svadr", this.dbSvadrTextField, "", (short) 10);
        allSectionInfo.add("db_usrid", this.dbUsridTextField, "", (short) 10);

        allSectionInfo.add("db_paswd", this.dbPaswdPasswordField, "", (short) 8);
        allSectionInfo.add("rp_primy", this.rpPrimyTextField, "", (short) 10);
        allSectionInfo.add("rp_sladr", this.rpSladrTextField, "", (short) 10);
        allSectionInfo.add("db_spinc", this.dbSpincTextField, "", (short) 3);
        // Interval defaults are day-time strings with a hyphen between the parts; parseString
        // splits "0-00:10:00" into lStr "0" and rStr "00:10:00".
        allSectionInfo.add("rp_iterv", this.rpItervConfigTimeIntervalObject, " -  :  :  ",
                (short) 4);
        allSectionInfo.add("dd_gtitv", this.ddGtitvConfigTimeIntervalObject, "0-00:10:00",
                (short) 4);
        allSectionInfo.add("db_bkitv", this.dbBkitvConfigTimeIntervalObject, " -  :  :  ",
                (short) 4);
        allSectionInfo.add("db_fbktv", this.dbFbktvConfigTimeIntervalObject, " -  :  :  ",
                (short) 4);
        // The user blob and user data files each register a pair of widgets with a Logical_file
        // default; the loader reads style 5 values through getPara with the code 53760 and casts
        // the result to Logical_file where it needs one.
        allSectionInfo.add("db_usrbb", new Object[]{this.dbUsrbbTextField1, this.dbUsrbbTextField2},
                new Logical_file(Preferences.selectedSection + ".bb", "3"), (short) 5);
        allSectionInfo.add("db_usrdb", new Object[]{this.dbUsrdbTextField1, this.dbUsrdbTextField2},
                new Logical_file(Preferences.selectedSection + ".db", "200"), (short) 5);
        ht = new Hashtable();
        ht.put("0", this.dbBmodeRadioButton1);
        ht.put("1", this.dbBmodeRadioButton2);
        ht.put("2", this.dbBmodeRadioButton3);
        allSectionInfo.add("db_bmode", ht, "0", (short) 6);
        ht = new Hashtable();
        // db_smode values run from "1" to "6", one per start-mode button; "3" selects the restore
        // button, which is the value initConfigDetailInfo tests to enable the restore time
        // widgets.
        ht.put("1", this.dbSmodeRadioButton1);
        ht.put("2", this.dbSmodeRadioButton2);
        ht.put("3", this.dbSmodeRadioButton3);
        ht.put("4", this.dbSmodeRadioButton4);
        ht.put("5", this.dbSmodeRadioButton5);
        ht.put("6", this.dbSmodeRadioButton6);
        allSectionInfo.add("db_smode", ht, "1", (short) 6);
        ht = new Hashtable();
        // The mapping crosses over: "2" selects the third cursor button and "3" the second, so the
        // file value does not follow the on-screen order.
        ht.put("1", this.dbCbmodRadioButton1);
        ht.put("2", this.dbCbmodRadioButton3);
        ht.put("3", this.dbCbmodRadioButton2);
        allSectionInfo.add("db_cbmod", ht, "2", (short) 6);
        allSectionInfo.add("db_umode", this.dbUmodeCheckBox, "1", (short) 0);
        ht = new Hashtable();
        ht.put("0", this.dbLcodeRadioButton1);
        ht.put("1", this.dbLcodeRadioButton2);
        ht.put("2", this.dbLcodeRadioButton3);
        ht.put("3", this.dbLcodeRadioButton4);
        ht.put("4", this.dbLcodeRadioButton5);
        ht.put("5", this.dbLcodeRadioButton6);
        ht.put("6", this.dbLcodeRadioButton7);
        ht.put("7", this.dbLcodeRadioButton8);
        ht.put("8", this.dbLcodeRadioButton9);
        ht.put("9", this.dbLcodeRadioButton10);
        allSectionInfo.add("db_lcode", ht, "0", (short) 6);

        ht = new Hashtable();
        ht.put("0", this.dbBrowsRadioButton1);
        ht.put("1", this.dbBrowsRadioButton2);
        allSectionInfo.add("db_brows", ht, "1", (short) 6);

        ht = new Hashtable();
        ht.put("0", this.dbSqlstRadioButton1);
        ht.put("1", this.dbSqlstRadioButton2);
        ht.put("2", this.dbSqlstRadioButton3);
        allSectionInfo.add("db_sqlst", ht, "1", (short) 6);

        ht = new Hashtable();
        // Reversed order: "1" selects the first lock-mode button and "0", the default, the second.
        ht.put("1", this.dbForuxRadioButton1);
        ht.put("0", this.dbForuxRadioButton2);
        allSectionInfo.add("db_forux", ht, "0", (short) 6);
        allSectionInfo.add("db_bfrsz", this.dbBfrszTextField, "32", (short) 7);
        allSectionInfo.add("db_ptnum", this.dbPtnumTextField, null, (short) 7);
        allSectionInfo.add("db_extnp", this.dbExtnpTextField, "20", (short) 7);
        allSectionInfo.add("db_scasz", this.dbScaszTextField, "200", (short) 7);
        allSectionInfo.add("db_maxco", this.dbNtranTextField, "32", (short) 7);
        allSectionInfo.add("db_njnlb", this.dbNjnlbTextField, "64", (short) 7);
        allSectionInfo.add("db_ctimo", this.dbCtimoTextField, "5", (short) 7);

        // The button, button, field triples have a null default.
        allSectionInfo.add("db_nbufs", new Object[]{this.dbNbufsRadioButton1, this.dbNbufsRadioButton2,
                this.dbNbufsTextField}, null, (short) 12);
        allSectionInfo.add("db_bkful", new Object[]{this.dbBkfulRadioButton1, this.dbBkfulRadioButton2,
                this.dbBkfulTextField}, null, (short) 12);
        allSectionInfo.add("db_dtclt", this.dbDtcltTextField, "0", (short) 7);
        allSectionInfo.add("db_letpt", this.dbLetptTextField, "50", (short) 7);
        allSectionInfo.add("db_letrp", this.dbLetrpTextField, "32767", (short) 7);
        allSectionInfo.add("dd_ctimo", this.ddCtimoTextField, "5", (short) 7);
        allSectionInfo.add("dd_ltimo", this.ddLtimoTextField, "5", (short) 7);
        allSectionInfo.add("db_strsz", this.dbStrszTextField, "255", (short) 7);
        allSectionInfo.add("db_jnlsz", this.dbJnlszTextField, "1000", (short) 7);

        // db_ltimo is registered with no widget and style -1 so that it still carries a loaded
        // value and the default "5"; initConfigDetailInfo, isDbLtimoChanged and saveChange handle
        // it by hand through the three radio buttons and dbLtimoTextField.
        allSectionInfo.add("db_ltimo", null, "5", (short) -1);

        allSectionInfo.add("rp_ptnum", this.rpPtnumTextField, "23001", (short) 7);

        allSectionInfo.add("rp_retry", this.rpRetryTextField, "0", (short) 7);

        allSectionInfo.add("db_itimo", this.dbItimoTextField, "0", (short) 7);
        allSectionInfo.add("db_etrpt", this.dbEtrptTextField, null, (short) 7);

        allSectionInfo.add("rp_reset", this.rpResetCheckBox, "0", (short) 0);
        ht = new Hashtable();
        ht.put("0", this.dbBkfomRadioButton1);
        ht.put("1", this.dbBkfomRadioButton2);
        ht.put("2", this.dbBkfomRadioButton3);
        allSectionInfo.add("db_bkfom", ht, "0", (short) 6);
        allSectionInfo.add("db_gcchk", this.dbGcchkTextField, "20", (short) 7);
        allSectionInfo.add("db_gcwtm", this.dbGcwtmTextField, "10", (short) 7);
        allSectionInfo.add("db_gcmxw", new Object[]{this.dbGcmxwRadioButton1,
                this.dbGcmxwRadioButton2, this.dbGcmxwTextField}, null, (short) 12);

        allSectionInfo.add("db_stsvr", this.dbStsvrCheckBox, "1", (short) 0);
        allSectionInfo.add("db_fosub", new Object[]{this.dbFosubRadioButton1, this.dbFosubRadioButton2,
                this.dbFosubTextField}, null, (short) 12);

        allSectionInfo.add("db_ermrv", this.dbErmrvTextField, "", (short) 10);
        allSectionInfo.add("db_ermsv", this.dbErmsvTextField, "", (short) 10);

        allSectionInfo.add("db_ifmem", new Object[]{this.dbIfmemRadioButton1, this.dbIfmemRadioButton2,
                this.dbIfmemTextField}, null, (short) 12);
        allSectionInfo.add("db_stacl", this.dbStaclCheckBox, "0", (short) 0);
        allSectionInfo.add("db_bkzip", this.dbBkzipCheckBox, "0", (short) 0);

        ht = new Hashtable();
        // Isolation levels are stored as "1" to "4" in the same order as the buttons, with "1" as
        // the default.
        ht.put("1", this.dbIsolvRadioButton1);
        ht.put("2", this.dbIsolvRadioButton2);
        ht.put("3", this.dbIsolvRadioButton3);
        ht.put("4", this.dbIsolvRadioButton4);
        allSectionInfo.add("db_isolv", ht, "1", (short) 6);
        allSectionInfo.add("db_stpwd", this.dbStpwdTextField, "", (short) 3);
        this.allSectionInfo.add("db_bkrts", this.dbBkrtsCheckBox, "1", (short) 0);

        ht = new Hashtable();
        ht.put("0", this.dbCtblmRadioButton1);
        ht.put("1", this.dbCtblmRadioButton2);
        allSectionInfo.add("db_ctblm", ht, "1", (short) 6);

        allSectionInfo.add("db_pgsiz", this.dbPgsizComboBox, "8", (short) 11);
        logSystemPane.setSectionInfo(allSectionInfo);

        ht = new Hashtable();
        ht.put("0", this.dbWsortRadioButton0);
        ht.put("1", this.dbWsortRadioButton1);
        ht.put("2", this.dbWsortRadioButton2);
        allSectionInfo.add("db_wsort", ht, "0", (short) 6);

        allSectionInfo.add("db_netzc", this.dbNetzxCheckBox, "0", (short) 0);

        allSectionInfo.add("db_fltdb", this.dbFltdbCheckBox, "1", (short) 0);
        // User file columns get 130, 300 and 95 pixels, and the fourth column keeps its own width.
        // The IVF table passes 0 as the third width so that initTableColumnSizes leaves out column
        // 2, which the two-column IVF table does not have.
        this.initTableColumnSizes(udfnTable, 130, 300, 95);
        this.initTableColumnSizes(ivfTable, 130, 395, 0);

        // Column and row changes on the journal table both go to TableSelectionChanged, which
        // starts editing the selected cell.
        this.jnlTable.addColumnSelectionListener(new TableColumnSelectionListener() {
            public void columnSelectionChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    TableSelectionChanged(e);
            }
        });
        this.jnlTable.addRowSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    TableSelectionChanged(e);
            }
        });
        this.udfnTable.addColumnSelectionListener(new TableColumnSelectionListener() {
            public void columnSelectionChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    UDFNTableSelectionChanged(e);
            }
        });
        this.udfnTable.addRowSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    UDFNTableSelectionChanged(e);
                // Runs for every event, including those still adjusting, so the remove button
                // follows the selection while it is being dragged.
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    removeButton.setEnabled(false);
                } else {
                    removeButton.setEnabled(true);
                }
            }
        });
        this.tpTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.tpTable.addRowSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    TableSelectionChanged(e);
            }
        });
        this.ivfTable.addColumnSelectionListener(new TableColumnSelectionListener() {
            public void columnSelectionChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    IVFTableSelectionChanged(e);
            }
        });
        this.ivfTable.addRowSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    IVFTableSelectionChanged(e);
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    ivfRemoveButton.setEnabled(false);
                } else {
                    ivfRemoveButton.setEnabled(true);
                }
            }
        });
    } //end jbInit();

    //
    // convert string to long
    //
    public long stringToLongInt(String inputStr) {

	// Parses a decimal string, for example "42" to 42. A non-numeric or null input throws and is
	// not caught here.
	Long objectLong = new Long(inputStr);

	long lint = objectLong.longValue();
	return lint;
    }

    //
    // convert long to string
    //
    public String longIntToString(long inputLong) {

	// Returns the decimal text of the value, for example -5 gives "-5"; the trim has no effect on
	// that output.
	Long objectLong = new Long(inputLong);

	String s = objectLong.toString().trim();
	return s;
    }

    //
    // parse string on format left = right into left and right string
    //
    public Vector parseEqualString( String inStr) {  

	// Splits at the first "=": "a=b=c" gives "a" and "b=c". The input must contain "=", since an
	// index of -1 makes the first substring call throw.
	Vector strVector = new Vector(2);

	int equalPos = 0;
	equalPos = inStr.indexOf("=");

	strVector.addElement( inStr.substring(0, equalPos));

	strVector.addElement( inStr.substring(equalPos+1, inStr.length()));
	return strVector;
    }

    /**
     * Expands a two-digit year before the first slash. The input is trimmed; if its first slash is
     * at index 2 or less, the part before it is parsed as an integer, and values below 70 get "20"
     * in front while others get "19". For example "05/ab" gives "2005/ab" and "85/ab" gives
     * "1985/ab"; input whose first slash comes later is returned trimmed and unchanged.
     */
    public String parseSlashString( String inStr) {  

	String otherStr = "";
	inStr = inStr.trim();
	
	int slashPos = 0;
	slashPos = inStr.indexOf("/");
	if(slashPos <= 2){
	    otherStr = new String(inStr.substring(slashPos));
	    inStr = new String(inStr.substring(0, slashPos));
	    if(Integer.parseInt(inStr) < 70)
		inStr = "20" +inStr + otherStr;
	    else
		inStr = "19" +inStr + otherStr;
	}
	
	return inStr;
    }

    //
    // parse string on format left - right into left and right string
    //
    public void parseString( String inStr) {  

	// Splits at the first "-". The left part goes to lStr with leading zeros removed by the round
	// trip through an integer ("007" becomes "7"), the right part goes to rStr unchanged, and an
	// empty left part stays "".
	int spacePos = 0;
	spacePos = inStr.indexOf("-");

	lStr = new String(inStr.substring(0, spacePos));

	rStr = new String(inStr.substring(spacePos+1, inStr.length()));
	if(lStr.length() > 0){
	    int i = Integer.parseInt(lStr);
	    lStr = Integer.toString(i);
	}
    }

    //
    // Check space between strings.
    //
    public boolean isSpaceInString( String inStr) {

	// Trims first, so only a space between other characters counts: " ab " gives false and "a b"
	// gives true.
	inStr = inStr.trim();
	int index = inStr.indexOf(" ");
	if (index < 0)
	    return false;
	else
	    return true;
    }

    //
    // Remove spaces before slash and colon in string.
    // For example, "2002 /07/10" to "2002/07/10"
    // and "09 :31  :24" to "09:31:24"
    //
    public String removeSpaceBeforeSlashAndColon(String inStr) {

	int slashPos=0;
	int colonPos=0;

	// Each pass removes one space in front of a slash: "2002  /x" becomes "2002 /x", then
	// "2002/x". The test is greater than 0, so a " /" at the very start is left alone; the colon
	// loop works the same way.
	while ( (slashPos = inStr.indexOf(" /")) > 0 ) {
	    inStr = inStr.substring(0,slashPos)+inStr.substring(slashPos+1);
	}

	while ( (colonPos = inStr.indexOf(" :")) > 0 ) {
	    inStr = inStr.substring(0,colonPos)+inStr.substring(colonPos+1);
	}
	return inStr;
    }

    //
    // Normalize the string, then set lStr and rStr to the current
    // date and time
    //
    public void parseSpaceString(String inStr) {  

	inStr = inStr.trim();
	// Removes at most one double quote from each end before normalizing.
	if(inStr.startsWith("\"")){
	    inStr = inStr.substring(1,inStr.length());
	}
	if(inStr.endsWith("\"")){
	    inStr = inStr.substring(0, inStr.length()-1);
	}

	inStr = removeSpaceBeforeSlashAndColon( inStr);

	Date dateTime;
	try{
	    dateTime = new Date(); 
	} catch (Exception e) {
	    System.out.println(e.getMessage());
	    return;
	}

	// The two patterns use a four-digit year and a 24-hour clock, so a clock reading of 9:05:03 in
	// the evening gives rStr "21:05:03".
	SimpleDateFormat dsdf = new SimpleDateFormat("yyyy/MM/dd");
	SimpleDateFormat tsdf = new SimpleDateFormat("HH:mm:ss");

	String dateStr = dsdf.format(dateTime);
	String timeStr = tsdf.format(dateTime);
	lStr = dateStr;
	rStr = timeStr;
    }

    /**
     * initConfigDetailInfo
     */
    public void initConfigDetailInfo()
    {
	// The ini file is loaded and parsed again on every call, so the variable and value lists read
	// below reflect the file as it is now on disk.
	IniFile iniFile =  Preferences.getIniFile();

	iniFile.loadFile();
	iniFile.parseLines();

	// Remembers the current tab so that initExistDetailInfo can return to it after this reload.
	Preferences.stateValue = getSelectedIndex();

	//
	// reset all stuff first
	//
	allSectionInfo.resetValues();
	// Everything the loop below fills is cleared first, so calling this method again does not pile
	// up duplicate table rows or keep old error and existence flags.
	isError = false;
	dbErmrvExist = dbErmsvExist = false;
	udfnVector.removeAllElements();
	ivfVector.removeAllElements();
	jUDFNTableCols.removeAll();
	ivfTableCols.removeAll();

	String [] existSectionArray;
	String []  existSectionValues;

	CharPasswordField paswd=null;

	JdmConfig dmconfig = new JdmConfig();

	ConfigItem item = null;
	Object objValue = null;

	// The section is opened read-only for the getPara calls in the loop and closed once the loop
	// has finished.
	dmconfig.fileOpen("dmconfig.ini", Preferences.selectedSection, "r");

	//
	// initialize the ConfigItem objects
	// getPara types: 4096 string, 53760 logical file, 53504 string array
	//
	String str;
	String str1;
	String str2;

	// Names and values are parallel arrays: index var of one belongs to index var of the other.
	existSectionArray = iniFile.getVariables(Preferences.selectedSection);
	existSectionValues = iniFile.getValues(Preferences.selectedSection);
	int var, arrayLength;
	arrayLength = existSectionArray.length;
	for( var =0; var < arrayLength ; var++) {
	    // Names are trimmed and lowercased before lookup, so a key written as DB_BKDIR in the file
	    // still finds the db_bkdir item.
	    String variableStr = existSectionArray[var].trim().toLowerCase();
	    // Surrounding quotes are removed before the space test, so a quoted value that contains a
	    // space is still recognised.
	    String valueStr =
		removeQutoeString(existSectionValues[var].trim());

	    item = allSectionInfo.getItem( variableStr);
	    if( item == null) {
		// db_secur has no registered item and is neither shown as a user file nor as an IVF path.
		if(variableStr.compareTo("db_secur") == 0){
		    continue;
		}
		// An unregistered value that contains a space is first read as a Logical_file. If getPara
		// returns null, control falls through and the same key is tried as an IVF path.
		if( valueStr.indexOf(" ") > 0) {
		    //
		    // UDFN
		    //
		    Logical_file logFile = (Logical_file)
			dmconfig.getPara(variableStr, 53760);
		    if( logFile != null) {
			UDFNRowInfo newRow =
			    new UDFNRowInfo( variableStr, logFile);
			jUDFNTableCols.addValue( newRow);
			udfnVector.addElement( logFile);
			continue;
		    }
		}

		//
		// IVF
		//
		valueStr = (String) dmconfig.getPara(variableStr, 4096);
		if( valueStr != null) {
		    IVFRowInfo newRow = new IVFRowInfo(variableStr, valueStr);
		    ivfTableCols.addValue( newRow);
		    ivfVector.addElement(
			new LogPhyInfoObject( variableStr, valueStr));
		}
	    }
	    else {
		//
		// Get value from jdmconfig API
		//
		objValue = null;
		// The style chooses how the value is fetched: styles 3, 5 and 9 go through getPara with
		// their own type code, style 13 handles the two backup directory keys, and every other
		// style takes the unquoted text from the ini file.
		switch( item.getStyle()) {
		case 3:
		    objValue = dmconfig.getPara(variableStr, 4096);
		    break;
		case 5:
		    objValue = dmconfig.getPara(variableStr, 53760);
		    break;
		// A missing string array shows one error dialog per key and sets isError, but the loop
		// goes on with the remaining keys.
		case 9:
		    objValue = (String_array) dmconfig.getPara(variableStr,
							       53504);
		    if( objValue == null) {
			str1 = res.getString("Cannot_get_value_for");
			str2 = GuiUt.mapStringForProperty(str1,
							  variableStr);
			GuiUt.showErrorDlg (comp, str2, null);
			isError = true;
		    }
		    break;
		// Only db_bkdir and db_bkodr are registered with style 13; any other style 13 key would
		// leave objValue null and the item unchanged.
		case 13:
		    if(( variableStr.compareTo("db_bkdir") == 0) ||
		       ( variableStr.compareTo("db_bkodr") == 0) ){

			objValue = (String_array) dmconfig.getPara(variableStr,
								   53504);
			if( objValue == null) {
			    str1 = res.getString("Cannot_get_value_for");
			    str2 = GuiUt.mapStringForProperty(str1,
							      variableStr);
			    GuiUt.showErrorDlg (comp, str2, null);
			    isError = true;
			}
		    }    
		    break;
		default:
		    objValue = valueStr;
		    break;
		}
		// When objValue is null the item keeps the state that resetValues gave it.
		if( objValue != null) {
		    item.setValue( objValue);
		}
	    }
	}

	dmconfig.fileClose();
	// getOrigValue: -1 whole value, 0 string form, 1 integer form
	dbBkdir_string_array = (String_array)
	    allSectionInfo.getItem("db_bkdir").getOrigValue(-1);
	dbBkodr_string_array = (String_array)
	    allSectionInfo.getItem("db_bkodr").getOrigValue(-1);

	//
	// Database Options
	//db_ltimo=-1    => dbLtimoRadioButton1
	//db_ltimo= 0    => dbLtimoRadioButton2
	//other db_ltimo => dbLtimoRadioButton3
	//
	try {
	    // Fills the registered widgets. The steps after it read what it set, for example
	    // dbBmodeRadioButton1.isSelected(), so they must stay after this call.
	    allSectionInfo.initComponents();

	    str = null;
	    item = allSectionInfo.getItem( "db_ltimo");

	    // getOrigValue(1) gives the loaded value in integer form. A null, as with a value that did
	    // not load as an integer, ends in the third branch, which selects the timed wait and
	    // copies the string form into the field; with the default "5" the field shows 5.
	    Integer bigI = (Integer) item.getOrigValue( 1);
	    if(bigI != null && bigI.intValue() == 0){
		dbLtimoRadioButton2.setSelected(true);
	    }else if(bigI != null && bigI.intValue() == (-1)) {
		dbLtimoRadioButton1.setSelected(true);
	    }else {
		dbLtimoRadioButton3.setSelected(true);
		dbLtimoTextField.setInitValue(
		    (String)item.getOrigValue( 0));
	    }

	    item = allSectionInfo.getItem( "db_bkdir");
	    Object sa = item.getOrigValue( -1);
	    // The instanceof test also rules out null, so a missing array leaves the field's text as
	    // it was.
	    if (sa != null && sa instanceof String_array) {
		dbBkdirTextField.setText( ((String_array) sa).toDisplay());
	    }

	    item = allSectionInfo.getItem( "db_bkodr");
	    sa = item.getOrigValue( -1);
	    if (sa != null && sa instanceof String_array) {
		dbBkodrTextField.setText( ((String_array) sa).toDisplay());
	    }

	    boolean b;
	    // Whether the backup server is on decides whether the compress and read-only tablespace
	    // boxes can be used.
	    b = allSectionInfo.booleanValue("db_bksvr");
	    /*** Zip,Return to start ***/
	    dbBkzipCheckBox.setEnabled(b);
	    dbBkrtsCheckBox.setEnabled(b);

	    //
	    // Backup processing
	    //
	    if( b) {
		// db_bksvr = 1 on database server
		// If db_bksvr = 1, all backup component should be enableds
		setFullBackupComponentStatus( b);
		// When the first backup-mode button is selected, the incremental widgets are left
		// unchanged here; the db_bmode block further down sets them.
		if( dbBmodeRadioButton1.isSelected()) {
		    // db_bmode = 1
		    // If db_bmode = 1, Incremental backup process component
		    // should be disabled
		} else {
		    // db_bmode = 2
		    // If db_mode = 2, Incremntal backup process component
		    // should be enabled
		    setIncrementalBackupComponentStatus( b);
		}
	    } else {
		// db_bksvr = 0 on DB server
		// If db_bksvr = 0, all backup component should be disabled
		setFullBackupComponentStatus( b);
		setIncrementalBackupComponentStatus( b);
	    }

	    //
	    // DDB
	    //
	    b = allSectionInfo.booleanValue("dd_ddbmd");
	    // The remote timeout and recovery widgets are usable only when distributed database mode
	    // is on.
	    setDDBComponentStatus( b);

	    //
	    // db_spinc
	    //
	    MainFrame frame = MainFrame.frame;
	    // On Windows the stored-procedure include directory is always disabled, whatever value was
	    // loaded.
	    if( MainFrame.isWindows()) {
		dbSpincLabel.setEnabled( false);
		dbSpincTextField.setEnabled( false);
	    }

	    //
	    // db_ermrv
	    //
	    item = allSectionInfo.getItem("db_ermrv");
	    // A non-empty recipient refreshes the test button and is remembered, together with the
	    // fact that it exists, so the mail test can put it back afterwards.
	    if (item != null
		&& (str = (String)item.getOrigValue(0))
		!= null
		&& str.length() != 0) {
		dbErmrvTextField_actionPerformed(null);
		dbErmrvExist=true;
		pre_db_ermrv = str;

	    }
	    
	    //
	    // db_ermsv
	    //
	    item = allSectionInfo.getItem("db_ermsv");
	    if (item != null
		&& (str = (String)item.getOrigValue(0))
		!= null
		&& str.length() != 0) {
		dbErmsvExist=true;
	    }

	    //
	    // Incremental backup components depend on db_bmode
	    //
	    if( dbBksvrCheckBox.isSelected()) {
		if( dbBmodeRadioButton1.isSelected()) {
		    setIncrementalBackupComponentStatusByBMode( false);
		} else {
		    setIncrementalBackupComponentStatusByBMode( true);
		}
	    }

	    item = allSectionInfo.getItem( "db_smode");
	    // Only db_smode 3 enables the restore time label and field; any other or missing value
	    // disables them.
	    bigI = (Integer) item.getOrigValue( 1);
	    set_DB_RTime_ComponentStatus( (bigI != null
					   && bigI.intValue() == 3));

	    // The lock time field is editable only for the timed-wait button, and it is filled again
	    // from the string form of db_ltimo.
	    if (dbLtimoRadioButton3.isSelected()) {
		dbLtimoTextField.setEnabled( true);
		item = allSectionInfo.getItem( "db_ltimo");
		dbLtimoTextField.setValue((String)
					     item.getOrigValue( 0));
	    } else {
		dbLtimoTextField.setEnabled( false);
	    }


	} catch (Exception e) {
	    e.printStackTrace();
	}


	//
	// refresh tables
	//
	initTableStatus();

	// Both remove buttons start disabled after a load, also when clearing the selection fired no
	// event because nothing was selected.
	removeButton.setEnabled(false);
	ivfRemoveButton.setEnabled(false);
    }

    /**
     * Refreshes all four tables, because their models were cleared and refilled during the load.
     */
    private void initTableStatus() {

	initTableStatus( jnlTable);
	initTableStatus( tpTable);
	initTableStatus( udfnTable);
	initTableStatus( ivfTable);

    }

    private void initTableStatus( JTable table) {

	// revalidate and repaint redraw the refilled rows; clearSelection removes a selection that
	// could point at a row that no longer exists.
	table.revalidate();
	table.repaint();
	table.clearSelection();
    }

    public void initExistDetailInfo() {
	    
	// Loads the values first, then sets which tabs may be used for the current behavior. For each
	// behavior, when stateValue still equals initStateValue a fixed start tab is selected and
	// stored in both, otherwise the tab recorded by the load is shown again.
	initConfigDetailInfo();
	if ( Preferences.behavior.equalsIgnoreCase("create")) {
	    // In create mode the loop covers indices 0 to 13 and disables Connection, Data
	    // Manipulation, Group committed, Replication, Start Database and User Files; index 14, the
	    // Log System tab, keeps whatever state it had.
	    for (int x=0; x<14; x++) {
		if (x==0 || x==2 || x ==5 || x==10
		    || x==11 || x==13) {

		    setEnabledAt(x, false);
		} else {
		    setEnabledAt(x, true);
		}
	    }
	    // Example: both values equal, so the Storage tab (6) is selected and both are set to 6. If
	    // the user moves to tab 8 and the form reloads, stateValue becomes 8, no longer equal, and
	    // tab 8 is selected again.
	    if (Preferences.initStateValue == Preferences.stateValue){
		setSelectedIndex(6);
		Preferences.initStateValue = 6;
		Preferences.stateValue = 6;

	    } else {
		setSelectedIndex(Preferences.stateValue);

	    }
	} else if ( Preferences.behavior.equalsIgnoreCase("start")) {
	    for (int x=0; x<14; x++) {
		// Start mode disables Connection, Data Manipulation and Create Database; both branches
		// also disable the restore-backup start option.
		if (x==12 || x==0 || x==2) {
		    setEnabledAt(x, false);
		} else {
		    setEnabledAt(x, true);
		}
	    }
	    if (Preferences.initStateValue == Preferences.stateValue){
		setSelectedIndex(1);
		Preferences.initStateValue = 1;
		Preferences.stateValue = 1;
		dbSmodeRadioButton3.setEnabled(false);
	    } else {
		setSelectedIndex(Preferences.stateValue);
		dbSmodeRadioButton3.setEnabled(false);
	    }


	} else if ( Preferences.behavior.equalsIgnoreCase("connection")) {
	    // Connection mode enables only the first four tabs (Connection, DmServer, Data
	    // Manipulation, SQL Attributes) and disables indices 4 to 14.
	    for (int m=0; m<4; m++) {
		setEnabledAt(m, true);
	    }
	    for (int n=4; n<15; n++) {
		setEnabledAt(n, false);
	    }
	    if (Preferences.initStateValue == Preferences.stateValue){
		setSelectedIndex(0);
		Preferences.initStateValue = 0;
		Preferences.stateValue = 0;

	    } else {
		setSelectedIndex(Preferences.stateValue);

	    }

	} else if ( Preferences.behavior.equalsIgnoreCase("normal")) {
	    // Normal mode enables indices 0 to 13 and then selects Connection or the remembered tab.
	    for (int x=0; x<14; x++) {
		setEnabledAt(x, true);
	    }

	    if (Preferences.initStateValue == Preferences.stateValue){
		setSelectedIndex(0);
		Preferences.initStateValue = 0;
		Preferences.stateValue = 0;
	    } else {
		setSelectedIndex(Preferences.stateValue);
	    }

	}



    }
    //***********************************************************************************

    public void dbLtimoRadioButton1_actionPerformed(ActionEvent e) {

	// Always-wait and no-wait need no number, so the field is disabled; the timed-wait handler
	// below enables it again.
	dbLtimoTextField.setEnabled( false);
    }

    public void dbLtimoRadioButton2_actionPerformed(ActionEvent e) {

	dbLtimoTextField.setEnabled( false);
    }

    public void dbLtimoRadioButton3_actionPerformed(ActionEvent e) {

	dbLtimoTextField.setEnabled( true);
    }

    /**
     * Uses the database directory configured for the selected section, and the JVM's working
     * directory when that is null or empty.
     */
    private String getWorkingDir() {
	String curDir = JdmConfig.getDBDir(Preferences.selectedSection);
	if ( curDir == null || curDir.length() == 0) {
	    curDir = System.getProperty("user.dir");
	}
	return curDir;
    }

    public void dbUsrbbBrowseButton_actionPerformed(ActionEvent e) {

	String curDir = getWorkingDir();
	int rc =0;

	JFileChooser chooser =null;
	// The chooser opens at the path already in the field when it is non-blank, otherwise at
	// getWorkingDir().
	if ( dbUsrbbTextField1.getText().trim().length() > 0) {
	    chooser = new JFileChooser( dbUsrbbTextField1.getText().trim());
	}
	else {
	    chooser = new JFileChooser(curDir);
	}
	//
	// Single file selection
	//
	chooser.setMultiSelectionEnabled(false);
	//
	// Show hidden files
	//
	chooser.setFileHidingEnabled(false);

	chooser.setEnabled(false);
	rc = chooser.showDialog(comp, res.getString("Select_File"));
	// Only an approved choice replaces the field text; cancelling leaves the old name.
	if( rc == JFileChooser.APPROVE_OPTION) {
	    dbUsrbbTextField1.setText(
		chooser.getSelectedFile().toString().trim());
	}
    }

    public void dbUsrdbBrowseButton_actionPerformed(ActionEvent e) {

	String curDir = getWorkingDir();
	int rc =0;

	JFileChooser chooser =null;
	// Same logic as the blob browser, applied to the user data file field.
	if ( dbUsrdbTextField1.getText().trim().length() > 0) {
	    chooser = new JFileChooser( dbUsrdbTextField1.getText().trim());
	}
	else {
	    chooser = new JFileChooser(curDir);
	}
	//
	// Single file selection
	//
	chooser.setMultiSelectionEnabled(false);
	//
	// Show hidden files
	//
	chooser.setFileHidingEnabled(false);

	chooser.setEnabled(false);


	rc = chooser.showDialog(comp, res.getString("Select_File"));
	if( rc == JFileChooser.APPROVE_OPTION) {
	    dbUsrdbTextField1.setText(
		chooser.getSelectedFile().toString().trim());
	}
    }

    //
    // udfnTable
    //
    public void removeButton_actionPerformed( ActionEvent e) {

	// Stops any cell edit first, so the editor does not write into a row index that no longer
	// exists.
	udfnTable.editingStopped( null);
	int[] rows = udfnTable.getSelectedRows();
	// Rows are removed from the highest index down so earlier removals do not shift later ones.
	// With rows 1 and 3 selected, row 3 goes first and row 1 is still at index 1; going upward
	// would remove what was row 4.
	for( int i = rows.length-1 ; 0 <= i ; i--) {
	    jUDFNTableCols.removeValue( rows[ i]);
	}
	// One table-changed event after all removals redraws the table once.
	jUDFNTableCols.fireTableChanged(
	    new TableModelEvent( jUDFNTableCols));
	udfnTable.clearSelection();
    }

    //
    // ivfTable
    //
    public void ivfRemoveButton_actionPerformed( ActionEvent e) {

	ivfTable.editingStopped( null);
	int[] rows = ivfTable.getSelectedRows();
	for( int i = rows.length-1 ; 0 <= i ; i--) {
	    ivfTableCols.removeValue( rows[ i]);
	}
	ivfTableCols.fireTableChanged( new TableModelEvent( ivfTableCols));
	ivfTable.clearSelection();
    }

    //***********************************************************************************

    //
    // Set DDB component status depend on the flag
    //
    void setDDBComponentStatus( boolean flag) {

	// The distributed-mode check box itself is left untouched, so the user can still switch the
	// mode back on.
	ddCtimoLabel.setEnabled( flag);
	ddCtimoTextField.setEnabled( flag);
	ddLtimoLabel.setEnabled( flag);
	ddLtimoTextField.setEnabled( flag);
	ddGtitvLabel.setEnabled( flag);
	ddGtitvConfigTimeIntervalObject.setEnabled( flag);
	ddGtsvrCheckBox.setEnabled( flag);

    }

    //
    // Set incremental backup component status depend on db_bmode
    //
    void setIncrementalBackupComponentStatusByBMode( boolean flag) {

	// Unlike setIncrementalBackupComponentStatus, this leaves the percentage field to
	// dbBkfulRadioButton1_actionPerformed when enabling, so the field follows which of the two
	// full-percentage buttons is selected.
	settingIncrementalBackupProcessGroupBox.setEnabled( flag);
	dbBktimLabel.setEnabled( flag);
	dbBktimConfigDateTimeObject.setComponentEnabled( flag);
	dbBkitvLabel.setEnabled( flag);
	dbBkitvConfigTimeIntervalObject.setEnabled( flag);
	dbBkcmpCheckBox.setEnabled( flag);
	dbBkfulLabel.setEnabled( flag);
	dbBkfrmLabel.setEnabled( flag);
	dbBkfrmTextField.setEnabled( flag);

	dbBkfulRadioButton1.setEnabled( flag);
	dbBkfulRadioButton2.setEnabled( flag);

	if( flag) {
	    dbBkfulRadioButton1_actionPerformed(null);
	} else {
	    // When disabling, the percentage field gets 50 if it is empty, so it never holds nothing
	    // while greyed out.
	    dbBkfulTextField.setEnabled( flag);
	    if( dbBkfulTextField.getValue() == null) {
		dbBkfulTextField.setValue( 50);
	    }
	    jLabel30.setEnabled( flag);
	}
    } // setIncrementalBackupComponentStatusByBMode

    /**
     * Toggles the full-backup widgets and the file-object backup mode buttons. dbBkodrTextField is
     * not included; it stays disabled and only odrMoreButton is switched.
     */
    void setFullBackupComponentStatus(boolean flag){
        settingFullBackupProcessGroupBox.setEnabled(flag);
        dbBkodrLabel.setEnabled(flag);
        odrMoreButton.setEnabled(flag);
        dbFbktmLabel.setEnabled(flag);
        dbFbktmConfigDateTimeObject.setComponentEnabled(flag);
        dbFbktvLabel.setEnabled(flag);
        dbFbktvConfigTimeIntervalObject.setEnabled(flag);
        dbBkfomGroupBox.setEnabled(flag);
        dbBkfomRadioButton1.setEnabled(flag);
        dbBkfomRadioButton2.setEnabled(flag);
        dbBkfomRadioButton3.setEnabled(flag);
    }

    /**
     * Enables the percentage field regardless of the selected full-percentage button, and fills in
     * 50 when it is empty.
     */
    void setIncrementalBackupComponentStatus(boolean flag){
        settingIncrementalBackupProcessGroupBox.setEnabled(flag);
        dbBktimLabel.setEnabled(flag);
        dbBktimConfigDateTimeObject.setComponentEnabled(flag);
        dbBkitvLabel.setEnabled(flag);
        dbBkitvConfigTimeIntervalObject.setEnabled(flag);
        dbBkcmpCheckBox.setEnabled(flag);
        dbBkfulLabel.setEnabled(flag);
        dbBkfulTextField.setEnabled(flag);
        dbBkfrmLabel.setEnabled(flag);
        dbBkfrmTextField.setEnabled(flag);
        dbBkfulRadioButton1.setEnabled(flag);
        dbBkfulRadioButton2.setEnabled(flag);
        if(dbBkfulTextField.getValue() == null)
             dbBkfulTextField.setValue(50);
        jLabel30.setEnabled(flag);
    }

    public void dbBksvrCheckBox_actionPerformed(ActionEvent e)
    {
        // With the server on, the full-backup widgets and the compress and read-only tablespace
        // boxes are enabled, and the incremental widgets follow db_bmode.
        if(dbBksvrCheckBox.isSelected())
        {
            setFullBackupComponentStatus(true);
            dbBkzipCheckBox.setEnabled(true);
			dbBkrtsCheckBox.setEnabled(true);
            if(!dbBmodeRadioButton1.isSelected())
                setIncrementalBackupComponentStatus(true);
            else
            {
                // For the first backup mode everything incremental is enabled and then switched
                // off again by the db_bmode method, which also puts 50 into the percentage field
                // when it is empty.
                setIncrementalBackupComponentStatus(true);
                setIncrementalBackupComponentStatusByBMode(false);
            }
        }
        else
        {
            // With the server off, all backup widgets are disabled together.
            setFullBackupComponentStatus(false);
            setIncrementalBackupComponentStatus(false);
            dbBkzipCheckBox.setEnabled(false);
			dbBkrtsCheckBox.setEnabled(false);
        }
    }

    /**
     * Tests the error-mail settings that are typed in but not yet saved: writes them into the
     * section, runs utMailTest, reports the result, then restores the earlier values or deletes
     * the keys. The wait cursor stays on during the whole sequence.
     */
    public void testSenderButton_actionPerformed(ActionEvent e){
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        JdmConfig config = new JdmConfig();
        config.fileOpen("dmconfig.ini",Preferences.selectedSection,"r");
        String pre_db_ermsv = "";

        String db_ermrv = dbErmrvTextField.getText();
        String db_ermsv = dbErmsvTextField.getText();

        // The earlier mail server is read from the file only when one existed at load time; the
        // earlier recipient comes from pre_db_ermrv captured at load time.
        if (dbErmsvExist)
            pre_db_ermsv = (String)config.getPara("db_ermsv",4096);
        config.fileClose();

        // write the entered values temporarily so the mail test uses them
        config.fileOpen("dmconfig.ini",Preferences.selectedSection,"r+");
        // The typed recipient and server are written into dmconfig.ini, replacing whatever is
        // stored there until the restore step below.
        config.insertPara("db_ermrv",db_ermrv,45056);
        config.insertPara("db_ermsv",db_ermsv,4096);
        config.fileClose();

        dbalib lib = new dbalib();
        String dbbrand = "DBMaker mail test";
        // The subject text depends on a LocaleManager flag.
        if (!LocaleManager.getIsDBMaker())
            dbbrand = "DBMaster mail test";
        // The section name and the texts are passed as byte arrays in the platform default
        // encoding; a return code of 0 counts as success, any other value as failure.
        int rc =lib.utMailTest(Preferences.selectedSection.getBytes(),new String("JConfiguration Tool").getBytes(),dbbrand.getBytes(),new String("Mail setting for error report system").getBytes());
        System.out.println("rc mail = " +rc);
        if (rc != 0){
            GuiUt.showErrorDlg(comp, res.getString("Mail_setting_test_failed"),null);
        } else
            GuiUt.showInformationDlg(comp,res.getString("Test_mail_successfully"));

        // restore the previous settings
        config.fileOpen("dmconfig.ini",Preferences.selectedSection,"r+");
          // Keys that existed at load time get their earlier values back; keys that did not exist
          // are deleted, so the test leaves the file as it was loaded.
          if (dbErmrvExist){
              if (pre_db_ermrv != null)
                config.insertPara("db_ermrv",pre_db_ermrv,45056);
          } else{
                  config.procDelete("db_ermrv",0);
              }
        if (dbErmsvExist){
                if (pre_db_ermsv != null)
                     config.insertPara("db_ermsv",pre_db_ermsv,4096);
         } else{
                 config.procDelete("db_ermsv",0);
             }
        config.fileClose();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Opens IVFDlg for a new IVF entry. The owner is MainDlg.maindlg when Preferences.behavior !=
     * "normal", otherwise MainFrame.frame, and Windows uses a constructor with fewer arguments.
     */
    public void ivfNewButton_actionPerformed(ActionEvent e){
          ivfTable.editingStopped(null);
          IVFDlg myDlg = null;
          MainFrame frame = MainFrame.frame;
          if(MainFrame.isWindows()){
            if (Preferences.behavior != "normal")
                myDlg=new IVFDlg(MainDlg.maindlg,ivfTableCols,ivfTable,comp);
            else
                myDlg=new IVFDlg(MainFrame.frame,ivfTableCols,ivfTable,comp);
          }
          else{
            if (Preferences.behavior != "normal")
                myDlg = new IVFDlg(MainDlg.maindlg,"",true,ivfTableCols,ivfTable,comp);
             else
                myDlg = new IVFDlg(MainFrame.frame,"",true,ivfTableCols,ivfTable,comp);
          }
          GuiUt.setCenterLocation(MainFrame.frame,myDlg);
          myDlg.setModal(true);
          myDlg.setObject(Preferences.selectedSection);
          ivfTable.invalidate();
          // Before the dialog is shown, the table scrolls to its last row and selects it, if it
          // has any rows.
          int lastRowIndex = ivfTable.getRowCount() - 1;
          if (lastRowIndex >=0 ) {
            Rectangle rect = ivfTable.getCellRect(lastRowIndex, 0, true);
              ivfTable.scrollRectToVisible(rect);
              ivfTable.setSelectedRow(lastRowIndex);
          }
          // The dialog is centred again, this time over the owner chosen by behavior, right before
          // show().
          if (Preferences.behavior != "normal")
          	GuiUt.setCenterLocation(MainDlg.maindlg,myDlg);
          else
              GuiUt.setCenterLocation(MainFrame.frame,myDlg);
          myDlg.show();
    }

    /**
     * Opens UDFNDlg for a new user-defined file row, choosing the owner and constructor in the
     * same way as the IVF dialog.
     */
    public void newButton_actionPerformed(ActionEvent e){
          udfnTable.editingStopped(null);
          UDFNDlg myDlg = null;
          MainFrame frame = MainFrame.frame;
          if(MainFrame.isWindows()){
            if (Preferences.behavior != "normal")
                myDlg = new UDFNDlg(MainDlg.maindlg,"","2",jUDFNTableCols,jnlTable,comp);
           else
                myDlg = new UDFNDlg(MainFrame.frame,"","2",jUDFNTableCols,jnlTable,comp);
          }
          else{
            if (Preferences.behavior != "normal")
                myDlg = new UDFNDlg(MainDlg.maindlg,"",true,"","2",jUDFNTableCols,jnlTable,comp);
              else
                myDlg = new UDFNDlg(MainFrame.frame,"",true,"","2",jUDFNTableCols,jnlTable,comp);
          }
          GuiUt.setCenterLocation(MainFrame.frame,myDlg);
          myDlg.setModal(true);
          myDlg.setObject(Preferences.selectedSection);
          udfnTable.invalidate();
          // Scrolls to and selects the last user file row before the dialog opens, when there is
          // one.
          int lastRowIndex = udfnTable.getRowCount() - 1;
          if (lastRowIndex >=0 ) {
              Rectangle rect = udfnTable.getCellRect(lastRowIndex, 0, true);
              udfnTable.scrollRectToVisible(rect);
              udfnTable.setSelectedRow(lastRowIndex);
          }
          if (Preferences.behavior != "normal")
               GuiUt.setCenterLocation(MainDlg.maindlg,myDlg);
          else
              GuiUt.setCenterLocation(MainFrame.frame,myDlg);
          myDlg.show();
    }

    public void ddDdbmdCheckBox_actionPerformed(ActionEvent e){
        // Mirrors the check box into setDDBComponentStatus.
        if(ddDdbmdCheckBox.isSelected())
            setDDBComponentStatus(true);
        else
            setDDBComponentStatus(false);
    }

    public void dbBkfulRadioButton1_actionPerformed(ActionEvent e)
    {
        // The "backup when any journal file is full" button disables the percentage field; the
        // other button enables it and fills in 50 when it is empty.
        if(dbBkfulRadioButton1.isSelected()){
            dbBkfulTextField.setEnabled(false);
            jLabel30.setEnabled(false);
        }
        else{
            dbBkfulTextField.setEnabled(true);
            if(dbBkfulTextField.getValue() == null)
                dbBkfulTextField.setValue(50);
            jLabel30.setEnabled(true);
        }
    }

    public void dbBkfulRadioButton2_actionPerformed(ActionEvent e)
    {
        // Both buttons share one handler because either click changes which of the two is
        // selected.
        dbBkfulRadioButton1_actionPerformed(e);
    }

    public void dbBmodeRadioButton1_actionPerformed(ActionEvent e)
    {
        // Backup mode matters only while the backup server is on; otherwise all incremental
        // widgets are already disabled and stay so.
        if(dbBksvrCheckBox.isSelected())
        {
            if(dbBmodeRadioButton1.isSelected())
                setIncrementalBackupComponentStatusByBMode(false);
            else
                setIncrementalBackupComponentStatusByBMode(true);
        }
    }

    public void dbBmodeRadioButton2_actionPerformed(ActionEvent e)
    {
        // The data-only and data-plus-BLOB modes both enable the incremental widgets.
        if(dbBksvrCheckBox.isSelected() && dbBmodeRadioButton2.isSelected())
            setIncrementalBackupComponentStatusByBMode(true);
    }

    public void dbBmodeRadioButton3_actionPerformed(ActionEvent e)
    {
        if(dbBksvrCheckBox.isSelected() && dbBmodeRadioButton3.isSelected())
            setIncrementalBackupComponentStatusByBMode(true);
    }

    /**
     * Enables or disables the restore time label and field together.
     */
    void set_DB_RTime_ComponentStatus(boolean flag){
        dbRtimeLabel.setEnabled(flag);
        dbRtimeConfigDateTimeObject.setComponentEnabled(flag);
    }

       public void dbSmodeRadioButton3_actionPerformed(ActionEvent e){
        // Only the restore start mode needs a restore time; the other start-mode handlers disable
        // it.
        if(dbSmodeRadioButton3.isSelected())
            set_DB_RTime_ComponentStatus(true);
    }

    public void dbSmodeRadioButton1_actionPerformed(ActionEvent e){
        if(dbSmodeRadioButton1.isSelected())
            set_DB_RTime_ComponentStatus(false);
    }

    public void dbSmodeRadioButton2_actionPerformed(ActionEvent e){
        if(dbSmodeRadioButton2.isSelected())
            set_DB_RTime_ComponentStatus(false);
    }

    public void dbSmodeRadioButton4_actionPerformed(ActionEvent e){
        if(dbSmodeRadioButton4.isSelected())
            set_DB_RTime_ComponentStatus(false);
    }

    public void dbSmodeRadioButton5_actionPerformed(ActionEvent e){
        if(dbSmodeRadioButton5.isSelected())
            set_DB_RTime_ComponentStatus(false);
    }

    public void dbSmodeRadioButton6_actionPerformed(ActionEvent e){
        if(dbSmodeRadioButton6.isSelected())
            set_DB_RTime_ComponentStatus(false);
    }

    /**
     * Opens the section read-write, lets allSectionInfo write its registered items, then handles
     * the keys it cannot: db_ltimo, the two backup directory arrays, the user files and the IVF
     * paths, and closes the file at the end.
     */
    public void saveChange(){
        JdmConfig config = new JdmConfig();
        config.fileOpen("dmconfig.ini", Preferences.selectedSection,"r+");

        allSectionInfo.saveChange(config);
        // db_ltimo
        String str = null;
        // db_ltimo is written only when it changed: "0" for no wait, "-1" for always wait,
        // otherwise the field text, skipped when that is null.
        if (isDbLtimoChanged()) {
            if (dbLtimoRadioButton2.isSelected())
                config.insertPara("db_ltimo","0",4096);
            else if( dbLtimoRadioButton1.isSelected())
                config.insertPara("db_ltimo","-1",4096);
            else {
                str = dbLtimoTextField.getStringValue();
                if(str != null)
                    config.insertPara("db_ltimo",str,4096);
            }
        }

        // An empty backup directory field deletes the key; otherwise the array kept in
        // dbBkdir_string_array is written, not the display text.
        if(allSectionInfo.isChanged("db_bkdir")){
            String value = dbBkdirTextField.getText();
            if((value == null) || (value.trim().length() == 0))
                config.procDelete("db_bkdir",0);
            else{
                // value has been updated, save the String_array
                config.insertPara("db_bkdir",dbBkdir_string_array, 53504);
            }
        }

           if(allSectionInfo.isChanged("db_bkodr")){
            String value = dbBkodrTextField.getText();
            if((value == null) || (value.trim().length() == 0))
                config.procDelete("db_bkodr",0);
            else{
                // value has been updated, save the String_array
                config.insertPara("db_bkodr",dbBkodr_string_array, 53504);
            }
        }

    // User files: keys loaded earlier whose logical name no longer has a row are deleted, then
    // every current row is inserted under its logical name.
    if (isUserDefinedFileChanged()) {
        int size0 = udfnVector.size();
        int size1 = jUDFNTableCols.getRowCount();
        Logical_file logfile = null;
        boolean found = false;
        // The loaded list is scanned from the end; getRowByLogicalName returning null means the
        // row was removed or renamed, so the old key goes.
        for (int i=size0 - 1;i >=0;i--){
            logfile = (Logical_file)udfnVector.elementAt(i);
            if (jUDFNTableCols.getRowByLogicalName(logfile.getLogicalName()) == null)
                config.procDelete(logfile.getLogicalName(),0);
        }
        for (int j = size1 - 1; j >= 0; j--) {
            logfile = jUDFNTableCols.newLogicalFileFromRow(j);
            config.insertPara(logfile.getLogicalName(),logfile,53760);
        }
    }

    if (isIvfChanged()) {
        LogPhyInfoObject lpio = null;
        boolean found = false;
        int size0 = ivfVector.size();
        int size1 = ivfTableCols.getRowCount();
        String ivf_log,ivf_phy;
        // For each loaded IVF entry the rows are searched by logical name; an entry with no match
        // is deleted. Each current row is then written as logical name and physical name.
        for (int i =size0 - 1;i>=0;i--){
            lpio = (LogPhyInfoObject)ivfVector.elementAt(i);
            found = false;
            for (int j=size1 -1;j>=0;j--){
                ivf_log=ivfTableCols.getValueAt(j,0).toString();
                if (ivf_log.compareTo(lpio.getLogName()) == 0){
                    found = true;
                    break;
                }
            }
            if (!found){
                config.procDelete(lpio.getLogName(),0);
            }
        }
        for (int j=size1 -1;j>=0;j--){
            ivf_log=ivfTableCols.getValueAt(j,0).toString();
            ivf_phy=ivfTableCols.getValueAt(j,1).toString();
            config.insertPara(ivf_log,ivf_phy,4096);
        }
    }
    config.fileClose();
    }

    /**
     * Compares the selected lock button with the loaded db_ltimo. Example: loaded 30 with the
     * timed button still selected and the field untouched gives false; selecting always-wait then
     * gives true.
     */
    private boolean isDbLtimoChanged(){
        boolean isChanged = false;
        ConfigItem item = allSectionInfo.getItem("db_ltimo");
        Integer I0 = (Integer)item.getOrigValue(1);
        if (I0 != null && I0.intValue() == 0){
            isChanged = !dbLtimoRadioButton2.isSelected();
        }
        else if(I0 != null && I0.intValue() == -1){
            isChanged = !dbLtimoRadioButton1.isSelected();
        }
        else{
            isChanged = ! dbLtimoRadioButton3.isSelected();
            if (!isChanged)
                isChanged = dbLtimoTextField.isChanged();
        }
        if (isChanged)
            System.out.println("db_ltimo has been changed");
        return isChanged;
    }

    /**
     * Ends any cell edit in progress in all four tables before values are compared or saved.
     */
    public void editingStopped(){
        tpTable.editingStopped(null);
        jnlTable.editingStopped(null);
        udfnTable.editingStopped(null);
        ivfTable.editingStopped(null);
    }

    /**
     * The comparison is by position: loaded entries A then B against rows B then A count as
     * changed, even though the same pairs remain.
     */
    private boolean isIvfChanged(){
        int vectorsize = ivfVector.size();
        int size1 = ivfTableCols.getRowCount();
        if (vectorsize !=size1)
            return true;
        else {
            LogPhyInfoObject lpio = null;
            for (int x=0;x<vectorsize;x++) {
                lpio = (LogPhyInfoObject)ivfVector.elementAt(x);
                String logname = ivfTableCols.getValueAt(x,0).toString();
                String phyname = ivfTableCols.getValueAt(x,1).toString();
                if (logname.compareTo(lpio.getLogName()) !=0 || phyname.compareTo(lpio.getPhyName())!=0)
                    return true;
            }
            return false;
        }
    }

    /**
     * A different row count means changed; with equal counts, each row is compared with the
     * Logical_file at the same position through UDFNRowInfo.compareTo.
     */
    private boolean isUserDefinedFileChanged(){
        int size0 = udfnVector.size();
        int size1 = jUDFNTableCols.getRowCount();
        if (size0 != size1)
            return true;
        else {
            Logical_file logfile = null;
            UDFNRowInfo rowData = null;
            for (int x=0;x<size0;x++) {
                logfile = (Logical_file)udfnVector.elementAt(x);
                rowData = jUDFNTableCols.getRow(x);
                if(rowData.compareTo(logfile)!=0){
                    System.out.println("logfile " + logfile.getLogicalName() + " has been changed.");
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Stops table edits first so typed but uncommitted cells count. The checks run in order and
     * the first true result is returned: registered items, db_ltimo, user files, then IVF paths.
     */
    public boolean isChanged(){
        editingStopped();
        boolean isChanged = false;
        if (isChanged = allSectionInfo.isChanged())
            return isChanged;
        else if (isChanged = isDbLtimoChanged())
            return isChanged;
        else if (isChanged = isUserDefinedFileChanged())
            return isChanged;
        else if (isChanged = isIvfChanged())
            return isChanged;
        else
            return isChanged;

    }

	/**
	 * A null event uses the locale currently held by LocaleManager; otherwise the locale carried
	 * by the event.
	 */
	public void localeChanged(LocaleChangeEvent e) {
		if (e == null) {
			res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
		} else {
			res = new DBAResourceBundle("configproperties.NorviRixRes", e.getLocale());
		}

		// Every tab is cast to DbaPanel to reload its help bundle, so each tab added to this pane
		// must be a DbaPanel.
		for (int i = 0; i < this.getComponentCount(); i++) {
			((DbaPanel) (this.getComponentAt(i))).resetHelpResourceBundle(Preferences.helpres);
		}
		dbRSTSNCheckBox.setText(res.getString("auto_reset_the_max_serial_value_rollback"));
		dbFoSubLabel.setText(res.getString("Nubmer_of_files_per"));
		dbFosubRadioButton1.setText(res.getString("Always_in_same"));
		dbNbufsRadioButton1.setText(res.getString("Configure_the_buffer"));
		dbNbufsRadioButton2.setText(res.getString("Max_by_system"));
		dbIfmemRadioButton1.setText(res.getString("Configure_the_buffer"));
		dbIfmemRadioButton2.setText(res.getString("IVF_Max_by_system"));

		dbBkfomGroupBox.setLabel(res.getString("Backup_file_objmode"));
		dbBkfomRadioButton2.setText(res.getString("Backup_system_foOnly"));
		dbBkfomRadioButton3.setText(res.getString("Backup_system_anduserfo"));
		dbStsvrCheckBox.setText(res.getString("Update_statis_auto"));
		dbStaclCheckBox.setText(res.getString("Enable_access_control_list_check"));
		dbBkzipCheckBox.setText(res.getString("Enable_compress_backup_files"));
		dbBkrtsCheckBox.setText(res.getString("Enable_backup_read_only_tablespace"));
		dbGcchkLabel.setText(res.getString("TPS_threshold_for"));
		dbGcwtmLabel.setText(res.getString("Max_transaction_waiting"));
		dbGcmxwGroupBox.setLabel(res.getString("DB_GCMXW"));
		dbGcmxwRadioButton1.setText(res.getString("No_group_commit"));
		dbGcmxwRadioButton2.setText(res.getString("Max_number_oftransaction"));
		dbErmsvLabel.setText(res.getString("Mail_Server"));
		dbErmrcLabel.setText(res.getString("To"));
		testSenderButton.setText(res.getString("Test"));
		aboutMailGroupBox.setLabel(res.getString("Mail_setting_of_error"));
		dbCbmodGroupBox.setLabel(res.getString("Cursor_Behavior_Mode"));
		dbBrowsGroupBox.setLabel(res.getString("Select_Browse_Mode"));
		dbFotypGroupBox.setLabel(res.getString("FILE_Type_Mapping"));
		dbCbmodRadioButton3.setText(res.getString("preserve_cursors_but_release_related_locks"));
		dbCbmodRadioButton2.setText(res.getString("preserve_cursors_and_related_locks"));
		dbCbmodRadioButton1.setText(res.getString("close_all_open_cursors"));
		jLabel1.setText(res.getString("After_transaction_committed"));

		dbLtimoGroupBox.setLabel(res.getString("Lock_Time-Out_Value"));
		dbLtimoRadioButton1.setText(res.getString("Always_Wait_for_Lock"));
		dbLtimoRadioButton2.setText(res.getString("No_Wait_for_Lock"));
		dbLtimoRadioButton3.setText(res.getString("Time_to_Wait_for_Lock_(seconds)"));
		dbCtimoLabel.setText(res.getString("Connection_Time-out_Value_(seconds)"));
		dbDtcltLabel.setText(res.getString("Client_Alive_Dectecion_Time_Interval_(seconds)"));
		rpClearCheckBox.setText(res.getString("Remove_Backup_Journal_Files_after_Replication"));
		rpPrimyLabel.setText(res.getString("IP_Address_of_Source_Database"));
		rpPtnumLabel.setText(res.getString("Port_Number_of_Receive_Demon_on_Target_DB"));
		rpRetryLabel.setText(res.getString("Times_to_Retry_on_Failure"));
		dbAtrmdCheckBox.setText(res.getString("Async_Table_Replication_Distributor"));
		rpSladrLabel.setText(res.getString("IP_and_Port_Number_of_Target_Databases"));
		rpLgdirLabel.setText(res.getString("Log_File_Directory_of_Async_Replication"));
		rpItervLabel.setText(res.getString("Time_Interval_to_Start_Database_Replication"));
		rpBtimeLabel.setText(res.getString("Begin_Time_of_Database_Replication"));
		dbLetptLabel.setText(res.getString("Threshold_of_lock_Escalation_from_Page_to_Table"));
		dbLetrpLabel.setText(res.getString("Threshold_of_lock_Escalation_from_Row_to_Page"));
		dbNbufsLabel.setText(res.getString("Numbers_of_Data_Buffer_(pages)"));
		dbIfmemLabel.setText(res.getString("IVF_memory_resource"));
		dbNjnlbLabel.setText(res.getString("Numbers_of_Journal_Buffer_(pages)"));
		dbTurboCheckBox.setText(res.getString("Catalog_Cache_Turbo_Mode"));
		dbScaszLabel.setText(res.getString("Size_of_System_Control_Area_(pages)"));
		dbDaifmLabel.setText(res.getString("The_Date_Input_Format"));
		dbDaofmLabel.setText(res.getString("The_Date_Output_Format"));
		dbTmifmLabel.setText(res.getString("The_Time_Input_Format"));
		dbTmofmLabel.setText(res.getString("The_Time_Output_Format"));
		dbDbfilLabel.setText(res.getString("Name_of_System_Data_File"));
		dbBbfilLabel.setText(res.getString("Name_of_System_Blob_File"));
		dbJnfilLabel.setText(res.getString("Names_of_System_Journal_Files"));
		dbJnlszLabel.setText(res.getString("Journal_File_Size_(pages)"));
		dbTpfilLabel.setText(res.getString("Name_of_System_Temporary_File"));
		dbUsrfoCheckBox.setText(res.getString("Enable_User_File_Object"));
		dbFodirLabel.setText(res.getString("System_File_Object_Directory"));
		dbUsrbbLabel.setText(res.getString("Name_of_User_Blob_File"));
		NumberOfUserBLOBFilePagesLabel.setText(res.getString("Number_of_User_BLOB_File_Pages"));
		dbUsrdbLabel.setText(res.getString("Name_of_User_Data_File"));
		numberOfUserDataFilePagesLabel.setText(res.getString("Number_of_User_Data_File_Pages"));
		dbBkdirLabel.setText(res.getString("Directory_of_Backup_Files"));
		dbBkfrmLabel.setText(res.getString("Backup_File_Format"));
		dbBkfulLabel.setText(res.getString("Full_Percentage_to_Start_Incremenatal_Backup"));
		dbBksvrCheckBox.setText(res.getString("Start_Backup_Server"));
		dbBkcmpCheckBox.setText(res.getString("Enable_Compact_Backup"));
		dbBmodeRadioButton1.setText(res.getString("None_Backup"));
		dbBmodeRadioButton2.setText(res.getString("Backup_Data_Only"));
		dbBmodeRadioButton3.setText(res.getString("Backup_Data_and_BLOB"));
		dbBkodrLabel.setText(res.getString("Directory_of_Old_Version_Full_Backup"));
		dbBkitvLabel.setText(res.getString("Time_Interval_to_Start_Incremenatl_Backup"));
		dbFbktvLabel.setText(res.getString("Full_Backup_Demon_Interval"));
		dbFbktmLabel.setText(res.getString("Begin_Time_of_Full_Backup"));
		dbBktimLabel.setText(res.getString("Begin_Time_of_Incremental_Backup"));
		dbDifcoCheckBox.setText(res.getString("Distiguish_connections_while_connecting_the_database_more_than_once"));
		dbEtrptLabel.setText(res.getString("Port_Number_of_Express_Async_Table_Replication_Receiver"));
		removeButton.setText(res.getString("Remove"));
		ivfRemoveButton.setText(res.getString("Remove"));
		dbAtcmtCheckBox.setText(res.getString("Auto_Commit_On"));
		dbUsridLabel.setText(res.getString("Default_User_ID"));
		dbPaswdLabel.setText(res.getString("Default_User_Password"));
		dbDbdirLabel.setText(res.getString("Database_Directory"));
		dbLbdirLabel.setText(res.getString("Directory_of_User_Defined_Function_Library"));
		dbExtnpLabel.setText(res.getString("Number_of_Pages_to_Extend_while_Extending_File"));
		dbOrderLabel.setText(res.getString("File_Name_of_Code_Order"));

		dbStpwdLabel.setText(res.getString("File_name_of_stopword"));
		dbIdcapCheckBox.setText(res.getString("Convert_Identifier_to_Uppercase"));
		dbBfrszLabel.setText(res.getString("BLOB_Frame_Size_(bytes)"));
		jLabel13.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
		storage1Label.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
		jLabel14.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
		dbSplogLabel.setText(res.getString("Directory_of_Store_Procedure_Error_Message_Files"));
		dbSpdirLabel.setText(res.getString("Directory_of_Store_Procedure"));
		dbSpincLabel.setText(res.getString("Directory_of_Store_Procedure_Included_Files"));
		jLabel15.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
		jLabel17.setText(res.getString("*_All_the_following_setting_are_applied_on_client_end"));
		jLabel19.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
		dbIosvrCheckBox.setText(res.getString("Start_I/O_server"));
		dateTimeFormatGroupBox.setLabel(res.getString("Date_Time_Format"));
		dbForuxGroupBox.setLabel(res.getString("Lock_Mode_of"));
		dbSqlstGroupBox.setLabel(res.getString("Display_Mode_of_SQL_Command_Monitor"));
		dbSvadrLabel.setText(res.getString("Server_Address"));
		dbPtnumLabel.setText(res.getString("Port_Number"));
		dbNetecCheckBox.setText(res.getString("Nerwork_Encryption"));
		dbSvlogCheckBox.setText(res.getString("Saving_Dmserver_Log_to_File"));
		dbItimoLabel.setText(res.getString("Idle_Timeout_Value_seconds"));
		jLabel20.setText(res.getString("*_All_the_following_setting_are_applied_on_both_client_and_server_end"));
		jLabel21.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
		ddLtimoLabel.setText(res.getString("Remote_Database_Lock_TimeOut_Value"));
		jLabel57.setText(res.getString("days"));
		ddCtimoLabel.setText(res.getString("Remote_Database_Connection_Timeout_Value"));
		ddDdbmdCheckBox.setText(res.getString("Enable_Distributed_Database_Mode"));
		ddGtitvLabel.setText(res.getString("Time_Interval_to_Recover_Pending_Transaction"));
		ddGtsvrCheckBox.setText(res.getString("Start_Globle_Transaction_Recovery_Demon"));
		jLabel22.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
		jLabel23.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
		dbNtranLabel.setText(res.getString("Number_of_Maximum_Connections"));
		dbSqlstRadioButton1.setText(res.getString("Disable"));
		dbSqlstRadioButton2.setText(res.getString("Show_SQL_command_and_rough_time"));
		dbSqlstRadioButton3.setText(res.getString("Show_SQL_command_and_exact_time"));
		dbForuxRadioButton1.setText(res.getString("take_X_locks"));
		dbForuxRadioButton2.setText(res.getString("take_S_locks"));
		dbFotypRadioButton1.setText(res.getString("Mapping_to_FILE"));
		dbFotypRadioButton2.setText(res.getString("Mapping_to_LONG_VARCHAR"));
		dbStropCheckBox.setText(res.getString("Remove_Space_Padding_in_String_Concatenation"));
		dbRmpadCheckBox.setText(res.getString("Remove_Space_Padding_in_CHAR_Output"));
		dbBrowsRadioButton1.setText(res.getString("Serializable"));
		dbBrowsRadioButton2.setText(res.getString("Read_uncommitted_(browse_read)"));
		dbIsolvGroupBox.setLabel(res.getString("Transaction_isolation_level"));
		dbIsolvRadioButton1.setText(res.getString("Isolv_read_uncommitted"));
		dbIsolvRadioButton2.setText(res.getString("Isolv_read_committed"));
		dbIsolvRadioButton3.setText(res.getString("Isolv_repeatable_read"));
		dbIsolvRadioButton4.setText(res.getString("Isolv_serializable"));
		dbCtblmGroupBox.setLabel(res.getString("default_lock_mode_when_creating_table"));
		dbCtblmRadioButton1.setText(res.getString("page_lock"));
		dbCtblmRadioButton2.setText(res.getString("row_lock"));
		dbSmodeGroupBox.setLabel(res.getString("Start_Database_Mode"));
		createDatabaseSettingGroupBox.setLabel(res.getString("Create_Database_Setting_(Only_Set_Once)"));
		storedProcedureGroupBox.setLabel(res.getString("Store_Procedure"));
		ddbGroupBox.setLabel(res.getString("Distributed_Database_Environment"));
		userFilesGroupBox.setLabel(res.getString("User_Files"));
		ivfGroupBox.setLabel(res.getString("IVF_Path"));
		asynchronousTableReplicationGroupBox.setLabel(res.getString("Asyncronize_Table_Replication"));
		engineControlGroupBox.setLabel(res.getString("Engine_Control"));
		settingIncrementalBackupProcessGroupBox.setLabel(res.getString("Setting_Incremental_Backup_Process"));
		settingFullBackupProcessGroupBox.setLabel(res.getString("Setting_Full_Backup_Process"));
		databaseReplicationGroupBox.setLabel(res.getString("Database_Replication"));
		dbBmodeGroupBox.setLabel(res.getString("Backup_Mode"));
		dbLcodeGroupBox.setLabel(res.getString("Language_Code"));
		dbIsolvGroupBox.setLabel(res.getString("Transaction_isolation_level"));
		dbStrszLabel.setText(res.getString("Maximum_String_Size"));
		jLabel24.setText(res.getString("*_All_the_following_setting_are_applied_on_client_end"));
		jLabel26.setText(res.getString("*_All_the_following_setting_are_applied_on_client_end"));
		jLabel27.setText(res.getString("*_All_the_following_setting_are_applied_on_both_client_and_server_end"));
		jLabel28.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
		jEditorPane1.setText(
			res.getString("DBMaker_allows_users_to_create_data_files_or_BLOB_files_and_add_them")
				+ " "
				+ res.getString("to_a_tablespace_when_the_original_tablespace_is_filled_Basically")
				+ " "
				+ res.getString("users_specify_a_logical_file_name_(without_full_path_name)_when_creating")
				+ " "
				+ res.getString("a_file_However_users_can_map_this_logical_file_name_to_a_physical")
				+ " "
				+ res.getString("file_name_which_is_used_by_the_operaing_system_to_access_the_file"));
		cacheGroupBox.setLabel(res.getString("Cache_and_Shared_Memory_Control"));

		// Repeats the padding rule of jbInit so the cache grid follows the new language.
		if (LocaleManager.getLanguageChoice() == 1) {
			cacheGroupPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));

		} else {
			cacheGroupPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		}

		newButton.setText(res.getString("New"));
		ivfNewButton.setText(res.getString("New"));

		dbRtimeLabel.setText(res.getString("Time_of_Database_will_be_Restored"));
		dbSmodeRadioButton1.setText(res.getString("Normal_Start"));
		dbSmodeRadioButton2.setText(res.getString("New_Journal"));
		dbSmodeRadioButton3.setText(res.getString("Restore_Backup_Database"));
		dbSmodeRadioButton4.setText(res.getString("Source_of_Database_Replication"));
		dbSmodeRadioButton5.setText(res.getString("Target_of_Database_Replication"));
		dbSmodeRadioButton6.setText(res.getString("Database_is_Read_Only"));
		dbUmodeCheckBox.setText(res.getString("Multi-User_Mode"));
		dbForcsCheckBox.setText(res.getString("Enable_Force_Start_Database"));
		jLabel2.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));

		dbLcodeRadioButton1.setText(res.getString("Ascii_Compatible"));
		dbLcodeRadioButton2.setText(res.getString("Big5_Compatible"));
		dbLcodeRadioButton3.setText(res.getString("JIS_+_half_corner_Compatible"));
		dbLcodeRadioButton4.setText(res.getString("GB_code_Compatible"));
		dbLcodeRadioButton5.setText(res.getString("Latin1_code_ISO_8859_1_Compatible"));
		dbLcodeRadioButton6.setText(res.getString("Latin2_code_ISO_8859_2_Compatible"));
		dbLcodeRadioButton7.setText(res.getString("Cyrillic_code_ISO_8859_5_Compatible"));
		dbLcodeRadioButton8.setText(res.getString("Greek_code_ISO_8859_7_Compatible"));
		dbLcodeRadioButton9.setText(res.getString("EUC_JP"));
		dbLcodeRadioButton10.setText(res.getString("GB18030"));
		jLabel25.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
		jLabel29.setText(res.getString("*_All_the_following_setting_are_applied_on_creating_database"));
		dbBkfulRadioButton1.setText(res.getString("Backup_when_any_Journal_File_Full"));
		jLabel31.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
		rpResetCheckBox.setText(res.getString("Reset_Asynchronous_Table_Replication_System"));
		rpResetLabel.setText(res.getString("will_clear_all_unsent_table_replication_log_entries"));
		jLabel30.setText("% " + res.getString("full_pp"));

		dbBkfomRadioButton1.setText(res.getString("No_backup_fo"));
		dbFosubRadioButton2.setText("100 ~ 10000");

		// Titles are set by index, so these indices must follow the order of the add calls in
		// jbInit.
		setTitleAt(0, res.getString("Connection"));
		setTitleAt(1, res.getString("DmServer"));
		setTitleAt(2, res.getString("Data_Manipulation"));
		setTitleAt(3, res.getString("SQL_Attributes"));
		setTitleAt(4, res.getString("DDB_Environment"));
		setTitleAt(5, res.getString("Group_committed"));
		setTitleAt(6, res.getString("Storage"));
		setTitleAt(7, res.getString("Storage2"));
		setTitleAt(8, res.getString("Cache_and_Control"));
		setTitleAt(9, res.getString("Backup"));
		setTitleAt(10, res.getString("Replication"));
		setTitleAt(11, res.getString("Start_Database"));
		setTitleAt(12, res.getString("Create_Database"));
		setTitleAt(13, res.getString("User_Files"));
		setTitleAt(14, res.getString("Log_System"));

		dbPgsizLabel1.setText(res.getString("Database_page_size"));
		dbPgsizLabel2.setText(res.getString("page_size_K"));

		// The user file column widths are read before the structure change, which rebuilds the
		// columns, and are applied again afterwards.
		TableColumn tableColumn1 = udfnTable.getColumnModel().getColumn(0);
		int col1_width = tableColumn1.getWidth();
		TableColumn tableColumn2 = udfnTable.getColumnModel().getColumn(1);
		int col2_width = tableColumn2.getWidth();

		TableColumn tableColumn3 = udfnTable.getColumnModel().getColumn(2);
		int col3_width = tableColumn3.getWidth();

		jUDFNTableCols.setTableHeader(
			res.getString("Logical_File_Name"),
			res.getString("Physical_File_Name"),
			res.getString("Raw_Device_Offset"),
			res.getString("Page_Size"));

		ivfTableCols.setTableHeader(res.getString("Logical_File_Name"), res.getString("Physical_File_Name"));
		jJnlTableCols.setTableHeader(res.getString("Journal_File"));
		tpTableCols.setTableHeader(res.getString("Temporary_Files"));

		bkMoreButton.setText(res.getString("Edit"));
		odrMoreButton.setText(res.getString("Edit"));

		// New headers reach the tables only through a structure change, which is why the editors
		// and widths are set again below.
		jJnlTableCols.fireTableStructureChanged();
		tpTableCols.fireTableStructureChanged();
		jUDFNTableCols.fireTableStructureChanged();
		ivfTableCols.fireTableStructureChanged();

		// The structure change gave the tables new columns; they get their cell editors again.
		setJnlColumn(jnlTable.getColumnModel().getColumn(0));
		setJnlColumn(tpTable.getColumnModel().getColumn(0));
		setUDFNDlgTableColumn();
		setIVFDlgTableColumn(ivfTable.getColumnModel().getColumn(0), ivfTable.getColumnModel().getColumn(1));
		// Restores the widths the columns had before the structure change.
		initTableColumnSizes(udfnTable, col1_width, col2_width, col3_width);

		TableColumn tableColumn1_ivf = ivfTable.getColumnModel().getColumn(0);
		int ivf_col1_width = tableColumn1_ivf.getWidth();
		TableColumn tableColumn2_ivf = ivfTable.getColumnModel().getColumn(1);
		int ivf_col2_width = tableColumn2_ivf.getWidth();
		// The IVF widths are taken after the structure change and set again, with 0 leaving out
		// the missing third column.
		initTableColumnSizes(ivfTable, ivf_col1_width, ivf_col2_width, 0);
		logSystemPane.localeChanged(e);

		dbWsortGroupBox.setLabel(res.getString("DB_WSORT"));
		dbWsortRadioButton0.setText(res.getString("db_wsort_option_0"));
		dbWsortRadioButton1.setText(res.getString("db_wsort_option_1"));
		dbWsortRadioButton2.setText(res.getString("db_wsort_option_2"));

		dbNetzxCheckBox.setText(res.getString("DB_NETZC"));
		dbFltdbCheckBox.setText(res.getString("DB_FLTDB"));

		// Refreshes the help key and help menu item for the selected tab after the bundles have
		// been reloaded.
		this_stateChanged(null);
	}

 // splits "a/b/c" and pads each single-character part with a leading blank
 public String tolenizerSlash(String inStr){
        // Splits at the first two slashes and puts a blank in front of each part whose trimmed
        // length is 1: "1/2/345" gives " 1/ 2/345". The input must contain two slashes, or
        // substring throws.
        int slashPos = 0 ;

        String[] s = new String[3];

        slashPos = inStr.indexOf("/");
        s[0]=inStr.substring(0,slashPos);

        inStr = inStr.substring(slashPos+1);

        slashPos = inStr.indexOf("/");
        s[1] = inStr.substring(0,slashPos);

        s[2] = inStr.substring(slashPos+1);

        if (s[0].trim().length() == 1) s[0] = " " + s[0] ;
        if (s[1].trim().length() == 1) s[1] = " " + s[1] ;
        if (s[2].trim().length() == 1) s[2] = " " + s[2] ;

        return (s[0] + "/" + s[1] + "/" + s[2]);
}//end tolenizerSlash

// splits "a:b:c" and pads each single-character part with a leading blank
public String tokenizer(String inStr){

 // Same as tolenizerSlash with colons: "9:5:30" gives " 9: 5:30". Two colons are required.
 int pos = 0 ;

 String[] s = new String[3];

 pos = inStr.indexOf(":");
 s[0]=inStr.substring(0,pos);

 inStr = inStr.substring(pos+1);

 pos = inStr.indexOf(":");
 s[1] = inStr.substring(0,pos);

 s[2] = inStr.substring(pos+1);
 if (s[0].trim().length() == 1) s[0] = " " + s[0] ;
 if (s[1].trim().length() == 1) s[1] = " " + s[1] ;
 if (s[2].trim().length() == 1) s[2] = " " + s[2] ;

 return (s[0] + ":" + s[1] + ":" + s[2]);
 }//end tokenizer

 public String removeQutoeString (String inStr)
 {
        // Removes at most one double quote from each end: "\"abc\"" gives abc. A lone quote is
        // removed by the first test, leaving an empty string.
        if ( inStr.startsWith("\"")) inStr = inStr.substring(1,inStr.length());
        if ( inStr.endsWith("\""))   inStr = inStr.substring(0,inStr.length()-1);
        return inStr;
 }//public String removeQutoeString (String inStr)

void this_stateChanged(ChangeEvent e) {
        int index = this.getSelectedIndex();

        // getSelectedIndex returns -1 when no tab is selected, and then no help target is set.
        if ( index < 0 || index >= this.getComponentCount() ) return;

        DbaPanel p = ( DbaPanel ) this.getComponentAt(index);

        // Inside MainDlg only the dialog's help key is updated; under the main frame the help menu
        // item is updated as well.
        if (comp instanceof MainDlg) {
                if (Preferences.mainHB!= null )
                Preferences.mainHB.enableHelpKey(MainDlg.maindlg.getRootPane(), p.getHelpIDString(), null );
        }else{
                if (Preferences.mainHB!= null )
                Preferences.mainHB.enableHelpKey(MainFrame.frame.getRootPane(), p.getHelpIDString(), null );
                MainFrame.frame.setHelpMenuitem(p.getHelpIDString());
        }
}



/**
 * Starts editing the selected cell of jnlTable so that a click goes straight into the editor. The
 * bounds checks stop stale indices, for example after rows were removed, from reaching editCellAt.
 */
void TableSelectionChanged(ListSelectionEvent e) {
        int row = this.jnlTable.getSelectedRow();
        int col = this.jnlTable.getSelectedColumn();

        if ( row < 0 || col < 0  ) {
                return;
        }
        if (row>=jnlTable.getRowCount() || col >= jnlTable.getColumnCount()) {
                return;
        }
        this.jnlTable.editCellAt(row,col);
        return;
}

/**
 * Same behaviour for the IVF table, so selecting a cell opens its CharField editor at once.
 */
void IVFTableSelectionChanged(ListSelectionEvent e) {
        int row = this.ivfTable.getSelectedRow();
        int col = this.ivfTable.getSelectedColumn();

        if ( row < 0 || col < 0  ) {
                return;
        }
        if (row>=ivfTable.getRowCount() || col >= ivfTable.getColumnCount()) {
                return;
        }
        this.ivfTable.editCellAt(row,col);
        return;
}

/**
 * Same behaviour for the user file table.
 */
void UDFNTableSelectionChanged(ListSelectionEvent e) {
        int row = this.udfnTable.getSelectedRow();
        int col = this.udfnTable.getSelectedColumn();

        if ( row < 0 || col < 0  ) {
                return;
        }
        if (row>=udfnTable.getRowCount() || col >= udfnTable.getColumnCount()) {
                return;
        }
        this.udfnTable.editCellAt(row,col);
        return;
}

/**
 * Every column gets its own new CharField editor and default renderer; calling this again, as
 * localeChanged does, replaces them.
 */
private void setJnlColumn(TableColumn jnlColumn){
        CharField jnlField = new CharField(255, true);
        jnlColumn.setCellEditor(new DefaultCellEditor(jnlField) );
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        jnlColumn.setCellRenderer(renderer);
}//end setJnlColumn

/**
 * Columns 0 to 3 are logical name, physical name, raw device offset and page count, matching the
 * four headers set in localeChanged. Only the offset column gets an IntegerField editor.
 */
private void setUDFNDlgTableColumn() {
        TableColumn logColumn = this.udfnTable.getColumnModel().getColumn(0);
        TableColumn phyColumn = this.udfnTable.getColumnModel().getColumn(1);
        TableColumn offsetColumn = this.udfnTable.getColumnModel().getColumn(2);
        TableColumn pagenumColumn = this.udfnTable.getColumnModel().getColumn(3);

        CharField logField = new CharField(18, true); //total = 18 chars
        CharField phyField = new CharField(255, true);
        IntegerField offsetField = new  IntegerField(10 ,true,true);
        CharField pagenumField = new CharField();

        logColumn.setCellEditor(new DefaultCellEditor(logField) );
        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        logColumn.setCellRenderer(renderer1);

        phyColumn.setCellEditor(new DefaultCellEditor(phyField) );
        DefaultTableCellRenderer renderer2 = new DefaultTableCellRenderer();
        phyColumn.setCellRenderer(renderer2);

        pagenumColumn.setCellEditor(new DefaultCellEditor(pagenumField) );
        DefaultTableCellRenderer renderer3 = new DefaultTableCellRenderer();
        pagenumColumn.setCellRenderer(renderer3);

        offsetColumn.setCellEditor(new DefaultCellEditor(offsetField) );
        DefaultTableCellRenderer rendere4 = new DefaultTableCellRenderer();
        offsetColumn.setCellRenderer(rendere4);
}//end setUDFNDlgTableColumn

/**
 * Gives the two IVF columns the same editors as the first two user file columns.
 */
private void setIVFDlgTableColumn(TableColumn logColumn, TableColumn phyColumn) {
        CharField logField = new CharField(18, true); //total = 18 chars
        CharField phyField = new CharField(255, true);

        logColumn.setCellEditor(new DefaultCellEditor(logField) );
        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        logColumn.setCellRenderer(renderer1);

        phyColumn.setCellEditor(new DefaultCellEditor(phyField) );
        DefaultTableCellRenderer rendere2 = new DefaultTableCellRenderer();
        phyColumn.setCellRenderer(rendere2);

}//end setIVFDlgTableColumn

/**
 * Sets preferred widths for columns 0 and 1, and for column 2 only when the third width is
 * positive; tables with just two columns pass 0.
 */
private void initTableColumnSizes(DbaTable table, int col1_width, int col2_width , int col3_width)
{
        TableColumn column = null;

        column = table.getColumnModel().getColumn(0);
        column.setPreferredWidth(col1_width);

        column = table.getColumnModel().getColumn(1);
        column.setPreferredWidth(col2_width);

        if (col3_width > 0) {
                column = table.getColumnModel().getColumn(2);
                column.setPreferredWidth(col3_width);
        }
}//end initTableColumnSizes


/**
 * Enables the mail test button only when the recipient field's value is non-blank after trimming.
 */
public void dbErmrvTextField_actionPerformed(ActionEvent e)  {
        if (dbErmrvTextField.getValue().toString().trim().length()==0){
                testSenderButton.setEnabled(false);
        }else{
                testSenderButton.setEnabled(true);
        }
}

/**
 * Reuses the action handler so each key release refreshes the button at once.
 */
void dbErmrvTextField_keyReleased(KeyEvent e) {
        dbErmrvTextField_actionPerformed(null);
}

/**
 * Opens BkDirDlg on the current db_bkdir array with mode 0; in create and start behavior its owner
 * is MainDlg.maindlg, otherwise MainFrame.frame.
 */
public void bkMoreButton_actionPerformed(ActionEvent e) {
        BkDirDlg dlg=null;
        if (Preferences.behavior.equals("create") || Preferences.behavior.equals("start")) {
         dlg = new BkDirDlg(MainDlg.maindlg,dbBkdir_string_array,0);

        }else{
          dlg = new BkDirDlg(MainFrame.frame,dbBkdir_string_array,0);
        }
        GuiUt.setCenterLocation(MainFrame.frame, dlg);
        dlg.show();
        // Only an accepted dialog changes the display text, moves the caret to the start and
        // replaces dbBkdir_string_array with a new array built from the dialog's content.
        if( dlg.result ){
                dbBkdirTextField.setText(dlg.getBackUpPath());
                dbBkdirTextField.setCaretPosition(0);
                String[] sa =  dlg.getContent4SA();
                dbBkdir_string_array = new String_array(sa);
        }
        // The dialog is disposed whether or not it was accepted.
        dlg.dispose();
}//end bkMoreButton_actionPerformed

/**
 * Same flow for db_bkodr with mode 1, updating dbBkodrTextField and dbBkodr_string_array.
 */
public void odrMoreButton_actionPerformed(ActionEvent e) {
        BkDirDlg dlg =null;
        if (Preferences.behavior.equals("create") || Preferences.behavior.equals("start")) {
         dlg = new BkDirDlg(MainDlg.maindlg,dbBkodr_string_array,1);
        }else{
          dlg = new BkDirDlg(MainFrame.frame,dbBkodr_string_array,1);
        }
        GuiUt.setCenterLocation(MainFrame.frame, dlg);
        dlg.show();
        if( dlg.result ){
                dbBkodrTextField.setText(dlg.getBackUpPath());
                String[] sa =  dlg.getContent4SA();
                dbBkodr_string_array = new String_array(sa);
        }
        dlg.dispose();
}//end odrMoreButton_actionPerformed
}
