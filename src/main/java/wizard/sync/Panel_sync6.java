package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;

import wizard.WizardPage;

import zenvedex.resource.DBAResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Page 6: the CREATE REPLICATION statement, editable; Finish runs it. */
public class Panel_sync6 extends JPanel {
    /**
     * Holds the full statement. What Finish runs is this text as the user leaves it, edits
     * included.
     */
    public JEditorPane jEditorPane1 = new JEditorPane();

    public Panel_sync6(Wizard_sync parentWizard) {
        this(parentWizard.res, "/jdbaimages/syncwizard-6.gif");
    }

    /** The page of either replication wizard, with its picture. */
    protected Panel_sync6(DBAResourceBundle res, String image) {
        // Same layout as page 4: one editor on the right.
        WizardPage.layHead(this, res.getString("Final_review_Text"), image);
        add(new JScrollPane(jEditorPane1), new XYConstraints(260, 10, 370, 420));
    }
}
