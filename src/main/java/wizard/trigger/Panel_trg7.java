package wizard.trigger;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Review page of the trigger wizard: the CREATE TRIGGER statement, editable before Finish runs it. */
public class Panel_trg7 extends TriggerPage {
  JEditorPane jEditorPane1 = new JEditorPane();

  public Panel_trg7(Wizard_trg parentWizard) {
    // A BorderLayout lets the editor fill the input area. The pane is editable, so the statement
    // can be changed before Finish.
    super(parentWizard, "Review_SQL_Text", new JPanel(new BorderLayout()));
    ((JPanel) getComponent(2)).add(new JScrollPane(jEditorPane1), BorderLayout.CENTER);
  }
}
