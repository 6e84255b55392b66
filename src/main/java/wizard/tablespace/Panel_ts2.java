/*
 * Lets the user name the table space and choose between regular and autoextend. The radio buttons
 * start from the wizard's isRegular, and each click writes the choice back, so the field and the
 * buttons stay in step. Panel_ts3 reads the same flag to decide whether its Offset column is
 * editable. Every edit of the name enables or disables the wizard's Next button.
 */
package wizard.tablespace;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import wizard.WizardPage;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Name page of the table space wizard: the name (Next stays disabled while it is empty) and the
 * kind, regular or autoextend (the wizard's isRegular).
 */
public class Panel_ts2 extends JPanel {
  JTextField tableSpace_TextField = new JTextField();
  JRadioButton autoExtended_RadioButton = new JRadioButton();
  JRadioButton regular_RadioButton = new JRadioButton();
  private Wizard_ts parentWizard;

  public Panel_ts2(Wizard_ts parentWizard) {
    this.parentWizard = parentWizard;
    JPanel input = new JPanel(new XYLayout());
    regular_RadioButton.setText(parentWizard.res.getString("Regular"));
    autoExtended_RadioButton.setText(parentWizard.res.getString("AutoExtend"));
    ButtonGroup group = new ButtonGroup();
    group.add(regular_RadioButton);
    group.add(autoExtended_RadioButton);
    // Both buttons are set from the same flag, so exactly one is selected whatever isRegular holds
    // at construction.
    autoExtended_RadioButton.setSelected(!parentWizard.isRegular);
    regular_RadioButton.setSelected(parentWizard.isRegular);
    regular_RadioButton.addActionListener(new ReflectionAction(this, "kind_actionPerformed"));
    autoExtended_RadioButton.addActionListener(new ReflectionAction(this, "kind_actionPerformed"));
    input.add(new JLabel(parentWizard.res.getString("Tablespace_Name")), new XYConstraints(20, 30, 340, 22));
    input.add(tableSpace_TextField, new XYConstraints(20, 55, 340, 22));
    input.add(regular_RadioButton, new XYConstraints(20, 100, 340, 22));
    input.add(autoExtended_RadioButton, new XYConstraints(20, 130, 340, 22));
    WizardPage.layPage(this, parentWizard.res.getString("Tablespace_Name_Text"), "/jdbaimages/tablespacewizard-2.gif", input);
    // Next is checked only on edits, so the constructor leaves Next in whatever state the wizard
    // set.
    tableSpace_TextField.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { nameChanged(); }
      public void removeUpdate(DocumentEvent e) { nameChanged(); }
      public void changedUpdate(DocumentEvent e) { nameChanged(); }
    });
  }

  void nameChanged() {
    // The text is not trimmed, so a name of spaces alone still enables Next.
    parentWizard.Next_Button.setEnabled(tableSpace_TextField.getText().length() > 0);
  }

  public void kind_actionPerformed(ActionEvent e) {
    // Both buttons share this handler, and reading the regular button's state covers a click on
    // either one.
    parentWizard.isRegular = regular_RadioButton.isSelected();
  }
}
