package wizard.domain;

import wizard.WizardPage;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Review page of the domain wizard: the CREATE DOMAIN statement, editable before Finish runs it. */
public class Panel_domain3 extends JPanel {
  JEditorPane jEditorPane1 = new JEditorPane();

  public Panel_domain3(Wizard_domain parentWizard) {
    // The editor sits in a scroll pane, so a long statement can be read and edited in full before
    // Finish.
    WizardPage.layWide(this, parentWizard.res.getString("Review_SQL_Text"), "/jdbaimages/domainwizard-2.gif", new JScrollPane(jEditorPane1));
  }
}
