package NorviRix.AllSectionInfo;

import NorviRix.ConfigDateTimeObject;
import NorviRix.ConfigFilePathField;
import NorviRix.ConfigTimeIntervalObject;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.control.GroupBox;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.IniFile;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;
import zenvedex.textField.IntegerRangeField;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

//
// DetailInfo
//
public class DetailInfo extends JTabbedPane implements LocaleChangeListener
{
    //
    // Translated constants.
    //
    private DBAResourceBundle res =
	new DBAResourceBundle("configproperties.NorviRixRes",
			      LocaleManager.getLocale());

    boolean dbErmrvExist =false;
    boolean dbErmsvExist =false;

    //
    // Database Option (db_ltimo, db_usrbb, db_usrdb, db_bksvr ... )
    //
    public JRadioButton dbLtimoRadioButton1 = new JRadioButton();
    public JRadioButton dbLtimoRadioButton2 = new JRadioButton();
    public JRadioButton dbLtimoRadioButton3 = new JRadioButton();
    public IntegerRangeField dbLtimoTextField =
	new IntegerRangeField(65535,1);
    public CharField dbUsrbbTextField1 = new CharField(255,true);
    public CharField dbUsrdbTextField1 = new CharField(255,true);
    public CharField dbBkdirTextField  =new CharField(1020,true);
    private JLabel dbBkfrmLabel = new JLabel();
    public CharField dbBkfrmTextField = new CharField(79,true);
    private JLabel dbBkfulLabel = new JLabel();
    /**
     * The value must lie between 50 and 100; 50 is the default and the fallback value.
     */
    private IntegerRangeField dbBkfulTextField =
	new IntegerRangeField(50,100,50);
    private JCheckBox dbBksvrCheckBox = new JCheckBox();
    private JCheckBox dbBkcmpCheckBox = new JCheckBox();
    public JRadioButton dbBmodeRadioButton1 = new JRadioButton();
    public CharField dbBkodrTextField = new CharField(1020,true);
    private JLabel dbBkitvLabel = new JLabel();
    /**
     * The time interval is capped at 24855; the empty default shows as a blank "  :  :  " mask.
     */
    public ConfigTimeIntervalObject dbBkitvConfigTimeIntervalObject =
	new ConfigTimeIntervalObject(24855, 0, "", "  :  :  ");
    private JLabel dbBktimLabel = new JLabel();
    public ConfigDateTimeObject dbBktimConfigDateTimeObject =
	new ConfigDateTimeObject();
    DbaButton removeButton = new DbaButton();
    DbaButton ivfRemoveButton = new DbaButton();

    private String lStr;
    private String rStr;

    public AllSectionInfo allSectionInfo = new AllSectionInfo();

    private GroupBox settingIncrementalBackupProcessGroupBox = new GroupBox();
    public ConfigFilePathField dbSpincTextField = new ConfigFilePathField(true);
    private JLabel dbSpincLabel = new JLabel();
    private JLabel ddLtimoLabel = new JLabel();
    private JLabel ddCtimoLabel = new JLabel();
    private IntegerRangeField ddCtimoTextField =
	new IntegerRangeField(32767, 1);
    public ConfigTimeIntervalObject ddGtitvConfigTimeIntervalObject =
	new ConfigTimeIntervalObject(24855, 0, "0", "00:10:00");
    private JLabel ddGtitvLabel = new JLabel();
    private IntegerRangeField ddLtimoTextField =
	new IntegerRangeField(32767, 1);
    private JCheckBox ddGtsvrCheckBox = new JCheckBox();

    //
    // Journal table
    //
    public DbaTable jnlTable = new DbaTable(jJnlTableCols);

    //
    // Vector for UDFN
    //
    public UDFNTableCols jUDFNTableCols = new UDFNTableCols();
    public DbaTable udfnTable = new DbaTable(jUDFNTableCols);

    //
    // Vector for Individual Volume File
    //
    public IVFTableCols ivfTableCols = new IVFTableCols();
    public DbaTable ivfTable = new DbaTable(ivfTableCols);

    public JRadioButton dbSmodeRadioButton3 = new JRadioButton();

    public JRadioButton dbBkfulRadioButton1 = new JRadioButton();
    public JRadioButton dbBkfulRadioButton2 = new JRadioButton();
    private JLabel jLabel30 = new JLabel();

    public static Component comp =null;

    public boolean isError =false;

