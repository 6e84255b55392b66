/*
 * Shows and edits a database's runtime options in a modal dialog. It has Backup, File object,
 * System control and Log System tabs, plus a Connection tab when the caller supplies a connection.
 * The database list comes from dmconfig.ini. Choosing an entry connects, asking for a user and
 * password when the dialog was built without a connection. getConnectOption then reads each option
 * from the server into the controls and into baseline fields. OK_Button_actionPerformed compares
 * the controls with those baselines, sends only the differing values through setOption or
 * SetSystemOption, and can mirror them into the database's dmconfig.ini section. Controls, OK
 * included, stay disabled until a database is chosen, so OK becomes usable only after a load has
 * been attempted.
 */
package ElreMex;

import NorviRix.AllSectionInfo.ConfigItem;
import NorviRix.AllSectionInfo.NewLogSystemPanel;
import NorviRix.ConfigFilePathField;
import NorviRix.ConfigTimeIntervalObject;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DateDocument;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.TimeDocument;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

/**
 * The dialog keeps each option's server value beside its control so that saving can skip unchanged
 * options; both Cancel and a successful OK dispose it.
 */
public class RunTimeSettingDlg extends JDialog{

	/**
	 * Field initializers run in textual order, so this bundle must stay declared above every field
	 * whose initializer calls res.getString.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ElreMexRes", LocaleManager.getLocale());
	
    private JLabel			jLabel2 									= new JLabel();
    private JLabel			jLabel3 									= new JLabel();
    private JLabel			jLabel4 									= new JLabel();
    private JLabel			jLabel5 									= new JLabel();
    private JLabel			jLabel6 									= new JLabel();
    private JLabel			foLabel 									= new JLabel(res.getString("File_object_directory"));
    /**
     * ReflectionAction finds the handler by its name string, so renaming
     * OK_Button_actionPerformed, or any other handler referenced this way, breaks the button only
     * at run time, not at compile time.
     */
    private DbaButton		OK_Button 									= new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this,"OK_Button_actionPerformed"));
    private JCheckBox			writeToConfig_CheckBox 						= new JCheckBox();
    private SteppedComboBox 	DatabaseNames_ComboBox 						= new SteppedComboBox();

    /**
     * Null when the dialog is opened without a connection; the dialog then opens, replaces and
     * closes its own connections, while a connection passed in by the caller is never closed here.
     */
    private Connection			db_connection								= null;

    private JRadioButton		turnOffBackupModel_RadioButton				= new JRadioButton();
    private JRadioButton		turnOnBackupDataModel_RadioButton			= new JRadioButton();
    private JRadioButton		turnOnBackupDataAndBlobModel_RadioButton	= new JRadioButton();
    private JCheckBox			multiUserModel_CheckBox 					= new JCheckBox();
    private CharField			backupDirectory_TextField 					= new CharField(255, true);
    private JCheckBox			userCompactBackupModel_CheckBox 			= new JCheckBox();
    private JRadioButton		JnlFullPercentage_Default 					= new JRadioButton();
    private JRadioButton		JnlFullPercentage_Customized 				= new JRadioButton();
	
	private JRadioButton		bkfomRadioButton1 							= new JRadioButton();
    private JRadioButton		bkfomRadioButton2 							= new JRadioButton();
    private JRadioButton		bkfomRadioButton3 							= new JRadioButton();
    
    /**
     * Holds the customized journal full percentage; OK_Button_actionPerformed rejects an empty
     * value or one outside 50 to 100 before anything is written.
     */
    private IntegerRangeField	JnlFullPercentage_TextField 				= new IntegerRangeField(100, 50, false);
 
    private DateTimeObject		dateTimeTextField 							= new DateTimeObject();
   
    /**
     * Edited backup interval; getConnectOption fills it with the two parts of the server's bkitv
     * string split at the first hyphen, and OK converts its value with GuiUt.convertStrToInterval
     * for comparison.
     */
    private ConfigTimeIntervalObject 	Backup_Interval 							= new ConfigTimeIntervalObject(24855, 0, "", "  :  :  ");
    /**
     * backup mode, usermode, backup full, backup compact
     */
    private int 			bmode, umode, bkful, bkcmp, bk_init_time, usrfo,sqlst,fosub,extnp,ddbmd,jsync,bkfom,block;
    /**
     * bkdir is the trimmed server value; fodir is the server value with one trailing slash or
     * backslash removed; OK compares the field texts against them with equals.
     */
    private String			bkdir,fodir;
											  
	/**
	 * Database to preselect, given by the three-argument constructor; null leaves the choice to
	 * the user.
	 */
	private String 			dbname = null;
    /**
     * backup interval time
     */
    private int 			bk_interval_time_e;

    /**
     * Edits the file object directory; getConnectOption writes the stripped fodir into it, and OK
     * reads it back untrimmed.
     */
    private FilePathField filePath = new FilePathField(this,null,res.getString("Select_path"),true);
	
	/**
	 * On save, a checked box maps to jsync 1 and a cleared box to 0.
	 */
	private JCheckBox		jsyncCheckBox								= new JCheckBox(res.getString("Enable_the_synchronization_of_journal"),true);
	
	private JTextPane		jsyncTextArea1								= new JTextPane();

    /**
     * Set by isLocalHost on each database selection; false clears and locks writeToConfig so that
     * the local dmconfig.ini is not edited for a database served elsewhere.
     */
    private boolean			isLocalHost									= true;

    /**
     * True exactly when no connection was passed in; then selecting a database asks for
     * credentials and the dialog owns the connection. When false, the Connection tab is shown and
     * blockcon is read and saved.
     */
    private boolean			fromJSvrMgr									= true;
    
        private GroupBox            dbSqlstGroupBox 							= new GroupBox(res.getString("Display_sql_command"));
        private JRadioButton		dbSqlstRadioButton1 						= new JRadioButton(res.getString("Disabled"));
        private JRadioButton		dbSqlstRadioButton2 						= new JRadioButton(res.getString("Sow_SQL_command_time"));
 		private JRadioButton		dbSqlstRadioButton3 						= new JRadioButton(res.getString("Show_sql_command_exact"));	      
    
    	private JCheckBox			ddDdbmdCheckBox								= new JCheckBox(res.getString("Enable_distributed_db_mode"));	
    	
    	private JLabel				dbExtnpLabel								= new JLabel(res.getString("Pages_to_extend_when"));
    	
    	private JLabel				dbFosubLabel								= new JLabel(res.getString("Files_per_FO_sub"));
    	private JRadioButton		dbFosubRadioButton1							= new JRadioButton(res.getString("Always_in_same_dir"));
    	private JRadioButton		dbFosubRadioButton2 						= new JRadioButton("100 ~ 10000");
    	private IntegerRangeField	dbFosubRangeField 							= new IntegerRangeField(10000, 100, false);	
    	
    	private JCheckBox			dbUsrfoCheckBox 							= new JCheckBox();
    
		private GroupBox            foPanel7 									= new GroupBox(res.getString("Fiel_object_backup_mode"));
		private GroupBox            jPanel6 									= new GroupBox(res.getString("Backup_Model"));
		
		/**
		 * Pages-to-extend value, loaded from extnp and always compared with it on OK.
		 */
		private IntegerRangeField    dbExtnpRangeField 							= new IntegerRangeField(32767, 1, false);
    	
    	private GroupBox			blockConnectionGroupBox						= new GroupBox(res.getString("Block_connection"));
    	private JRadioButton		blockConnectionRadioButton1 				= new JRadioButton(res.getString("Allow_new_connection"));
    	private JRadioButton		blockConnectionRadioButton2 				= new JRadioButton(res.getString("Block_new_connection"));
    	
    	/**
		 * backup dir button
		 */
		private DbaButton			bkMoreButton								= new DbaButton(res.getString("Edit"), 'E', new ReflectionAction(this,"bkMoreButton_actionPerformed"));
		
		/**
		 * Parsed form of bkdir from JdmConfig.getRunTimeBkDir, handed to BkDirDlg for editing; it
		 * stays null until a load parses successfully, and clearComponentValue resets it to null.
		 */
		private String_array		bkdir_string_array							= null;
		
		private Frame 				frame 										= null;
		
		private String				bkTimStr;
		private String				bkItvStr;
		private String				afterBkTimStr;
		private String				afterBkItvStr;
	
	private NewLogSystemPanel logSystemPanel							= null;
	/**
	 * Shared with logSystemPanel through addComponents; each element is treated as a ConfigItem
	 * whose keyword is read in getConnectOption and written in OK when changed.
	 */
	private Vector logSystemHt											= new Vector();

	/**
	 * Modality comes from the Boolean argument; no database is preselected because dbname stays
	 * null.
	 */
	public RunTimeSettingDlg(Frame a_Frame, String title, Boolean modal, Connection dbConnection){

		super(a_Frame, title, modal.booleanValue());
		frame = a_Frame;
		db_connection = dbConnection;
        // A null connection selects the mode in which the dialog asks for credentials and manages
        // its own connection.
        fromJSvrMgr = (db_connection == null);
		try{
        	// Build failures are only printed, so the constructor can still return a partly built
        	// dialog.
        	this.jbInit();
            this.pack();
            this.setResizable(false);
        }catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Same as the three-argument form with no database to preselect; that constructor always makes
	 * the dialog modal.
	 */
	public RunTimeSettingDlg(Frame a_Frame, Connection dbConnection){
		this(a_Frame, null, dbConnection);
	}
	
	
	/**
	 * dbName takes effect only when dbConnection is non-null, because jbInit preselects only
	 * outside fromJSvrMgr mode.
	 */
	public RunTimeSettingDlg(Frame a_Frame, String dbName, Connection dbConnection){

		super(a_Frame);
		setModal(true);
		frame = a_Frame;
		db_connection = dbConnection;
		dbname = dbName;
        fromJSvrMgr = (db_connection == null);
		try{
        	this.jbInit();
            this.pack();
            this.setResizable(false);
        }catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
    /**
     * Lays out every tab, wires handlers by name through ReflectionAction and fills the database
     * list. logSystemPanel must exist before the first setComponentStatus call, because that
     * method enables or disables it.
     */
    void jbInit() throws java.lang.Exception{
    
    	// The Cancel handler is also reused by OK to release the connection and dispose after a
    	// successful save.
    	DbaButton       		Cancel_Button          = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this,"Cancel_Button_actionPerformed"));
		OK_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
		bkMoreButton.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/edit.gif"));
		
    	JPanel          		panel1                 = new JPanel(new BorderLayout());
    	JPanel          		jPanel1                = new JPanel(new XYLayout());
    	JPanel          		dbUsrfoPanel 			= new JPanel(new BorderLayout());
    	JLabel          		dbNameLabel        = new JLabel(res.getString("DB_name"));
    	JPanel          		backupModelPanel               = new JPanel(new XYLayout());
	
		jsyncTextArea1.setBackground(UIManager.getColor("Button.background"));
		jsyncTextArea1.setFont(new Font("SansSerif", 0, 12));
	
    	JTabbedPane     		tabbedPane             = new JTabbedPane();
    	JPanel 					dbaPanel1 				= new JPanel(new BorderLayout());
    	JPanel 					dbaPanel2 				= new JPanel(new BorderLayout());
    	JPanel 					dbaPanel3 				= new JPanel(new BorderLayout());
    	JPanel 					dbaPanel4 				= new JPanel(new BorderLayout());
    	JPanel 					dbaPanel5 				= new JPanel(new BorderLayout());
    	
    	JPanel 					connectionPanel = new JPanel(new BorderLayout());
    	
    	JPanel 					systemControl 			= new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false)); 
    	
		 dbSqlstGroupBox.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false)); 			
		
		blockConnectionGroupBox.setPreferredSize(new Dimension(131, 100));
		blockConnectionGroupBox.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false)); 
    	 
    	dbUsrfoPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 20));  
    	
    	dbExtnpRangeField.setPreferredSize(new Dimension(50, 20));
    	
    	dbSqlstGroupBox.add(dbSqlstRadioButton1);
    	dbSqlstGroupBox.add(dbSqlstRadioButton2);
    	dbSqlstGroupBox.add(dbSqlstRadioButton3);
    	
    	systemControl.add(dbSqlstGroupBox);
    	
    	JPanel 					ddDdbmdPanel    = new JPanel(new BorderLayout());
    	ddDdbmdPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 20)); 
    	
    	
    	ddDdbmdPanel.add(ddDdbmdCheckBox, BorderLayout.CENTER);
    	
    	systemControl.add(ddDdbmdPanel);
    	
    	JPanel 					dbExtnpPanel    = new JPanel(new BorderLayout());
    	
    					dbExtnpLabel.setPreferredSize(new Dimension(250, 19));
    					
    					dbExtnpPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 20)); 
    					
    	dbExtnpPanel.add(dbExtnpLabel, BorderLayout.WEST);
        dbExtnpPanel.add(dbExtnpRangeField, BorderLayout.CENTER);
        
        systemControl.add(dbExtnpPanel);
    	
    	GroupBox            foPanel1 				= new GroupBox();
    	
    					JPanel 				foPanel2 			= new JPanel();
    					JPanel 				foPanel3 			= new JPanel(new BorderLayout());
    					JPanel 				foPanel4 			= new JPanel();
    					JPanel 				foPanel5 			= new JPanel();
    	
    	JPanel 					foPanel6 				= new JPanel(new BorderLayout());
    	
    	GroupBox            		dbFosubPanel 				= new GroupBox();
    	dbFosubPanel.setLayout( new XYLayout());
    	
    	dbFosubPanel.setPreferredSize(new Dimension(515, 80));
    	
    	dbFosubPanel.add(dbFosubLabel, new XYConstraints(2, 0, -1, -1));
    	
    	dbFosubPanel.add(dbFosubRadioButton2, new XYConstraints(184, 25, -1, 20));
    	
    	dbFosubPanel.add(dbFosubRadioButton1, new XYConstraints(184, 0, -1, 20));
    	dbFosubPanel.add(dbFosubRangeField, new XYConstraints(290, 24, -1, -1));
    	
    	JPanel 					foPanel8 				= new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 5, 5, true, false));
    	
    	GroupBox            		jsyncPanel 			= new GroupBox();
    	
    					JPanel 				jsyncTmpPanel 			= new JPanel();
    					JPanel 				jsyncTmpPane2 		= new JPanel(new BorderLayout());
    	
    	jsyncPanel.setPreferredSize(new Dimension(470, 99));
		foPanel1.setLayout(new BorderLayout());
		
		jsyncPanel.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
	
		foPanel1.setPreferredSize(new Dimension(205, 60));
		
		filePath.setBorder(BorderFactory.createEtchedBorder());
		filePath.setPreferredSize(new Dimension(81, 22));
		
		foPanel7.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
		
		foPanel4.setPreferredSize(new Dimension(40, 10));
		foPanel2.setPreferredSize(new Dimension(30, 10));
		foPanel7.setPreferredSize(new Dimension(525, 120));
		foPanel8.setPreferredSize(new Dimension(10, 100));
		jsyncTmpPanel.setPreferredSize(new Dimension(8, 10));
		jsyncTmpPane2.setPreferredSize(new Dimension(511, 19));
		
		jsyncTextArea1.setPreferredSize(new Dimension(487, 42));
		jsyncTextArea1.setDisabledTextColor(Color.lightGray);
		jsyncTextArea1.setEditable(false);
		jsyncTextArea1.setText(res.getString("Disable_this_setting_will")+" "+res.getString("Could_be_dangerous_if_system")+" "+res.getString("System_crash_point_in_second"));
        
    	backupModelPanel.setPreferredSize(new Dimension(250, 105));
    	
    	foPanel3.add(foLabel, BorderLayout.WEST);
		foPanel3.add(filePath, BorderLayout.CENTER);
		
		foPanel1.add(foPanel2, BorderLayout.WEST);
		foPanel1.add(foPanel4, BorderLayout.EAST);
        foPanel1.add(foPanel3, BorderLayout.CENTER);
		
    	JPanel 					backupSettingPanel 		= new JPanel(new XYLayout());
    	
    	dbaPanel2.setPreferredSize(new Dimension(14, 80));
    					
    					SmHelpButton 		help_Button 			= new SmHelpButton();
    					
    	GroupBox            jPanel7 				= new GroupBox();
    	dbUsrfoCheckBox.setText(res.getString("Enable_usr_file_obj"));
    	JPanel 				jPanel8 			= new JPanel(new VerticalFlowLayout());
    					
    					JLabel              jLabel1             = new JLabel();
    					JPanel 				jPanel2 			= new JPanel(new BorderLayout());
    					JPanel 				jPanel3 			= new JPanel();
    					ButtonGroup         bmodeButtonGroup    = new ButtonGroup();
    					ButtonGroup         fullButtonGroup     = new ButtonGroup();
		    			ButtonGroup         bkfomButtonGroup    = new ButtonGroup();
		 			ButtonGroup dbSqlstButtonGroup = new ButtonGroup();
		 			ButtonGroup dbFosubButtonGroup = new ButtonGroup();
		 			ButtonGroup blockConnectionButtonGroup = new ButtonGroup();
    					JPanel 				jPanel4 			= new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		String helpid 						= "RunTimeSettingDlgHelpIDInformation";
		
		HelpResourceBundle 	helpres = null;
		// Help is wired to whichever main frame singleton exists, checked in this order; with
		// neither, helpres stays null and is passed on that way to NewLogSystemPanel.
		if(SmFrame.frame != null){
		
		    //help handle
			SmFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, helpid, null);
			helpres = SmFrame.frame.helpres;
		}else if(DbFrame.frame != null){
		    //help handle
			DbFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, helpid, null);
			helpres = DbFrame.frame.helpres;
		}
    						
		this.setTitle(res.getString("RunTime_Setting"));
    	jPanel1.setBorder(BorderFactory.createEtchedBorder());
    	
    	jPanel1.setPreferredSize(new Dimension(14, 35));
    	
    	jPanel2.setBorder(BorderFactory.createEtchedBorder());
        
    	jPanel2.setPreferredSize(new Dimension(14, 33));
        jPanel3.setPreferredSize(new Dimension(230, 10));
        
		// Writing to dmconfig.ini is on by default; red marks it on and blue off, as toggled by
		// writeToConfig_CheckBox_actionPerformed.
		writeToConfig_CheckBox.setSelected(true);

        writeToConfig_CheckBox.setText(res.getString("write_to_dmconfig"));
		writeToConfig_CheckBox.setForeground(Color.red);
		writeToConfig_CheckBox.addActionListener(new ReflectionAction(this, "writeToConfig_CheckBox_actionPerformed"));
        jPanel6.setPreferredSize(new Dimension(555, 115));
		jPanel6.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
		jPanel7.setPreferredSize(new Dimension(99, 180));
		jPanel7.setLayout(new BorderLayout());
        jPanel8.setPreferredSize(new Dimension(18, 150));

		DatabaseNames_ComboBox.setPreferredSize(new Dimension(128, 19));
		// Every selection change drives loading through DatabaseNames_ComboBox_actionPerformed,
		// including the programmatic setSelectedItem near the end of jbInit.
		DatabaseNames_ComboBox.addActionListener(new ReflectionAction(this, "DatabaseNames_ComboBox_actionPerformed"));

		panel1.setPreferredSize(new Dimension(530, 400));
		
		turnOffBackupModel_RadioButton.setPreferredSize(new Dimension(491, 22));
		turnOffBackupModel_RadioButton.setText(res.getString("Turn_off_backup_mode"));
		turnOnBackupDataModel_RadioButton.setPreferredSize(new Dimension(470, 22));
		turnOnBackupDataModel_RadioButton.setText(res.getString("Turn_on_data_backup_mode"));

		turnOnBackupDataAndBlobModel_RadioButton.setPreferredSize(new Dimension(103, 22));
		turnOnBackupDataAndBlobModel_RadioButton.setText(res.getString("Turn_on_data_and_blob_backup_mode"));
		multiUserModel_CheckBox.setText(res.getString("Multi_user_model"));
		jLabel2.setText(res.getString("Backup_Directory"));
		backupDirectory_TextField.setBorder(BorderFactory.createEtchedBorder());
		userCompactBackupModel_CheckBox.setPreferredSize(new Dimension(185, 20));
		userCompactBackupModel_CheckBox.setText(res.getString("User_Compact_Backup_Model"));
		jLabel3.setText(res.getString("Journal_Full_Percentage"));
		JnlFullPercentage_Default.setPreferredSize(new Dimension(103, 20));
		JnlFullPercentage_Default.setText(res.getString("User_Default_Value"));
		JnlFullPercentage_Default.addActionListener(new ReflectionAction(this, "JnlFullPercentage_Default_actionPerformed"));
		JnlFullPercentage_Customized.setPreferredSize(new Dimension(142, 20));
		JnlFullPercentage_Customized.setText("50 - 100");
		JnlFullPercentage_Customized.addActionListener(new ReflectionAction(this, "JnlFullPercentage_Customized_actionPerformed"));
		jLabel4.setText("%");
		jLabel5.setText(res.getString("Begin_Time"));
		jLabel6.setText(res.getString("Interval_Time"));
		JnlFullPercentage_TextField.setMinimumSize(new Dimension(4, 20));
		JnlFullPercentage_TextField.setPreferredSize(new Dimension(4, 20));
		help_Button.setBorder(BorderFactory.createRaisedBevelBorder());


		jLabel3.setEnabled(true);

        this.getContentPane().add(panel1);
		
		// Both radios share one handler, which enables the count field only for the second choice.
		dbFosubRadioButton1.addActionListener(new ReflectionAction(this, "dbFosub_actionPerformed"));
		dbFosubRadioButton2.addActionListener(new ReflectionAction(this, "dbFosub_actionPerformed"));
		
		panel1.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(DatabaseNames_ComboBox, new XYConstraints(107, 7, 235, -1));
		jPanel1.add(writeToConfig_CheckBox, new XYConstraints(369, 2, -1, -1));
		jPanel1.add(dbNameLabel, new XYConstraints(3, 6, 100, -1));
		panel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jPanel3, BorderLayout.WEST);
		jPanel2.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(OK_Button, null);
		jPanel4.add(Cancel_Button, null);
		jPanel4.add(help_Button, null);
		panel1.add(tabbedPane, BorderLayout.CENTER);
		dbaPanel1.add(backupModelPanel, BorderLayout.NORTH);
		backupModelPanel.add(jPanel6, new XYConstraints(0, 0, 270, 105));
		backupModelPanel.add(foPanel7, new XYConstraints(263, 0, 268, 104));
		
		dbaPanel1.add(dbaPanel3, BorderLayout.CENTER);
		
		jPanel6.add(turnOnBackupDataAndBlobModel_RadioButton, null);
		jPanel6.add(turnOnBackupDataModel_RadioButton, null);
		jPanel6.add(turnOffBackupModel_RadioButton, null);
		// ButtonGroup keeps one backup mode selected; on OK the radios map to 0 off, 1 data, 2
		// data and blob.
		bmodeButtonGroup.add(turnOffBackupModel_RadioButton);
		bmodeButtonGroup.add(turnOnBackupDataModel_RadioButton);
		bmodeButtonGroup.add(turnOnBackupDataAndBlobModel_RadioButton);
		
		bkfomRadioButton1.setPreferredSize(new Dimension(500, 22));
		bkfomRadioButton1.setText(res.getString("Do_not_backup_fileObject"));
		
		bkfomRadioButton2.setPreferredSize(new Dimension(500, 22));
		bkfomRadioButton2.setText(res.getString("Backup_system_file_objects"));
		
		bkfomRadioButton3.setPreferredSize(new Dimension(500, 22));
		bkfomRadioButton3.setText(res.getString("Backup_system_and_user"));
		
		foPanel7.add(bkfomRadioButton1, null);
		foPanel7.add(bkfomRadioButton2, null);
		foPanel7.add(bkfomRadioButton3, null);
		
		bkfomButtonGroup.add(bkfomRadioButton1);
		bkfomButtonGroup.add(bkfomRadioButton2);
		bkfomButtonGroup.add(bkfomRadioButton3);
		
		
		dbSqlstButtonGroup.add(dbSqlstRadioButton1);
		dbSqlstButtonGroup.add(dbSqlstRadioButton2);
		dbSqlstButtonGroup.add(dbSqlstRadioButton3);
		
		
		dbFosubButtonGroup.add(dbFosubRadioButton1);
		dbFosubButtonGroup.add(dbFosubRadioButton2);
		
		blockConnectionButtonGroup.add(blockConnectionRadioButton1);
		blockConnectionButtonGroup.add(blockConnectionRadioButton2);
		
		dbaPanel2.add(jPanel8, BorderLayout.NORTH);
		jPanel7.add(backupSettingPanel, BorderLayout.CENTER);
		backupSettingPanel.add(jLabel4, new XYConstraints(459, 63, -1, -1));
		backupSettingPanel.add(dateTimeTextField, new XYConstraints(92, 86, 300, -1));
		backupSettingPanel.add(jLabel5, new XYConstraints(13, 86, -1, -1));
		backupSettingPanel.add(jLabel6, new XYConstraints(12, 113, -1, -1));
		backupSettingPanel.add(Backup_Interval, new XYConstraints(93, 114, 258, -1));
		backupSettingPanel.add(jLabel2, new XYConstraints(14, 9, -1, -1));
		// The backup directory cannot be typed; it changes only through the Edit button's
		// BkDirDlg, and setComponentStatus never re-enables it.
		backupDirectory_TextField.setEnabled(false);
		backupSettingPanel.add(backupDirectory_TextField, new XYConstraints(120, 10, 260, -1));
		backupSettingPanel.add(bkMoreButton, new XYConstraints(400, 10, -1, -1));
		backupSettingPanel.add(userCompactBackupModel_CheckBox, new XYConstraints(13, 35, 416, -1));
		backupSettingPanel.add(jLabel3, new XYConstraints(14, 60, -1, -1));
		backupSettingPanel.add(JnlFullPercentage_Default, new XYConstraints(155, 60, 138, -1));
		backupSettingPanel.add(JnlFullPercentage_Customized, new XYConstraints(300, 60, 85, -1));
		backupSettingPanel.add(JnlFullPercentage_TextField, new XYConstraints(398, 63, 60, -1));
		
		fullButtonGroup.add(JnlFullPercentage_Default);
		fullButtonGroup.add(JnlFullPercentage_Customized);
		dbaPanel3.add(jPanel7, BorderLayout.NORTH);
		jPanel8.add(multiUserModel_CheckBox, null);
		dbaPanel4.add(foPanel6, BorderLayout.CENTER);
		dbUsrfoPanel.add(dbUsrfoCheckBox, BorderLayout.CENTER);
		foPanel6.add(foPanel8, BorderLayout.CENTER);
		
		foPanel8.add(dbUsrfoPanel, null);
		foPanel8.add(foPanel1, null);
		foPanel8.add(dbFosubPanel, null);
		
		dbaPanel5.add(jsyncPanel, BorderLayout.NORTH);
		dbaPanel5.add(systemControl, BorderLayout.CENTER);
		
		jsyncTmpPane2.add(jsyncCheckBox, BorderLayout.CENTER);
		jsyncTmpPane2.add(jsyncTmpPanel, BorderLayout.WEST);
		jsyncPanel.add(jsyncTmpPane2, BorderLayout.CENTER);
		jsyncPanel.add(jsyncTextArea1, null);

		//set Database Names
		DefaultComboBoxModel aComboModel = new DefaultComboBoxModel(this.assignDatabaseName());
		DatabaseNames_ComboBox.setModel(aComboModel);
		
		connectionPanel.add(blockConnectionGroupBox, BorderLayout.NORTH);
		blockConnectionGroupBox.add(blockConnectionRadioButton1);
		blockConnectionGroupBox.add(blockConnectionRadioButton2);
		

		tabbedPane.add(dbaPanel1, res.getString("Backup"));
		tabbedPane.add(dbaPanel4, res.getString("File_object"));
		tabbedPane.add(dbaPanel5, res.getString("System_control"));
		// The log panel receives the shared vector here, before any load iterates over it.
		logSystemPanel = new NewLogSystemPanel(helpres,helpid,true);
		tabbedPane.add(logSystemPanel, res.getString("Log_System"));
		logSystemPanel.addComponents(logSystemHt); 

		// Everything starts disabled, OK included, until a database is selected and loaded.
		this.setComponentStatus(false);
		
		// Only a caller-supplied connection gets the Connection tab and preselection.
		if (!fromJSvrMgr){
			tabbedPane.add(connectionPanel, res.getString("Connection"));
			
			if(dbname != null){
				
				// setSelectedItem fires an ActionEvent, so the selection handler runs at once: it
				// enables the controls and loads values through the supplied connection. This must
				// come after setComponentStatus(false) above, or the load would be disabled again.
				// Disabling the combo keeps the user on this database.
				DatabaseNames_ComboBox.setSelectedItem(dbname);
				DatabaseNames_ComboBox.setEnabled(false);
				Preferences.selectedSection = dbname;
			}
		}
	}

    /**
     * Example: names A and B give [" ", A, B]; the handler tests the index before reading the
     * item, so the single-space entry is never used as a name.
     */
    public Vector assignDatabaseName(){

        Vector v = JdmConfig.getDatabaseNames("dmconfig.ini", false, true);

        v.insertElementAt(" ", 0);
		return v;
	}

    /**
     * Choosing the same-directory option blanks and disables the count, and OK then saves fosub 0.
     * The other choice enables the field; if it is left empty, OK saves 100.
     */
    public void dbFosub_actionPerformed(ActionEvent e) {

	  if(dbFosubRadioButton1.isSelected()){
	  
	    dbFosubRangeField.setValue("");
		dbFosubRangeField.setEnabled(false);
			
	  }else{
		dbFosubRangeField.setEnabled(true);
	  	
	  }

	}


    /**
     * Index 0 resets the dialog; any other index connects if needed, loads values and decides
     * whether dmconfig.ini may be written.
     */
    public void DatabaseNames_ComboBox_actionPerformed(ActionEvent e){

		if (DatabaseNames_ComboBox.getSelectedIndex() == 0){
			this.setComponentStatus(false);
			this.clearComponentValue();
			
			// Only a connection the dialog opened itself is closed here.
			if (fromJSvrMgr && db_connection != null) {
				DbaObject.close(db_connection);
				db_connection = null;
			}
			
			// Re-enables the config checkbox that a remote database may have locked.
			writeToConfig_CheckBox.setSelected(true);
			writeToConfig_CheckBox.setEnabled(true);
			
			return;
		}else{
			
			// The chosen section is recorded in Preferences before connecting, for other readers
			// of Preferences.selectedSection.
			String dbname = ((DatabaseNames_ComboBox.getSelectedItem()).toString()).trim();
			Preferences.selectedSection = dbname;
			isLocalHost = this.isLocalHost(dbname);
			if (fromJSvrMgr) {
				UserPasswordDlg dlg = null;
				// Windows and other platforms use different UserPasswordDlg constructors; both
				// carry the same help id.
				if(SmFrame.isWindows()) 
					dlg =  new UserPasswordDlg(this, dbname, "RunTimeSettingDlgHelpIDInformation");
				else
					dlg =  new UserPasswordDlg(this,"", true, dbname, "RunTimeSettingDlgHelpIDInformation");
				GuiUt.setCenterLocation(this, dlg);
				dlg.show();

				// A cancelled login disables and clears the controls and leaves the earlier
				// connection as it was.
				if (!dlg.getResult())
				{
					this.setComponentStatus(false);
					this.clearComponentValue();
					return;
				}
	
				// The earlier connection is closed before the new one is opened, so the dialog
				// holds one connection at a time.
				if(db_connection != null) {
					DbaObject.close(db_connection);
				}
	
				DatabaseConnection connection = new DatabaseConnection(dbname, dlg.getUserName(), dlg.getPassword(), this);
				// A failed connection is reported through its result flag, and the controls are
				// disabled and cleared.
				if(connection == null || !connection.result){
					connection = null;
					this.setComponentStatus(false);
					this.clearComponentValue();
					return;
				}
	
				// Enabling must come before getConnectOption, which then disables the backup-mode
				// radios that the loaded mode does not allow; the reverse order would re-enable
				// them.
				this.setComponentStatus(true);
				db_connection = connection.dbconn;

			} else {
				this.setComponentStatus(true);
			}
			this.getConnectOption();

			// For a remote server the local config file is left alone: the checkbox is cleared and
			// locked.
			if (!isLocalHost){
				writeToConfig_CheckBox.setSelected(false);
				writeToConfig_CheckBox.setEnabled(false);
			}

		}
	}
	

    /**
     * Closes the connection only when the dialog owns it; OK also calls this with a null event
     * after a successful save.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
		
		if (fromJSvrMgr){
			if(db_connection != null)
				DbaObject.close(db_connection);
			db_connection = null;
		}
		this.setVisible(false);
		this.dispose();
  	}
  	

	/**
	 * Resets the backup-tab values, the multi-user box and the parsed directory list; controls on
	 * the other tabs keep their last loaded values while disabled.
	 */
	private void clearComponentValue(){

		turnOffBackupModel_RadioButton.setSelected(false);
		turnOnBackupDataModel_RadioButton.setSelected(false);
		turnOnBackupDataAndBlobModel_RadioButton.setSelected(false);
		JnlFullPercentage_Default.setSelected(false);
		JnlFullPercentage_Customized.setSelected(false);
		// initString is assigned on the DateDocument and TimeDocument classes, so these blank
		// templates are not limited to this dialog.
		DateDocument.initString = "    /  /  ";
		TimeDocument.initString = "  :  :  ";
		
		backupDirectory_TextField.setText("");
		JnlFullPercentage_TextField.setValue("");


		// null, null clears the begin time; the interval gets an empty first part and the blank
		// time mask.
		dateTimeTextField.setInitValue(null,null);
		Backup_Interval.setExistValue("", "  :  :  ");		
		multiUserModel_CheckBox.setSelected(false);
	    	
        userCompactBackupModel_CheckBox.setSelected(false);
        
        bkdir_string_array = null;

	}


	/**
	 * Enables or disables every editable control and OK together; group boxes and the journal sync
	 * text turn black or gray with it. Enabling turns on both range fields and the journal
	 * percentage field whatever their radios say, so getConnectOption re-adjusts them after being
	 * called.
	 */
	private void setComponentStatus(boolean flag){

		turnOffBackupModel_RadioButton.setEnabled(flag);
		turnOnBackupDataModel_RadioButton.setEnabled(flag);
		turnOnBackupDataAndBlobModel_RadioButton.setEnabled(flag);
		multiUserModel_CheckBox.setEnabled(flag);
		jLabel2.setEnabled(flag);
		jLabel3.setEnabled(flag);
		jLabel4.setEnabled(flag);
		jLabel5.setEnabled(flag);
		jLabel6.setEnabled(flag);
		bkMoreButton.setEnabled(flag);
		JnlFullPercentage_TextField.setEnabled(flag);
		dateTimeTextField.setComponentEnabled(flag);
		Backup_Interval.setEnabled(flag);
		userCompactBackupModel_CheckBox.setEnabled(flag);
		JnlFullPercentage_Default.setEnabled(flag);
		JnlFullPercentage_Customized.setEnabled(flag);
		OK_Button.setEnabled(flag);
		filePath.setEnabled(flag);
		foLabel.setEnabled(flag);
		bkfomRadioButton1.setEnabled(flag);
		bkfomRadioButton2.setEnabled(flag);
		bkfomRadioButton3.setEnabled(flag);
		jsyncCheckBox.setEnabled(flag);
		
		jsyncTextArea1.setEnabled(flag);
		
		if(flag){
			jsyncTextArea1.setForeground(Color.black);
			dbSqlstGroupBox.setForeground(Color.black);
			foPanel7.setForeground(Color.black);
			jPanel6.setForeground(Color.black);
			blockConnectionGroupBox.setForeground(Color.black);
			
		}else{
			jsyncTextArea1.setForeground(Color.gray);
			dbSqlstGroupBox.setForeground(Color.gray);
			foPanel7.setForeground(Color.gray);
			jPanel6.setForeground(Color.gray);
			blockConnectionGroupBox.setForeground(Color.gray);
			
		}
		
	    dbSqlstGroupBox.setEnabled(flag);
        dbSqlstRadioButton1.setEnabled(flag);
 		dbSqlstRadioButton2.setEnabled(flag);
 		dbSqlstRadioButton3.setEnabled(flag);
    
    	
    	ddDdbmdCheckBox.setEnabled(flag);
    	dbExtnpLabel.setEnabled(flag);
    	
    	dbUsrfoCheckBox.setEnabled(flag);
    	dbFosubLabel.setEnabled(flag);
    	
    	dbFosubRadioButton1.setEnabled(flag);
    	dbFosubRadioButton2.setEnabled(flag);
    	
    	dbFosubRangeField.setEnabled(flag);
    	dbExtnpRangeField.setEnabled(flag);
    	
    	
    	foPanel7.setEnabled(flag);
    	jPanel6.setEnabled(flag);
    	
    	blockConnectionGroupBox.setEnabled(flag);
    	blockConnectionRadioButton1.setEnabled(flag);
    	blockConnectionRadioButton2.setEnabled(flag);
    	logSystemPanel.setEnabled(flag);
		    
	}

	public void writeToConfig_CheckBox_actionPerformed(ActionEvent e) {
		
		if(writeToConfig_CheckBox.isSelected()) {
			writeToConfig_CheckBox.setForeground(Color.red);
		}else {
			writeToConfig_CheckBox.setForeground(Color.blue);
		}
		
	}

	/**
	 * Reads every option in a fixed order through one connection: three numeric connection
	 * options, then GetSystemOption calls for named keys, then one call for each log item. Each
	 * value goes into its baseline field and its control. The first SQLException stops the rest;
	 * later baselines keep their earlier values, and an error dialog shows the message.
	 */
	private void getConnectOption(){
	
		try{
			// The cast requires a JdbcOdbcConnection; OK writes the same option number back with
			// setOption.
			bmode = ((JdbcOdbcConnection)db_connection).getOptionInt(1120);
			
			
			// Mode 0 locks the dialog to off; mode 1 allows data or off; any other value allows
			// data and blob or off. For example, bmode 2 selects data and blob and disables only
			// the data radio.
			if(bmode == 0){
				turnOffBackupModel_RadioButton.setSelected(true);
				turnOffBackupModel_RadioButton.setEnabled(false);
				turnOnBackupDataModel_RadioButton.setEnabled(false);
				turnOnBackupDataAndBlobModel_RadioButton.setEnabled(false);
			}else if(bmode == 1){
				turnOnBackupDataModel_RadioButton.setSelected(true);
				turnOnBackupDataAndBlobModel_RadioButton.setEnabled(false);
				
			}else{
				turnOnBackupDataAndBlobModel_RadioButton.setSelected(true);
				turnOnBackupDataModel_RadioButton.setEnabled(false);
			}
			
			bkcmp = ((JdbcOdbcConnection)db_connection).getOptionInt(1125);
			if(bkcmp == 0){
				userCompactBackupModel_CheckBox.setSelected(false);
			}else{
				userCompactBackupModel_CheckBox.setSelected(true);
			}
			
			
			bkful = ((JdbcOdbcConnection)db_connection).getOptionInt(1122);
			
			// 0 selects the default percentage and disables the entry; otherwise, for example, 80
			// selects customized and shows "80".
			if(bkful == 0){
		        JnlFullPercentage_Default.setSelected(true);
		        JnlFullPercentage_TextField.setEnabled(false);
		        
				jLabel4.setEnabled(false);
			}else{
				JnlFullPercentage_Customized.setSelected(true);

				JnlFullPercentage_TextField.setValue(Integer.toString(bkful));

			}  
			
			// This JdmConfig is used only to parse the bkdir string.
			JdmConfig config = new JdmConfig();
			CallableStatement cstmt = db_connection.prepareCall("{call GetSystemOption('bkdir', ?)}");
			cstmt.registerOutParameter(1, Types.CHAR);
			cstmt.executeQuery();
			bkdir = cstmt.getString(1);
			cstmt.close();
			bkdir = bkdir.trim();
			
			// A null parse result leaves the field empty and keeps the previous
			// bkdir_string_array; otherwise the field shows the trimmed raw string.
			Object obj = config.getRunTimeBkDir(bkdir);

			if (obj == null)
				backupDirectory_TextField.setText("");
			else{
				bkdir_string_array = (String_array)obj;
					backupDirectory_TextField.setText(bkdir);
				}
			cstmt = db_connection.prepareCall("{call GetSystemOption('bktim', ?)}");
			cstmt.registerOutParameter(1, Types.CHAR);
			cstmt.executeQuery();
			String bktime = cstmt.getString(1);
			
			// The whole string is converted for comparison in OK, and the date and time parts are
			// split at the first space for display. With no space, indexOf returns -1 and
			// substring throws StringIndexOutOfBoundsException, which the SQLException handler
			// does not catch.
			bk_init_time = GuiUt.convertStrToTime(bktime);
			cstmt.close();
			String s1 = bktime.substring(0,bktime.indexOf(" "));
			String s2 = bktime.substring(bktime.indexOf(" ")+1,bktime.length());
			s1 = s1.trim();
			s2 = s2.trim();
			
			dateTimeTextField.setInitValue(s1, s2);
			
			cstmt = db_connection.prepareCall("{call GetSystemOption('bkitv', ?)}");
			cstmt.registerOutParameter(1, Types.CHAR);
			cstmt.executeQuery();
			String bkinterval = cstmt.getString(1);
			bk_interval_time_e = GuiUt.convertStrToInterval(bkinterval);
			cstmt.close();
			// Splits at the first hyphen: for "3-12:00:00", s1 is "3" and s2 is "12:00:00".
			s1 = bkinterval.substring(0,bkinterval.indexOf("-"));
			s2 = bkinterval.substring(bkinterval.indexOf("-")+1,bkinterval.length());
			s1 = s1.trim();
			s2 = s2.trim();
			Backup_Interval.setExistValue(s1, s2);
			
			cstmt = db_connection.prepareCall("{call GetSystemOption('fodir', ?)}");
			cstmt.registerOutParameter(1, Types.CHAR);
			cstmt.executeQuery();
			fodir = cstmt.getString(1);
			// Removes a single trailing slash or backslash, so "/data/fo/" becomes "/data/fo"; OK
			// compares the field with this stripped value, so an untouched path causes no write.
			if(fodir.length()!=0){
				if(fodir.endsWith("/")||fodir.endsWith("\\")){
					fodir = fodir.substring(0,fodir.length()-1);
				}
			}
			filePath.setText(fodir);
			
			cstmt.close();
			
			cstmt = db_connection.prepareCall("{call GetSystemOption('usrfo', ?)}");
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.executeQuery();
			usrfo = cstmt.getInt(1);
			// Only 1 checks the box; any other value clears it.
			dbUsrfoCheckBox.setSelected(usrfo == 1);
			cstmt.close();
			
			cstmt = db_connection.prepareCall("{call GetSystemOption('jsync', ?)}");
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.executeQuery();
			jsync = cstmt.getInt(1);
			cstmt.close();
			jsyncCheckBox.setSelected(jsync == 1);
			
			cstmt = db_connection.prepareCall("{call GetSystemOption('sqlst', ?)}");
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.executeQuery();
			sqlst = cstmt.getInt(1);
			
			// 0, 1 and 2 select the matching radio; any other value leaves the earlier selection.
			switch(sqlst){
			
				case 0: dbSqlstRadioButton1.setSelected(true);
						break;
				case 1: dbSqlstRadioButton2.setSelected(true);
						break;
				case 2: dbSqlstRadioButton3.setSelected(true);
						break;
			}
			
			cstmt.close();
			
			cstmt = db_connection.prepareCall("{call GetSystemOption('bkfom', ?)}");
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.executeQuery();
			bkfom = cstmt.getInt(1);
			
			switch(bkfom){
			
				case 0: bkfomRadioButton1.setSelected(true);
						break;
				case 1: bkfomRadioButton2.setSelected(true);
						break;
				case 2: bkfomRadioButton3.setSelected(true);
						break;
			}
			
			cstmt.close();
			
			
			cstmt = db_connection.prepareCall("{call GetSystemOption('fosub', ?)}");
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.executeQuery();
			fosub = cstmt.getInt(1);
			
			// 0 means all file objects in one directory, and the hidden count is set to 100, the
			// same value OK uses for an empty field. A non-zero value such as 500 selects the
			// second radio and shows 500.
			if(fosub == 0){
				
				dbFosubRadioButton1.setSelected(true);
				
				dbFosubRangeField.setEnabled(false);
				dbFosubRangeField.setInitValue(100);
				
			}else{
				dbFosubRadioButton2.setSelected(true);
				
				dbFosubRangeField.setEnabled(true);
				dbFosubRangeField.setInitValue(fosub);
			}  
				cstmt.close();
			
			
			cstmt = db_connection.prepareCall("{call GetSystemOption('extnp', ?)}");
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.executeQuery();
			extnp = cstmt.getInt(1);
			dbExtnpRangeField.setValue(extnp);
			cstmt.close();
			
			cstmt = db_connection.prepareCall("{call GetSystemOption('ddbmd', ?)}");
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.executeQuery();
			ddbmd = cstmt.getInt(1);
			
			ddDdbmdCheckBox.setSelected(ddbmd == 1);
			
			
			cstmt.close();
			
			// blockcon is read only with a caller-supplied connection, matching the Connection tab
			// and the save in OK.
			if(!fromJSvrMgr){
				cstmt = db_connection.prepareCall("{call GetSystemOption('blockcon', ?)}");
				cstmt.registerOutParameter(1, Types.INTEGER);
				cstmt.executeQuery();
				block = cstmt.getInt(1);
				switch(block){
			
					case 0: blockConnectionRadioButton1.setSelected(true);
							break;
					case 1: blockConnectionRadioButton2.setSelected(true);
							break;
				}
				
				cstmt.close();
			}
			
			// Each log item is read by its own keyword spliced into the call text, stored with
			// setValue, then pushed into its control by initComponent.
			Enumeration e = logSystemHt.elements();
			ConfigItem item = null;
			
			while(e.hasMoreElements()){
				item = (ConfigItem)e.nextElement();
				cstmt = db_connection.prepareCall("{call GetSystemOption('" + item.getKeyword() + "', ?)}");
				cstmt.registerOutParameter(1, Types.CHAR);
				cstmt.execute();
				item.setValue(cstmt.getString(1));
				item.initComponent();
				cstmt.close();
			}
			
		}catch(SQLException sqle){
			sqle.printStackTrace();
			GuiUt.showErrorDlg(this, sqle.getMessage(), "");
		}
	}


	/**
	 * Choosing a custom percentage enables its entry and the % label; the value itself is checked
	 * only on OK.
	 */
	public void JnlFullPercentage_Customized_actionPerformed(ActionEvent e) {
		
		if(JnlFullPercentage_Customized.isSelected()){
			 
			JnlFullPercentage_TextField.setEnabled(true);
			jLabel4.setEnabled(true);
		 }

	}


	/**
	 * The default percentage disables the entry; OK then saves 0 whatever the field holds.
	 */
	public void JnlFullPercentage_Default_actionPerformed(ActionEvent e) {
		
		 if(JnlFullPercentage_Default.isSelected()){
			  
			  JnlFullPercentage_TextField.setEnabled(false);
			  jLabel4.setEnabled(false);
		 }
		  
	}


	private long stringToLongInt(String inputStr){
	
		Long objectLong = new Long(inputStr);
		
		long lint = objectLong.longValue();
		
		return lint;
	}


	private String longIntToString(long inputLong){
	
		Long objectLong = new Long(inputLong);
		
		String s = objectLong.toString();
		s = s.trim();

		return s;
	}


	/**
	 * Validates, writes changed values to the server, optionally updates dmconfig.ini, then
	 * confirms and closes. Any validation or write error shows a message and leaves the dialog
	 * open.
	 */
	public void OK_Button_actionPerformed(ActionEvent e) {

		// A missing begin time blocks saving before any write.
		if(dateTimeTextField.getDateTimeText() == null){

        	GuiUt.showErrorDlg(this,res.getString("RunTime_bktim_date_error"), null);
       		return;
        }

		//backup mode, usermode, backup full, backup compact
    	int setbmode=0, setumode=0, setbkcmp=0, setbkful = 0, set_bk_init_time = 0, set_bk_interval_time=0,set_usrfo=0,set_sqlst=1,set_fosub=0,set_extnp=20,set_ddbmd=0,set_jsync=1,set_bkfom=0,set_block=0;
		String setbkdir="", setfodir="";
		Statement stmt = null;
		
		// Example: 45 or an empty field shows the range error; 80 passes and is parsed again
		// below.
		if(this.JnlFullPercentage_Customized.isSelected()){
			Object obj = JnlFullPercentage_TextField.getValue();
			String s = "";
			if(obj!=null) s = ((Integer)obj).toString();
			
			if (s.length() == 0 ||
				Integer.parseInt(s) < 50 ||
					Integer.parseInt(s) > 100){
					GuiUt.showErrorDlg(this,res.getString("Journal_full_percentage_should_be_between_50_and_100"), null);
                	 	return;
       		}
		}

		try{
				
				// With no radio selected the final else yields 2.
				if (turnOffBackupModel_RadioButton.isSelected())
					setbmode = 0;
				else if (turnOnBackupDataModel_RadioButton.isSelected())
					setbmode = 1;
				else
					setbmode = 2;
				
				// Numeric options go through setOption only when they differ from the loaded
				// value.
				if(this.bmode != setbmode)
					((JdbcOdbcConnection)db_connection).setOption(1120, setbmode);
				
				if(userCompactBackupModel_CheckBox.isSelected())
					setbkcmp = 1;
				else
					setbkcmp = 0;
				if(bkcmp != setbkcmp)
					((JdbcOdbcConnection)db_connection).setOption(1125, setbkcmp);
				
				if(JnlFullPercentage_Default.isSelected()){
					setbkful = 0;
				}else{
					String str = JnlFullPercentage_TextField.getValue().toString().trim();
					Integer obji = new Integer(str);
					setbkful=obji.intValue();
				}
				if(bkful != setbkful)
					((JdbcOdbcConnection)db_connection).setOption(1122, setbkful);
					
				// One Statement carries all SetSystemOption calls; string values pass through
				// escapeQuotes, and numbers are spliced in as they are.
				stmt = db_connection.createStatement();
				setbkdir = backupDirectory_TextField.getText().trim();
					
				if(!this.bkdir.equals(setbkdir))
					stmt.execute("Call SetSystemOption('bkdir', '" + escapeQuotes(setbkdir) + "')");	
					
				// Begin time and interval are compared as converted numbers and, if either
				// differs, sent together in one setOption call.
				set_bk_init_time =GuiUt.convertStrToTime(dateTimeTextField.getDateTimeText());
				
				set_bk_interval_time = GuiUt.convertStrToInterval(Backup_Interval.getValue());
		
				if(bk_init_time != set_bk_init_time || set_bk_interval_time != bk_interval_time_e){
					((JdbcOdbcConnection)db_connection).setOption(1124, set_bk_init_time, set_bk_interval_time);
					
				}
				
				setfodir = filePath.getText();
				
				// Compared with the loaded value, which has one trailing separator removed; a path
				// typed with a trailing separator therefore counts as changed.
				if(!fodir.equals(setfodir))	{
					
					stmt.execute("Call SetSystemOption('fodir', '" + escapeQuotes(setfodir) + "')");
				}
				
				if(jsyncCheckBox.isSelected()){	
					set_jsync = 1;
				}else{
					set_jsync = 0;
				}
				
				if(jsync != set_jsync)	{
					
					stmt.execute("Call SetSystemOption('JSYNC','" + set_jsync + "')");	
				}
					
				if(dbUsrfoCheckBox.isSelected() ){	
					set_usrfo = 1;
				}else{
					set_usrfo = 0;
				}
				
				if(usrfo != set_usrfo)	{
					
					stmt.execute("Call SetSystemOption('usrfo','" + set_usrfo + "')");	
				}
					
				if(dbSqlstRadioButton1.isSelected()){	
					set_sqlst = 0;
				}else if(dbSqlstRadioButton2.isSelected()){
					set_sqlst = 1;
				}else{
					set_sqlst = 2;
				}
				
				if(sqlst != set_sqlst)	{
					
					stmt.execute("Call SetSystemOption('sqlst', '" + set_sqlst + "')");
				}
				
				
				if(bkfomRadioButton1.isSelected()){	
					set_bkfom = 0;
				}else if(bkfomRadioButton2.isSelected()){
					set_bkfom = 1;
				}else{
					set_bkfom = 2;
				}
				
				if(bkfom != set_bkfom)	{
					
					stmt.execute("Call SetSystemOption('bkfom', '" + set_bkfom + "')");
				}
				
				// The same-directory option saves 0; an empty count saves 100, for example when
				// the second radio is chosen and the field is cleared; otherwise the entered
				// number is saved.
				if(dbFosubRadioButton1.isSelected()){	
					set_fosub = 0;
				}else if(dbFosubRangeField.getValue() == null){

						set_fosub = 100;
					
				}else{
				
					set_fosub = dbFosubRangeField.getValue();
				}
				
				
				if(fosub != set_fosub)	{
					
					stmt.execute("Call SetSystemOption('fosub','" + set_fosub + "')");
				}
				
				// Compared with extnp as loaded; a change is sent as a quoted number.
				set_extnp = dbExtnpRangeField.getValue();
				
				
				if(extnp != set_extnp)	{
					
					stmt.execute("Call SetSystemOption('extnp','" + set_extnp + "')");
				}
					
				if(ddDdbmdCheckBox.isSelected()){	
					set_ddbmd = 1;
				}else{
					set_ddbmd = 0;
				}
				
				if(ddbmd != set_ddbmd)	{
					
					stmt.execute("Call SetSystemOption('ddbmd','" + set_ddbmd + "')");	
				}
					
				// blockcon is saved only with a caller-supplied connection, mirroring the load.
				if (!fromJSvrMgr){
					if(blockConnectionRadioButton1.isSelected()){	
					set_block = 0;
					}else{
						set_block = 1;
					}
				
					if(block != set_block)	{
					
						stmt.execute("Call SetSystemOption('blockcon','" + set_block + "')");	
					}
				}
					
				Enumeration e1 = logSystemHt.elements();
				ConfigItem item = null;
			
				// Only items reporting isChanged are written, with their string value escaped.
				while(e1.hasMoreElements()){
					item = (ConfigItem)e1.nextElement();
					if(item.isChanged()){
						stmt.execute("call SetSystemOption('" + item.getKeyword() + "', '" + escapeQuotes(item.getStringValue()) + "')");
					}
				}

					
				DbaObject.close(stmt);
			}catch(SQLException setex){
				
				GuiUt.showErrorDlg(this,setex.getMessage(), null);
				DbaObject.close(stmt);
				return;
				
			}catch(Exception ex){
				GuiUt.showErrorDlg(this,ex.getMessage() != null ? ex.getMessage() : ex.toString(), null);
				DbaObject.close(stmt);
				return;
				
			}
					
			// When the box is checked, edits the selected database's section of dmconfig.ini,
			// opened in r+ mode.
			if(writeToConfig_CheckBox.isSelected()){
			
				JdmConfig dmconfig = new JdmConfig();
			
				dmconfig.fileOpen("dmconfig.ini", DatabaseNames_ComboBox.getSelectedItem().toString().trim(), "r+");
	
				// Backup mode, journal percentage and compact flag are written every time; the
				// keys below are written only when changed or present.
				dmconfig.insertPara("DB_BMODE", new Integer(setbmode), 8192);
				dmconfig.insertPara("DB_BKFUL", new Integer(setbkful), 8192);
				dmconfig.insertPara("DB_BKCMP", new Integer(setbkcmp), 8192);
				// An empty directory removes the key instead of writing an empty value; the file
				// object directory below is handled the same way.
				if(setbkdir.length() == 0)
					dmconfig.procDelete("DB_BKDIR", 0);
				else
					dmconfig.insertPara("DB_BKDIR", setbkdir, 4096);
				
				if(dateTimeTextField.getDateTimeText() != null){
					dmconfig.insertPara("DB_BKTIM", dateTimeTextField.getDateTimeText(), 51200);
				}
				
				if(Backup_Interval.getValue()!=null){
					
					dmconfig.insertPara("DB_BKITV", Backup_Interval.getValue(), 4096);
				}

				if(setfodir.length() == 0)
					dmconfig.procDelete("DB_FODIR", 0);
				else
					dmconfig.insertPara("DB_FODIR", setfodir, 4096);
				
				
				// These keys follow the server comparison: an option unchanged on the server is
				// not touched in the file, even if the file holds a different value.
				if(usrfo != set_usrfo)	{
					
					dmconfig.insertPara("DB_USRFO", new Integer(set_usrfo), 8192);	
				}
				
				if(sqlst != set_sqlst)	{
					
					dmconfig.insertPara("DB_SQLST", new Integer(set_sqlst), 8192);	
				}
				
				
				if(fosub != set_fosub)	{
					
					dmconfig.insertPara("DB_FOSUB", new Integer(set_fosub), 8192);	
				}
				
				if(extnp != set_extnp)	{
					
					dmconfig.insertPara("DB_EXTNP", new Integer(set_extnp), 8192);	
				}
				
				if(ddbmd != set_ddbmd)	{
					
					dmconfig.insertPara("DD_DDBMD", new Integer(set_ddbmd), 8192);	
				}
				
				if(bkfom != set_bkfom)	{
					
					dmconfig.insertPara("DB_BKFOM", new Integer(set_bkfom), 8192);	
				}

				if(jsync != set_jsync)
					dmconfig.insertPara("DB_JSYNC", new Integer(set_jsync), 8192);
				
				Enumeration e1 = logSystemHt.elements();
				ConfigItem item = null;
			
				while(e1.hasMoreElements()){
					item = (ConfigItem)e1.nextElement();
					if(item.isChanged()){
						// Log items write themselves with the "db_" prefix through the same open
						// file.
						item.saveChange(dmconfig,"db_");
					}
				}
				
				dmconfig.fileClose();
			
		}
			
			// Closing goes through the Cancel handler so that an owned connection is released.
			GuiUt.showInformationDlg(this,res.getString("Runtime_setting_is_successfully"));
			this.Cancel_Button_actionPerformed(null);
				
	}

	/**
	 * Doubles single quotes so a value can be placed inside a quoted SQL literal.
	 */
	private static String escapeQuotes(String value){
		// null passes through unchanged; for example, it's becomes it''s.
		if(value == null)
			return null;
		return value.replace("'", "''");
	}

	private String checkUpdatedValue(Object comp, String initValue){
		
		String value = null;
		
		if(comp instanceof JComboBox){
			int i = ((JComboBox)comp).getSelectedIndex();
			if(i != Integer.parseInt(initValue)){
				value = Integer.toString(i);
			}
		}else if(comp instanceof IntegerRangeField){
			if(((IntegerRangeField)comp).isChanged())
				value = ((IntegerRangeField)comp).getStringValue();
		}else if(comp instanceof ConfigFilePathField){
			String str = ((ConfigFilePathField)comp).getText();
			if(str.compareTo(initValue) != 0){
				value = str;
			}
		}
		
		return value;
		
	}
	
	/**
	 * Edits the directory list in BkDirDlg; on confirmation, its path replaces the text field, the
	 * only way that field changes. The parsed list itself is not replaced, so reopening starts
	 * from the list loaded from the server.
	 */
	public void bkMoreButton_actionPerformed(ActionEvent e) {
  
  		BkDirDlg dlg = null;	
  		dlg = new BkDirDlg(frame, bkdir_string_array, 0);
        GuiUt.setCenterLocation(this,dlg);
        dlg.show();
        if(dlg.result)
        	this.backupDirectory_TextField.setText(dlg.getBackUpPath());
        dlg.dispose();
	}

	public boolean isLocalHost(String dbname){

		String 	svAdr=""; //(SV_ADR) Server machine Name or Ipaddress
		String 	strType=""; //Connection type (server, net)
		String localHost = "";
		JdmConfig config = new JdmConfig();
		int rc = config.fileOpen("dmconfig.ini", dbname, "r");

		if (rc != 0)
			return false;


		// The file is closed right after this one read, before the address is compared.
		String svr_address = (String)config.getPara("DB_SVADR", 4096);
		config.fileClose();

		if (svr_address == null) return true;
		
		if (svr_address.equalsIgnoreCase(JdmConfig.localHostName) ||
				svr_address.equalsIgnoreCase(JdmConfig.localIpAddress) ||
					svr_address.equalsIgnoreCase("127.0.0.1") ||
						svr_address.equalsIgnoreCase("localhost"))
			return true;
		return false;

	}

}
