package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import wizard.WizardPage;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Last step: the CREATE TABLE statement, which the user may edit before Finish runs it. */
public class Panel_tb8 extends JPanel {
    JTextArea editorPanel = new JTextArea();

    public Panel_tb8(Wizard_tb parentWizard) {
        JPanel input = new JPanel(new XYLayout());
        // Wrapping keeps a long statement readable without scrolling sideways.
        editorPanel.setLineWrap(true);
        input.add(new JScrollPane(editorPanel), new XYConstraints(5, 5, 378, 425));
        WizardPage.layPage(this, parentWizard.res.getString("Final_review_text"), "/jdbaimages/tbwizard-2.gif", input);
    }
}
