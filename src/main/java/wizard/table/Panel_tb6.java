/*
 * Collects the foreign keys of the table being built and keeps each one as a row of SQL fragments
 * in jTableCols. Choosing a referenced table reads that table's unique indexes from the connection
 * metadata and offers one ReferenceKey per index. Add pairs the columns selected in step 3's
 * column list with the chosen key, and Remove deletes rows. The column list is read from the
 * wizard's third panel at construction and again whenever the panel is added to a displayable
 * parent.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.TableNameObject;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DbaTableModel;

import wizard.WizardPage;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Step 6: foreign keys. Each one is an optional name, some of the new table's columns, a unique
 * key of an existing table with as many columns, and the update and delete actions. The rows
 * hold SQL: name, "(cols)", referenced "o"."t" (cols), action, action.
 */
public class Panel_tb6 extends JPanel {
    /**
     * Both action combos use these strings, and the chosen string goes into the row unchanged as
     * the ON UPDATE or ON DELETE text.
     */
    static final String[] ACTIONS = {"no action", "cascade", "set null", "set default"};
    private Wizard_tb parentWizard;
    DbaTableModel jTableCols;
    JTable jTable1;
    JTextField Name_TextField = new JTextField();
    JList Columns_List = new JList();
    JComboBox ReferencedTable_ComboBox;
    JComboBox ReferencedKey_ComboBox = new JComboBox();
    JComboBox Update_ComboBox = new JComboBox(ACTIONS), Delete_ComboBox = new JComboBox(ACTIONS);
    DbaButton Add_Button = new DbaButton(), Remove_Button = new DbaButton();

