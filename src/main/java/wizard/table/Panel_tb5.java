/*
 * Holds the table-level CHECK condition in a wrapping text area, which the wizard reads from
 * TableConstraint_EditorPanel; nothing on this page checks the text.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import wizard.WizardPage;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Step 4: an optional CHECK condition over the whole table. */
public class Panel_tb5 extends JPanel {
    JTextArea TableConstraint_EditorPanel = new JTextArea();

    public Panel_tb5(Wizard_tb parentWizard) {
        JPanel input = new JPanel(new XYLayout());
        TableConstraint_EditorPanel.setLineWrap(true);
        input.add(new JScrollPane(TableConstraint_EditorPanel), new XYConstraints(5, 5, 378, 425));
        WizardPage.layPage(this, parentWizard.res.getString("Table_constraints_text"), "/jdbaimages/tbwizard-2.gif", input);
    }
}
