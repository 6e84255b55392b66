/*
 * Holds the trigger's action SQL in an editor placed in the page's input panel.
 */
package wizard.trigger;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The trigger's action: the SQL statement it runs (required). */
public class Panel_trg6 extends TriggerPage {
  JEditorPane jEditorPane1 = new JEditorPane();

  public Panel_trg6(Wizard_trg parentWizard) {
    // BorderLayout.CENTER lets the editor fill the whole input panel.
    super(parentWizard, "Trigger_Action_Text", new JPanel(new BorderLayout()));
    ((JPanel) getComponent(2)).add(new JScrollPane(jEditorPane1), BorderLayout.CENTER);
  }
}
