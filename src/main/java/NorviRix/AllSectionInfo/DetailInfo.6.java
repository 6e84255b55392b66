package NorviRix.AllSectionInfo;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.control.GroupBox;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.table.TableColumn;

/**
 * Tabbed editor for the configuration settings; it rebuilds every visible label, group title and
 * table header when the locale changes, so any new text component must also be set in
 * localeChanged or it keeps its old language.
 */
public class DetailInfo extends JTabbedPane implements LocaleChangeListener {
	/**
	 * The bundle is built once here from the current locale and replaced in localeChanged; labels
	 * made from it at field initialisation take their text before any locale event.
	 */
	private DBAResourceBundle res =
		new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
	/**
	 * The log-system tab owns its own texts; localeChanged forwards the same event to it instead
	 * of setting its labels here.
	 */
	private NewLogSystemPanel logSystemPane = new NewLogSystemPanel(Preferences.helpres, "jconfigurationtool.logSystem");

	private GroupBox dbLtimoGroupBox = new GroupBox();
	public JRadioButton dbLtimoRadioButton1 = new JRadioButton();
	public JRadioButton dbLtimoRadioButton2 = new JRadioButton();
	public JRadioButton dbLtimoRadioButton3 = new JRadioButton();
	private JLabel dbCtimoLabel = new JLabel();
	private JLabel dbDtcltLabel = new JLabel();
	private JCheckBox rpClearCheckBox = new JCheckBox();
	private JLabel rpPrimyLabel = new JLabel();
	private JLabel rpPtnumLabel = new JLabel();
	private JLabel rpRetryLabel = new JLabel();
	private JCheckBox dbAtrmdCheckBox = new JCheckBox();
	private JLabel rpSladrLabel = new JLabel();
	private JLabel rpLgdirLabel = new JLabel();
	private JLabel rpItervLabel = new JLabel();
	private JLabel rpBtimeLabel = new JLabel();
	private JLabel dbLetptLabel = new JLabel();
	private JLabel dbLetrpLabel = new JLabel();
	/**
	 * These four labels get their text at construction from res, so res must be initialised before
	 * them; field initialisers run in declaration order, which is why res is declared first.
	 */
	private JLabel dbNbufsLabel = new JLabel(res.getString("Numbers_of_Data_Buffer_(pages)"));
	private JLabel dbIfmemLabel = new JLabel(res.getString("IVF_memory_resource"));
	private JLabel dbNjnlbLabel = new JLabel(res.getString("Numbers_of_Journal_Buffer_(pages)"));
	private JCheckBox dbTurboCheckBox = new JCheckBox();
	private JLabel dbScaszLabel = new JLabel(res.getString("Size_of_System_Control_Area_(pages)"));
	private JLabel dbDaifmLabel = new JLabel();
	private JLabel dbDaofmLabel = new JLabel();
	private JLabel dbTmifmLabel = new JLabel();
	private JLabel dbTmofmLabel = new JLabel();
	private JLabel dbDbfilLabel = new JLabel();
	private JLabel dbBbfilLabel = new JLabel();
	private JLabel dbJnfilLabel = new JLabel();
	private JLabel dbJnlszLabel = new JLabel();
	private JLabel dbTpfilLabel = new JLabel();
	private JCheckBox dbUsrfoCheckBox = new JCheckBox();
	private JLabel dbFodirLabel = new JLabel();
	private JLabel dbUsrbbLabel = new JLabel();
	private JLabel NumberOfUserBLOBFilePagesLabel = new JLabel();
	private JLabel dbUsrdbLabel = new JLabel();
	private JLabel numberOfUserDataFilePagesLabel = new JLabel();
	private JLabel dbBkdirLabel = new JLabel();
	/**
	 * The action resolves bkMoreButton_actionPerformed by name through reflection, so renaming
	 * that method breaks the button without a compile error.
	 */
	public DbaButton bkMoreButton =
		new DbaButton(res.getString("Edit"), 'I', new ReflectionAction(this, "bkMoreButton_actionPerformed"));
	/**
	 * Same reflection binding as bkMoreButton; the method name string must match
	 * odrMoreButton_actionPerformed exactly.
	 */
	public DbaButton odrMoreButton =
		new DbaButton(res.getString("Edit"), 'T', new ReflectionAction(this, "odrMoreButton_actionPerformed"));
	private JLabel dbBkfrmLabel = new JLabel();
	private JLabel dbBkfulLabel = new JLabel();
	private JCheckBox dbBksvrCheckBox = new JCheckBox();
	private JCheckBox dbBkcmpCheckBox = new JCheckBox();
	private GroupBox dbBmodeGroupBox = new GroupBox();
	public JRadioButton dbBmodeRadioButton1 = new JRadioButton();
	public JRadioButton dbBmodeRadioButton2 = new JRadioButton();
	public JRadioButton dbBmodeRadioButton3 = new JRadioButton();
	private JLabel dbBkodrLabel = new JLabel();
	private JLabel dbBkitvLabel = new JLabel();
	private JLabel dbFbktvLabel = new JLabel();
	private JLabel dbFbktmLabel = new JLabel();
	private JLabel dbBktimLabel = new JLabel();
	private JCheckBox dbDifcoCheckBox = new JCheckBox();
	private JLabel dbEtrptLabel = new JLabel();
	private GroupBox userFilesGroupBox = new GroupBox();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private GroupBox ivfGroupBox = new GroupBox();
	private JScrollPane ivfScrollPanel = new JScrollPane();