    //
    // Keep logpath, phypath of UDFN, IVF
    //
    public Vector udfnVector = new Vector();
    public Vector ivfVector = new Vector();

    //
    // TABLE PRIVILEGES(db, group and user authorities)
    //
    public DbaTable tpTable = new DbaTable(tpTableCols);

    /**
     * Kept so a later change to db_ermrv can be compared with the value as loaded.
     */
    String pre_db_ermrv = ""; // db_ermrv value as loaded

    String_array dbBkdir_string_array = null;
    String_array dbBkodr_string_array = null;

    /*** Zip,Return to start ***/
    private JCheckBox dbBkzipCheckBox = new JCheckBox();
    private JCheckBox dbBkrtsCheckBox = new JCheckBox();

    //
    // convert string to long
    //
    public long stringToLongInt(String inputStr) {

	// Throws NumberFormatException on null, an empty string, or any non-numeric text such as " 5".
	Long objectLong = new Long(inputStr);

	long lint = objectLong.longValue();
	return lint;
    }

    //
    // convert long to string
    //
    public String longIntToString(long inputLong) {

	Long objectLong = new Long(inputLong);

	String s = objectLong.toString().trim();
	return s;
    }

    //
    // parse string on format left = right into left and right string
    //
    public Vector parseEqualString( String inStr) {  

	Vector strVector = new Vector(2);

	int equalPos = 0;
	// The split is at the first "=", so "a=b=c" gives "a" and "b=c". Without "=", substring(0, -1)
	// throws.
	equalPos = inStr.indexOf("=");

	strVector.addElement( inStr.substring(0, equalPos));

	strVector.addElement( inStr.substring(equalPos+1, inStr.length()));
	return strVector;
    }

