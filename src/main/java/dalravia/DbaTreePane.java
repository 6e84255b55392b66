/*
 * Builds a Swing tree of database objects under a root labelled with the connected database's
 * name, and keeps it in step with the catalog. initDatabaseTree creates fixed category nodes and
 * gives the lazily loaded ones a placeholder child. Expanding one of these runs its refresh
 * method, which clears the node, refills it from a catalog query over the shared DbFrame
 * connection, tells the model the structure changed and marks the category loaded. Selection,
 * expansion and right-click events go to tree_valueChanged, tree_treeWillExpand and
 * tree_mousePressed, which let the nodes display themselves and their menus. Refreshing replaces
 * node objects, so the open and select methods find nodes again by their key strings;
 * initDatabaseTree must run before any other method, and removeTree undoes it.
 */
package dalravia;

import dalravia.TreeNode.CommandTreeNode;
import dalravia.TreeNode.DBATreeCellRenderer;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.DummyTreeNode;
import dalravia.TreeNode.GroupTreeNode;
import dalravia.TreeNode.ProcedureTreeNode;
import dalravia.TreeNode.ReplicationTreeNode;
import dalravia.TreeNode.RootTreeNode;
import dalravia.TreeNode.ScheduleTreeNode;
import dalravia.TreeNode.TableSpaceTreeNode;
import dalravia.TreeNode.TableSubTreeNode;
import dalravia.TreeNode.TableTreeNode;
import dalravia.TreeNode.TriggerTreeNode;
import dalravia.TreeNode.UserTreeNode;
import dalravia.TreeNode.ViewTreeNode;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaTree;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The pane holds a single tree in its viewport. Almost every method reads tree, treeModel or the
 * category fields, so the pane is usable only between initDatabaseTree and removeTree.
 */
public class DbaTreePane extends JScrollPane {
  /**
   * Null until initDatabaseTree runs and again after removeTree; each initDatabaseTree call
   * replaces it with a new instance.
   */
  public DbaTree tree = null;

  /**
   * One flag per lazily loaded category. Each category refresh sets its flag after refilling;
   * tree_treeWillExpand and the open methods read it to skip a reload, and removeTree clears all
   * ten. A flag is set even when the fill query failed, because the fill methods report
   * SQLException themselves and return normally.
   */
  private boolean isTablespaceLoaded = false, isTableLoaded = false,
          isViewLoaded = false, isTriggerLoaded = false,
          isProcedureLoaded = false, isCommandLoaded = false,
          isReplicationLoaded = false, isScheduleLoaded = false,
          isUserLoaded = false, isGroupLoaded = false;

  /**
   * Children that the fill methods add straight to nodes are not announced, so each refresh calls
   * nodeStructureChanged afterwards; insertNodeInto is used where one node is added to a live
   * category.
   */
  private DefaultTreeModel treeModel = null;
  /**
   * Kept in a field, like the two listeners below, so removeTree can detach it from the tree.
   */
  private TreeSelectionListener tslistener = null;
  private TreeWillExpandListener twelistener = null;
  private MouseAdapter treeMouseAdapter = null;

  /**
   * Category nodes directly under databaseNode, all created in initDatabaseTree. The type number
   * each DatabaseTreeNode gets is what tree_treeWillExpand, afterDropObject and the add methods
   * test, for example 1 for tableNode and 2 for viewNode.
   */
  private DBATreeNode
          databaseNode = null,
          tableSpaceNode = null,
          tableNode = null,
          viewNode = null,
          domainNode = null,
          userNode = null,
          groupNode = null,
          synonymNode = null,
          commandNode = null,
          procNode = null,
          dbmonitorNode = null,
          dblinkNode = null,
          scheduleNode = null,
          replicationNode = null,
          indexNode = null,
          tindexNode = null,
          foreignkeyNode = null,
          triggerNode = null,
          ivftindexNode = null,
          schemaNode = null,
          aclNode = null;

