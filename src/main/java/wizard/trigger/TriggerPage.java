package wizard.trigger;

import wizard.WizardPage;

import javax.swing.JPanel;

/** The trigger wizard's steps after the intro: WizardPage's wide layout with the trigger picture; the input is component 2. */
class TriggerPage extends JPanel {
  TriggerPage(Wizard_trg parentWizard, String textKey, JPanel input) {
    // Every step after the intro shares this picture. The input ends up as component 2, which
    // subclasses read back.
    WizardPage.layWide(this, parentWizard.res.getString(textKey), "/jdbaimages/triggerwizard-2.gif", input);
  }
}
