/*
 * Lays out three check boxes, unchecked at first, to the right of the page text, one row every 30
 * pixels. The boxes are package-private, so other classes in wizard.async read their states.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;

import wizard.WizardPage;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** Last page of the async destination wizard: how the remote table's data starts (CLEAR / FLUSH DATA, NO CASCADE). */
public class Panel_asyncdest3 extends JPanel {
    JCheckBox clearCheckBox = new JCheckBox();
    JCheckBox flushCheckBox = new JCheckBox();
    JCheckBox noCascadeCheckBox = new JCheckBox();

    public Panel_asyncdest3(Wizard_asyncdest parentWizard) {
        WizardPage.layHead(this, parentWizard.res.getString("Data_Initialization_Text"), "/jdbaimages/asyncwizard-5.gif");
        clearCheckBox.setText(parentWizard.res.getString("Clear_Data"));
        flushCheckBox.setText(parentWizard.res.getString("Flush_Data"));
        noCascadeCheckBox.setText(parentWizard.res.getString("No_Cascade"));
        add(clearCheckBox, new XYConstraints(270, 20, 350, 22));
        add(flushCheckBox, new XYConstraints(270, 50, 350, 22));
        add(noCascadeCheckBox, new XYConstraints(270, 80, 350, 22));
    }
}
