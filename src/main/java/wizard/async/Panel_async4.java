package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Page 4: an optional condition (the text after WHERE) choosing the replicated rows. */
public class Panel_async4 extends JPanel {
    JEditorPane jEditorPane1 = new JEditorPane();

    public Panel_async4(Wizard_async parentWizard, String owner, String table) {
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/asyncwizard-4.gif"));
        setLayout(new XYLayout(640, 440));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextPane1.setText(parentWizard.res.getString("Where_Clause_Text"));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jTextPane1, new XYConstraints(0, 150, 250, 290));
        add(new JScrollPane(jEditorPane1), new XYConstraints(260, 10, 370, 420));
    }
}
