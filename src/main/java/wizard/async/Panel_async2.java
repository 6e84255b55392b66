package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Page 2: the replication name and the table it replicates (the wizard's table first chosen). */
public class Panel_async2 extends JPanel {
    CharField replicationName_TextField = new CharField(32, true);
    JComboBox tableName_ComboBox = new JComboBox();

    public Panel_async2(final Wizard_async parentWizard, String owner, String table) {
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/asyncwizard-2.gif"));
        setLayout(new XYLayout(640, 440));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextPane1.setText(parentWizard.res.getString("Name_the_Replication_Text"));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jTextPane1, new XYConstraints(0, 150, 250, 290));
        add(new JLabel(parentWizard.res.getString("Replication_Name")), new XYConstraints(260, 20, 120, 22));
        add(replicationName_TextField, new XYConstraints(380, 20, 240, 22));
        add(new JLabel(parentWizard.res.getString("Table_Name")), new XYConstraints(260, 60, 120, 22));
        add(tableName_ComboBox, new XYConstraints(380, 60, 240, 22));
        // the owner and name vectors of the wizard follow the combo's items index by index
        Vector tables = DbFrame.conn_DatabaseConnection.getTableNames();
        for (int i = 0; i < tables.size(); i++) {
            TableNameObject t = (TableNameObject)tables.elementAt(i);
            parentWizard.thisDBTableOwnerVector.addElement(t.owner);
            parentWizard.thisDBTableNameVector.addElement(t.name);
            tableName_ComboBox.addItem(t);
        }
        int index = DbFrame.conn_DatabaseConnection.indexOfTableNames(tables, owner, table);
        if (index >= 0 && index < tables.size())
            tableName_ComboBox.setSelectedIndex(index);
        parentWizard.Next_Button.setEnabled(false);
        replicationName_TextField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { changedUpdate(e); }
            public void removeUpdate(DocumentEvent e) { changedUpdate(e); }
            public void changedUpdate(DocumentEvent e) {
                parentWizard.Next_Button.setEnabled(replicationName_TextField.getText().trim().length() > 0 && tableName_ComboBox.getItemCount() > 0);
            }
        });
    }
}
