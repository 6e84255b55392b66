package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Welcome page of the table wizard: a picture on the left and what the wizard does on the right. */
public class Panel_tb1 extends JPanel {
    public Panel_tb1(Wizard_tb parentWizard) {
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JPanel jPanel1 = new JPanel(new BorderLayout());
        JLabel jLabel1 = new JLabel();
        jTextPane1.setText(parentWizard.res.getString("Create_Table_Wizard_Intro"));
        setLayout(new XYLayout(640, 440));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextPane1.setBackground(Color.white);
        jPanel1.add(jTextPane1, BorderLayout.CENTER);
        add(jLabel1, new XYConstraints(0, 0, 250, 440));
        add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jLabel1.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/tbwizard-1.gif"));
    }

    /** The layout of the other pages: picture at the top left, this text under it, the input panel on the right. */
    static void layPage(JPanel page, String text, JPanel input) {
        WizardTextPane textPane = new WizardTextPane(10, 12);
        JLabel picture = new JLabel();
        textPane.setText(text);
        textPane.setBackground(Color.white);
        page.setLayout(new XYLayout(640, 440));
        picture.setBorder(BorderFactory.createLoweredBevelBorder());
        input.setBorder(BorderFactory.createEtchedBorder());
        picture.setIcon(DBAImageResource.getResource(Panel_tb1.class, "/jdbaimages/tbwizard-2.gif"));
        page.add(picture, new XYConstraints(0, 0, 250, 150));
        page.add(textPane, new XYConstraints(0, 150, 250, 290));
        page.add(input, new XYConstraints(250, 0, 390, 440));
    }
}
