/*
 * Loads one table's columns from SYSTEM.SYSCOLUMN, in column order, into the left list. Add and
 * Remove move columns between the two lists, and the right list's order is the key order the
 * wizard puts into the statement. Both lists are backed by ColumnVector objects that keep each
 * column's type name and length at the same index as its name, so every move shifts all three
 * vectors together. Wizard_fk reads selectedFk to check the step and to build the ALTER TABLE
 * text.
 */
package wizard.foreignkey;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import wizard.WizardPage;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Foreign key wizard page 2: the referencing columns, in key order, picked from the table's columns. */
public class Panel_fk2 extends JPanel {
  /** The chosen column names, with each one's type name and length at the same index. */
  static class ColumnVector extends Vector {
    /**
     * Kept index-aligned with the names in the vector itself; move adds and removes at the same
     * position in all three, or a column's type would drift to a neighbour.
     */
    Vector dataTypeVector = new Vector();
    Vector dataTypeLenVector = new Vector();
  }

  Wizard_fk parentWizard;
  TableNameObject table;
  /**
   * The columns not yet chosen, shown in jList1; it starts with every column the query returned.
   */
  ColumnVector columns = new ColumnVector();
  /**
   * The chosen columns in the order they were added, shown in jList2; this order becomes the key's
   * column order.
   */
  ColumnVector selectedFk = new ColumnVector();
  JList jList1 = new JList();
  JList jList2 = new JList();

  public Panel_fk2(Wizard_fk paraWizard, TableNameObject table) {
    parentWizard = paraWizard;
    this.table = table;
    PreparedStatement ps = null;
    try {
      // On a SQLException the error is shown and construction goes on, so the left list holds the
      // rows read before the failure, or none.
      ps = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
        "select COLUMN_NAME, TYPE_NAME, LENGTH from SYSTEM.SYSCOLUMN where TABLE_OWNER = ? and TABLE_NAME = ? order by COLUMN_ORDER");
      ps.setString(1, table.owner);
      ps.setString(2, table.name);
      ResultSet rs = ps.executeQuery();
      while (rs.next()) {
        columns.addElement(GuiUt.rightTrim(rs.getString(1)));
        columns.dataTypeVector.addElement(GuiUt.rightTrim(rs.getString(2)));
        columns.dataTypeLenVector.addElement(GuiUt.rightTrim(rs.getString(3)));
      }
      rs.close();
    } catch(SQLException ex) {
      GuiUt.showSQLException(parentWizard, null, ex);
    }
    // Runs after both the success path and a caught SQLException.
    DbaObject.close(ps);
    jList1.setListData(columns);
    jbInit();
  }

  /** Moves the chosen column(s) from one list to the end of the other. */
  private static void move(JList list, ColumnVector from, ColumnVector to) {
    // The selection is taken once, before any removal, and each value is looked up again with
    // indexOf, so earlier removals shifting positions does no harm. Example: from = [A, B, C] with
    // A and C selected moves A (k = 0), leaving [B, C], then finds C at k = 1; to gets A, then C.
    Object[] chosen = list.getSelectedValues();
    for (int i = 0; i < chosen.length; i++) {
      int k = from.indexOf(chosen[i]);
      // Appended at the end, so the destination keeps the order of adding, not table order.
      to.addElement(from.elementAt(k));
      to.dataTypeVector.addElement(from.dataTypeVector.elementAt(k));
      to.dataTypeLenVector.addElement(from.dataTypeLenVector.elementAt(k));
      from.removeElementAt(k);
      from.dataTypeVector.removeElementAt(k);
      from.dataTypeLenVector.removeElementAt(k);
    }
  }

  public void add_Button_actionPerformed(ActionEvent e) {
    move(jList1, columns, selectedFk);
    // Setting the data again makes each list show its vector's new contents and clears the old
    // selection.
    jList1.setListData(columns);
    jList2.setListData(selectedFk);
  }

  public void remove_Button_actionPerformed(ActionEvent e) {
    // Removed columns go to the end of the left list, not back to their table position.
    move(jList2, selectedFk, columns);
    jList1.setListData(columns);
    jList2.setListData(selectedFk);
  }

  /**
   * The left list is at x 12, the two buttons sit between the lists at x 157, and the right list
   * is at x 232; both lists are 140 wide and 388 tall.
   */
  private void jbInit() {
    JPanel input = new JPanel(new XYLayout());
    input.add(new JLabel(table.toString()), new XYConstraints(12, 16, -1, -1));
    input.add(new JScrollPane(jList1), new XYConstraints(12, 39, 140, 388));
    input.add(new DbaButton(parentWizard.res.getString("add_"), 'A', new ReflectionAction(this, "add_Button_actionPerformed")),
      new XYConstraints(157, 180, 70, -1));
    input.add(new DbaButton(parentWizard.res.getString("_remove"), 'R', new ReflectionAction(this, "remove_Button_actionPerformed")),
      new XYConstraints(157, 220, 70, -1));
    input.add(new JScrollPane(jList2), new XYConstraints(232, 39, 140, 388));
    WizardPage.layPage(this, parentWizard.res.getString("Fk_wizard_text2"), "/jdbaimages/fkwizard-2.gif", input);
  }
}
