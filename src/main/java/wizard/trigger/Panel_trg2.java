/*
 * Asks for the trigger's name and its table, with the passed-in table preselected. Next is enabled
 * only when the trimmed name is non-empty and a table is selected. The check runs once at
 * construction and again on each name edit, and changing the table alone does not re-run it.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Name page of the trigger wizard: trigger name and its table (the given one preselected). Next needs a name. */
public class Panel_trg2 extends TriggerPage {
  JTextField triggerName_TextField = new JTextField();
  JComboBox tableName_ComboBox;

  public Panel_trg2(final Wizard_trg parentWizard, String table_owner, String table_name) {
    super(parentWizard, "Trigger_Name_Text", new JPanel(new XYLayout()));
    // TriggerPage placed the passed-in panel at component index 2, and it is fetched back here so
    // it can be filled.
    JPanel input = (JPanel) getComponent(2);
    Vector tables = DbFrame.conn_DatabaseConnection.getTableNames();
    tableName_ComboBox = new JComboBox(tables);
    // Preselection is skipped when the connection lists no tables, which leaves the combo empty
    // and Next disabled.
    if (tables.size() > 0)
      tableName_ComboBox.setSelectedIndex(DbFrame.conn_DatabaseConnection.searchTableNameObject(tables, table_owner, table_name));
    input.add(new JLabel(parentWizard.res.getString("Trigger_Name")), new XYConstraints(30, 30, 150, 22));
    input.add(triggerName_TextField, new XYConstraints(190, 30, 250, 22));
    input.add(new JLabel(parentWizard.res.getString("Table_Name")), new XYConstraints(30, 70, 150, 22));
    input.add(tableName_ComboBox, new XYConstraints(190, 70, 250, 22));
    triggerName_TextField.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { nameChanged(parentWizard); }
      public void removeUpdate(DocumentEvent e) { nameChanged(parentWizard); }
      public void changedUpdate(DocumentEvent e) { nameChanged(parentWizard); }
    });
    // Runs once so that Next starts disabled while the name field is empty.
    nameChanged(parentWizard);
  }

  private void nameChanged(Wizard_trg parentWizard) {
    parentWizard.Next_Button.setEnabled(triggerName_TextField.getText().trim().length() > 0
                                        && tableName_ComboBox.getSelectedItem() != null);
  }
}
