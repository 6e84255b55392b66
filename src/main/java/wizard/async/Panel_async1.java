package wizard.async;

import wizard.WizardPage;

import javax.swing.JPanel;

/** Welcome page of the asynchronous replication wizard. */
public class Panel_async1 extends JPanel {
    public Panel_async1(Wizard_async parentWizard) {
        // Same intro layout as the other wizards, with the async picture.
        WizardPage.layIntro(this, parentWizard.res.getString("Async_Wizard_Intro"), "/jdbaimages/asyncwizard-1.gif");
    }
}
