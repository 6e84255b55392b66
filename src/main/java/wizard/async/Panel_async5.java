package wizard.async;

import dalravia.DbFrame;

import wizard.sync.Panel_sync5;

import javax.swing.JDialog;

/** Page 5 of the async wizard: the sync wizard's page 5 (destinations); Add runs Wizard_asyncdest. */
public class Panel_async5 extends Panel_sync5 {
    SyncTableModel jASyncTableCols = jSyncTableCols;

    public Panel_async5(Wizard_async parentWizard) {
        super(parentWizard.res, "/jdbaimages/asyncwizard-5.gif", parentWizard, parentWizard.panels);
    }

    /**
     * Overrides the sync page's hook so Add opens the async destination wizard with the same
     * panels.
     */
    protected JDialog destinationWizard() {
        return new Wizard_asyncdest(DbFrame.frame, "", "", panels);
    }
}