	DbaButton removeButton = new DbaButton();
	DbaButton ivfRemoveButton = new DbaButton();
	private JCheckBox dbAtcmtCheckBox = new JCheckBox();
	private JLabel dbUsridLabel = new JLabel();
	private JLabel dbPaswdLabel = new JLabel();
	private JLabel dbDbdirLabel = new JLabel();
	private JLabel dbLbdirLabel = new JLabel();
	private JLabel dbExtnpLabel = new JLabel();
	private JLabel dbOrderLabel = new JLabel();

	/**
	 * Reloads all user-visible text for the new locale. A null event falls back to the locale
	 * currently held by LocaleManager, so the method can also be called directly to refresh texts.
	 */
	public void localeChanged(LocaleChangeEvent e) {
		if (e == null) {
			res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
		} else {
			res = new DBAResourceBundle("configproperties.NorviRixRes", e.getLocale());
		}

		// Every tab is cast to DbaPanel, so adding a tab of any other component type makes this
		// loop throw ClassCastException.
		for (int i = 0; i < this.getComponentCount(); i++) {
			((DbaPanel) (this.getComponentAt(i))).resetHelpResourceBundle(Preferences.helpres);
		}
		dbRSTSNCheckBox.setText(res.getString("auto_reset_the_max_serial_value_rollback"));
		dbFoSubLabel.setText(res.getString("Nubmer_of_files_per"));
		dbFosubRadioButton1.setText(res.getString("Always_in_same"));
		dbNbufsRadioButton1.setText(res.getString("Configure_the_buffer"));
		dbNbufsRadioButton2.setText(res.getString("IVF_Max_by_system"));
		dbIfmemRadioButton1.setText(res.getString("Configure_the_buffer"));
		dbIfmemRadioButton2.setText(res.getString("Max_by_system"));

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

		// The side padding of the cache group depends on the language choice: 20 pixels left and
		// right when the choice is 1, none otherwise, presumably because label widths differ
		// between languages.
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
		// The percent sign is prepended outside the bundle, so translations of full_pp must not
		// include it.
		jLabel30.setText("% " + res.getString("full_pp"));

		dbBkfomRadioButton1.setText(res.getString("No_backup_fo"));
		// The range text is not localised; it is the same for every language.
		dbFosubRadioButton2.setText("100 ~ 10000");

		// Titles are set by position, so this order must match the order in which the tabs were
		// added; inserting or moving a tab shifts every title after it, and the 15 indices assume
		// at least 15 tabs exist, otherwise setTitleAt throws IndexOutOfBoundsException.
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

		// The current widths of the first three columns are read from the old table before it is
		// replaced below, so the user's column sizing survives the rebuild.
		TableColumn tableColumn1 = udfnTable.getColumnModel().getColumn(0);
		int col1_width = tableColumn1.getWidth();
		TableColumn tableColumn2 = udfnTable.getColumnModel().getColumn(1);
		int col2_width = tableColumn2.getWidth();

		TableColumn tableColumn3 = udfnTable.getColumnModel().getColumn(2);
		int col3_width = tableColumn3.getWidth();

		// The header list has four names while only three widths are saved; the fourth column gets
		// whatever default initTableColumnSizes applies.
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

		// Header names live in the models, so the structure-changed events make any view on these
		// models rebuild its columns with the new names.
		jJnlTableCols.fireTableStructureChanged();
		tpTableCols.fireTableStructureChanged();
		jUDFNTableCols.fireTableStructureChanged();
		ivfTableCols.fireTableStructureChanged();

		// Each table is recreated from its model and swapped into its scroll pane's viewport; the
		// old table is removed first so the viewport holds only the new view. Fields such as
		// udfnTable are reassigned, so any other reference to the old table object no longer shows
		// in the UI.
		DbaTable tmpTable1 = new DbaTable(jJnlTableCols);
		jnlTable = tmpTable1;
		jScrollPane2.getViewport().removeAll();
		jScrollPane2.getViewport().add(jnlTable, null);
		DbaTable tmpTable2 = new DbaTable(jUDFNTableCols);
		udfnTable = tmpTable2;
		jScrollPane1.getViewport().removeAll();
		jScrollPane1.getViewport().add(udfnTable, null);
		DbaTable tmpTable3 = new DbaTable(tpTableCols);
		tpTable = tmpTable3;
		jScrollPane3.getViewport().removeAll();
		jScrollPane3.getViewport().add(tpTable, null);
		DbaTable tmpTable4 = new DbaTable(ivfTableCols);
		ivfTable = tmpTable4;
		ivfScrollPanel.getViewport().removeAll();
		ivfScrollPanel.getViewport().add(ivfTable, null);
		// Restores the saved widths on the new table; this must run after the swap because the
		// widths were read from the table that was just replaced.
		initTableColumnSizes(udfnTable, col1_width, col2_width, col3_width);

		// The IVF widths are read from the freshly built table, not saved from the old one, so any
		// user resizing of that table is lost; the 0 passed for the third width matches its
		// two-column model.
		TableColumn tableColumn1_ivf = ivfTable.getColumnModel().getColumn(0);
		int ivf_col1_width = tableColumn1_ivf.getWidth();
		TableColumn tableColumn2_ivf = ivfTable.getColumnModel().getColumn(1);
		int ivf_col2_width = tableColumn2_ivf.getWidth();
		initTableColumnSizes(ivfTable, ivf_col1_width, ivf_col2_width, 0);
		// The original event, possibly null, is passed on so the log-system tab picks the same
		// locale by the same rule.
		logSystemPane.localeChanged(e);

		dbWsortGroupBox.setLabel(res.getString("DB_WSORT"));
		dbWsortRadioButton0.setText(res.getString("db_wsort_option_0"));
		dbWsortRadioButton1.setText(res.getString("db_wsort_option_1"));
		dbWsortRadioButton2.setText(res.getString("db_wsort_option_2"));

		dbNetzxCheckBox.setText(res.getString("DB_NETZC"));
		dbFltdbCheckBox.setText(res.getString("DB_FLTDB"));

		// Called last so the tab-state logic runs against the fully updated texts and tables; null
		// stands in for a real change event.
		this_stateChanged(null);
	}

}
