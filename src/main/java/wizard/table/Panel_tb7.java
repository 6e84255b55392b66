/*
 * Lays out the advanced table options as two independent radio groups, one for table kind and one
 * for lock mode, plus a fill-factor field and a no-cache check box. The page reads none of these
 * values back and only holds them in its fields.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import wizard.WizardPage;

import zenvedex.textField.IntegerField;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** Step 7: permanent or temporary table, lock mode, fill factor (percent) and no cache. */
public class Panel_tb7 extends JPanel {
    JRadioButton permanent_RadioButton = new JRadioButton();
    JRadioButton temporary_RadioButton = new JRadioButton();
    JRadioButton tableLockModel_RadioButton = new JRadioButton();
    JRadioButton pageLockModel_RadioButton = new JRadioButton();
    JRadioButton rowLockModel_RadioButton = new JRadioButton();
    IntegerField FillFactor_TextField = new IntegerField(100, 5, 3);
    JCheckBox NoCache_CheckBox = new JCheckBox();

    public Panel_tb7(Wizard_tb parentWizard) {
        ButtonGroup kind = new ButtonGroup(), lock = new ButtonGroup();
        JRadioButton[] buttons = {permanent_RadioButton, temporary_RadioButton, tableLockModel_RadioButton, pageLockModel_RadioButton, rowLockModel_RadioButton};
        String[] keys = {"Permanent_table", "Temporary_table", "Table_lock", "Page_lock", "Row_lock"};
        JPanel input = new JPanel(new XYLayout());
        input.add(new JLabel(parentWizard.res.getString("Lock_mode")), new XYConstraints(20, 110, 300, -1));
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(parentWizard.res.getString(keys[i]));
            (i < 2 ? kind : lock).add(buttons[i]);
            // Lock buttons are moved down 40 pixels to leave room for the Lock_mode label at
            // y=110. For i = 0 to 4 this gives y = 20, 55, 135, 170, 205.
            input.add(buttons[i], new XYConstraints(40, 20 + 35 * i + (i < 2 ? 0 : 40), 300, -1));
        }
        // Defaults are a permanent table with page locking.
        permanent_RadioButton.setSelected(true);
        pageLockModel_RadioButton.setSelected(true);
        NoCache_CheckBox.setText(parentWizard.res.getString("No_cache"));
        input.add(new JLabel(parentWizard.res.getString("Fill_factor")), new XYConstraints(20, 280, 150, -1));
        input.add(FillFactor_TextField, new XYConstraints(180, 276, 60, -1));
        input.add(NoCache_CheckBox, new XYConstraints(20, 320, 300, -1));
        WizardPage.layPage(this, parentWizard.res.getString("Advance_information_text"), "/jdbaimages/tbwizard-2.gif", input);
    }
}
