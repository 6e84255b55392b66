package wizard.async;

import wizard.sync.Panel_sync6;

/** Page 6 of the async wizard: the CREATE ASYNC REPLICATION statement, editable; Finish runs it. */
public class Panel_async6 extends Panel_sync6 {
    public Panel_async6(Wizard_async parentWizard, String sql) {
        super(parentWizard.res, "/jdbaimages/asyncwizard-6.gif");
        // Set after super so it fills the editor Panel_sync6 built.
        jEditorPane1.setText(sql);
    }
}