  /**
   * Builds a new model and tree on every call and installs the listeners.
   * DbFrame.conn_DatabaseConnection must be non-null, since its dbname labels the root. Only the
   * table, tablespace and view loaded flags are cleared here.
   */
  public void initDatabaseTree() {
    DatabaseConnection conn_DatabaseConnection = DbFrame.conn_DatabaseConnection;
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    isTableLoaded = false;
    isTablespaceLoaded = false;
    isViewLoaded = false;

    databaseNode = new RootTreeNode(conn_DatabaseConnection.dbname);
    tableSpaceNode = new DatabaseTreeNode(0);
    tableNode = new DatabaseTreeNode(1);
    viewNode = new DatabaseTreeNode(2);
    indexNode = new DatabaseTreeNode(12);
    tindexNode = new DatabaseTreeNode(13);
    foreignkeyNode = new DatabaseTreeNode(14);
    triggerNode = new DatabaseTreeNode(15);
    domainNode = new DatabaseTreeNode(11);
    userNode = new DatabaseTreeNode(8);
    groupNode = new DatabaseTreeNode(9);
    synonymNode = new DatabaseTreeNode(10);
    commandNode = new DatabaseTreeNode(16);
    procNode = new DatabaseTreeNode(17);
    dbmonitorNode = new DatabaseTreeNode(7);
    dblinkNode = new DatabaseTreeNode(18);
    scheduleNode = new DatabaseTreeNode(19);
    replicationNode = new DatabaseTreeNode(20);
    ivftindexNode = new DatabaseTreeNode(21);
    schemaNode = new DatabaseTreeNode(22);
    aclNode = new DatabaseTreeNode(23);

    // The order of these add calls, not the order of construction above, decides the order of the
    // categories under the root. indexNode, tindexNode, ivftindexNode, foreignkeyNode, domainNode,
    // synonymNode, dblinkNode, schemaNode and aclNode get no children here, so they show as
    // leaves.
    databaseNode.add(tableSpaceNode);
    databaseNode.add(tableNode);
    databaseNode.add(viewNode);
    databaseNode.add(indexNode);
    databaseNode.add(tindexNode);
    databaseNode.add(ivftindexNode);
    databaseNode.add(foreignkeyNode);
    databaseNode.add(triggerNode);
    databaseNode.add(commandNode);
    databaseNode.add(procNode);
    databaseNode.add(dblinkNode);
    databaseNode.add(scheduleNode);
    databaseNode.add(replicationNode);
    databaseNode.add(domainNode);
    databaseNode.add(synonymNode);
    databaseNode.add(userNode);
    databaseNode.add(groupNode);
    databaseNode.add(schemaNode);
    databaseNode.add(aclNode);
    databaseNode.add(dbmonitorNode);

    // Placeholder children so these nodes can be expanded and loaded lazily
    tableSpaceNode.add(new DummyTreeNode());
    tableNode.add(new DummyTreeNode());
    viewNode.add(new DummyTreeNode());
    triggerNode.add(new DummyTreeNode());
    procNode.add(new DummyTreeNode());
    commandNode.add(new DummyTreeNode());
    replicationNode.add(new DummyTreeNode());
    scheduleNode.add(new DummyTreeNode());

    // Users and groups also start with a placeholder; the type 8 and 9 branches of
    // tree_treeWillExpand load them.
    userNode.add(new DummyTreeNode());
    groupNode.add(new DummyTreeNode());

    // The monitor category gets four fixed children instead of a placeholder, so expanding it runs
    // no query.
    dbmonitorNode.add(new DatabaseTreeNode(5));
    dbmonitorNode.add(new DatabaseTreeNode(3));
    dbmonitorNode.add(new DatabaseTreeNode(4));
    dbmonitorNode.add(new DatabaseTreeNode(6));

    treeModel = new DefaultTreeModel(databaseNode);

    tree = new DbaTree(treeModel);

    // The plus and minus images for the expand handles are swapped in only under the Metal look
    // and feel; other UIs keep their own icons.
    TreeUI treeUI = tree.getUI();
    if (treeUI instanceof MetalTreeUI) {
      MetalTreeUI mTreeUI = (MetalTreeUI) treeUI;
      ImageIcon icon = DBAImageResource.getResource(getClass(), "/jdbaimages/minus.gif");
      mTreeUI.setExpandedIcon(icon);
      icon = DBAImageResource.getResource(getClass(), "/jdbaimages/plus.gif");
      mTreeUI.setCollapsedIcon(icon);
    }
    // A client property that the Metal tree UI reads to draw angled connector lines.
    tree.putClientProperty("JTree.lineStyle", "Angled");
    // Shows expand handles on the categories directly under the root.
    tree.setShowsRootHandles(true);

    // Runs after the expansion, by which time the will-expand listener has already reloaded the
    // node. If the reload left no children, for example a category whose query returned zero rows,
    // the model reports a leaf and the path is collapsed again. This listener is not kept in a
    // field.
    TreeExpansionListener telistener = new TreeExpansionListener() {
      public void treeCollapsed(TreeExpansionEvent e) {
      }

      public void treeExpanded(TreeExpansionEvent e) {
        TreePath p = e.getPath();
        if (tree.getModel().isLeaf(p.getLastPathComponent())) tree.collapsePath(p);
      }
    };

    // treeWillExpand fires before the tree expands, so the placeholder is replaced while the wait
    // cursor is on the frame and before any children are drawn.
    twelistener = new TreeWillExpandListener() {
      public void treeWillCollapse(TreeExpansionEvent e) {
      }

      public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
        DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        tree_treeWillExpand(e);
        DbFrame.frame.setCursor(Cursor.getDefaultCursor());
      }
    };

