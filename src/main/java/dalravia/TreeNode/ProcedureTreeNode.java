/*
 * A stored-procedure node, labelled owner.name but keyed by module, owner and name, all
 * right-trimmed. Selecting it shows StoredProcedureInfo for those three names. Drop removes the
 * procedure by all three and reports category 17 (stored procedures) to the tree panel.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.StoredProcedure.StoredProcedureInfo;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

public class ProcedureTreeNode extends DBATreeNode {
    private String module, owner, name;

    public ProcedureTreeNode(String module, String owner, String name) {
        super(trim(owner) + "." + trim(name), null);
        this.module = trim(module);
        this.owner = trim(owner);
        this.name = trim(name);
    }

    public String getModuleName() {
        return module;
    }

    public String getProcOwner() {
        return owner;
    }

    public String getProcName() {
        return name;
    }

    /**
     * Here the first key isFound compares is the module, so a search needs (module, owner, name)
     * in that order. A null key is skipped.
     */
    protected String[] getKeys() {
        return new String[] {module, owner, name};
    }

    public String getHelpID() {
        return "storedprocedure.info.properties";
    }

    public void displayObject() {
        DbFrame.frame.showObject(new StoredProcedureInfo(module, owner, name));
    }

    protected void addMenuItems(JPopupMenu menu) {
        addDropItem(menu);
    }

    public void Drop_actionPerformed(ActionEvent e) {
        if (DbFrame.conn_DatabaseConnection.dropProcedure(module, owner, name))
            DbFrame.frame.treePanel.afterDropObject(17);
    }
}
