/*
 * A trigger node. One constructor builds it under a table's trigger folder, labelled by name
 * alone; the other builds it in the trigger category, labelled owner.table.name. Both keep the
 * same three right-trimmed keys. Drop removes the trigger and then tells the tree panel which
 * table it belonged to.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/** A trigger, under its table's trigger node (labelled by name) or in the trigger category (owner.table.name). */
public class TriggerTreeNode extends DBATreeNode {
    private String table_owner, table_name, trigger_name;

    public TriggerTreeNode(String trigger_name, TableTreeNode table) {
        super(trim(trigger_name), null);
        // Owner and table come from the parent table node, which already right-trimmed them.
        this.table_owner = table.getTableOwner();
        this.table_name = table.getTableName();
        this.trigger_name = trim(trigger_name);
    }

    public TriggerTreeNode(String table_owner, String table_name, String trigger_name) {
        super(trim(table_owner) + "." + trim(table_name) + "." + trim(trigger_name), null);
        this.table_owner = trim(table_owner);
        this.table_name = trim(table_name);
        this.trigger_name = trim(trigger_name);
    }

    public String getTableOwner() {
        return table_owner;
    }

    public String getTableName() {
        return table_name;
    }

    public String getTriggerName() {
        return trigger_name;
    }

    /**
     * The key order isFound expects: owner, table, then trigger.
     */
    protected String[] getKeys() {
        return new String[] {table_owner, table_name, trigger_name};
    }

    public String getHelpID() {
        return "home";
    }

    protected void addMenuItems(JPopupMenu menu) {
        addDropItem(menu);
    }

    public void Drop_actionPerformed(ActionEvent e) {
        // dropTrigger takes the trigger name first and then owner and table, unlike the key order.
        if (DbFrame.conn_DatabaseConnection.dropTrigger(trigger_name, table_owner, table_name))
            DbFrame.frame.treePanel.afterDropTrigger(table_owner, table_name);
    }
}
