package wizard.tablespace;

import wizard.WizardPage;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Review page of the table space wizard: the statement, editable, run by Finish. */
public class Panel_ts4 extends JPanel {
  JEditorPane jEditorPane1 = new JEditorPane();

  public Panel_ts4(Wizard_ts parentWizard) {
    // The pane is editable, so the statement can be changed before Finish.
    WizardPage.layPage(this, parentWizard.res.getString("Final_review_Text"), "/jdbaimages/tablespacewizard-4.gif", new JScrollPane(jEditorPane1));
  }
}
