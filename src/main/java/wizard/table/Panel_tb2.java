/*
 * Collects the new table's owner, name and table space, plus an optional existing table to take
 * columns from. The combos are filled once from the open connection when the page is built. The
 * page listens to the name field's document: every insert, removal or change, and each time the
 * page is added to a window, enables the wizard's Next button only when the trimmed name is
 * non-empty.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.LoginDlg;

import wizard.WizardPage;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Step 1: the table's owner, name and table space, and optionally an existing table whose columns
 * the new one starts from. Next stays disabled while the name is empty.
 */
public class Panel_tb2 extends JPanel implements DocumentListener {
    /**
     * This is the wizard whose Next button this page switches on and off.
     */
    private Wizard_tb parentWizard;
    JComboBox ownerComboBox;
    JTextField TableName_TextField = new JTextField();
    JComboBox Tablespace_ComboBox;
    JCheckBox UseImportSchema_CheckBox = new JCheckBox();
    JComboBox ImportedTableName_ComboBox;

    public Panel_tb2(Wizard_tb parentWizard) {
        this.parentWizard = parentWizard;
        Vector users = DbFrame.conn_DatabaseConnection.getUserNames();
        // the list's blank entry goes: the owner is always a user, the login user by default
        users.removeElement("");
        // When the login user is not among the listed users, it is inserted first so that
        // setSelectedItem below can select it.
        if (!users.contains(LoginDlg.loginUserName))
            users.insertElementAt(LoginDlg.loginUserName, 0);
        ownerComboBox = new JComboBox(users);
        ownerComboBox.setSelectedItem(LoginDlg.loginUserName);
        Tablespace_ComboBox = new JComboBox(DbFrame.conn_DatabaseConnection.getTablespaceNames());
        ImportedTableName_ComboBox = new JComboBox(DbFrame.conn_DatabaseConnection.getTableNames());
        // The source-table combo stays disabled until the checkbox is ticked.
        ImportedTableName_ComboBox.setEnabled(false);
        UseImportSchema_CheckBox.setText(parentWizard.res.getString("Import_schema_from"));
        UseImportSchema_CheckBox.addActionListener(new ReflectionAction(this, "UseImportSchema_CheckBox_actionPerformed"));
        // With no tables to import from, the checkbox is disabled, so the source combo can never
        // be enabled.
        UseImportSchema_CheckBox.setEnabled(ImportedTableName_ComboBox.getItemCount() > 0);
        TableName_TextField.getDocument().addDocumentListener(this);

        JPanel input = new JPanel(new XYLayout());
        input.add(new JLabel(parentWizard.res.getString("Owner")), new XYConstraints(20, 30, 120, -1));
        input.add(ownerComboBox, new XYConstraints(150, 26, 210, -1));
        input.add(new JLabel(parentWizard.res.getString("Table_Name")), new XYConstraints(20, 80, 120, -1));
        input.add(TableName_TextField, new XYConstraints(150, 76, 210, -1));
        input.add(new JLabel(parentWizard.res.getString("Tablespace")), new XYConstraints(20, 130, 120, -1));
        input.add(Tablespace_ComboBox, new XYConstraints(150, 126, 210, -1));
        input.add(UseImportSchema_CheckBox, new XYConstraints(20, 190, 340, -1));
        input.add(ImportedTableName_ComboBox, new XYConstraints(40, 226, 320, -1));
        WizardPage.layPage(this, parentWizard.res.getString("Name_the_table_text"), "/jdbaimages/tbwizard-2.gif", input);
        // The name starts empty, so this first call leaves Next disabled.
        changedUpdate(null);
    }

    public void UseImportSchema_CheckBox_actionPerformed(ActionEvent e) {
        ImportedTableName_ComboBox.setEnabled(UseImportSchema_CheckBox.isSelected());
    }

    /** Shown again (after Previous): Next follows the name. */
    public void addNotify() {
        super.addNotify();
        changedUpdate(null);
    }

    public void changedUpdate(DocumentEvent e) {
        // For example, a name of two spaces trims to length 0, and Next stays off.
        parentWizard.Next_Button.setEnabled(TableName_TextField.getText().trim().length() > 0);
    }

    public void insertUpdate(DocumentEvent e) {
        // The event is not used, which is why the constructor and addNotify can pass null.
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }
}
