/*
 * Lists the chosen table's columns from SYSTEM.SYSCOLUMN in column order, one table row each, with
 * a tick for whether the column is part of the index and an ASC or DESC order. getKeys turns the
 * ticked rows into the key list of the CREATE INDEX statement. Wizard_idx uses that list both to
 * check that at least one column is ticked and to build the text.
 */
package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import wizard.WizardPage;

import zenvedex.DbaObject;
import zenvedex.GuiUt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** Index wizard page 2: the table's columns; the ticked ones, in table order, are the key, each ASC or DESC. */
public class Panel_idx2 extends JPanel {
  Wizard_idx parentWizard;
  TableNameObject table;
  DefaultTableModel model;
  JTable jTable1;

  public Panel_idx2(Wizard_idx paraWizard, TableNameObject table) {
    parentWizard = paraWizard;
    this.table = table;
    model = new DefaultTableModel(new Object[] {parentWizard.res.getString("Index_key"),
      parentWizard.res.getString("Column_Name"), parentWizard.res.getString("Order")}, 0) {
      // Declaring column 0 as Boolean makes JTable draw and edit it as a check box; only the name
      // column is read-only.
      public Class getColumnClass(int c) { return c == 0 ? Boolean.class : String.class; }
      public boolean isCellEditable(int r, int c) { return c != 1; }
    };
    jTable1 = new JTable(model);
    // The order cell is edited through this combo, so its value is ASC or DESC.
    jTable1.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(new String[] {"ASC", "DESC"})));
    PreparedStatement ps = null;
    try {
      ps = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
        "select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_OWNER = ? and TABLE_NAME = ? order by COLUMN_ORDER");
      ps.setString(1, table.owner);
      ps.setString(2, table.name);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        model.addRow(new Object[] {Boolean.FALSE, GuiUt.rightTrim(rs.getString(1)), "ASC"});
      rs.close();
    } catch(SQLException ex) {
      // On failure the error is shown and the table keeps any rows already added.
      GuiUt.showSQLException(parentWizard, null, ex);
    }
    DbaObject.close(ps);
    jbInit();
  }

  /** The key list for the statement: "c1" asc, "c2" desc; empty when no column is ticked. */
  String getKeys() {
    // A value still in an open cell editor has not reached the model yet; stopping the edit first
    // makes a tick or order change the user just made count.
    if (jTable1.isEditing())
      jTable1.getCellEditor().stopCellEditing();
    String keys = "";
    // Only cells holding Boolean.TRUE count, and a separator goes in only once a key exists.
    // Example: rows (true, a, ASC), (false, b, ASC), (true, c, DESC) give a with asc, then c with
    // desc, each name passed through GuiUt.getIDString.
    for (int i = 0; i < model.getRowCount(); i++)
      if (Boolean.TRUE.equals(model.getValueAt(i, 0)))
        keys += (keys.length() == 0 ? "" : ", ") + GuiUt.getIDString((String) model.getValueAt(i, 1)) + " " +
          model.getValueAt(i, 2).toString().toLowerCase();
    return keys;
  }

  private void jbInit() {
    JPanel input = new JPanel(new XYLayout());
    input.add(new JLabel(table.toString()), new XYConstraints(12, 16, -1, -1));
    input.add(new JScrollPane(jTable1), new XYConstraints(12, 39, 363, 388));
    WizardPage.layPage(this, parentWizard.res.getString("Index_wizard_text2"), "/jdbaimages/idxwizard-2.gif", input);
  }
}
