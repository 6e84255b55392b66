package wizard.trigger;

import wizard.WizardPage;

import javax.swing.JPanel;

/** Welcome page of the trigger wizard: a picture on the left and the intro text on the right. */
public class Panel_trg1 extends JPanel {
  public Panel_trg1(Wizard_trg parentWizard) {
    // An intro page only, with no input fields.
    WizardPage.layIntro(this, parentWizard.res.getString("Trigger_Wizard_Intro"), "/jdbaimages/triggerwizard-1.gif");
  }
}
