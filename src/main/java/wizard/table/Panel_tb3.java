package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.Table.PrimaryKeyVector;
import dalravia.Table.SchemaType;
import dalravia.tableModel.DbaTableModel;

import wizard.WizardPage;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Step 2: the columns (name, type, size, scale, nullable, default, primary key). A blank row is
 * kept at the end while there are fewer than 252 rows; typing a name into it adds the next one.
 * The ticked key columns, in row order, are the primary key.
 */
public class Panel_tb3 extends JPanel {
    /** Types that need a size (decimal: precision, then an optional scale). */
    static final List SIZED = Arrays.asList(new String[] {"char", "varchar", "nchar", "nvarchar", "binary", "decimal"});
    /** Types that take an optional size: float's precision, serial's start number. */
    static final List SIZE_OPTIONAL = Arrays.asList(new String[] {"float", "serial"});

    private Wizard_tb parentWizard;
    SchemaCols jSchemaCols;
    JTable jTable1;
    /**
     * Rebuilt from the rows by updatePK after every change.
     */
    PrimaryKeyVector selectedPK = new PrimaryKeyVector();
    JTextField PrimaryKey_TextField = new JTextField();
    DbaButton Remove_Button = new DbaButton();

    /** The column rows; cell edits keep the blank last row, the sizes and the primary key in step. */
    class SchemaCols extends DbaTableModel {
        SchemaCols() {
            super(new String[] {parentWizard.res.getString("Column_Name"), parentWizard.res.getString("Type"),
                parentWizard.res.getString("Size"), parentWizard.res.getString("Scale"), parentWizard.res.getString("Nullable"),
                parentWizard.res.getString("Default"), parentWizard.res.getString("Primary_Key")});
        }

        public Class getColumnClass(int col) {
            // Nullable and Primary_Key are Boolean, so JTable shows them as check boxes.
            return col == 4 || col == 6 ? Boolean.class : String.class;
        }

        public boolean isCellEditable(int row, int col) {
            // Every cell is editable, the blank last row included.
            return true;
        }

        public void addValue(dalravia.tableModel.DBARowInfo row) {
            super.addValue(row);
            fireTableDataChanged();
            updatePK();
        }

        void addEmptyRow() {
            // A blank name marks the row as the blank last row. Its other cells start as char,
            // size 10, nullable, not a key.
            addValue(new SchemaRowInfo("", "char", "10", "", Boolean.TRUE, "", Boolean.FALSE));
        }

        public void removeAll() {
            super.removeAll();
            fireTableDataChanged();
            updatePK();
        }

        public void setValueAt(Object value, int row, int col) {
            super.setValueAt(value, row, col);
            // Examples: choosing int clears size and scale, varchar clears only scale, decimal
            // keeps both. The super calls keep these writes out of this method's own checks.
            if (col == 1) {
                String type = value.toString();
                if (!SIZED.contains(type) && !SIZE_OPTIONAL.contains(type)) {
                    super.setValueAt("", row, 2);
                    super.setValueAt("", row, 3);
                } else if (!type.equals("decimal"))
                    super.setValueAt("", row, 3);
            }
            // Only a name typed into the last row adds a new blank row. Rows never exceed 252,
            // because a row is added only while there are fewer.
            if (col == 0 && row == getRowCount() - 1 && value.toString().trim().length() > 0 && getRowCount() < 252)
                addEmptyRow();
            updatePK();
        }
    }

