package wizard.sync;

import wizard.WizardPage;

import javax.swing.JPanel;

/** Welcome page of the synchronous replication wizard. */
public class Panel_sync1 extends JPanel {
    public Panel_sync1(Wizard_sync parentWizard) {
        // This is an intro page only: a picture and text, with nothing to check.
        WizardPage.layIntro(this, parentWizard.res.getString("Sync_Wizard_Intro"), "/jdbaimages/syncwizard-1.gif");
    }
}
