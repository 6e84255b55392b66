package wizard.async;

import wizard.sync.Panel_sync4;

/** Page 4 of the async wizard: the sync wizard's page 4, the optional WHERE condition. */
public class Panel_async4 extends Panel_sync4 {
    public Panel_async4(Wizard_async parentWizard, String owner, String table) {
        // Page 4 takes its layout wholly from Panel_sync4; only the picture differs.
        super(parentWizard.res, "/jdbaimages/asyncwizard-4.gif");
    }
}
