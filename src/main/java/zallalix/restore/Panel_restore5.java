/*
 * Builds the restore-wizard page that shows incremental backups in a table for the user to review
 * and edit. The table's model, IncBackupTableCols, is filled once from the wizard's rtime and
 * incrementalInfo. jbInit sets column widths by header name and installs Boolean and column-2
 * editors. It also hooks selection listeners so that settling on a column-2 cell opens its editor.
 */
package zallalix.restore;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;

import zenvedex.comp.DbaTable;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;



public class Panel_restore5 extends JPanel {
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",
                                   LocaleManager.getLocale());
    IncBackupTableCols jIncBackupTableCols = new IncBackupTableCols();
    DbaTable incBackupTable = new DbaTable(jIncBackupTableCols);
    private Wizard_restore parentWizard = null;

   public Panel_restore5(Wizard_restore paraWizard) {
       try {
           // parentWizard must be set before jbInit reads its sysColor; exceptions are printed and
           // swallowed, so the panel can end up partly built.
           parentWizard = paraWizard;
           jbInit();
           initRestore5();
       } catch (Exception ex) {
           ex.printStackTrace();
       }
   }

   /**
    * Columns are found by their localized header text, so the model's headers must match these
    * resource strings; JTable.getColumn throws IllegalArgumentException when no column matches.
    */
   public void setColumnWidth(){
       int otherWidth = 0;

       TableColumn colName = incBackupTable.getColumn(res.getString("Backup_ID"));
       TableColumn fk = incBackupTable.getColumn(res.getString("Incremental_Backup_File_Name"));
       TableColumn time = incBackupTable.getColumn(res.getString("Time"));

       // Widths are 400 for the file name, 60 for the ID and 170 for the time.
       fk.setPreferredWidth(400);
       colName.setPreferredWidth(60);
       time.setPreferredWidth(170);
   }

   private void jbInit() throws Exception {
       JPanel jPanel1 = new JPanel();
       JPanel jPanel2 = new JPanel();
       JScrollPane jScrollPane2 = new JScrollPane();
       JScrollPane jScrollPane1 = new JScrollPane();
       WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
       JLabel jLabel1 = new JLabel();

       setLayout(new XYLayout(640, 440));
       setPreferredSize(new Dimension(640, 440));
       jPanel1.setBorder(new TitledBorder(new EtchedBorder(0,
               Color.white, new Color(134, 134, 134)),
                                          res.getString(
               "Restore_Incremental_Backup_Files")));
       jPanel1.setLayout(new BorderLayout());
       jTextPane1.setText(res.getString("Restore_incremental_backup_files"));
       jTextPane1.setBackground(parentWizard.sysColor);
       jScrollPane1.setBorder(null);
       jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
       jPanel2.setLayout(new BorderLayout());

       setColumnWidth();

       // Cells whose column class is Boolean get the BooleanEditor and BooleanRenderer.
       setUpBooleanRendererEditor(incBackupTable);

        add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jPanel1, new XYConstraints( -1, 150, 640, 290));
        jPanel1.add(jScrollPane2, BorderLayout.CENTER);
        jScrollPane2.getViewport().add(incBackupTable, null);

       jScrollPane1.getViewport().add(jTextPane1, null);
       ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/svrmgrimages/restorewizard-2.gif");
       jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 150,Image.SCALE_SMOOTH) ));


       TableColumn destColumn = null;
       // Column 2 gets its own editor and renderer; an editor set on a column takes precedence
       // over the class-based defaults set above.
       destColumn = incBackupTable.getColumnModel().getColumn(2);
       setDestColumn(destColumn);
       incBackupTable.addColumnSelectionListener(new TableColumnSelectionListener(){
           public void columnSelectionChanged(ListSelectionEvent e ){
               // Editing starts only from column 2 (the file name) and only once the selection has settled.
               if( incBackupTable.getSelectedColumn() == 2 && ! e.getValueIsAdjusting()){
                   TableSelectionChanged(e);
               }
           }
       });
       // The row listener covers moving between rows while column 2 stays selected, which leaves
       // the column selection unchanged and so would not reach the column listener.
       incBackupTable.addRowSelectionListener(new ListSelectionListener(){
           public void valueChanged(ListSelectionEvent e){
               if( incBackupTable.getSelectedColumn() == 2 && ! e.getValueIsAdjusting()){
                   TableSelectionChanged(e);
               }
           }
       });
}

    /**
     * Sets the model's rtime before adding the wizard's incremental rows; called once from the
     * constructor, after jbInit has built the table.
     */
    public void initRestore5() {
        jIncBackupTableCols.rtime=parentWizard.rtime;
        jIncBackupTableCols.addAll(parentWizard.incrementalInfo);
    }
    /**
     * Same guard as on the other restore pages: row and column must be set and inside the table
     * before editCellAt opens the editor.
     */
    void TableSelectionChanged(ListSelectionEvent e){
        int row = incBackupTable.getSelectedRow();
        int col = incBackupTable.getSelectedColumn();

        if( row < 0 || col < 0 ){
            return;
        }else{
            if( row >= incBackupTable.getRowCount() || col >= incBackupTable.getColumnCount()){
                return;
            }
        }
        incBackupTable.editCellAt(row,col);
    }
    /**
     * Registers the editor and renderer by class; the ternary looks up java.lang.Boolean only when
     * booleanClass is still null and caches it, so the second call reuses the cached value.
     */
    private void setUpBooleanRendererEditor(JTable table) {
        table.setDefaultEditor(
                booleanClass == null ?
                (booleanClass = classForName("java.lang.Boolean"))
                : booleanClass, new BooleanEditor(table,table.getModel()));
        table.setDefaultRenderer(
                booleanClass == null ?
                (booleanClass = classForName("java.lang.Boolean"))
                : booleanClass, new BooleanRenderer());
    }

    /**
     * Gives column 2 a text-field editor built on CharField(255, true) and a plain
     * DefaultTableCellRenderer.
     */
    private void setDestColumn(TableColumn destColumn) {
        CharField destField = new CharField(255, true);
        destColumn.setCellEditor(new DefaultCellEditor(destField));
        DefaultTableCellRenderer renderer =
                new DefaultTableCellRenderer();
        destColumn.setCellRenderer(renderer);
    }
    /**
     * Lazily filled cache shared by all instances; null until setUpBooleanRendererEditor first
     * runs.
     */
    static Class booleanClass;

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no try
     * block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
