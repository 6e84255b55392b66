package wizard.schedule;

import wizard.WizardPage;

import javax.swing.JPanel;

/** Welcome page of the schedule wizard: a picture and the intro text. */
public class Panel_schedule1 extends JPanel {
  public Panel_schedule1(Wizard_schedule parentWizard) {
    // This is an intro page with no input; Next from it only builds the destination page.
    WizardPage.layIntro(this, parentWizard.res.getString("Schedule_Wizard_Intro"), "/jdbaimages/schedulewizard-1.gif");
  }
}
