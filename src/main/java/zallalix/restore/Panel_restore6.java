/*
 * Builds the restore-wizard page where the user chooses whether to restore crash journal files and
 * edits their names in column 1. It uses the CrashTableCols model owned by Panel_restore3 instead
 * of keeping its own, so edits here and on that panel land in the same data. initRestore6 sets the
 * checkbox and table state from Panel_restore3's Copy_CurrentJnlFile choice. The checkbox handler
 * toggles editing, and getCrashJnlFile reads column 1 back for the wizard.
 */
package zallalix.restore;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;


public class Panel_restore6 extends JPanel {
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",
                                   LocaleManager.getLocale());
    private JCheckBox Restore_CrashJnlFile = new JCheckBox();
    private DbaTable jTable1 = new DbaTable();
    private Wizard_restore parentWizard = null;
    private Panel_restore3 restore3 = null;
    CrashTableCols model=null;

    public Panel_restore6(Wizard_restore paraWizard,
                          Panel_restore3 paraRestore3) {
        try {
            // Both references must be set before jbInit and initRestore6 use them; exceptions are
            // printed and swallowed, so the panel can end up partly built.
            parentWizard = paraWizard;
            restore3 = paraRestore3;
            jbInit();
            initRestore6();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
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
        jPanel1.setBorder(BorderFactory.createCompoundBorder(
                new TitledBorder(new EtchedBorder(0, Color.white,
                new Color(134, 134, 134)), res.getString("Crash_Journal_Files")),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        jPanel1.setLayout(new BorderLayout());
        jTextPane1.setText(res.getString("Restore_crash_journal_files_desc"));
        jTextPane1.setBackground(parentWizard.sysColor);
        jScrollPane1.setBorder(null);
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.setLayout(new BorderLayout());
        Restore_CrashJnlFile.setText(res.getString("Restore_Crash_Journal_Files"));
        Restore_CrashJnlFile.addActionListener(new ReflectionAction(this,
                "Restore_CrashJnlFile_actionPerformed"));
        add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jPanel1, new XYConstraints(0, 170, 640, 270));
        jPanel1.add(jScrollPane2, BorderLayout.CENTER);
        jScrollPane2.getViewport().add(jTable1, null);
        // The checkbox sits in the gap between the header area, which ends at y 150, and the table
        // panel, which starts at y 170.
        add(Restore_CrashJnlFile, new XYConstraints(5, 155, -1, 17));
        jScrollPane1.getViewport().add(jTextPane1, null);
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/svrmgrimages/restorewizard-2.gif");
        jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 150,Image.SCALE_SMOOTH) ));

       jTable1.addColumnSelectionListener(new TableColumnSelectionListener(){
           public void columnSelectionChanged(ListSelectionEvent e ){
               // Unlike the other restore pages, editing here also requires the checkbox to be
               // ticked.
               if( Restore_CrashJnlFile.isSelected() &&
                   jTable1.getSelectedColumn() == 1 && ! e.getValueIsAdjusting()){
                   TableSelectionChanged(e);
               }
           }
       });
       jTable1.addRowSelectionListener(new ListSelectionListener(){
           public void valueChanged(ListSelectionEvent e){
               if( Restore_CrashJnlFile.isSelected() && 
                   jTable1.getSelectedColumn() == 1 && ! e.getValueIsAdjusting()){
                   TableSelectionChanged(e);
               }
           }
       });


    }

    public void initRestore6() {
        // The table shows Panel_restore3's model itself, so the header and value changes below
        // also affect that panel's data.
        model=restore3.jCrashTableCols;
        model.setTableHeader(res.getString("Journal_Files"),res.getString("Crash_Journal_Files"));
        jTable1.setModel(model);
        // When Panel_restore3 is not copying the current journal, column 1 is blanked for every
        // row of the shared model and the table is disabled.
        if( !restore3.Copy_CurrentJnlFile.isSelected()){
            // setSelected does not fire action listeners, so Restore_CrashJnlFile_actionPerformed
            // does not run here and the model's cell editability is left as it was.
            Restore_CrashJnlFile.setSelected(false);
            jTable1.setForeground(Color.gray);
            for( int i=0;i< model.getRowCount();i++){
                model.setValueAt(new String(""),i,1);
            }
            jTable1.setEnabled(false);
            return;
        }else{
            Restore_CrashJnlFile.setSelected(true);
            jTable1.setForeground(Color.black);
            jTable1.setEnabled(true);
        }
    }

    /**
     * Toggles editability on the shared model as well as the table's look; when unticked,
     * editingStopped ends any open edit before the table is disabled.
     */
    public void Restore_CrashJnlFile_actionPerformed(ActionEvent e) {
        if (Restore_CrashJnlFile.isSelected()) {
            restore3.jCrashTableCols.setCellEditable(true);
            jTable1.setForeground(Color.black);
            jTable1.setEnabled(true);
        } else {
            restore3.jCrashTableCols.setCellEditable(false);
            jTable1.setForeground(Color.gray);
            jTable1.editingStopped(null);
            jTable1.setEnabled(false);
        }
    }
    /**
     * Returns null when the checkbox is off, so callers can tell "not restoring" from a ticked box
     * with no rows, which gives an empty Vector. Otherwise it holds column 1 of each row in row
     * order, and each value must be a String or the cast fails.
     */
    public Vector getCrashJnlFile(){
        if( !Restore_CrashJnlFile.isSelected()){
            return null;
        }
        Vector v = new Vector();
        CrashTableCols model = restore3.jCrashTableCols;
        for( int i=0; i<model.getRowCount();i++){
            v.addElement((String) model.getValueAt(i, 1));
        }
        return v;
    }
    /**
     * Same guarded editCellAt as on the other restore pages: no edit starts for an unset or
     * out-of-range cell.
     */
    void TableSelectionChanged(ListSelectionEvent e){
        int row = jTable1.getSelectedRow();
        int col = jTable1.getSelectedColumn();

        if( row < 0 || col < 0 ){
            return;
        }else{
            if( row >= jTable1.getRowCount() || col >= jTable1.getColumnCount()){
                return;
            }
        }
        jTable1.editCellAt(row,col);
    }



}
