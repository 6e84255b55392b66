/*
 * Shows the replication wizard's destinations as a JTable over SyncTableModel, whose rows are
 * SyncRowInfo objects each holding five display values. Add opens the dialog built by
 * destinationWizard, and that dialog appends its new row to this page's model. Remove drops the
 * selected row. The wizard's page vector is kept in panels so that the destination wizard can find
 * this page among them.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;

import dalravia.DbFrame;

import wizard.WizardPage;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** Page 5: the destinations (database link, remote table, its columns); Add runs Wizard_syncdest. */
public class Panel_sync5 extends JPanel {
    public SyncTableModel jSyncTableCols;
    public JTable jTable1;
    private Component parentWizard;
    protected Vector panels;

    public Panel_sync5(Wizard_sync parentWizard) {
        // The public constructor passes the wizard's own page vector, so Wizard_syncdest adds rows
        // here instead of to a plain vector.
        this(parentWizard.res, "/jdbaimages/syncwizard-5.gif", parentWizard, parentWizard.panels);
    }

    /** The page of either replication wizard: its bundle, picture, the wizard and the wizard's pages. */
    protected Panel_sync5(DBAResourceBundle res, String image, Component parentWizard, Vector panels) {
        this.parentWizard = parentWizard;
        this.panels = panels;
        jSyncTableCols = new SyncTableModel(new String[] {res.getString("Database_Name"), res.getString("Owner"),
            res.getString("Table_Name"), res.getString("Columns"), res.getString("Options")});
        jTable1 = new JTable(jSyncTableCols);
        DbaButton add_Button = new DbaButton(new Dimension(90, 20), true);
        DbaButton remove_Button = new DbaButton(new Dimension(90, 20), true);
        WizardPage.layHead(this, res.getString("Destinations_Text"), image);
        add_Button.setText(res.getString("add_"));
        // The handler is given by name as a string and must match the public method below.
        add_Button.addActionListener(new ReflectionAction(this, "add_Button_actionPerformed"));
        remove_Button.setText(res.getString("_remove"));
        remove_Button.addActionListener(new ReflectionAction(this, "remove_Button_actionPerformed"));
        add(new JScrollPane(jTable1), new XYConstraints(260, 10, 370, 380));
        add(add_Button, new XYConstraints(260, 400, 90, -1));
        add(remove_Button, new XYConstraints(360, 400, 90, -1));
    }

    /** The destination wizard; it adds the new destination to this page's model, found in the wizard's panels. */
    protected JDialog destinationWizard() {
        // The shown Wizard_syncdest constructor does not use the two empty owner and table
        // arguments.
        return new Wizard_syncdest(DbFrame.frame, "", "", panels);
    }

    public void add_Button_actionPerformed(ActionEvent e) {
        JDialog dlg = destinationWizard();
        GuiUt.setCenterLocation(parentWizard, dlg);
        dlg.show();
    }

    public void remove_Button_actionPerformed(ActionEvent e) {
        int row = jTable1.getSelectedRow();
        // With no row selected getSelectedRow returns -1 and nothing is removed, but the change
        // event still fires.
        if (row >= 0)
            jSyncTableCols.rows.removeElementAt(row);
        jSyncTableCols.fireTableDataChanged();
    }

    /** The destinations, one SyncRowInfo (or ASyncRowInfo) a row. */
    public static class SyncTableModel extends AbstractTableModel {
        /**
         * addValue fires no event, so callers must call fireTableDataChanged after it, as
         * Wizard_syncdest does.
         */
        Vector rows = new Vector();
        private String[] names;

        SyncTableModel(String[] names) { this.names = names; }
        public int getRowCount() { return rows.size(); }
        public int getColumnCount() { return names.length; }
        public String getColumnName(int col) { return names[col]; }
        /**
         * The column index goes straight into values, so the five header names must stay in the
         * same order: link, owner, table, columns, options.
         */
        public Object getValueAt(int row, int col) { return ((SyncRowInfo)rows.elementAt(row)).values[col]; }
        public void addValue(SyncRowInfo row) { rows.addElement(row); }
        public void removeAll() { rows.removeAllElements(); fireTableDataChanged(); }
    }
}
