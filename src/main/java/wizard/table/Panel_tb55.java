/*
 * Defines unique constraints: the user types a name, picks columns taken from step 2's column
 * names, and Add appends a row holding the quoted name and the quoted column list. The column list
 * is read from Panel_tb3, at index 2 of Wizard_tb.panels, when the page is built and again each
 * time it is added to a window, so renamed or removed columns drop out. Remove deletes the
 * selected rows.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DbaTableModel;

import wizard.WizardPage;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Step 5: unique constraints, each a name and some of the table's columns. The rows hold SQL:
 * the quoted name and the quoted column list.
 */
public class Panel_tb55 extends JPanel {
    private Wizard_tb parentWizard;
    DbaTableModel model;
    /** Cleared by the wizard when the page is shown again; this page edits in place and opens no dialog. */
    Object dlg;
    JTextField Name_TextField = new JTextField();
    JList Columns_List = new JList();
    JTable jTable1;
    DbaButton Add_Button = new DbaButton(), Remove_Button = new DbaButton();

    public Panel_tb55(Wizard_tb parentWizard) {
        this.parentWizard = parentWizard;
        model = new DbaTableModel(new String[] {parentWizard.res.getString("Constraint_Name"), parentWizard.res.getString("Columns")});
        jTable1 = new JTable(model);
        Add_Button.setText(parentWizard.res.getString("add_"));
        Remove_Button.setText(parentWizard.res.getString("_remove"));
        Add_Button.addActionListener(new ReflectionAction(this, "Add_Button_actionPerformed"));
        Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));
        JPanel input = new JPanel(new XYLayout());
        input.add(new JLabel(parentWizard.res.getString("Constraint_Name")), new XYConstraints(5, 10, 120, -1));
        input.add(Name_TextField, new XYConstraints(130, 6, 250, -1));
        input.add(new JLabel(parentWizard.res.getString("Columns")), new XYConstraints(5, 40, 120, -1));
        input.add(new JScrollPane(Columns_List), new XYConstraints(130, 40, 250, 140));
        input.add(Add_Button, new XYConstraints(130, 190, -1, -1));
        input.add(Remove_Button, new XYConstraints(260, 190, -1, -1));
        input.add(new JScrollPane(jTable1), new XYConstraints(5, 230, 378, 200));
        WizardPage.layPage(this, parentWizard.res.getString("Unique_constraints_text"), "/jdbaimages/tbwizard-2.gif", input);
        // Panel_tb3 must already sit at index 2 of Wizard_tb.panels when this page is built, or
        // this cast and lookup fail.
        Columns_List.setListData(((Panel_tb3) Wizard_tb.panels.elementAt(2)).columnNames());
    }

    /** Shown again: the columns may have changed. */
    public void addNotify() {
        super.addNotify();
        // setListData replaces the whole list, so any column selection made earlier is lost.
        Columns_List.setListData(((Panel_tb3) Wizard_tb.panels.elementAt(2)).columnNames());
    }

    /** Adds the named constraint over the selected columns. */
    public void Add_Button_actionPerformed(ActionEvent e) {
        String name = Name_TextField.getText().trim();
        List cols = Columns_List.getSelectedValuesList();
        // Both a name and at least one column are required; otherwise a warning is shown and the
        // inputs are left as they were.
        if (name.length() == 0 || cols.isEmpty()) {
            GuiUt.showWarningDlg(this, parentWizard.res.getString("Warning"), parentWizard.res.getString("Enter_name_and_columns"));
            return;
        }
        // Values are stored already quoted, so the rows are SQL fragments; a name entered twice is
        // not rejected here.
        model.addValue(new DBARowInfo(new Object[] {GuiUt.getIDString(name), Panel_tb6.quotedList(cols)}));
        model.fireTableDataChanged();
        // The inputs are cleared, ready for the next constraint.
        Name_TextField.setText("");
        Columns_List.clearSelection();
    }

    public void Remove_Button_actionPerformed(ActionEvent e) {
        int[] rows = jTable1.getSelectedRows();
        // Rows are removed from the highest index down, so earlier removals don't shift later
        // ones; with rows 1 and 3 selected, row 3 goes first and row 1 stays where it is.
        for (int i = rows.length - 1; i >= 0; i--)
            model.removeItemAt(rows[i]);
        // The event fires even when nothing was selected.
        model.fireTableDataChanged();
    }
}
