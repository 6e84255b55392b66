package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import wizard.WizardPage;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Step 3: an optional CHECK condition for each column. The rows are the column rows of step 2,
 * read live, and each condition is kept in its column row, so they stay matched when the user
 * goes back and changes the columns.
 */
public class Panel_tb4 extends JPanel {
    /**
     * Step 2's own model, not a copy, so conditions are stored with the column rows.
     */
    private Panel_tb3.SchemaCols schemaCols;
    ConstraintCols jConstraintTableCols = new ConstraintCols();
    JTable jTable1;

    /** Column 0 the column's name, column 1 its CHECK condition. */
    class ConstraintCols extends AbstractTableModel {
        private String[] names;

        public int getRowCount() {
            // Counts step 2's blank last row too.
            return schemaCols.getRowCount();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int col) {
            return names[col];
        }

        public boolean isCellEditable(int row, int col) {
            return col == 1;
        }

        public Object getValueAt(int row, int col) {
            // The condition is kept at index 7 of the column row, after step 2's seven headed
            // columns.
            return schemaCols.getValueAt(row, col == 0 ? 0 : 7);
        }

        public void setValueAt(Object value, int row, int col) {
            // Goes through SchemaCols.setValueAt. Index 7 is neither name nor type, so no row is
            // added and no size is cleared; only the key is recomputed.
            schemaCols.setValueAt(value, row, 7);
        }
    }

    public Panel_tb4(Wizard_tb parentWizard, Panel_tb3.SchemaCols schemaCols) {
        this.schemaCols = schemaCols;
        // Set before the JTable is created below, which reads the header names.
        jConstraintTableCols.names = new String[] {parentWizard.res.getString("Column_Name"), parentWizard.res.getString("Check_Condition")};
        jTable1 = new JTable(jConstraintTableCols);
        JPanel input = new JPanel(new XYLayout());
        input.add(new JScrollPane(jTable1), new XYConstraints(5, 5, 378, 425));
        WizardPage.layPage(this, parentWizard.res.getString("Column_constraints_text"), "/jdbaimages/tbwizard-2.gif", input);
    }

    /** Shown again: the column rows may have changed. */
    public void addNotify() {
        super.addNotify();
        // Row count and names are read again from step 2.
        jConstraintTableCols.fireTableDataChanged();
    }
}
