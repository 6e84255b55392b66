package wizard.async;

import wizard.sync.Panel_sync3;

import javax.swing.JList;

/** Page 3 of the async wizard: the sync wizard's page 3, its chosen columns in jList2 as Wizard_async reads them. */
public class Panel_async3 extends Panel_sync3 {
    /**
     * Set after the super constructor, so it refers to Panel_sync3's target list.
     */
    JList jList2 = target_List;

    public Panel_async3(Wizard_async parentWizard, Panel_async2 async2) {
        // The table index is read from page 2 only when this page is built.
        super(parentWizard.res, "/jdbaimages/asyncwizard-3.gif", parentWizard, parentWizard.thisDBTableOwnerVector,
            parentWizard.thisDBTableNameVector, async2.tableName_ComboBox.getSelectedIndex());
    }
}