    public Panel_tb3(Wizard_tb parentWizard) {
        this.parentWizard = parentWizard;
        jSchemaCols = new SchemaCols();
        jTable1 = new JTable(jSchemaCols);
        jTable1.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new SchemaType()));
        // Typing into a selected cell goes to the cell editor, not to the table.
        jTable1.setSurrendersFocusOnKeystroke(true);
        // Shows the key only. The key is changed by ticking rows.
        PrimaryKey_TextField.setEditable(false);
        Remove_Button.setText(parentWizard.res.getString("_remove"));
        Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));

        JPanel input = new JPanel(new XYLayout());
        input.add(new JScrollPane(jTable1), new XYConstraints(5, 5, 378, 350));
        input.add(new JLabel(parentWizard.res.getString("Primary_Key")), new XYConstraints(5, 370, 90, -1));
        input.add(PrimaryKey_TextField, new XYConstraints(100, 366, 283, -1));
        input.add(Remove_Button, new XYConstraints(280, 400, -1, -1));
        WizardPage.layPage(this, parentWizard.res.getString("Add_columns_text"), "/jdbaimages/tbwizard-2.gif", input);
    }

    /** Removes the selected column rows; the blank last row stays. */
    public void Remove_Button_actionPerformed(ActionEvent e) {
        // Ends any edit in progress, so the typed value is stored before rows move.
        jTable1.editingStopped(null);
        int[] rows = jTable1.getSelectedRows();
        // Rows go from last to first, so earlier removals don't shift the later indexes. The blank
        // last row is never removed.
        for (int i = rows.length - 1; i >= 0; i--)
            if (rows[i] < columnCount())
                jSchemaCols.removeItemAt(rows[i]);
        // Read as: no rows left, or (every row is a column and there are fewer than 252). Either
        // way a blank last row is needed again.
        if (jSchemaCols.getRowCount() == 0 || columnCount() == jSchemaCols.getRowCount() && jSchemaCols.getRowCount() < 252)
            jSchemaCols.addEmptyRow();
        jSchemaCols.fireTableDataChanged();
        updatePK();
    }

    /** The rows that are columns: all but the blank last one while under 252 rows. */
    int columnCount() {
        int n = jSchemaCols.getRowCount();
        // Example: 3 rows with a blank name in the last give 2. A 252nd row is counted whatever
        // its name.
        return n < 252 && n > 0 && jSchemaCols.getValueAt(n - 1, 0).toString().trim().length() == 0 ? n - 1 : n;
    }

    /** The names of the column rows, for the key pages. */
    java.util.Vector columnNames() {
        java.util.Vector v = new java.util.Vector();
        for (int i = 0; i < columnCount(); i++)
            v.addElement(jSchemaCols.getValueAt(i, 0).toString().trim());
        return v;
    }

    void updatePK() {
        selectedPK.removeAllElements();
        // Only named rows with the key ticked count, in row order, which is the key's column
        // order.
        for (int i = 0; i < columnCount(); i++)
            if (Boolean.TRUE.equals(jSchemaCols.getValueAt(i, 6)) && jSchemaCols.getValueAt(i, 0).toString().trim().length() > 0)
                selectedPK.addElement(jSchemaCols.getValueAt(i, 0).toString().trim());
        PrimaryKey_TextField.setText(selectedPK.toString());
    }

    /** Every column has a legal name not used twice, and a whole-number size where its type needs one. */
    boolean validateData() {
        HashSet names = new HashSet();
        for (int i = 0; i < columnCount(); i++) {
            String name = jSchemaCols.getValueAt(i, 0).toString().trim();
            String type = jSchemaCols.getValueAt(i, 1).toString().trim();
            String size = jSchemaCols.getValueAt(i, 2).toString().trim();
            String scale = jSchemaCols.getValueAt(i, 3).toString().trim();
            String msg = null;
            if (name.length() == 0 || !DbFrame.conn_DatabaseConnection.isLegalDatabaseObjectName(name))
                msg = parentWizard.res.getString("Illegal_column_name") + " " + name;
            else if (!names.add(name.toUpperCase()))
                msg = name + " " + parentWizard.res.getString("already_exist");
            else if (SIZED.contains(type) && size.length() == 0 || !size.matches("[0-9]*") || !scale.matches("[0-9]*"))
                msg = parentWizard.res.getString("Illegal_column_size") + " " + name;
            if (msg != null) {
                GuiUt.showWarningDlg(this, parentWizard.res.getString("Warning"), msg);
                // Stops at the first bad row and selects it.
                jTable1.setRowSelectionInterval(i, i);
                return false;
            }
        }
        return true;
    }
}
