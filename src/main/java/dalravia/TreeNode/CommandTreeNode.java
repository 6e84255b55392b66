/*
 * A tree node for a stored command, labelled owner.name after both are right-trimmed. Its context
 * menu offers Execute and Drop ahead of the base class's Refresh. Execute builds the call text
 * with one ? marker per parameter and hands that text and the parameter count to ExecuteCommand.
 * Drop asks the shared connection to drop the command and, if that works, reports category 16
 * (stored commands) to the tree panel.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.StoredCommand.ExecuteCommand;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/** A stored command; Execute runs it, asking for its num_parm parameters. */
public class CommandTreeNode extends DBATreeNode {
    private String module, owner, name;
    /**
     * How many ? markers the call gets; zero means no parameter list.
     */
    private int num_parm;

    public CommandTreeNode(String module, String owner, String name, int num_parm) {
        super(trim(owner) + "." + trim(name), null);
        this.module = trim(module);
        this.owner = trim(owner);
        this.name = trim(name);
        this.num_parm = num_parm;
    }

    public String getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    /**
     * isFound matches on owner and then name; the module is not compared.
     */
    protected String[] getKeys() {
        return new String[] {owner, name};
    }

    public String getHelpID() {
        return "home";
    }

    protected void addMenuItems(JPopupMenu menu) {
        menu.add(new zenvedex.comp.DbaMenuItem(DbFrame.frame.getResourceBundle().getString("Execute"), 'E',
                new zenvedex.comp.ReflectionAction(this, "Execute_actionPerformed")));
        addDropItem(menu);
    }

    /** EXECUTE COMMAND "owner"."name" [(?, ...)], one marker per parameter. */
    public void Execute_actionPerformed(ActionEvent e) {
        StringBuilder sql = new StringBuilder("EXECUTE COMMAND " + zenvedex.GuiUt.getIDString(owner) + "." + zenvedex.GuiUt.getIDString(name));
        for (int i = 0; i < num_parm; i++)
            sql.append(i == 0 ? " (?" : ", ?");
        if (num_parm > 0) sql.append(")");
        new ExecuteCommand(sql.toString(), num_parm).execute();
    }

    public void Drop_actionPerformed(ActionEvent e) {
        if (DbFrame.conn_DatabaseConnection.dropCommand(owner, name))
            DbFrame.frame.treePanel.afterDropObject(16);
    }
}
