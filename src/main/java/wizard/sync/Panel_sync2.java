package wizard.sync;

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
public class Panel_sync2 extends JPanel {
    CharField replicationName_CharField = new CharField(32, true);
    JComboBox table_ComboBox = new JComboBox();

    public Panel_sync2(final Wizard_sync parentWizard, String owner, String table) {
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/syncwizard-2.gif"));
        setLayout(new XYLayout(640, 440));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextPane1.setText(parentWizard.res.getString("Name_the_Replication_Text"));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jTextPane1, new XYConstraints(0, 150, 250, 290));
        add(new JLabel(parentWizard.res.getString("Replication_Name")), new XYConstraints(260, 20, 120, 22));
        add(replicationName_CharField, new XYConstraints(380, 20, 240, 22));
        add(new JLabel(parentWizard.res.getString("Table_Name")), new XYConstraints(260, 60, 120, 22));
        add(table_ComboBox, new XYConstraints(380, 60, 240, 22));
        // the owner and name vectors of the wizard follow the combo's items index by index
        Vector tables = DbFrame.conn_DatabaseConnection.getTableNames();
        for (int i = 0; i < tables.size(); i++) {
            TableNameObject t = (TableNameObject)tables.elementAt(i);
            parentWizard.thisDBTableOwnerVector.addElement(t.owner);
            parentWizard.thisDBTableNameVector.addElement(t.name);
            table_ComboBox.addItem(t);
        }
        int index = DbFrame.conn_DatabaseConnection.indexOfTableNames(tables, owner, table);
        if (index >= 0 && index < tables.size())
            table_ComboBox.setSelectedIndex(index);
        parentWizard.next_Button.setEnabled(false);
        replicationName_CharField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { changedUpdate(e); }
            public void removeUpdate(DocumentEvent e) { changedUpdate(e); }
            public void changedUpdate(DocumentEvent e) {
                parentWizard.next_Button.setEnabled(replicationName_CharField.getText().trim().length() > 0 && table_ComboBox.getItemCount() > 0);
            }
        });
    }
}
