package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Welcome page of the asynchronous replication wizard. */
public class Panel_async1 extends JPanel {
    public Panel_async1(Wizard_async parentWizard) {
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JPanel jPanel1 = new JPanel(new BorderLayout());
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/asyncwizard-1.gif"));
        jTextPane1.setText(parentWizard.res.getString("Async_Wizard_Intro"));
        jTextPane1.setBackground(Color.white);
        setLayout(new XYLayout(640, 440));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.add(jTextPane1, BorderLayout.CENTER);
        add(jLabel1, new XYConstraints(0, 0, 250, 440));
        add(jPanel1, new XYConstraints(250, 0, 390, 440));
    }
}
