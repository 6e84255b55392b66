/*
 * Builds three titled boxes of radio buttons side by side: timing, event and level. Each box gets
 * its own ButtonGroup, so one choice is allowed per box, and the page only holds the choices in
 * its fields.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** Timing (before/after), event (insert, update, delete, update of columns) and level (row/statement) of the trigger. */
public class Panel_trg3 extends TriggerPage {
  JRadioButton Before_RadioButton = new JRadioButton();
  JRadioButton After_RadioButton = new JRadioButton();
  JRadioButton Insert_RadioButton = new JRadioButton();
  JRadioButton Update_RadioButton = new JRadioButton();
  JRadioButton Delete_RadioButton = new JRadioButton();
  JRadioButton updateOnColumns_RadioButton = new JRadioButton();
  JRadioButton forEachRow_RadioButton = new JRadioButton();
  JRadioButton forEachStatement_RadioButton = new JRadioButton();

  public Panel_trg3(Wizard_trg parentWizard) {
    super(parentWizard, "Trigger_Action_Time_Text", new JPanel(new XYLayout()));
    JPanel input = (JPanel) getComponent(2);
    // groups and keys are parallel arrays, and each button takes the label at the same position,
    // so adding a button means adding its key too.
    JRadioButton[][] groups = {{Before_RadioButton, After_RadioButton},
        {Insert_RadioButton, Update_RadioButton, Delete_RadioButton, updateOnColumns_RadioButton},
        {forEachRow_RadioButton, forEachStatement_RadioButton}};
    String[][] keys = {{"Before", "After"}, {"Insert", "Update", "Delete", "Update_of_Columns"},
        {"For_Each_Row", "For_Each_Statement"}};
    String[] titles = {"Action_Time", "Trigger_Event", "Trigger_Level"};
    for (int g = 0; g < groups.length; g++) {
      JPanel box = new JPanel(new XYLayout());
      box.setBorder(BorderFactory.createTitledBorder(parentWizard.res.getString(titles[g])));
      ButtonGroup group = new ButtonGroup();
      for (int i = 0; i < groups[g].length; i++) {
        groups[g][i].setText(parentWizard.res.getString(keys[g][i]));
        group.add(groups[g][i]);
        // Buttons step down 25 pixels, so the four event buttons sit at y 5, 30, 55 and 80 inside
        // the 140-pixel box.
        box.add(groups[g][i], new XYConstraints(10, 5 + i * 25, 170, 22));
      }
      // Defaults are Before, Insert and For_Each_Row.
      groups[g][0].setSelected(true);
      // Boxes are 195 pixels wide and start 205 apart, at x 15, 220 and 425, leaving 10-pixel
      // gaps.
      input.add(box, new XYConstraints(15 + g * 205, 20, 195, 140));
    }
  }
}
