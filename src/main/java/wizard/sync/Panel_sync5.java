package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** Page 5: the destinations (database link, remote table, its columns); Add runs Wizard_syncdest. */
public class Panel_sync5 extends JPanel {
    SyncTableModel jSyncTableCols;
    JTable jTable1;
    private Wizard_sync parentWizard;

    public Panel_sync5(Wizard_sync parentWizard) {
        this.parentWizard = parentWizard;
        jSyncTableCols = new SyncTableModel(new String[] {parentWizard.res.getString("Database_Name"), parentWizard.res.getString("Owner"),
            parentWizard.res.getString("Table_Name"), parentWizard.res.getString("Columns"), parentWizard.res.getString("Options")});
        jTable1 = new JTable(jSyncTableCols);
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/syncwizard-5.gif"));
        DbaButton add_Button = new DbaButton(new Dimension(90, 20), true);
        DbaButton remove_Button = new DbaButton(new Dimension(90, 20), true);
        setLayout(new XYLayout(640, 440));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextPane1.setText(parentWizard.res.getString("Destinations_Text"));
        add_Button.setText(parentWizard.res.getString("add_"));
        add_Button.addActionListener(new ReflectionAction(this, "add_Button_actionPerformed"));
        remove_Button.setText(parentWizard.res.getString("_remove"));
        remove_Button.addActionListener(new ReflectionAction(this, "remove_Button_actionPerformed"));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jTextPane1, new XYConstraints(0, 150, 250, 290));
        add(new JScrollPane(jTable1), new XYConstraints(260, 10, 370, 380));
        add(add_Button, new XYConstraints(260, 400, 90, -1));
        add(remove_Button, new XYConstraints(360, 400, 90, -1));
    }

    /** Wizard_syncdest adds the new destination to this page's model, found in the wizard's panels. */
    public void add_Button_actionPerformed(ActionEvent e) {
        Wizard_syncdest dlg = new Wizard_syncdest(DbFrame.frame, "", "", parentWizard.panels);
        GuiUt.setCenterLocation(parentWizard, dlg);
        dlg.show();
    }

    public void remove_Button_actionPerformed(ActionEvent e) {
        int row = jTable1.getSelectedRow();
        if (row >= 0)
            jSyncTableCols.rows.removeElementAt(row);
        jSyncTableCols.fireTableDataChanged();
    }

    /** The destinations, one SyncRowInfo a row. */
    static class SyncTableModel extends AbstractTableModel {
        Vector rows = new Vector();
        private String[] names;

        SyncTableModel(String[] names) { this.names = names; }
        public int getRowCount() { return rows.size(); }
        public int getColumnCount() { return names.length; }
        public String getColumnName(int col) { return names[col]; }
        public Object getValueAt(int row, int col) { return ((SyncRowInfo)rows.elementAt(row)).values[col]; }
        public void addValue(SyncRowInfo row) { rows.addElement(row); }
        public void removeAll() { rows.removeAllElements(); fireTableDataChanged(); }
    }
}