    // Every selection change, including those made in code through setSelectionPath, goes through
    // tree_valueChanged.
    tslistener = new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        tree_valueChanged(e);
        DbFrame.frame.setCursor(Cursor.getDefaultCursor());
      }
    };
    // Only presses are handled; tree_mousePressed keeps just right-button presses.
    treeMouseAdapter = new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        tree_mousePressed(e);
      }
    };

    tree.addTreeExpansionListener(telistener);
    tree.addTreeWillExpandListener(twelistener);
    tree.addMouseListener(treeMouseAdapter);
    tree.addTreeSelectionListener(tslistener);

    tree.setCellRenderer(new DBATreeCellRenderer());
    // Single selection makes getLastSelectedPathComponent the one node that every handler and
    // refresh method works from.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    getViewport().add(tree, null);
    // Row 0 is the root. Expanding it shows the categories, and selecting it fires the selection
    // listener, so the root displays itself at once.
    TreePath aTreePath = tree.getPathForRow(0);
    tree.expandPath(aTreePath);
    tree.setSelectionPath(aTreePath);
    setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Adds a table to the category only when the category is already loaded; otherwise nothing is
   * inserted and the next expansion's query picks the table up. The new node goes at the end
   * rather than in owner and name order until the next refresh, and it gets a placeholder so it
   * can expand. The method returns without doing anything when nothing is selected.
   */
  public void addTable(String table_owner, String table_name) {
    DefaultMutableTreeNode newChild = null;
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
    if (node == null) return;
    if (isTableLoaded) {
      newChild = new TableTreeNode(table_owner, table_name, "TABLE");
      newChild.add(new DummyTreeNode());
      // insertNodeInto, unlike a plain add, notifies the model, so the visible tree updates at
      // once.
      treeModel.insertNodeInto(newChild, tableNode, tableNode.getChildCount());
    }
    // Type 1 is tableNode's type. Passing null works because tree_valueChanged never reads its
    // event.
    if ((node instanceof DatabaseTreeNode) && ((DatabaseTreeNode) node).getType() == 1) {
      tree_valueChanged(null);
    }
  }

  /**
   * Same steps as addTable for tablespaces, without the null-selection return; a null selection
   * just fails the instanceof test. Tablespace nodes get no placeholder.
   */
  public void addTablespace(String tsname) {
    DefaultMutableTreeNode newChild = null;
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
    if (isTablespaceLoaded) {
      newChild = new TableSpaceTreeNode(tsname);
      treeModel.insertNodeInto(newChild, tableSpaceNode,
              tableSpaceNode.getChildCount());
    }
    if ((node instanceof DatabaseTreeNode) && ((DatabaseTreeNode) node).getType() == 0) {
      tree_valueChanged(null);
    }
  }

  /**
   * Same steps for views: a node is inserted only when the view category is loaded, and the view
   * category (type 2) is redisplayed when it is selected.
   */
  public void addView(String view_owner, String view_name) {
    DefaultMutableTreeNode newChild = null;
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
    if (isViewLoaded) {
      newChild = new ViewTreeNode(view_owner, view_name);
      treeModel.insertNodeInto(newChild, viewNode, viewNode.getChildCount());
    }
    if ((node instanceof DatabaseTreeNode) && ((DatabaseTreeNode) node).getType() == 2) {
      tree_valueChanged(null);
    }
  }

  /**
   * Removes every child without notifying the model, so callers follow it with
   * nodeStructureChanged. A null node is skipped, but System.gc is still requested.
   */
  private void cleanTree(DefaultMutableTreeNode curNode) {
    if (curNode != null) {
      curNode.removeAllChildren();
    }
    System.gc();
  }

  /**
   * Disabling the tree also makes tree_mousePressed ignore presses. The freeze flag is then set on
   * every node from the root down.
   */
  public void freezeTreeSelection(boolean isFreeze) {
    tree.setEnabled(!isFreeze);
    freezeTreeNode((DBATreeNode) treeModel.getRoot(), isFreeze);
  }

  /**
   * Visits the node and then each child in sibling order, depth first. Every node in the model
   * must be a DBATreeNode, or the casts throw.
   */
  private void freezeTreeNode(DBATreeNode node, boolean isFreeze) {
    DBATreeNode child;
    node.setFreeze(isFreeze);
    if (node.getChildCount() > 0) {
      child = (DBATreeNode) node.getFirstChild();
      while (child != null) {
        freezeTreeNode(child, isFreeze);
        child = (DBATreeNode) child.getNextSibling();
      }
    }
  }

  /**
   * Scans only the direct children of parent and returns the first one whose isFound accepts the
   * keys. It returns null when parent is null, has no children or has no match. What the keys mean
   * depends on the child class; table sub nodes are matched by their type number as a string, for
   * example "3".
   */
  private DBATreeNode getTreeNode(DBATreeNode parent, String key1,
                                  String key2, String key3) {
    DBATreeNode child;
    DBATreeNode dtnode = null;
    if (parent == null || parent.getChildCount() == 0) return dtnode;
    child = (DBATreeNode) parent.getFirstChild();
    while (child != null) {
      if (child.isFound(key1, key2, key3)) {
        dtnode = child;
        break;
      }
      child = (DBATreeNode) child.getNextSibling();
    }
    return dtnode;
  }

  /**
   * makeVisible expands every ancestor, which can fire tree_treeWillExpand and load categories on
   * the way. setSelectionPath then fires the selection listener, so the node's object is
   * displayed.
   */
  private void openSelectedTreeNode(DBATreeNode selected) {
    TreePath path = new TreePath(selected.getPath());
    tree.makeVisible(path);
    tree.scrollPathToVisible(path);
    tree.setSelectionPath(path);
  }

  /**
   * Falls back to selecting parent when no child matches, so a name that no longer exists leaves
   * its category selected.
   */
  public void openTreeNode(DBATreeNode parent, String key1, String key2, String key3) {
    DBATreeNode selected = getTreeNode(parent, key1, key2, key3);
    if (selected == null) selected = parent;
    openSelectedTreeNode(selected);
  }

  /**
   * Loads the tablespace category if it has never been loaded, then selects the named tablespace,
   * or the category if the name is absent. The other open methods follow the same steps for their
   * own category and keys.
   */
  public void openTablespaceTree(String ts_name) {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!isTablespaceLoaded) refreshTableSpaceTree();
    openTreeNode(tableSpaceNode, ts_name, null, null);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  public void openTableTree(String table_owner, String table_name) {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!isTableLoaded) refreshTableTree();
    openTreeNode(tableNode, table_owner, table_name, null);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  public void openViewTree(String view_owner, String view_name) {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!isViewLoaded) refreshViewTree();
    openTreeNode(viewNode, view_owner, view_name, null);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Triggers are matched on owner, table and trigger name, all three passed to isFound.
   */
  public void openTriggerTree(String table_owner, String table_name,
                              String trigger_name) {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!isTriggerLoaded) refreshTriggerTree();
    openTreeNode(triggerNode, table_owner, table_name, trigger_name);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  public void openScheduleTree(String dbname) {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!isScheduleLoaded) refreshScheduleTree();
    openTreeNode(scheduleNode, dbname, null, null);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  public void openReplicationTree(String table_owner, String table_name,
                                  String name) {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!isReplicationLoaded) refreshReplicationTree(replicationNode);
    openTreeNode(replicationNode, table_owner, table_name, name);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Finds the table under tableNode by owner and name, rebuilds its sub nodes on every call, which
   * runs the trigger and replication queries for a non-SYSTEM table, then returns the sub node
   * whose type string matches. Returns null when the table is not in the tree or has no sub node
   * of that type; a SYSTEM table has only type 0.
   */
  private DBATreeNode getTableSubTreeNode(String table_owner, String table_name,
                                          String type) {
    DBATreeNode p = (DBATreeNode) getTreeNode(tableNode, table_owner, table_name,
            null);
    if (p != null) {
      refreshTableSubTree((TableTreeNode) p);
      return getTreeNode(p, type, null, null);
    }

    return null;
  }

  /**
   * type is a table sub node type, for example 3, the sub node fillTriggerTree fills, or 4, the
   * one fillReplicationTree fills.
   */
  public void openTableObjectTree(String table_owner, String table_name,
                                  String object_name, int type) {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!isTableLoaded) refreshTableTree();
    // Loads the table's sub nodes; null when the table or its sub node of this type is missing.
    DBATreeNode rpnode = getTableSubTreeNode(table_owner, table_name, Integer.toString(type));
    if (rpnode != null) {
      openTreeNode(rpnode, table_owner, table_name, object_name);
    }
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Procedures are matched on module, owner and name, in that order.
   */
  public void openProcedureTree(String module, String owner, String name) {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!isProcedureLoaded) refreshProcedureTree();
    openTreeNode(procNode, module, owner, name);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  public void openCommandTree(String owner, String name) {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!isCommandLoaded) refreshCommandTree();
    openTreeNode(commandNode, owner, name, null);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  public void openUserTree(String user) {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!isUserLoaded) refreshUserTree();
    openTreeNode(userNode, user, null, null);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  public void openGroupTree(String group) {
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!isGroupLoaded) refreshGroupTree();
    openTreeNode(groupNode, group, null, null);
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Reloads the categories tied to choice, then selects the earlier node again. The choice codes
   * are not the DatabaseTreeNode type numbers: 6 reloads views, whose category is type 2, and 7
   * reloads users, type 8. Codes 12 and 13 both reload tables and replications, and codes not
   * listed only reselect.
   */
  public void refreshAfterCreation(int choice) {
    // Read before the reload, because the refresh replaces the category's children and this object
    // drops out of the tree; select finds its replacement by its keys.
    DBATreeNode node = (DBATreeNode) tree.getLastSelectedPathComponent();

    switch (choice) {
      case 0:
        refreshTableSpaceTree();
        break;
      case 1:
        refreshTableTree();
        break;
      case 5:
        refreshTableTree();
        refreshTriggerTree();
        break;
      case 6:
        refreshViewTree();
        break;
      case 7:
        refreshUserTree();
        break;
      case 8:
        refreshGroupTree();
        break;
      case 11:
        refreshScheduleTree();
        break;
      case 12:
        refreshTableTree();
        refreshReplicationTree();
        break;
      case 13:
        refreshTableTree();
        refreshReplicationTree();
        break;
      case 14:
        refreshCommandTree();
        break;
      case 15:
        refreshProcedureTree();
        break;
      default:
        break;
    }
    select(node);
  }

  /**
   * Passes no parent, so triggers and replications are reopened under their top-level categories.
   */
  private void select(DBATreeNode node) {
    select(node, null);
  }

  /**
   * Reselects the node that matches node after a refresh, choosing by its class and reopening by
   * its key strings. parent, the old node's former parent, decides whether a trigger or
   * replication is reopened under its table's sub node or under its top-level category. A category
   * node is only redisplayed; a null node matches no branch, and nothing happens.
   */
  private void select(DBATreeNode node, DBATreeNode parent) {
    if (node instanceof TableSpaceTreeNode) {
      openTablespaceTree(((TableSpaceTreeNode) node).
              getTableSpaceName());
    } else if (node instanceof TableTreeNode) {
      openTableTree(((TableTreeNode) node).getTableOwner(),
              ((TableTreeNode) node).getTableName());
    } else if (node instanceof TableSubTreeNode) {
      // Rebuilds the owning table's sub nodes and selects the one of the same type; if the table
      // is gone, the table category is selected instead.
      DBATreeNode p = getTreeNode(tableNode, ((TableSubTreeNode) node).
              getTableOwner(),
              ((TableSubTreeNode) node).getTableName(), null);
      if (p != null) {
        refreshTableSubTree((TableTreeNode) p);
        openTreeNode(p, Integer.toString(((TableSubTreeNode) node).
                getType()), null, null);
      } else openSelectedTreeNode(tableNode);
    } else if (node instanceof ViewTreeNode) {
      openViewTree(((ViewTreeNode) node).getViewOwner(),
              ((ViewTreeNode) node).getViewName());
    } else if (node instanceof TriggerTreeNode) {
      // Type 3 is the table sub node that fillTriggerTree fills, so this reopens the trigger
      // beneath its own table.
      if (parent != null && parent instanceof TableSubTreeNode) {
        DBATreeNode p = getTableSubTreeNode(((TriggerTreeNode) node).
                getTableOwner(), ((TriggerTreeNode) node).getTableName(),
                Integer.toString(3));
        openTreeNode(p, ((TriggerTreeNode) node).getTableOwner(),
                ((TriggerTreeNode) node).getTableName(),
                ((TriggerTreeNode) node).getTriggerName());
      } else
        openTriggerTree(((TriggerTreeNode) node).getTableOwner(),
                ((TriggerTreeNode) node).getTableName(),
                ((TriggerTreeNode) node).getTriggerName());
    } else if (node instanceof CommandTreeNode) {
      openCommandTree(((CommandTreeNode) node).getOwner(),
              ((CommandTreeNode) node).getName());
    } else if (node instanceof ProcedureTreeNode) {
      openProcedureTree(((ProcedureTreeNode) node).getModuleName(),
              ((ProcedureTreeNode) node).getProcOwner(),
              ((ProcedureTreeNode) node).getProcName());
    } else if (node instanceof ScheduleTreeNode) {
      openScheduleTree(((ScheduleTreeNode) node).getRemoteDB());
    } else if (node instanceof ReplicationTreeNode) {
      // Type 4 is the table sub node that fillReplicationTree fills.
      if (parent != null && parent instanceof TableSubTreeNode) {
        DBATreeNode p = getTableSubTreeNode(((ReplicationTreeNode) node).
                getTableOwner(), ((ReplicationTreeNode) node).getTableName(),
                Integer.toString(4));
        openTreeNode(p, ((ReplicationTreeNode) node).getTableOwner(),
                ((ReplicationTreeNode) node).getTableName(),
                ((ReplicationTreeNode) node).getReplicationName());
      } else
        openReplicationTree(((ReplicationTreeNode) node).getTableOwner(),
                ((ReplicationTreeNode) node).getTableName(),
                ((ReplicationTreeNode) node).getReplicationName());
    } else if (node instanceof UserTreeNode) {
      openUserTree(((UserTreeNode) node).getName());
    } else if (node instanceof GroupTreeNode) {
      openGroupTree(((GroupTreeNode) node).getName());
    } else if (node instanceof DatabaseTreeNode) {
      tree_valueChanged(null);
    }
  }

  /**
   * Reloads every lazily loaded category, loaded or not, marks each one loaded and then reselects
   * the earlier node. Does nothing without a connection. An OutOfMemoryError is shown in a dialog
   * rather than passed on.
   */
  public void refreshTree() {
    try {
      if (DbFrame.conn_DatabaseConnection == null) return;
      DBATreeNode node = (DBATreeNode) tree.getLastSelectedPathComponent();
      // Read before the reload, because refreshing detaches a category's direct children, and a
      // detached node's getParent returns null.
      DBATreeNode parent = node == null ? null : (DBATreeNode) node.getParent();
      refreshTableSpaceTree();
      refreshTableTree();
      refreshViewTree();
      refreshCommandTree();
      refreshGroupTree();
      refreshProcedureTree();
      // Passing the root rather than a table node reloads the whole replication category.
      refreshReplicationTree(databaseNode);
      refreshScheduleTree();
      refreshTriggerTree();
      refreshUserTree();
      select(node, parent);
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  /**
   * Replaces a table's children, the placeholder on the first expansion or older sub nodes, with
   * fresh sub nodes. For an owner other than SYSTEM, compared ignoring case, the trigger and
   * replication sub nodes are also filled; SYSTEM tables have neither sub node, so those fills are
   * skipped. There is no per-table loaded flag, so this runs in full on every call.
   */
  public void refreshTableSubTree(TableTreeNode parent_node) {
    try {
      if (DbFrame.conn_DatabaseConnection == null) return;
      cleanTree(parent_node);
      fillTableSubTree(parent_node);
      if (!parent_node.getTableOwner().equalsIgnoreCase("SYSTEM")) {
        fillTriggerTree(parent_node);
        fillReplicationTree(parent_node);
      }
      treeModel.nodeStructureChanged(parent_node);
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  /**
   * Same steps as every category refresh: clear, refill from the catalog, announce the change,
   * then set the loaded flag. nodeStructureChanged must come after the fill, or the view will not
   * see the new children.
   */
  public void refreshCommandTree() {
    try {
      if (DbFrame.conn_DatabaseConnection == null) return;
      cleanTree(commandNode);
      fillCommandTree();
      treeModel.nodeStructureChanged(commandNode);
      isCommandLoaded = true;
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  public void refreshProcedureTree() {
    try {
      if (DbFrame.conn_DatabaseConnection == null) return;
      cleanTree(procNode);
      fillProcedureTree();
      treeModel.nodeStructureChanged(procNode);
      isProcedureLoaded = true;
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  /**
   * Reloads the category of a dropped object, then reselects. Here type uses the DatabaseTreeNode
   * numbers (0 tablespace, 1 table, 2 view, 8 user, 9 group, 16 command, 17 procedure, 19
   * schedule), unlike the choice codes of refreshAfterCreation. Any other value only reselects.
   */
  public void afterDropObject(int type) {
    DBATreeNode node = (DBATreeNode) tree.getLastSelectedPathComponent();
    switch (type) {
      case 0:
        refreshTableSpaceTree();
        break;
      case 1:
        refreshTableTree();
        break;
      case 2:
        refreshViewTree();
        break;
      case 8:
        refreshUserTree();
        break;
      case 9:
        refreshGroupTree();
        break;
      case 16:
        refreshCommandTree();
        break;
      case 17:
        refreshProcedureTree();
        break;
      case 19:
        refreshScheduleTree();
        break;
      default:
        break;
    }
    select(node);
  }

  /**
   * Reloads the trigger category, rebuilds the named table's sub nodes, which refills its trigger
   * sub node, and reselects the earlier node with its former parent. owner and name identify the
   * table, not the trigger.
   */
  public void afterDropTrigger(String owner, String name) {
    DBATreeNode node = (DBATreeNode) tree.getLastSelectedPathComponent();
    DBATreeNode parent = (DBATreeNode) node.getParent();
    refreshTriggerTree();
    DBATreeNode p = getTableSubTreeNode(owner, name,
            Integer.toString(3));
    if (p != null) refreshTriggerTree(p);
    select(node, parent);
  }

  /**
   * Same steps as afterDropTrigger for replications, using sub node type 4.
   */
  public void afterDropReplication(String owner, String name) {
    DBATreeNode node = (DBATreeNode) tree.getLastSelectedPathComponent();
    DBATreeNode parent = node == null ? null : (DBATreeNode) node.getParent();
    refreshReplicationTree();
    DBATreeNode p = getTableSubTreeNode(owner, name,
            Integer.toString(4));
    refreshReplicationTree(p);
    select(node, parent);
  }

  /**
   * Rebuilds the top-level replication category from every published replication and marks it
   * loaded; the overload below uses this for any node that is not a table.
   */
  public void refreshReplicationTree() {
    cleanTree(replicationNode);
    fillReplicationTree();
    treeModel.nodeStructureChanged(replicationNode);
    isReplicationLoaded = true;
  }

  /**
   * For a table node, only that table's replication sub node (type 4) is cleared, refilled and
   * announced, and the replication loaded flag is left as it was. Any other node reloads the whole
   * replication category.
   */
  public void refreshReplicationTree(DefaultMutableTreeNode parent_node) {
    try {
      if (DbFrame.conn_DatabaseConnection == null) return;
      if (parent_node instanceof TableTreeNode) {
        DBATreeNode node = getTreeNode((TableTreeNode) parent_node, Integer.toString(4),
                null, null);
        cleanTree(node);
        fillReplicationTree((TableTreeNode) parent_node);
        treeModel.nodeStructureChanged(node);
      } else refreshReplicationTree();
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  public void refreshGroupTree() {
    try {
      if (DbFrame.conn_DatabaseConnection == null) return;
      cleanTree(groupNode);
      fillGroupTree();
      treeModel.nodeStructureChanged(groupNode);
      isGroupLoaded = true;
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  public void refreshScheduleTree() {
    try {
      if (DbFrame.conn_DatabaseConnection == null) return;
      cleanTree(scheduleNode);
      fillScheduleTree();
      treeModel.nodeStructureChanged(scheduleNode);
      isScheduleLoaded = true;
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  /**
   * Unlike most category refreshes, the tablespace and table refreshes also put a wait cursor on
   * this pane during the reload.
   */
  public void refreshTableSpaceTree() {
    try {
      if (DbFrame.conn_DatabaseConnection == null) return;
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      cleanTree(tableSpaceNode);
      fillTableSpaceTree();
      treeModel.nodeStructureChanged(tableSpaceNode);
      setCursor(Cursor.getDefaultCursor());
      isTablespaceLoaded = true;
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  public void refreshTableTree() {
    try {
      if (DbFrame.conn_DatabaseConnection == null) return;
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      cleanTree(tableNode);
      fillTableTree();
      treeModel.nodeStructureChanged(tableNode);
      setCursor(Cursor.getDefaultCursor());
      isTableLoaded = true;
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  /**
   * Rebuilds the top-level trigger category from every trigger and marks it loaded.
   */
  public void refreshTriggerTree() {
    cleanTree(triggerNode);
    fillTriggerTree();
    treeModel.nodeStructureChanged(triggerNode);
    isTriggerLoaded = true;
  }

  /**
   * Works like the replication overload: for a table node, only its trigger sub node (type 3) is
   * cleared, refilled and announced; any other node reloads the whole trigger category. The
   * connection check here comes before the try.
   */
  public void refreshTriggerTree(DefaultMutableTreeNode parent_node) {
    if (DbFrame.conn_DatabaseConnection == null) return;
    try {
      if (parent_node instanceof TableTreeNode) {
        DBATreeNode node = getTreeNode((TableTreeNode) parent_node, Integer.toString(3), null,
                null);
        cleanTree(node);
        fillTriggerTree((TableTreeNode) parent_node);
        treeModel.nodeStructureChanged(node);
      } else refreshTriggerTree();
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  public void refreshUserTree() {
    try {
      if (DbFrame.conn_DatabaseConnection == null) return;
      cleanTree(userNode);
      fillUserTree();
      treeModel.nodeStructureChanged(userNode);
      isUserLoaded = true;
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  public void refreshViewTree() {
    try {
      if (DbFrame.conn_DatabaseConnection == null) return;
      cleanTree(viewNode);
      fillViewTree();
      treeModel.nodeStructureChanged(viewNode);
      isViewLoaded = true;
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  /**
   * Each fill method adds one node per result row straight to its category, so rows appear in the
   * query's ORDER BY order and the model is not notified. On SQLException the result set and
   * statement are closed through DbaObject.close and the error is shown against this pane; rows
   * added before the failure stay in the tree. Group names are added as read, without trimming.
   */
  private void fillGroupTree() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = "select GROUP_NAME from SYSAUTHGROUP order by GROUP_NAME";
      rs = stmt.executeQuery(query);
      while (rs.next()) {
        groupNode.add(new GroupTreeNode(rs.getString(1)));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
    }
  }

  /**
   * Same steps as fillGroupTree for users from SYSAUTHUSER, ordered by user name.
   */
  private void fillUserTree() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      String query = "select USER_NAME from SYSAUTHUSER order by USER_NAME";
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      rs = stmt.executeQuery(query);
      while (rs.next()) {
        userNode.add(new UserTreeNode(rs.getString(1)));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
    }
  }

  /**
   * One ScheduleTreeNode per SVRNAME, ordered by name; select later reopens it by that value
   * through getRemoteDB.
   */
  private void fillScheduleTree() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      String query = "select SVRNAME from SYSTEM.SYSTRPDEST order by SVRNAME";
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      rs = stmt.executeQuery(query);
      while (rs.next()) {
        scheduleNode.add(new ScheduleTreeNode(rs.getString(1)));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
    }
  }

  /**
   * Lists rows with STATUS not 0 and CMDTYPE 0, ordered by module, owner and name. Owner and name
   * are right-trimmed before each node is built; the module name and the NUM_PARM count are passed
   * as read.
   */
  private void fillCommandTree() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = "select MODULENAME, CMDOWNER, CMDNAME, NUM_PARM from SYSTEM.SYSCMDINFO where STATUS != 0 " +
              "and CMDTYPE = 0 " +
              "order by MODULENAME, CMDOWNER, CMDNAME";
      rs = stmt.executeQuery(query);
      while (rs.next()) {
        commandNode.add(new CommandTreeNode(rs.getString(1),
                GuiUt.rightTrim(rs.getString(2)),
                GuiUt.rightTrim(rs.getString(3)),
                rs.getInt(4)));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
    }
  }

  /**
   * Rows are ordered by owner and name, not by module, and all three strings are right-trimmed.
   */
  private void fillProcedureTree() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      String query = "select MODULENAME, PROC_OWNER, PROC_NAME from SYSTEM.SYSPROCINFO order by PROC_OWNER, PROC_NAME";
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      rs = stmt.executeQuery(query);
      while (rs.next()) {
        procNode.add(new ProcedureTreeNode(GuiUt.rightTrim(rs.getString(1)),
                GuiUt.rightTrim(rs.getString(2)),
                GuiUt.rightTrim(rs.getString(3))));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
    }
  }

  /**
   * Sub nodes are added in the order 0, 1, 5, 2, 3, 4, which is their display order. Types 3 and 4
   * must exist before fillTriggerTree and fillReplicationTree run, since both look up their target
   * sub node by that type.
   */
  private void fillTableSubTree(TableTreeNode parent_node) {
    parent_node.add(new TableSubTreeNode(0, parent_node));

    // System tables only get the first sub node
    if (parent_node.getTableOwner().equalsIgnoreCase("SYSTEM")) {
      return;
    }
    parent_node.add(new TableSubTreeNode(1, parent_node));
    parent_node.add(new TableSubTreeNode(5, parent_node));
    parent_node.add(new TableSubTreeNode(2, parent_node));
    parent_node.add(new TableSubTreeNode(3, parent_node));
    parent_node.add(new TableSubTreeNode(4, parent_node));
  }

  /**
   * Without the INSYSTBL option only TABLE rows are listed. With it, SYSTEM TABLE rows are
   * included as well, and sorting on TABLE_TYPE first keeps the two kinds apart. Each table gets a
   * placeholder child, so tree_treeWillExpand later sees a child count of 1 and builds its sub
   * nodes.
   */
  private void fillTableTree() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      boolean insystbl = this.getOption("INSYSTBL");
      String query = "";
      if (!insystbl)
        query = "select TABLE_OWNER,TABLE_NAME, TABLE_TYPE from SYSTEM.SYSTABLE " +
                "where TABLE_TYPE = 'TABLE' " +
                "ORDER BY TABLE_OWNER, TABLE_NAME";
      else
        query = "select TABLE_OWNER,TABLE_NAME, TABLE_TYPE from SYSTEM.SYSTABLE " +
                "where TABLE_TYPE in ('TABLE','SYSTEM TABLE') " +
                "ORDER BY TABLE_TYPE, TABLE_OWNER, TABLE_NAME";

      rs = stmt.executeQuery(query);
      DefaultMutableTreeNode newNode = null;
      String table_owner = null, table_name = null, table_type = null;
      while (rs.next()) {
        table_owner = rs.getString(1);
        table_name = rs.getString(2);
        // Only the type is trimmed; owner and name are passed as read, unlike in the view and
        // procedure fills.
        table_type = rs.getString(3).trim();
        newNode = new TableTreeNode(table_owner, table_name, table_type);
        newNode.add(new DummyTreeNode());
        tableNode.add(newNode);
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
    }
  }

  /**
   * Makes the same INSYSTBL choice as fillTableTree, with VIEW and SYSTEM VIEW. Owner and name are
   * right-trimmed, and views get no placeholder, so they do not expand.
   */
  private void fillViewTree() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      boolean insystbl = this.getOption("INSYSTBL");
      String query = "";
      if (!insystbl)
        query = "select TABLE_OWNER, TABLE_NAME from SYSTEM.SYSTABLE " +
                "where TABLE_TYPE = 'VIEW' " +
                "ORDER BY TABLE_OWNER, TABLE_NAME";
      else
        query = "select TABLE_OWNER, TABLE_NAME from SYSTEM.SYSTABLE " +
                "where TABLE_TYPE in ('VIEW','SYSTEM VIEW') " +
                "ORDER BY TABLE_TYPE, TABLE_OWNER, TABLE_NAME";

      rs = stmt.executeQuery(query);
      while (rs.next()) {
        viewNode.add(new ViewTreeNode((GuiUt.rightTrim(rs.getString(1))), GuiUt.rightTrim(rs.getString(2))));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
    }
  }

  /**
   * The query has no ORDER BY, so tablespaces appear in the order the database returns them.
   */
  private void fillTableSpaceTree() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = "select TS_NAME from SYSTEM.SYSTABLESPACE";
      rs = stmt.executeQuery(query);
      while (rs.next()) {
        tableSpaceNode.add(new TableSpaceTreeNode(rs.getString(1)));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
    }
  }

  // Doubles single quotes so a name can be embedded in an SQL string literal
  private static String escapeLiteral(String value) {
    // For example, a'b becomes a''b, which the query reads back as a'b; null stays null.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Fills the table's type 3 sub node with the triggers on that table, ordered by trigger name and
   * skipping rows whose RESERVE1 is 1. Owner and name are quoted into the SQL through
   * escapeLiteral. Each trigger node keeps a reference to table_node.
   */
  private void fillTriggerTree(TableTreeNode table_node) {
    TableSubTreeNode trigger_node = (TableSubTreeNode) getTreeNode(table_node,
            Integer.toString(3),
            null, null);
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = "select TRIGNAME from SYSTEM.SYSTRIGGER where RESERVE1 != 1 and " +
              "TBOWNER = '" + escapeLiteral(table_node.getTableOwner()) +
              "' and TBNAME = '" + escapeLiteral(table_node.getTableName()) + "' " +
              "order by TRIGNAME";
      rs = stmt.executeQuery(query);
      while (rs.next()) {
        trigger_node.add(new TriggerTreeNode(rs.getString(1), table_node));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
    }
  }

  /**
   * Lists every trigger for the top-level category, ordered by trigger name only, so triggers of
   * different tables are mixed together. All three values are passed untrimmed.
   */
  private void fillTriggerTree() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = "select TBOWNER, TBNAME, TRIGNAME from SYSTEM.SYSTRIGGER where RESERVE1 != 1 " +
              "order by TRIGNAME";
      rs = stmt.executeQuery(query);
      while (rs.next()) {
        triggerNode.add(new TriggerTreeNode(rs.getString(1),
                rs.getString(2),
                rs.getString(3)));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
    }
  }

  /**
   * Fills the table's type 4 sub node with its rows from SYSPUBLISH. Columns are read in the order
   * 1, 3, 4, 2, 5 to fit the constructor. Name, owner and table are right-trimmed, TYPE and
   * PROJECT are passed as read, and table_node is the last argument.
   */
  private void fillReplicationTree(TableTreeNode table_node) {
    TableSubTreeNode replication_node = (TableSubTreeNode) getTreeNode(table_node,
            Integer.toString(4),
            null, null);
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = "select REPLICATION_NAME, TYPE, TABLE_OWNER, TABLE_NAME, PROJECT from SYSTEM.SYSPUBLISH " +
              "where TABLE_OWNER = '" + escapeLiteral(table_node.getTableOwner()) + "' " +
              "and TABLE_NAME = '" + escapeLiteral(table_node.getTableName()) + "' " +
              "order by REPLICATION_NAME";

      rs = stmt.executeQuery(query);
      while (rs.next()) {
        replication_node.add(new ReplicationTreeNode(GuiUt.rightTrim(rs.getString(1)),
                GuiUt.rightTrim(rs.getString(3)),
                GuiUt.rightTrim(rs.getString(4)),
                rs.getString(2),
                rs.getString(5),
                table_node));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
    }
  }

  /**
   * Lists every replication for the top-level category with the same column mapping as the table
   * version, except that replicationNode is the last argument instead of a table.
   */
  private void fillReplicationTree() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = "select REPLICATION_NAME, TYPE, TABLE_OWNER, TABLE_NAME, PROJECT from SYSTEM.SYSPUBLISH " +
              "order by REPLICATION_NAME";

      rs = stmt.executeQuery(query);
      while (rs.next()) {
        replicationNode.add(new ReplicationTreeNode(
                GuiUt.rightTrim(rs.getString(1)),
                GuiUt.rightTrim(rs.getString(3)),
                GuiUt.rightTrim(rs.getString(4)),
                rs.getString(2),
                rs.getString(5),
                replicationNode));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
    }
  }

  /**
   * The event is never read, which is why other methods pass null to have the current selection
   * displayed again. The frame's status text is cleared, the node's help ID is registered with the
   * frame, and the node displays itself.
   */
  public void tree_valueChanged(TreeSelectionEvent e) {
    try {
      DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      DBATreeNode node = (DBATreeNode) tree.
              getLastSelectedPathComponent();
      System.out.println("node=" + node);
      // Selecting a view first closes the frame's open table result set, when there is one.
      if (node instanceof ViewTreeNode && DbFrame.frame.tableRS != null) {
        DbaObject.close(DbFrame.frame.tableRS);
      }
      if (node == null) return;
      DbFrame.frame.setStatusDisc("  ");
      DbFrame.frame.setHelpID(this, node.getHelpID());
      node.displayObject();
      DbFrame.frame.setCursor(Cursor.getDefaultCursor());
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  /**
   * Loads a table or category just before it expands. A table with exactly one child still holds
   * its placeholder from fillTableTree, so its sub nodes are built; a SYSTEM table also has one
   * child after that, so it is rebuilt on each expansion. A loaded category is kept unless
   * getTreeviewRefresh returns true; otherwise it is reloaded and the status bar shows its new
   * child count, for example 12 after loading 12 tables. Nothing here throws ExpandVetoException.
   */
  void tree_treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
    try {
      DBAResourceBundle res = DbFrame.frame.res;
      TreePath path = e.getPath();
      DBATreeNode node = (DBATreeNode) path.getLastPathComponent();
      if (node == null) return;
      if (node instanceof TableTreeNode && node.getChildCount() == 1) {
        refreshTableSubTree((TableTreeNode) node);
        return;
      }
      // Other node classes expand with the children they already have, as do DatabaseTreeNode
      // types with no branch below, such as the monitor's four children.
      if (!(node instanceof DatabaseTreeNode)) return;
      int type = ((DatabaseTreeNode) node).getType();
      String s = null;
      if (type == 1) {
        // This return comes before the status message, so a kept category leaves the status bar
        // unchanged.
        if (!DbFrame.frame.px.getTreeviewRefresh() && isTableLoaded) return;
        refreshTableTree();
        s = res.getString("Tables_in_the_tree");
      } else if (type == 2) {
        if (!DbFrame.frame.px.getTreeviewRefresh() && isViewLoaded) return;
        refreshViewTree();
        s = res.getString("Views_in_the_tree");
      } else if (type == 0) {
        if (!DbFrame.frame.px.getTreeviewRefresh() && isTablespaceLoaded) return;
        refreshTableSpaceTree();
        s = res.getString("Tablespaces_in_the_tree");
      } else if (type == 15) {
        if (!DbFrame.frame.px.getTreeviewRefresh() && isTriggerLoaded) return;
        refreshTriggerTree();
        s = res.getString("Triggers_in_the_tree");
      } else if (type == 17) {
        if (!DbFrame.frame.px.getTreeviewRefresh() && isProcedureLoaded) return;
        refreshProcedureTree();
        s = res.getString("Stored_procedures_in_the_tree");
      } else if (type == 20) {
        if (!DbFrame.frame.px.getTreeviewRefresh() && isReplicationLoaded) return;
        // The category node is passed rather than a table node, so the whole replication category
        // is reloaded.
        refreshReplicationTree(node);
        s = res.getString("Replications_in_the_tree");
      } else if (type == 19) {
        if (!DbFrame.frame.px.getTreeviewRefresh() && isScheduleLoaded) return;
        refreshScheduleTree();
        s = res.getString("Schedule_in_the_tree");
      } else if (type == 16) {
        if (!DbFrame.frame.px.getTreeviewRefresh() && isCommandLoaded) return;
        refreshCommandTree();
        s = res.getString("Stored_commands_in_the_tree");
      } else if (type == 8) {
        if (!DbFrame.frame.px.getTreeviewRefresh() && isUserLoaded) return;
        refreshUserTree();
        s = res.getString("Users_in_the_tree");
      } else if (type == 9) {
        if (!DbFrame.frame.px.getTreeviewRefresh() && isGroupLoaded) return;
        refreshGroupTree();
        s = res.getString("Groups_in_the_tree");
      }
      if (s != null) {
        // Counted after the reload, so the message reflects the rows just loaded.
        s = GuiUt.mapStringForProperty(s, Integer.toString(node.getChildCount()));
        DbFrame.frame.setStatusDisc(s);
      }
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  /**
   * Opens the node's context menu on a right-button press. getModifiers must equal BUTTON3_MASK
   * exactly, so a press with Shift or Ctrl held is ignored. A tree disabled by freezeTreeSelection
   * ignores every press.
   */
  void tree_mousePressed(MouseEvent e) {
    if (!tree.isEnabled()) return;
    try {
      if (e.getModifiers() != InputEvent.BUTTON3_MASK) return;
      TreePath path = tree.getPathForLocation(e.getX(), e.getY());
      if (path != null) {
        DBATreeNode node = (DBATreeNode) path.getLastPathComponent();
        if (node != null) {
          // Selecting first fires the selection listener, so the node is displayed and is the last
          // selected component before its menu opens.
          tree.setSelectionPath(path);
          node.displayMenu(e);
        }
      }
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  /**
   * Detaches the tree and drops every reference, leaving the pane empty. Locale listeners that are
   * the tree or any tree node are unregistered from the LocaleManager. Afterwards tree is null, so
   * initDatabaseTree must run again before any method that uses it.
   */
  public void removeTree() {
    getViewport().removeAll();
    if (tree != null) {
      Enumeration enumeration = LocaleManager.getLocaleManager().getLocaleChangedListener().elements();
      LocaleChangeListener obj = null;
      while (enumeration.hasMoreElements()) {
        obj = (LocaleChangeListener) enumeration.nextElement();
        if (obj instanceof DbaTree || obj instanceof DBATreeNode)
          LocaleManager.getLocaleManager().removeLocaleChangeListener(obj);
      }
      tree.removeTreeSelectionListener(tslistener);
      tree.removeMouseListener(treeMouseAdapter);
      tree.removeTreeWillExpandListener(twelistener);

      // removeAll on a JTree removes its child components, not model nodes; the nodes are let go
      // by dropping treeModel and the category fields.
      tree.removeAll();
      tree = null;
      treeModel = null;
      tslistener = null;
      twelistener = null;
      treeMouseAdapter = null;

      databaseNode = null;
      tableSpaceNode = null;
      tableNode = null;
      viewNode = null;
      domainNode = null;
      userNode = null;
      groupNode = null;
      synonymNode = null;
      commandNode = null;
      procNode = null;
      dbmonitorNode = null;
      dblinkNode = null;
      scheduleNode = null;
      replicationNode = null;
      indexNode = null;
      tindexNode = null;
      foreignkeyNode = null;
      triggerNode = null;
      ivftindexNode = null;
      schemaNode = null;
      aclNode = null;

      // With every flag cleared, each category loads on its first expansion after the next
      // initDatabaseTree.
      isTablespaceLoaded = false;
      isTableLoaded = false;
      isViewLoaded = false;
      isTriggerLoaded = false;
      isProcedureLoaded = false;
      isCommandLoaded = false;
      isReplicationLoaded = false;
      isScheduleLoaded = false;
      isUserLoaded = false;
      isGroupLoaded = false;
    }
  }

  /**
   * Returns the state of a display option used when the tree is refreshed.
   * The following keyword is supported:
   * <P>
   * <UL>
   * <LI>INSYSTBL</LI>
   * </UL>
   *
   * @param option_keyword String
   * @return boolean
   */
  public boolean getOption(String option_keyword) {
    // Only INSYSTBL is recognised; any other keyword returns false, and a null keyword throws
    // NullPointerException. The value decides whether fillTableTree and fillViewTree include
    // system rows.
    if (option_keyword.equals("INSYSTBL")) {
      return DbFrame.frame.px.getShowSystemTable();
    }
    return false;
  }
}
