package wizard.async;

import wizard.sync.Panel_sync2;

import zenvedex.textField.CharField;

import javax.swing.JComboBox;

/** Page 2 of the async wizard: the sync wizard's page 2 under the names Wizard_async reads. */
public class Panel_async2 extends Panel_sync2 {
    /**
     * Field initialisers run after the super constructor, so these aliases point at components
     * Panel_sync2 already made.
     */
    CharField replicationName_TextField = replicationName_CharField;
    JComboBox tableName_ComboBox = table_ComboBox;

    public Panel_async2(Wizard_async parentWizard, String owner, String table) {
        super(parentWizard.res, "/jdbaimages/asyncwizard-2.gif", parentWizard.Next_Button,
            parentWizard.thisDBTableOwnerVector, parentWizard.thisDBTableNameVector, owner, table);
    }
}
