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

// Tabbed detail panel holding the panes, labels, text fields, check boxes,
// radio buttons and tables that make up the database configuration form.
public class DetailInfo extends JTabbedPane implements LocaleChangeListener {

	/**
	 * Field initializers run in textual order, so this bundle must stay above every initializer
	 * that calls res.getString; moving it lower would make those calls hit a null reference during
	 * construction.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());

	/**
	 * This is read once per instance from the JVM's platform separator, so paths built with it
	 * follow the host system rather than the system the configuration may later be used on.
	 */
	public String fileseparator = System.getProperty("file.separator");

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
    private NewLogSystemPanel logSystemPane = new NewLogSystemPanel(Preferences.helpres, "jconfigurationtool.logSystem");

	private GroupBox dbLtimoGroupBox = new GroupBox();



	
	/**
	 * These flags are package-private and start false for each new panel.
	 */
	boolean dbErmrvExist = false;
	boolean dbErmsvExist = false;

	public JRadioButton dbLtimoRadioButton1 = new JRadioButton();
	public JRadioButton dbLtimoRadioButton2 = new JRadioButton();
	public JRadioButton dbLtimoRadioButton3 = new JRadioButton();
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
	public ConfigTimeIntervalObject rpItervConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855, 0, "","  :  :  ");
	public ConfigDateTimeObject rpBtimeConfigDateTimeObject= new ConfigDateTimeObject();
	
	private JLabel dbLetptLabel = new JLabel();
	private IntegerRangeField dbLetptTextField = new IntegerRangeField(32767,3);
	private JLabel dbLetrpLabel = new JLabel();
	private IntegerRangeField dbLetrpTextField = new IntegerRangeField(32767,3);

	/**
	 * These label texts are fetched from the bundle when the panel is constructed, using the
	 * locale that was current when res was created.
	 */
	private JLabel dbNbufsLabel = new JLabel(res.getString("Numbers_of_Data_Buffer_(pages)"));
	private JLabel dbIfmemLabel = new JLabel(res.getString("IVF_memory_resource"));
	private JLabel dbNjnlbLabel = new JLabel(res.getString("Numbers_of_Journal_Buffer_(pages)"));
	private IntegerRangeField dbNjnlbTextField = new IntegerRangeField(0);
	private JCheckBox dbTurboCheckBox = new JCheckBox();
	private JLabel dbScaszLabel = new JLabel(res.getString("Size_of_System_Control_Area_(pages)"));
	private IntegerRangeField dbScaszTextField = new IntegerRangeField(0);

	private JLabel dbDaifmLabel = new JLabel();// 数据文件输入格式
	public JComboBox dbDaifmComboBox = new JComboBox();
	private JLabel dbDaofmLabel = new JLabel();// 数据文件输出格式
	public JComboBox dbDaofmComboBox = new JComboBox();
	private JLabel dbTmifmLabel = new JLabel();// 时间格式输入
	public JComboBox dbTmifmComboBox = new JComboBox();
	private JLabel dbTmofmLabel = new JLabel();// 时间格式输出					
	public JComboBox dbTmofmComboBox = new JComboBox();

	private JLabel dbDbfilLabel = new JLabel();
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
	public ConfigFilePathField dbFodirTextField = new ConfigFilePathField(true);

	private JLabel dbUsrbbLabel = new JLabel();
	public CharField dbUsrbbTextField1 = new CharField(255, true);
	private JLabel NumberOfUserBLOBFilePagesLabel = new JLabel();
	public IntegerRangeField dbUsrbbTextField2 = new IntegerRangeField(1);
	

	private JLabel dbUsrdbLabel = new JLabel();
	public CharField dbUsrdbTextField1 = new CharField(255, true);
	private JLabel numberOfUserDataFilePagesLabel = new JLabel();
	public IntegerRangeField dbUsrdbTextField2 = new IntegerRangeField(0);

	private JLabel dbBkdirLabel = new JLabel();
	public CharField dbBkdirTextField = new CharField(1020, true);
	/**
	 * The action finds its handler by the method name given as a string, so renaming
	 * bkMoreButton_actionPerformed without changing this literal breaks the button without any
	 * compile error.
	 */
	public DbaButton bkMoreButton=new DbaButton(res.getString("Edit"),
			'I',new ReflectionAction(this,"bkMoreButton_actionPerformed"));
	/**
	 * This uses the same by-name lookup as bkMoreButton, here bound to
	 * odrMoreButton_actionPerformed.
	 */
	public DbaButton  odrMoreButton=new DbaButton(res.getString("Edit"),
			'T',new ReflectionAction(this,"odrMoreButton_actionPerformed"));
	private JLabel dbBkfrmLabel = new JLabel();
	public CharField dbBkfrmTextField = new CharField(79, true);
	private JLabel dbBkfulLabel = new JLabel();
	private IntegerRangeField dbBkfulTextField = new IntegerRangeField(50, 100, 50);
	private JCheckBox dbBksvrCheckBox = new JCheckBox();
	private JCheckBox dbBkcmpCheckBox = new JCheckBox();
	private GroupBox dbBmodeGroupBox = new GroupBox();
	public JRadioButton dbBmodeRadioButton1 = new JRadioButton();
	public JRadioButton dbBmodeRadioButton2 = new JRadioButton();
	public JRadioButton dbBmodeRadioButton3 = new JRadioButton();
	private JLabel dbBkodrLabel = new JLabel();
	public CharField dbBkodrTextField = new CharField(1020, true);
	private JLabel dbBkitvLabel = new JLabel();
	public ConfigTimeIntervalObject dbBkitvConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855, 0, "","  :  :  ");
	private JLabel dbFbktvLabel = new JLabel();
	public ConfigTimeIntervalObject dbFbktvConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855, 0, "","  :  :  ");
	private JLabel dbFbktmLabel = new JLabel();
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
	 * These buttons have package access and are created without text or an action here.
	 */
	DbaButton removeButton = new DbaButton();
	DbaButton ivfRemoveButton = new DbaButton();
	private String lStr;
	private String rStr;
	private String lSpaceStr;
	private String rSpaceStr;

	/**
	 * Each DetailInfo creates its own AllSectionInfo when it is constructed, and the field is
	 * public.
	 */
	public AllSectionInfo allSectionInfo = new AllSectionInfo();

	private JCheckBox dbAtcmtCheckBox = new JCheckBox();
	private JLabel dbUsridLabel = new JLabel();
	private CharField dbUsridTextField = new CharField(128, true);
	public CharPasswordField dbPaswdPasswordField = new CharPasswordField(16, true);
	private JLabel dbPaswdLabel = new JLabel();
	private JLabel dbDbdirLabel = new JLabel();
	public ConfigFilePathField dbDbdirTextField = new ConfigFilePathField(true);
	public ConfigFilePathField dbLbdirTextField = new ConfigFilePathField(true);
	private JLabel dbLbdirLabel = new JLabel();
	private JLabel dbExtnpLabel = new JLabel();
	private IntegerRangeField dbExtnpTextField = new IntegerRangeField(32767,1);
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
	 * This group box and the two radio buttons below take their titles from res at construction,
	 * so they depend on res being declared earlier.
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
	private IntegerRangeField ddCtimoTextField = new IntegerRangeField(32767,1);
	private JCheckBox ddDdbmdCheckBox = new JCheckBox();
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
	private JTextPane jEditorPane1 = new JTextPane();
        private JScrollPane jScrollPane2 = new JScrollPane();
        /**
         * Each table must be declared after its column model. The table is built in its
         * initializer from that field, and a model declared later would still be null at that
         * point.
         */
        public JnlTableCols jJnlTableCols = new JnlTableCols();
        public DbaTable jnlTable = new DbaTable(jJnlTableCols);
	public UDFNTableCols jUDFNTableCols = new UDFNTableCols();
	/**
	 * udfnTable is built from jUDFNTableCols on the line above, so the two declarations must stay
	 * in this order.
	 */
	public DbaTable udfnTable = new DbaTable(jUDFNTableCols);
	public IVFTableCols ivfTableCols = new IVFTableCols();
	/**
	 * ivfTable depends on ivfTableCols in the same way.
	 */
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
	 * This field is static, so every DetailInfo instance shares one value. Any instance that
	 * assigns it replaces the value the others see.
	 */
	public static Component comp=null;
	/**
	 * This flag is public and mutable, and it starts out false for each new panel.
	 */
	public boolean isError=false;

        /**
         * udfnVector and ivfVector are raw Vectors, so they accept elements of any type without a
         * compile-time check.
         */
        public Vector udfnVector = new Vector();
	public Vector ivfVector = new Vector();
	
	/**
	 * This column model is given a title from res, so it needs res initialized before it. tpTable
	 * on the next line then needs this model declared before it.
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
	IntegerRangeField dbNbufsTextField = new IntegerRangeField(0);
	public JRadioButton dbIfmemRadioButton1 = new JRadioButton();
	public JRadioButton dbIfmemRadioButton2 = new JRadioButton();
	IntegerRangeField dbIfmemTextField = new IntegerRangeField(Integer.MAX_VALUE, 64);



}
