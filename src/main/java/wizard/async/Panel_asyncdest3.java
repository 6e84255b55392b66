package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Last page of the async destination wizard: how the remote table's data starts (CLEAR / FLUSH DATA, NO CASCADE). */
public class Panel_asyncdest3 extends JPanel {
    JCheckBox clearCheckBox = new JCheckBox();
    JCheckBox flushCheckBox = new JCheckBox();
    JCheckBox noCascadeCheckBox = new JCheckBox();

    public Panel_asyncdest3(Wizard_asyncdest parentWizard) {
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/asyncwizard-5.gif"));
        setLayout(new XYLayout(640, 440));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextPane1.setText(parentWizard.res.getString("Data_Initialization_Text"));
        clearCheckBox.setText(parentWizard.res.getString("Clear_Data"));
        flushCheckBox.setText(parentWizard.res.getString("Flush_Data"));
        noCascadeCheckBox.setText(parentWizard.res.getString("No_Cascade"));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jTextPane1, new XYConstraints(0, 150, 250, 290));
        add(clearCheckBox, new XYConstraints(270, 20, 350, 22));
        add(flushCheckBox, new XYConstraints(270, 50, 350, 22));
        add(noCascadeCheckBox, new XYConstraints(270, 80, 350, 22));
    }
}
