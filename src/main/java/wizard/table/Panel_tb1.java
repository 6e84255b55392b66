package wizard.table;

import wizard.WizardPage;

import javax.swing.JPanel;

/** Welcome page of the table wizard: a picture on the left and what the wizard does on the right. */
public class Panel_tb1 extends JPanel {
    public Panel_tb1(Wizard_tb parentWizard) {
        // Only a picture and text; nothing to check before Next.
        WizardPage.layIntro(this, parentWizard.res.getString("Create_Table_Wizard_Intro"), "/jdbaimages/tbwizard-1.gif");
    }
}
