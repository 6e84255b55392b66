package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;

import wizard.WizardPage;

import zenvedex.resource.DBAResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Page 4: an optional condition (the text after WHERE) choosing the replicated rows. */
public class Panel_sync4 extends JPanel {
    /**
     * The text that goes after WHERE, without the keyword. Empty means every row.
     */
    public JEditorPane jEditorPane1 = new JEditorPane();

    /**
     * Wizard_sync's page. Only the bundle and picture go on to the shared constructor.
     */
    public Panel_sync4(Wizard_sync parentWizard, String owner, String table) {
        this(parentWizard.res, "/jdbaimages/syncwizard-4.gif");
    }

    /** The page of either replication wizard, with its picture. */
    protected Panel_sync4(DBAResourceBundle res, String image) {
        WizardPage.layHead(this, res.getString("Where_Clause_Text"), image);
        // One editor fills the right side, beside the head's picture.
        add(new JScrollPane(jEditorPane1), new XYConstraints(260, 10, 370, 420));
    }
}
