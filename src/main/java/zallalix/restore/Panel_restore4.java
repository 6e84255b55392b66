/*
 * Builds a restore-wizard page that lets the user pick a full backup from the database's backup
 * history and see the files it holds. initRestore4 reads the history file once. It fills the list
 * with one text entry per backup, and fills fullInfoVector with that backup's file details at the
 * same index. Selecting an entry runs backupHistoryList_valueChanged, which parses the entry text
 * into the wizard's begin time and online flag and rebuilds the table through setTable. The
 * checkbox handler and setTable write isRestoreFullBackup and isFileObjectBackup back to the
 * shared Wizard_restore.
 */
package zallalix.restore;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.ZenveDexDef;
import zenvedex.FullBackupFile;
import zenvedex.JBackupHistory;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;


public class Panel_restore4 extends JPanel {
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",
                                   LocaleManager.getLocale());
    JCheckBox restoreFullBackup_CheckBox = new JCheckBox();
    FullBackupTableCols jFullBackupTableCols = new FullBackupTableCols();
    private JList backupHistoryList = new JList();
    private DbaTable table = new DbaTable(jFullBackupTableCols);
    private Wizard_restore parentWizard = null;
    /**
     * Holds, at index i, the file details for list entry i; backupHistoryList_valueChanged depends
     * on this one-to-one order.
     */
    private Vector fullInfoVector = new Vector();
    /**
     * Number of backups read from the history file; stays 0 if the file cannot be opened.
     */
    int fullBackupListSize;

    public Panel_restore4(Wizard_restore paraWizard) {
        try {
            // parentWizard must be set before jbInit, which reads its sysColor; exceptions are
            // only printed, so the panel can end up partly built.
            parentWizard = paraWizard;
            jbInit();
            // Runs after jbInit so the list listener is already attached: the selection made
            // inside initRestore4 fires it and fills the table.
            initRestore4();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel1 = new JPanel();
        JSplitPane jSplitPane1 = new JSplitPane();
        JScrollPane jScrollPane2 = new JScrollPane();
        JScrollPane jScrollPane3 = new JScrollPane();
        JLabel jLabel1 = new JLabel();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        setLayout(new XYLayout(640, 440));
        setPreferredSize(new Dimension(640, 440));
        jTextPane1.setText(res.getString("Restore_full_backup_files"));
        jTextPane1.setBackground(parentWizard.sysColor);
        jScrollPane1.setBorder(null);
        jPanel1.setLayout(new XYLayout());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        restoreFullBackup_CheckBox.setSelected(true);
        restoreFullBackup_CheckBox.setText(res.getString("Restore_full_backup"));
        restoreFullBackup_CheckBox.addActionListener(new
            ReflectionAction(this, "restoreFullBackup_CheckBox_actionPerformed"));
        // In a vertical split the LEFT component is placed on top, so the history list sits above
        // the table, with the divider 100 pixels down.
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setDividerSize(2);
        backupHistoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        backupHistoryList.addListSelectionListener(new
            ReflectionListSelection(this, "backupHistoryList_valueChanged"));
        add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        add(jPanel1, new XYConstraints(0, 150, 640, 290));
        jPanel1.add(restoreFullBackup_CheckBox, new XYConstraints(12, 7, -1, -1));
        jPanel1.add(jSplitPane1, new XYConstraints(0, 40, 640, 250));
        jSplitPane1.add(jScrollPane2, JSplitPane.LEFT);
        jScrollPane2.getViewport().add(backupHistoryList, null);
        jSplitPane1.add(jScrollPane3, JSplitPane.RIGHT);
        jScrollPane3.getViewport().add(table, null);
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);
        DefaultListModel listModel;
        listModel = new DefaultListModel();
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/svrmgrimages/restorewizard-2.gif");
        jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 150,Image.SCALE_SMOOTH) ));
       jSplitPane1.setDividerLocation(100);
       initColumnSizes(table);
       // Both listeners start editing once a settled selection lands in column 1, whether the user
       // moves across columns or down rows.
       table.addColumnSelectionListener(new TableColumnSelectionListener(){
           public void columnSelectionChanged(ListSelectionEvent e ){
               if( table.getSelectedColumn() == 1 && ! e.getValueIsAdjusting()){
                   TableSelectionChanged(e);
               }
           }
       });
       table.addRowSelectionListener(new ListSelectionListener(){
           public void valueChanged(ListSelectionEvent e){
               if( table.getSelectedColumn() == 1 && ! e.getValueIsAdjusting()){
                   TableSelectionChanged(e);
               }
           }
       });
    }

    public void initRestore4() {
        JBackupHistory historyFile = new JBackupHistory();
        // Opened read-only; on any code other than RTN_OK the method returns, leaving the list
        // empty and the table without rows.
        int rc = historyFile.FileOpen(parentWizard.databaseName,
                                      parentWizard.historyPath, ZenveDexDef.READ_ONLY);
        if (rc != ZenveDexDef.RTN_OK)
            return;
        Vector listVector = historyFile.getFullBackupList();
        fullBackupListSize = listVector.size();
        DefaultListModel listModel = new DefaultListModel();
        for (int i = 0; i < listVector.size(); i++) {
            listModel.addElement(listVector.elementAt(i).toString().trim());
            // The history's info lookup is 1-based, so list entry i pairs with
            // getFullBackupInfo(i+1).
            fullInfoVector.addElement(historyFile.getFullBackupInfo(i+1));
        }
        historyFile.FileClose();

        backupHistoryList.setModel(listModel);
        // Selecting the last entry fires backupHistoryList_valueChanged, which fills the table;
        // with no entries the index is -1, which only clears the selection.
        backupHistoryList.setSelectedIndex(listModel.size() - 1);

        // With no backups there is nothing to choose, so the table, checkbox and list are all
        // disabled.
        if (fullBackupListSize <= 0) {
            table.setEnabled(false);
            restoreFullBackup_CheckBox.setEnabled(false);
            backupHistoryList.setEnabled(false);
        }
    }

    /**
     * Assumes the model has at least three columns; their widths are set to 100, 220 and 220.
     */
    private void initColumnSizes(JTable table) {
        TableColumn column = null;
        column = table.getColumnModel().getColumn(0);
        column.setPreferredWidth(100);
        column = table.getColumnModel().getColumn(1);
        column.setPreferredWidth(220);
        column = table.getColumnModel().getColumn(2);
        column.setPreferredWidth(220);
    }

    /**
     * Replaces all table rows with one row per FullBackupFile in paraVector, each field trimmed;
     * every element must be a FullBackupFile whose text fields are non-null.
     */
    public void setTable(Vector paraVector) {
        jFullBackupTableCols.removeAll();
        FullBackupRowInfo newRow = null;
        FullBackupFile myFullBackupFile = null;
        String logicalFile=null;
        String backupFile=null;
        String physicalFile=null;
        // Reset first so the flag reflects only the backup now being shown.
        parentWizard.isFileObjectBackup=false;
        for (int i = 0; i < paraVector.size(); i++) {
            myFullBackupFile = (FullBackupFile) paraVector.elementAt(i);

            backupFile = myFullBackupFile.backup_file.trim();
            logicalFile = myFullBackupFile.logical_file.trim();
            physicalFile = myFullBackupFile.physical_file.trim();

            // A "FILEOBJ" entry is not shown as a row; it only sets the wizard flag.
            if( backupFile.equals("FILEOBJ")){
                parentWizard.isFileObjectBackup=true;
            }else{
                // Row arguments go in the order backup, physical, logical, which differs from the
                // order the fields are read above.
                newRow = new FullBackupRowInfo(backupFile, physicalFile, logicalFile);
                jFullBackupTableCols.addValue(newRow);
            }
        }
    }

    public void restoreFullBackup_CheckBox_actionPerformed(ActionEvent e) {
        if (restoreFullBackup_CheckBox.isSelected()) {
            backupHistoryList.setEnabled(true);
            table.setEnabled(true);
            table.setForeground(Color.black);
            parentWizard.isRestoreFullBackup=true;
        }else{
            backupHistoryList.setEnabled(false);
            // Ends any cell edit in progress before the table is disabled, so no editor stays open
            // on a grayed table.
            table.editingStopped(null);
            table.setEnabled(false);
            table.setForeground(Color.gray);
            parentWizard.isRestoreFullBackup=false;
        }
    }

    /**
     * Returns the text after the first colon, cut at the first run of three spaces and trimmed;
     * for example "A: 12:30:00   online" gives "12:30:00". With no colon, or when the first colon
     * is at position 0, the result is empty.
     */
    public String getFullBackupTime(String inStr){
        String s="";
        int index = 0;
        if( (index=inStr.indexOf(":")) > 0){
            s = inStr.substring(index+1,inStr.length());
        }
        // A run of three spaces at the very start of s is not cut, because the index must be above
        // 0.
        if( (index=s.indexOf("   ")) > 0){
            s=s.substring(0,index);
        }
        s=s.trim();
        return s;
    }
    public void backupHistoryList_valueChanged(ListSelectionEvent e) {
      int index = backupHistoryList.getSelectedIndex();
      // Assumes an entry is selected; getSelectedValue returns null when nothing is.
      String listValue = backupHistoryList.getSelectedValue().toString().trim();
      parentWizard.full_backup_begin_time = getFullBackupTime(listValue);
      // Any entry text containing "off" marks the backup offline; every other entry is treated as
      // online.
      if( listValue.indexOf("off") == -1 ){
          parentWizard.isOnline=true;
      }else{
          parentWizard.isOnline=false;
      }
      // The selected list index is used directly into fullInfoVector, which matches the list order
      // built in initRestore4.
      Vector tableVector = (Vector) fullInfoVector.elementAt(index);
      setTable(tableVector);
      table.revalidate();
      table.repaint();
    }
    /**
     * Starts editing the selected cell only after checking that row and column are set (not -1)
     * and still inside the table's current size, since the rows can be replaced under an old
     * selection.
     */
    void TableSelectionChanged(ListSelectionEvent e){
        int row = table.getSelectedRow();
        int col = table.getSelectedColumn();

        if( row < 0 || col < 0 ){
            return;
        }else{
            if( row >= table.getRowCount() || col >= table.getColumnCount()){
                return;
            }
        }
        table.editCellAt(row,col);
    }
}
