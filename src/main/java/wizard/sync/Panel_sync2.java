/*
 * Builds the naming page of the replication wizards: a replication name field and a combo of the
 * tables from getTableNames, with the given owner's table preselected when found. While filling
 * the combo it appends each table's owner and name to the two vectors the caller passes, so index
 * i in the combo and in both vectors names the same table. Next is turned off on entry and only
 * comes on while the trimmed name is non-empty and the combo has a table.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import wizard.WizardPage;

import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Page 2: the replication name and the table it replicates (the wizard's table first chosen). */
public class Panel_sync2 extends JPanel {
    protected CharField replicationName_CharField = new CharField(32, true);
    protected JComboBox table_ComboBox = new JComboBox();

    public Panel_sync2(Wizard_sync parentWizard, String owner, String table) {
        this(parentWizard.res, "/jdbaimages/syncwizard-2.gif", parentWizard.next_Button,
            parentWizard.thisDBTableOwnerVector, parentWizard.thisDBTableNameVector, owner, table);
    }

    /** The page of either replication wizard: its bundle, picture, Next button and the owner and name vectors it fills. */
    protected Panel_sync2(DBAResourceBundle res, String image, final JButton next_Button, Vector owners, Vector names, String owner, String table) {
        WizardPage.layHead(this, res.getString("Name_the_Replication_Text"), image);
        add(new JLabel(res.getString("Replication_Name")), new XYConstraints(260, 20, 120, 22));
        add(replicationName_CharField, new XYConstraints(380, 20, 240, 22));
        add(new JLabel(res.getString("Table_Name")), new XYConstraints(260, 60, 120, 22));
        add(table_ComboBox, new XYConstraints(380, 60, 240, 22));
        // the owner and name vectors of the wizard follow the combo's items index by index
        Vector tables = DbFrame.conn_DatabaseConnection.getTableNames();
        for (int i = 0; i < tables.size(); i++) {
            TableNameObject t = (TableNameObject)tables.elementAt(i);
            owners.addElement(t.owner);
            names.addElement(t.name);
            table_ComboBox.addItem(t);
        }
        // The range check leaves the combo on the first item added, which the combo selects by
        // itself, whenever the index is negative or past the end.
        int index = DbFrame.conn_DatabaseConnection.indexOfTableNames(tables, owner, table);
        if (index >= 0 && index < tables.size())
            table_ComboBox.setSelectedIndex(index);
        // Only the name field is listened to, so choosing a table alone never turns Next on.
        next_Button.setEnabled(false);
        replicationName_CharField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { changedUpdate(e); }
            public void removeUpdate(DocumentEvent e) { changedUpdate(e); }
            // Insert and remove both route here, so typing or deleting re-evaluates Next; an empty
            // table list keeps it off even when a name is typed.
            public void changedUpdate(DocumentEvent e) {
                next_Button.setEnabled(replicationName_CharField.getText().trim().length() > 0 && table_ComboBox.getItemCount() > 0);
            }
        });
    }
}