    public Panel_tb6(Wizard_tb parentWizard) {
        this.parentWizard = parentWizard;
        jTableCols = new DbaTableModel(new String[] {parentWizard.res.getString("Constraint_Name"), parentWizard.res.getString("Columns"),
            parentWizard.res.getString("Referenced_Table_"), parentWizard.res.getString("On_update"), parentWizard.res.getString("On_delete")});
        jTable1 = new JTable(jTableCols);
        ReferencedTable_ComboBox = new JComboBox(DbFrame.conn_DatabaseConnection.getTableNames());
        // Starts with no table chosen, so the key combo stays empty and Add refuses until the user
        // picks a table.
        ReferencedTable_ComboBox.setSelectedIndex(-1);
        ReferencedTable_ComboBox.addActionListener(new ReflectionAction(this, "ReferencedTable_ComboBox_actionPerformed"));
        Add_Button.setText(parentWizard.res.getString("add_"));
        Remove_Button.setText(parentWizard.res.getString("_remove"));
        Add_Button.addActionListener(new ReflectionAction(this, "Add_Button_actionPerformed"));
        Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));
        JPanel input = new JPanel(new XYLayout());
        String[] labels = {"Constraint_Name", "Columns", "Referenced_Table_", "Referenced_Columns_", "On_update", "On_delete"};
        // Each label sits 4 pixels below the top of the field on its row (8 against 4, 36 against
        // 32), and labels and y must keep the same length.
        int[] y = {8, 36, 120, 150, 180, 210};
        for (int i = 0; i < labels.length; i++)
            input.add(new JLabel(parentWizard.res.getString(labels[i])), new XYConstraints(5, y[i], 120, -1));
        input.add(Name_TextField, new XYConstraints(130, 4, 250, -1));
        input.add(new JScrollPane(Columns_List), new XYConstraints(130, 32, 250, 80));
        input.add(ReferencedTable_ComboBox, new XYConstraints(130, 116, 250, -1));
        input.add(ReferencedKey_ComboBox, new XYConstraints(130, 146, 250, -1));
        input.add(Update_ComboBox, new XYConstraints(130, 176, 250, -1));
        input.add(Delete_ComboBox, new XYConstraints(130, 206, 250, -1));
        input.add(Add_Button, new XYConstraints(130, 238, -1, -1));
        input.add(Remove_Button, new XYConstraints(260, 238, -1, -1));
        input.add(new JScrollPane(jTable1), new XYConstraints(5, 275, 378, 155));
        WizardPage.layPage(this, parentWizard.res.getString("Foreign_keys_text"), "/jdbaimages/tbwizard-2.gif", input);
        // Relies on the wizard's panel list holding a Panel_tb3 at index 2; any other panel there
        // makes the cast fail.
        Columns_List.setListData(((Panel_tb3) Wizard_tb.panels.elementAt(2)).columnNames());
    }

    /** Shown again: the columns may have changed. */
    public void addNotify() {
        super.addNotify();
        Columns_List.setListData(((Panel_tb3) Wizard_tb.panels.elementAt(2)).columnNames());
    }

    /** Lists the unique keys (primary key included) of the chosen table. */
    public void ReferencedTable_ComboBox_actionPerformed(ActionEvent e) {
        // Cleared first so that a new table never shows the previous table's keys, and a null
        // selection leaves the combo empty.
        ReferencedKey_ComboBox.removeAllItems();
        TableNameObject t = (TableNameObject) ReferencedTable_ComboBox.getSelectedItem();
        if (t == null) return;
        ResultSet rs = null;
        LinkedHashMap keys = new LinkedHashMap();
        try {
            rs = DbFrame.conn_DatabaseConnection.getDbConnection().getMetaData().getIndexInfo(null, t.owner, t.name, true, false);
            while (rs.next()) {
                // Each index arrives as one row per column, and grouping by INDEX_NAME in a
                // LinkedHashMap keeps the driver's index order: rows (PK, A), (PK, B), (U1, C)
                // give PK → [A, B] and U1 → [C].
                Vector cols = (Vector) keys.computeIfAbsent(rs.getString("INDEX_NAME"), k -> new Vector());
                cols.addElement(new String[] {GuiUt.rightTrim(rs.getString("COLUMN_NAME")), "", "", "D".equals(rs.getString("ASC_OR_DESC")) ? "DESC" : "ASC"});
            }
            rs.close();
        } catch (SQLException ex) {
            DbaObject.close(rs);
            GuiUt.showSQLException(this, null, ex);
        }
        // Runs after the catch as well, so after a failure the keys read before it are still
        // offered.
        keys.forEach((name, cols) -> ReferencedKey_ComboBox.addItem(new ReferenceKey(t.owner, t.name, (String) name, (Vector) cols)));
    }

    /** Adds a foreign key from the selected columns to the chosen key, which must have as many columns. */
    public void Add_Button_actionPerformed(ActionEvent e) {
        List cols = Columns_List.getSelectedValuesList();
        ReferenceKey key = (ReferenceKey) ReferencedKey_ComboBox.getSelectedItem();
        // Columns pair with key columns by position, so the counts must match; two columns against
        // a three-column key are refused. getSelectedValuesList returns columns in list order, not
        // in click order.
        if (cols.isEmpty() || key == null || key.columnsStr.size() != cols.size()) {
            GuiUt.showWarningDlg(this, parentWizard.res.getString("Warning"), parentWizard.res.getString("Foreign_key_columns_must_match"));
            return;
        }
        String name = Name_TextField.getText().trim();
        jTableCols.addValue(new DBARowInfo(new Object[] {name.length() == 0 ? "" : GuiUt.getIDString(name), "(" + quotedList(cols) + ")",
            key.toSQLString(), Update_ComboBox.getSelectedItem(), Delete_ComboBox.getSelectedItem()}));
        jTableCols.fireTableDataChanged();
        // Only the name and the column selection are reset, so the table, key and actions stay for
        // the next foreign key.
        Name_TextField.setText("");
        Columns_List.clearSelection();
    }

    public void Remove_Button_actionPerformed(ActionEvent e) {
        int[] rows = jTable1.getSelectedRows();
        // Removes rows from the highest selected index down so that each removal leaves the lower
        // indexes unshifted. With rows {1, 3}, row 3 goes first and then row 1.
        for (int i = rows.length - 1; i >= 0; i--)
            jTableCols.removeItemAt(rows[i]);
        jTableCols.fireTableDataChanged();
    }

    /** The names as a quoted SQL list: "a", "b". */
    static String quotedList(List names) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < names.size(); i++)
            sb.append(i > 0 ? ", " : "").append(GuiUt.getIDString((String) names.get(i)));
        return sb.toString();
    }
}
