package wizard.schedule;

import wizard.WizardPage;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Review page of the schedule wizard: the statement, editable, run by Finish. */
public class Panel_schedule5 extends JPanel {
  JEditorPane jEditorPane1 = new JEditorPane();

  public Panel_schedule5(Wizard_schedule parentWizard) {
    // The wizard fills this page each time Next leaves step 3, and Finish runs the text as edited.
    WizardPage.layPage(this, parentWizard.res.getString("Final_review_Text"), "/jdbaimages/schedulewizard-5.gif", new JScrollPane(jEditorPane1));
  }
}
