package NorviRix.AllSectionInfo;

import NorviRix.ConfigDateTimeObject;
import NorviRix.ConfigTimeIntervalObject;
import NorviRix.MainDlg;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.control.GroupBox;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class DetailInfo extends javax.swing.JTabbedPane implements LocaleChangeListener{
    private DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes",LocaleManager.getLocale());

    boolean dbErmrvExist = false;
    boolean dbErmsvExist = false;

    public javax.swing.JRadioButton dbLtimoRadioButton1 = new javax.swing.JRadioButton();
    public javax.swing.JRadioButton dbLtimoRadioButton2 = new javax.swing.JRadioButton();
    public javax.swing.JRadioButton dbLtimoRadioButton3 = new javax.swing.JRadioButton();
    /**
     * Custom timeout of 1 to 65535; 0 and -1 are stored through the radio buttons instead.
     */
    public IntegerRangeField dbLtimoTextField = new IntegerRangeField(65535,1);

    public CharField dbBkdirTextField = new CharField(1020,true);
    public DbaButton odrMoreButton = new DbaButton(res.getString("Edit"),'T',new ReflectionAction(this,"odrMoreButton_actionPerformed"));
    private javax.swing.JLabel dbBkfrmLabel = new javax.swing.JLabel();
    public CharField dbBkfrmTextField = new CharField(79,true);
    private javax.swing.JLabel dbBkfulLabel = new javax.swing.JLabel();
    /**
     * Range 50 to 100 with a default of 50.
     */
    private IntegerRangeField dbBkfulTextField = new IntegerRangeField(50,100,50);
    private JCheckBox dbBksvrCheckBox = new JCheckBox();
    private JCheckBox dbBkcmpCheckBox = new JCheckBox();

    public javax.swing.JRadioButton dbBmodeRadioButton1 = new javax.swing.JRadioButton();
    public javax.swing.JRadioButton dbBmodeRadioButton2 = new javax.swing.JRadioButton();
    public javax.swing.JRadioButton dbBmodeRadioButton3 = new javax.swing.JRadioButton();
    private javax.swing.JLabel dbBkodrLabel = new javax.swing.JLabel();
    public CharField dbBkodrTextField = new CharField(1020,true);

    private javax.swing.JLabel dbBkitvLabel = new javax.swing.JLabel();
    /**
     * Upper bound 24855 is about the number of days that fits in a signed 32-bit count of seconds
     * (24855 * 86400 is just under 2^31).
     */
    public ConfigTimeIntervalObject dbBkitvConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855,0,"","  :  :  ");
    private javax.swing.JLabel dbFbktvLabel = new javax.swing.JLabel();
    public ConfigTimeIntervalObject dbFbktvConfigTimeIntervalObject  = new ConfigTimeIntervalObject(24855,0,"","  :  :  ");
    private javax.swing.JLabel dbFbktmLabel = new javax.swing.JLabel();
    public ConfigDateTimeObject dbFbktmConfigDateTimeObject = new ConfigDateTimeObject();
    private javax.swing.JLabel dbBktimLabel = new javax.swing.JLabel();
    public ConfigDateTimeObject dbBktimConfigDateTimeObject = new ConfigDateTimeObject();
    public AllSectionInfo allSectionInfo = new AllSectionInfo();
    private com.borland.jbcl.control.GroupBox settingIncrementalBackupProcessGroupBox = new com.borland.jbcl.control.GroupBox();
    private com.borland.jbcl.control.GroupBox settingFullBackupProcessGroupBox = new com.borland.jbcl.control.GroupBox();
    private JCheckBox ddDdbmdCheckBox = new javax.swing.JCheckBox();
    public DbaTable jnlTable = new DbaTable(jJnlTableCols);
    public UDFNTableCols jUDFNTableCols = new UDFNTableCols();
    public DbaTable udfnTable = new DbaTable(jUDFNTableCols);
    public IVFTableCols ivfTableCols = new IVFTableCols();
    public DbaTable ivfTable = new DbaTable(ivfTableCols);
    private javax.swing.JLabel dbRtimeLabel = new javax.swing.JLabel();
    public javax.swing.JRadioButton dbSmodeRadioButton1 = new javax.swing.JRadioButton();
    public ConfigDateTimeObject dbRtimeConfigDateTimeObject = new ConfigDateTimeObject();
    public javax.swing.JRadioButton dbSmodeRadioButton2 = new javax.swing.JRadioButton();
    public javax.swing.JRadioButton dbSmodeRadioButton3 = new javax.swing.JRadioButton();
    public javax.swing.JRadioButton dbSmodeRadioButton4 = new javax.swing.JRadioButton();
    public javax.swing.JRadioButton dbSmodeRadioButton5 = new javax.swing.JRadioButton();
    public javax.swing.JRadioButton dbSmodeRadioButton6 = new javax.swing.JRadioButton();
    public javax.swing.JRadioButton dbBkfulRadioButton1 = new javax.swing.JRadioButton();
    public javax.swing.JRadioButton dbBkfulRadioButton2 = new javax.swing.JRadioButton();
    private JLabel jLabel30 = new JLabel();
    public static java.awt.Component comp = null;
    public Vector udfnVector = new Vector();
    public Vector ivfVector = new Vector();
    public DbaTable tpTable = new DbaTable(tpTableCols);

    public javax.swing.JRadioButton dbBkfomRadioButton1 = new javax.swing.JRadioButton();
    private GroupBox dbBkfomGroupBox = new GroupBox();
    public javax.swing.JRadioButton dbBkfomRadioButton3 = new javax.swing.JRadioButton();
    public javax.swing.JRadioButton dbBkfomRadioButton2 = new javax.swing.JRadioButton();
    CharField dbErmsvTextField = new CharField(200,true);
    CharField dbErmrvTextField = new CharField(500,true);
    String pre_db_ermrv = "";

    String_array dbBkdir_string_array = null;
    String_array dbBkodr_string_array = null;
	private javax.swing.JCheckBox dbBkzipCheckBox = new javax.swing.JCheckBox();
    private javax.swing.JCheckBox dbBkrtsCheckBox = new javax.swing.JCheckBox();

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
        // Fills in 50, the low bound of the 50..100 range, so an empty percentage never reaches
        // the file.
        if(dbBkfulTextField.getValue() == null)
             dbBkfulTextField.setValue(50);
        jLabel30.setEnabled(flag);
    }

    public void dbBksvrCheckBox_actionPerformed(ActionEvent e)
    {
        if(dbBksvrCheckBox.isSelected())
        {
            setFullBackupComponentStatus(true);
            dbBkzipCheckBox.setEnabled(true);
			dbBkrtsCheckBox.setEnabled(true);
            // With backup mode 1 selected, all incremental controls are enabled first and then a
            // subset is disabled by mode, so the mode-specific state wins.
            if(!dbBmodeRadioButton1.isSelected())
                setIncrementalBackupComponentStatus(true);
            else
            {
                setIncrementalBackupComponentStatus(true);
                setIncrementalBackupComponentStatusByBMode(false);
            }
        }
        else
        {
            setFullBackupComponentStatus(false);
            setIncrementalBackupComponentStatus(false);
            dbBkzipCheckBox.setEnabled(false);
			dbBkrtsCheckBox.setEnabled(false);
        }
    }

    public void testSenderButton_actionPerformed(ActionEvent e){
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        JdmConfig config = new JdmConfig();
        config.fileOpen("dmconfig.ini",Preferences.selectedSection,"r");
        String pre_db_ermsv = "";

        String db_ermrv = dbErmrvTextField.getText();
        String db_ermsv = dbErmsvTextField.getText();

        // The previous sender is read only when the key existed; otherwise it stays empty and the
        // key is deleted during restore instead of rewritten.
        if (dbErmsvExist)
            pre_db_ermsv = (String)config.getPara("db_ermsv",4096);
        config.fileClose();

        // write the entered values temporarily so the mail test uses them
        config.fileOpen("dmconfig.ini",Preferences.selectedSection,"r+");
        config.insertPara("db_ermrv",db_ermrv,45056);
        config.insertPara("db_ermsv",db_ermsv,4096);
        config.fileClose();

        dbalib lib = new dbalib();
        String dbbrand = "DBMaker mail test";
        if (!LocaleManager.getIsDBMaker())
            dbbrand = "DBMaster mail test";
        int rc =lib.utMailTest(Preferences.selectedSection.getBytes(),new String("JConfiguration Tool").getBytes(),dbbrand.getBytes(),new String("Mail setting for error report system").getBytes());
        System.out.println("rc mail = " +rc);
        if (rc != 0){
            GuiUt.showErrorDlg(comp, res.getString("Mail_setting_test_failed"),null);
        } else
            GuiUt.showInformationDlg(comp,res.getString("Test_mail_successfully"));

        // restore the previous settings
        config.fileOpen("dmconfig.ini",Preferences.selectedSection,"r+");
          // Keys that did not exist before the test are deleted rather than left behind, so the
          // test never adds entries to the section.
          if (dbErmrvExist){
              // A null previous value leaves the test value in place.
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

    public void ivfNewButton_actionPerformed(ActionEvent e){
          ivfTable.editingStopped(null);
          IVFDlg myDlg = null;
          MainFrame frame = MainFrame.frame;
          if(MainFrame.isWindows()){
            // The owner is chosen by behavior mode: the main dialog unless the mode is "normal",
            // else the main frame. This compares references, so it only matches when behavior
            // holds the same string instance as the literal.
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
          // The dialog is modal and adds its row to the table; the last row is selected and
          // scrolled into view so a newly added entry is visible. An empty table gives -1 and is
          // skipped.
          int lastRowIndex = ivfTable.getRowCount() - 1;
          if (lastRowIndex >=0 ) {
            Rectangle rect = ivfTable.getCellRect(lastRowIndex, 0, true);
              ivfTable.scrollRectToVisible(rect);
              ivfTable.setSelectedRow(lastRowIndex);
          }
          if (Preferences.behavior != "normal")
          	GuiUt.setCenterLocation(MainDlg.maindlg,myDlg);
          else
              GuiUt.setCenterLocation(MainFrame.frame,myDlg);
          myDlg.show();
    }

    public void newButton_actionPerformed(ActionEvent e){
          udfnTable.editingStopped(null);
          UDFNDlg myDlg = null;
          MainFrame frame = MainFrame.frame;
          if(MainFrame.isWindows()){
            // Unlike the IVF button, this dialog is handed the journal table, not the UDFN table
            // it scrolls afterwards.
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
        if(ddDdbmdCheckBox.isSelected())
            setDDBComponentStatus(true);
        else
            setDDBComponentStatus(false);
    }

    /**
     * Radio buttons 1 and 2 share this handler; the percentage field is active only when button 1
     * is not selected.
     */
    public void dbBkfulRadioButton1_actionPerformed(ActionEvent e)
    {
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
        dbBkfulRadioButton1_actionPerformed(e);
    }

    /**
     * Backup mode only affects incremental controls while server backup is enabled; otherwise they
     * stay disabled.
     */
    public void dbBmodeRadioButton1_actionPerformed(ActionEvent e)
    {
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
        if(dbBksvrCheckBox.isSelected() && dbBmodeRadioButton2.isSelected())
            setIncrementalBackupComponentStatusByBMode(true);
    }

    public void dbBmodeRadioButton3_actionPerformed(ActionEvent e)
    {
        if(dbBksvrCheckBox.isSelected() && dbBmodeRadioButton3.isSelected())
            setIncrementalBackupComponentStatusByBMode(true);
    }

    /**
     * The restart time is only editable in startup mode 3; every other mode disables it.
     */
    void set_DB_RTime_ComponentStatus(boolean flag){
        dbRtimeLabel.setEnabled(flag);
        dbRtimeConfigDateTimeObject.setComponentEnabled(flag);
    }

       public void dbSmodeRadioButton3_actionPerformed(ActionEvent e){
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
     * Writes all edited values to the selected section of dmconfig.ini in one open and close; keys
     * are only touched when their value differs from the original.
     */
    public void saveChange(){
        JdmConfig config = new JdmConfig();
        config.fileOpen("dmconfig.ini", Preferences.selectedSection,"r+");

        allSectionInfo.saveChange(config);
        // db_ltimo
        String str = null;
        // Button 2 is stored as 0, button 1 as -1, and button 3 as the typed number; an empty
        // number writes nothing.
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

        if(allSectionInfo.isChanged("db_bkdir")){
            String value = dbBkdirTextField.getText();
            // A blank directory removes the key. A non-blank one writes the string array held by
            // the class, not the text in the field.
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

    if (isUserDefinedFileChanged()) {
        int size0 = udfnVector.size();
        int size1 = jUDFNTableCols.getRowCount();
        Logical_file logfile = null;
        boolean found = false;
        // Original logical files no longer in the table are deleted first, then every current row
        // is rewritten, so renamed entries lose their old key.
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
        // An original IVF entry is deleted only when no table row has the same logical name; a
        // match keeps the key and it is overwritten below.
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
        // All current rows are written again whether or not they changed.
        for (int j=size1 -1;j>=0;j--){
            ivf_log=ivfTableCols.getValueAt(j,0).toString();
            ivf_phy=ivfTableCols.getValueAt(j,1).toString();
            config.insertPara(ivf_log,ivf_phy,4096);
        }
    }
    config.fileClose();
    }

    /**
     * Compares the selected radio button with the original value: 0 maps to button 2, -1 to button
     * 1, anything else (including no value) to button 3 plus the text field.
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
     * Commits any cell still being edited so the table models hold the values the change checks
     * and saves read.
     */
    public void editingStopped(){
        tpTable.editingStopped(null);
        jnlTable.editingStopped(null);
        udfnTable.editingStopped(null);
        ivfTable.editingStopped(null);
    }

    /**
     * Change is judged by position: the same entries in a different order count as changed.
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
     * Rows are compared by index against the original list, so reordering also counts as a change.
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
     * Pending cell edits are committed first; checks stop at the first one that reports a change.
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
}
