package wizard.domain;

import wizard.WizardPage;

import javax.swing.JPanel;

/** Welcome page of the domain wizard: a picture on the left and the intro text on the right. */
public class Panel_domain1 extends JPanel {
  public Panel_domain1(Wizard_domain parentWizard) {
    // Same intro layout as the other wizards; only the text and picture differ.
    WizardPage.layIntro(this, parentWizard.res.getString("Domain_Wizard_Intro"), "/jdbaimages/domainwizard-1.gif");
  }
}