    public String parseSlashString( String inStr) {  

	String otherStr = "";
	inStr = inStr.trim();
	
	int slashPos = 0;
	// With no slash, indexOf returns -1, which also passes the check below; substring(-1) then
	// throws StringIndexOutOfBoundsException.
	slashPos = inStr.indexOf("/");
	// Only a slash at index 0, 1 or 2 is expanded, so a one- or two-digit year is widened by
	// pivot: "99/07/10" gives "1999/07/10" and "02/07/10" gives "2002/07/10". A four-digit year
	// leaves the slash at index 4 and the string unchanged.
	if(slashPos <= 2){
	    otherStr = new String(inStr.substring(slashPos));
	    inStr = new String(inStr.substring(0, slashPos));
	    // Years 00 to 69 map to the 2000s and 70 to 99 to the 1900s. A non-numeric prefix throws
	    // NumberFormatException.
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

	int spacePos = 0;
	// indexOf returns -1 when there is no "-", so substring(0, -1) throws. For "007-abc", lStr
	// becomes "7" and rStr "abc".
	spacePos = inStr.indexOf("-");

	lStr = new String(inStr.substring(0, spacePos));

	rStr = new String(inStr.substring(spacePos+1, inStr.length()));
	// An empty left part such as "-abc" is kept as "". A non-numeric left part throws
	// NumberFormatException.
	if(lStr.length() > 0){
	    int i = Integer.parseInt(lStr);
	    lStr = Integer.toString(i);
	}
    }

    //
    // Check space between strings.
    //
    public boolean isSpaceInString( String inStr) {

	// Only inner spaces count; leading and trailing spaces are trimmed first.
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

	// The test is "> 0", not ">= 0", so a " /" or " :" at the very start of the string is left
	// alone. Each pass drops one space, so "09  :31" needs two passes to become "09:31".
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
	if(inStr.startsWith("\"")){
	    inStr = inStr.substring(1,inStr.length());
	}
	if(inStr.endsWith("\"")){
	    inStr = inStr.substring(0, inStr.length()-1);
	}

	// The cleaned input is not used after this; lStr and rStr below always come from the current
	// clock, not from inStr.
	inStr = removeSpaceBeforeSlashAndColon( inStr);

	Date dateTime;
	try{
	    dateTime = new Date(); 
	} catch (Exception e) {
	    System.out.println(e.getMessage());
	    return;
	}

	SimpleDateFormat dsdf = new SimpleDateFormat("yyyy/MM/dd");
	SimpleDateFormat tsdf = new SimpleDateFormat("HH:mm:ss");

	// The results are zero-padded and 24-hour, such as "2002/07/10" and "09:31:24".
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
	IniFile iniFile =  Preferences.getIniFile();

	// The ini file is reloaded and reparsed on every call, so the variable list below matches what
	// is on disk now.
	iniFile.loadFile();
	iniFile.parseLines();

	// Remember the current tab before rebuilding, so initExistDetailInfo can restore it.
	Preferences.stateValue = getSelectedIndex();

	//
	// reset all stuff first
	//
	allSectionInfo.resetValues();
	// Clear everything from the previous load before reading again; otherwise UDFN and IVF rows
	// would pile up across reloads.
	isError = false;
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

	// Every getPara call below reads through this handle, so it must stay open until fileClose
	// after the loop.
	dmconfig.fileOpen("dmconfig.ini", Preferences.selectedSection, "r");

	//
	// initialize the ConfigItem objects
	// getPara types: 4096 string, 53760 logical file, 53504 string array
	//
	String str;
	String str1;
	String str2;

	existSectionArray = iniFile.getVariables(Preferences.selectedSection);
	existSectionValues = iniFile.getValues(Preferences.selectedSection);
	int var, arrayLength;
	arrayLength = existSectionArray.length;
	for( var =0; var < arrayLength ; var++) {
	    String variableStr = existSectionArray[var].trim().toLowerCase();
	    String valueStr =
		removeQutoeString(existSectionValues[var].trim());

	    item = allSectionInfo.getItem( variableStr);
	    if( item == null) {
		// db_secur is skipped on purpose so that it lands in neither the UDFN table nor the IVF
		// table.
		if(variableStr.compareTo("db_secur") == 0){
		    continue;
		}
		// A value with an inner space is first tried as a UDFN logical file. If getPara returns
		// null, the code falls through and the entry is treated as an IVF string.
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
		// Only styles 3, 5, 9 and 13 read through the API; every other style keeps the raw ini
		// text with its quotes removed. Style 13 reads only db_bkdir and db_bkodr, and leaves
		// objValue null for any other name.
		switch( item.getStyle()) {
		case 3:
		    objValue = dmconfig.getPara(variableStr, 4096);
		    break;
		case 5:
		    objValue = dmconfig.getPara(variableStr, 53760);
		    break;
		case 9:
		    objValue = (String_array) dmconfig.getPara(variableStr,
							       53504);
		    // A failed read shows a dialog and sets isError, but the loop goes on, so several
		    // errors can be shown in one load.
		    if( objValue == null) {
			str1 = res.getString("Cannot_get_value_for");
			str2 = GuiUt.mapStringForProperty(str1,
							  variableStr);
			GuiUt.showErrorDlg (comp, str2, null);
			isError = true;
		    }
		    break;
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
		// On a null value the item keeps what resetValues gave it.
		if( objValue != null) {
		    item.setValue( objValue);
		}
	    }
	}

	// The config handle is closed before the backup arrays are cached.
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
	    // Components take their values from the items only here, after every item has been set in
	    // the loop above.
	    allSectionInfo.initComponents();

	    str = null;
	    item = allSectionInfo.getItem( "db_ltimo");

	    Integer bigI = (Integer) item.getOrigValue( 1);
	    // A null integer form, for a missing or non-numeric value, falls to the third button
	    // together with positive timeouts.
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
	    if (sa != null && sa instanceof String_array) {
		dbBkdirTextField.setText( ((String_array) sa).toDisplay());
	    }

	    item = allSectionInfo.getItem( "db_bkodr");
	    sa = item.getOrigValue( -1);
	    if (sa != null && sa instanceof String_array) {
		dbBkodrTextField.setText( ((String_array) sa).toDisplay());
	    }

	    // db_bksvr controls the zip and return-to-start boxes in every case, whatever db_bmode is.
	    boolean b;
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
	    setDDBComponentStatus( b);

	    //
	    // db_spinc
	    //
	    MainFrame frame = MainFrame.frame;
	    // db_spinc is always disabled on Windows. It is never re-enabled here on other platforms,
	    // so it keeps whatever state it had before.
	    if( MainFrame.isWindows()) {
		dbSpincLabel.setEnabled( false);
		dbSpincTextField.setEnabled( false);
	    }

	    //
	    // db_ermrv
	    //
	    item = allSectionInfo.getItem("db_ermrv");
	    if (item != null
		&& (str = (String)item.getOrigValue(0))
		!= null
		&& str.length() != 0) {
		// Called with a null event, so the handler must not touch its argument.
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
	    bigI = (Integer) item.getOrigValue( 1);
	    // The run-time components are enabled only when db_smode is exactly 3; a missing value
	    // disables them.
	    set_DB_RTime_ComponentStatus( (bigI != null
					   && bigI.intValue() == 3));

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

	// The remove buttons start disabled because the tables were just cleared of any selection.
	removeButton.setEnabled(false);
	ivfRemoveButton.setEnabled(false);
    }

    private void initTableStatus() {

	initTableStatus( jnlTable);
	initTableStatus( tpTable);
	initTableStatus( udfnTable);
	initTableStatus( ivfTable);

    }

    private void initTableStatus( JTable table) {

	table.revalidate();
	table.repaint();
	table.clearSelection();
    }

    public void initExistDetailInfo() {
	    
	initConfigDetailInfo();
	if ( Preferences.behavior.equalsIgnoreCase("create")) {
	    // Tab indices are fixed by position; this assumes at least 14 tabs. The "connection"
	    // branch reaches index 14, which needs 15 tabs.
	    for (int x=0; x<14; x++) {
		if (x==0 || x==2 || x ==5 || x==10
		    || x==11 || x==13) {

		    setEnabledAt(x, false);
		} else {
		    setEnabledAt(x, true);
		}
	    }
	    // When the tab was not changed since the first load, jump to the default tab for this
	    // mode. Otherwise keep the tab the user was on.
	    if (Preferences.initStateValue == Preferences.stateValue){
		setSelectedIndex(6);
		Preferences.initStateValue = 6;
		Preferences.stateValue = 6;

	    } else {
		setSelectedIndex(Preferences.stateValue);

	    }
	} else if ( Preferences.behavior.equalsIgnoreCase("start")) {
	    for (int x=0; x<14; x++) {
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
		// In "start" mode the third db_smode option is disabled on both paths.
		dbSmodeRadioButton3.setEnabled(false);
	    } else {
		setSelectedIndex(Preferences.stateValue);
		dbSmodeRadioButton3.setEnabled(false);
	    }


	} else if ( Preferences.behavior.equalsIgnoreCase("connection")) {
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

	dbLtimoTextField.setEnabled( false);
    }

    public void dbLtimoRadioButton2_actionPerformed(ActionEvent e) {

	dbLtimoTextField.setEnabled( false);
    }

    public void dbLtimoRadioButton3_actionPerformed(ActionEvent e) {

	dbLtimoTextField.setEnabled( true);
    }

    private String getWorkingDir() {
	String curDir = JdmConfig.getDBDir(Preferences.selectedSection);
	// Falls back to the process working directory when no database directory is set for the
	// section.
	if ( curDir == null || curDir.length() == 0) {
	    curDir = System.getProperty("user.dir");
	}
	return curDir;
    }

    public void dbUsrbbBrowseButton_actionPerformed(ActionEvent e) {

	String curDir = getWorkingDir();
	int rc =0;

	JFileChooser chooser =null;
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

	// This call does not stop showDialog from being shown or used.
	chooser.setEnabled(false);
	rc = chooser.showDialog(comp, res.getString("Select_File"));
	if( rc == JFileChooser.APPROVE_OPTION) {
	    dbUsrbbTextField1.setText(
		chooser.getSelectedFile().toString().trim());
	}
    }

    public void dbUsrdbBrowseButton_actionPerformed(ActionEvent e) {

	String curDir = getWorkingDir();
	int rc =0;

	JFileChooser chooser =null;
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

	// Stop editing first, so a pending cell edit does not write into a row that has been removed.
	udfnTable.editingStopped( null);
	int[] rows = udfnTable.getSelectedRows();
	// Remove from the highest index down, so the earlier removals do not shift the rows still
	// waiting to be removed.
	for( int i = rows.length-1 ; 0 <= i ; i--) {
	    jUDFNTableCols.removeValue( rows[ i]);
	}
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

	// When enabling, the db_bkful radio handler decides whether the text field is enabled. When
	// disabling, an empty value is set back to 50, the lower end of its 50 to 100 range.
	if( flag) {
	    dbBkfulRadioButton1_actionPerformed(null);
	} else {
	    dbBkfulTextField.setEnabled( flag);
	    if( dbBkfulTextField.getValue() == null) {
		dbBkfulTextField.setValue( 50);
	    }
	    jLabel30.setEnabled( flag);
	}
    } // setIncrementalBackupComponentStatusByBMode

}
