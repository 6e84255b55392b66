/*
 * Builds the domain form in the wide input area under the picture and text. The labels and fields
 * share rows 30 pixels apart. Changing the type enables or disables precision and scale by the
 * type's position in TYPES, and each edit of the name sets the wizard's Next button.
 */
package wizard.domain;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import wizard.WizardPage;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Name page of the domain wizard: name, base type with its precision (char, binary, varchar,
 * nchar, nvarchar, decimal) and scale (decimal), text converter (index 0 = none), default and
 * check. Next stays disabled while the name is empty.
 */
public class Panel_domain2 extends JPanel {
  /**
   * The order matters: the handler below tests positions, and indexes 0 to 5 are the types that
   * take a precision.
   */
  static final String[] TYPES = {"char", "varchar", "nchar", "nvarchar", "binary", "decimal", "smallint",
      "integer", "bigint", "real", "float", "double", "date", "time", "timestamp", "long varchar",
      "long varbinary", "file"};
  JTextField domainName_TextField = new JTextField();
  JComboBox dataType_ComboBox = new JComboBox(TYPES);
  JTextField precision_TextField = new JTextField();
  JTextField scale_TextField = new JTextField();
  /**
   * The converter names come from the current database connection, read once when the page is
   * built.
   */
  JComboBox textConvertComboBox = new JComboBox(DbFrame.conn_DatabaseConnection.getTextConverterName());
  JTextField default_TextField = new JTextField();
  JEditorPane constraint_EditorPane = new JEditorPane();
  private Wizard_domain parentWizard;

  public Panel_domain2(Wizard_domain parentWizard) {
    this.parentWizard = parentWizard;
    JPanel input = new JPanel(new XYLayout());
    WizardPage.layWide(this, parentWizard.res.getString("Domain_Name_Text"), "/jdbaimages/domainwizard-2.gif", input);
    // Label i goes at y = 10 + 30i; for example, i = 6 gives 190, the row of the check box editor.
    String[] labels = {"Domain_Name", "Data_Type", "Precision", "Scale", "Text_Converter", "Default_Value", "Check_Constraint"};
    for (int i = 0; i < labels.length; i++)
      input.add(new JLabel(parentWizard.res.getString(labels[i])), new XYConstraints(30, 10 + i * 30, 150, 22));
    input.add(domainName_TextField, new XYConstraints(190, 10, 250, 22));
    input.add(dataType_ComboBox, new XYConstraints(190, 40, 250, 22));
    input.add(precision_TextField, new XYConstraints(190, 70, 100, 22));
    input.add(scale_TextField, new XYConstraints(190, 100, 100, 22));
    input.add(textConvertComboBox, new XYConstraints(190, 130, 250, 22));
    input.add(default_TextField, new XYConstraints(190, 160, 250, 22));
    input.add(new JScrollPane(constraint_EditorPane), new XYConstraints(190, 190, 400, 80));
    dataType_ComboBox.addActionListener(new ReflectionAction(this, "dataType_ComboBox_actionPerformed"));
    // Run once so the fields match the first type: char, index 0, enables precision and disables
    // scale.
    dataType_ComboBox_actionPerformed(null);
    domainName_TextField.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { nameChanged(); }
      public void removeUpdate(DocumentEvent e) { nameChanged(); }
      public void changedUpdate(DocumentEvent e) { nameChanged(); }
    });
    // Run once so Next starts disabled, since the name starts empty.
    nameChanged();
  }

  void nameChanged() {
    parentWizard.nextButton.setEnabled(domainName_TextField.getText().trim().length() > 0);
  }

  /** Precision only for the sized types and decimal, scale only for decimal. */
  public void dataType_ComboBox_actionPerformed(ActionEvent e) {
    // For example, nvarchar (3) enables precision only, decimal (5) enables both, and smallint (6)
    // enables neither.
    int i = dataType_ComboBox.getSelectedIndex();
    precision_TextField.setEnabled(i <= 5);
    scale_TextField.setEnabled(i == 5);
  }
}
