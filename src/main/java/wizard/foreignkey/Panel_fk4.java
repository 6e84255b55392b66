/*
 * Picks the ON UPDATE and ON DELETE actions and shows the foreign key statement in an editor pane
 * whose text Finish runs. Each change of either combo rebuilds the whole text through
 * Wizard_fk.combineSqlString, which reads these combos together with the other pages' fields, so
 * hand edits in the pane are lost whenever an action is changed.
 */
package wizard.foreignkey;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import wizard.WizardPage;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Foreign key wizard page 4: the actions on update and on delete of the referenced key, and the statement, editable. */
public class Panel_fk4 extends JPanel {
  /**
   * Both combos start on the first entry, NO ACTION, and the chosen string goes into the statement
   * as it stands.
   */
  static final String[] ACTIONS = {"NO ACTION", "CASCADE", "SET NULL", "SET DEFAULT"};
  Wizard_fk parentWizard;
  JComboBox update_ComboBox = new JComboBox(ACTIONS);
  JComboBox delete_ComboBox = new JComboBox(ACTIONS);
  JEditorPane jEditorPane1 = new JEditorPane();

  public Panel_fk4(Wizard_fk paraWizard) {
    parentWizard = paraWizard;
    // No action event fires while the constructor runs, because each combo's first item was
    // selected before its listener was added. This matters because combineSqlString reads the
    // wizard's fk4 field, which is only set once this constructor returns.
    update_ComboBox.addActionListener(new ReflectionAction(this, "action_ComboBox_actionPerformed"));
    delete_ComboBox.addActionListener(new ReflectionAction(this, "action_ComboBox_actionPerformed"));
    jbInit();
  }

  public void action_ComboBox_actionPerformed(ActionEvent e) {
    jEditorPane1.setText(parentWizard.combineSqlString());
  }

  private void jbInit() {
    JPanel input = new JPanel(new XYLayout());
    input.add(new JLabel(parentWizard.res.getString("On_Update")), new XYConstraints(12, 16, -1, -1));
    input.add(update_ComboBox, new XYConstraints(120, 14, 200, 20));
    input.add(new JLabel(parentWizard.res.getString("On_Delete")), new XYConstraints(12, 46, -1, -1));
    input.add(delete_ComboBox, new XYConstraints(120, 44, 200, 20));
    input.add(new JScrollPane(jEditorPane1), new XYConstraints(12, 76, 363, 351));
    WizardPage.layPage(this, parentWizard.res.getString("Fk_wizard_text4"), "/jdbaimages/fkwizard-4.gif", input);
  }
}
