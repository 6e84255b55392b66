package wizard;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** First page of a wizard that makes an object on a table: the table and the object's name (Next stays off while it is empty). */
public class TableNamePage extends JPanel {
  public JComboBox tableName_ComboBox = new JComboBox();
  protected JTextField name_TextField = new JTextField();
  /** The page's input, for more fields under the name. */
  protected JPanel input = new JPanel(new XYLayout());
  private StepWizard parentWizard;

  /** The wizard's table (owner, table) comes first; nameKey labels the name, textKey and image head the page. */
  public TableNamePage(StepWizard parentWizard, String owner, String table, String nameKey, String textKey, String image) {
    this.parentWizard = parentWizard;
    Vector tables = DbFrame.conn_DatabaseConnection.getTableNames();
    tableName_ComboBox.setModel(new DefaultComboBoxModel(tables));
    // With no tables nothing is selected, getTable returns null, and checkName keeps Next off.
    if (tables.size() > 0)
      tableName_ComboBox.setSelectedIndex(DbFrame.conn_DatabaseConnection.searchTableNameObject(tables, owner, table));
    input.add(new JLabel(parentWizard.res.getString("Table_Name")), new XYConstraints(12, 16, -1, -1));
    input.add(tableName_ComboBox, new XYConstraints(12, 39, 360, 20));
    input.add(new JLabel(parentWizard.res.getString(nameKey)), new XYConstraints(12, 76, -1, -1));
    input.add(name_TextField, new XYConstraints(12, 99, 360, 20));
    // All three events are routed so typing, deleting and pasting each re-check the name.
    name_TextField.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { checkName(); }
      public void removeUpdate(DocumentEvent e) { checkName(); }
      public void changedUpdate(DocumentEvent e) { checkName(); }
    });
    WizardPage.layPage(this, parentWizard.res.getString(textKey), image, input);
  }

  public TableNameObject getTable() {
    // This is null when nothing is selected.
    return (TableNameObject) tableName_ComboBox.getSelectedItem();
  }

  public void checkName() {
    // A name of only blanks counts as empty.
    parentWizard.Next_Button.setEnabled(name_TextField.getText().trim().length() > 0 && getTable() != null);
  }
}
