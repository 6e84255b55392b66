package dalravia.TreeNode;

/** The placeholder under a node whose children load on its first expansion. */
public class DummyTreeNode extends DBATreeNode {
    public DummyTreeNode() {
        // With no label key, this node never joins the locale listeners, and its label stays
        // empty.
        super("", null);
    }

    public String getHelpID() {
        return "home";
    }
}
