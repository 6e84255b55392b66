/*
 * Collects the old-row and new-row names and the WHEN condition of a row trigger. One
 * DocumentListener is shared by both name fields, and on any edit to either field it copies both
 * trimmed texts into the wizard. After any edit, oldStr and newStr therefore match the current
 * fields.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Row-trigger page: the names under which the action and the WHEN condition refer to the old and
 * new row (REFERENCING, handed to the wizard's oldStr/newStr as typed) and the optional WHEN
 * condition.
 */
public class Panel_trg5 extends TriggerPage {
  JTextField old_TextField = new JTextField();
  JTextField new_TextField = new JTextField();
  JEditorPane jEditorPane1 = new JEditorPane();

  public Panel_trg5(final Wizard_trg parentWizard) {
    super(parentWizard, "Trigger_When_Text", new JPanel(new XYLayout()));
    JPanel input = (JPanel) getComponent(2);
    input.add(new JLabel(parentWizard.res.getString("Old_Row_As")), new XYConstraints(30, 10, 150, 22));
    input.add(old_TextField, new XYConstraints(190, 10, 200, 22));
    input.add(new JLabel(parentWizard.res.getString("New_Row_As")), new XYConstraints(30, 40, 150, 22));
    input.add(new_TextField, new XYConstraints(190, 40, 200, 22));
    input.add(new JLabel(parentWizard.res.getString("When_Condition")), new XYConstraints(30, 70, 300, 22));
    input.add(new JScrollPane(jEditorPane1), new XYConstraints(30, 95, 580, 180));
    DocumentListener names = new DocumentListener() {
      // Insert and remove delegate to changedUpdate, so all three events take the same path.
      public void insertUpdate(DocumentEvent e) { changedUpdate(e); }
      public void removeUpdate(DocumentEvent e) { changedUpdate(e); }
      public void changedUpdate(DocumentEvent e) {
        // Both fields are copied even when only one changed, and an empty field gives an empty
        // string.
        parentWizard.oldStr = old_TextField.getText().trim();
        parentWizard.newStr = new_TextField.getText().trim();
      }
    };
    old_TextField.getDocument().addDocumentListener(names);
    new_TextField.getDocument().addDocumentListener(names);
  }
}
