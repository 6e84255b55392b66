package wizard.foreignkey;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Foreign key wizard page 1: the referencing table and the key's name (Next stays off while it is empty). */
public class Panel_fk1 extends JPanel {
  Wizard_fk parentWizard;
  JComboBox tableName_ComboBox = new JComboBox();
  JTextField fkName_TextField = new JTextField();

  public Panel_fk1(Wizard_fk paraWizard, String owner, String table) {
    parentWizard = paraWizard;
    Vector tables = DbFrame.conn_DatabaseConnection.getTableNames();
    tableName_ComboBox.setModel(new DefaultComboBoxModel(tables));
    if (tables.size() > 0)
      tableName_ComboBox.setSelectedIndex(DbFrame.conn_DatabaseConnection.searchTableNameObject(tables, owner, table));
    jbInit();
  }

  TableNameObject getTable() {
    return (TableNameObject) tableName_ComboBox.getSelectedItem();
  }

  void checkName() {
    parentWizard.Next_Button.setEnabled(fkName_TextField.getText().trim().length() > 0 && getTable() != null);
  }

  private void jbInit() {
    setLayout(new XYLayout(640, 440));
    JLabel picture = new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/fkwizard-1.gif"));
    picture.setBorder(BorderFactory.createLoweredBevelBorder());
    WizardTextPane text = new WizardTextPane(15, 12);
    text.setText(parentWizard.res.getString("Fk_wizard_text1"));
    JScrollPane scroll = new JScrollPane(text);
    scroll.setBorder(null);
    JPanel input = new JPanel(new XYLayout());
    input.setBorder(BorderFactory.createLoweredBevelBorder());
    input.add(new JLabel(parentWizard.res.getString("Table_Name")), new XYConstraints(12, 16, -1, -1));
    input.add(tableName_ComboBox, new XYConstraints(12, 39, 360, 20));
    input.add(new JLabel(parentWizard.res.getString("Foreign_Key_Name")), new XYConstraints(12, 76, -1, -1));
    input.add(fkName_TextField, new XYConstraints(12, 99, 360, 20));
    fkName_TextField.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { checkName(); }
      public void removeUpdate(DocumentEvent e) { checkName(); }
      public void changedUpdate(DocumentEvent e) { checkName(); }
    });
    add(picture, new XYConstraints(0, 0, 250, 150));
    add(scroll, new XYConstraints(0, 150, 250, 290));
    add(input, new XYConstraints(250, 0, 390, 440));
  }
}
