package wizard.tablespace;

import wizard.WizardPage;

import javax.swing.JPanel;

/** Welcome page of the table space wizard: a picture and the intro text. */
public class Panel_ts1 extends JPanel {
  public Panel_ts1(Wizard_ts parentWizard) {
    // An intro page only, with no input fields.
    WizardPage.layIntro(this, parentWizard.res.getString("Tablespace_Wizard_Intro"), "/jdbaimages/tablespacewizard-1.gif");
  }
}
