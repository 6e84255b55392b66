/*
 * Builds the two-tab pane for one view. The constructor first reads the column list into
 * schemaTableModel, then adds a schema tab with a table over that model and a data tab. The data
 * tab is filled through ViewDataPanel.initPanel, which is called every time a tab change selects
 * that tab.
 */
package dalravia.View;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.Table.SchemaTableModel;
import dalravia.tableModel.DBARowInfo;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;

/**
 * The pane of a view: its columns and its data, each on a tab. The data are read when their tab
 * is first shown.
 */
public class ViewInfo extends DbaTabbedPane
{
  public DBAResourceBundle res1 = new DBAResourceBundle("jdbaproperties.dalravia.ViewRes", LocaleManager.getLocale());
  public String view_owner;
  public String view_name;
  public SchemaTableModel schemaTableModel = new SchemaTableModel(new String[] {res1.getString("Name"), res1.getString("Type"),
    res1.getString("Precision"), res1.getString("Scale"), res1.getString("Nullable"), res1.getString("Primary_Key"),
    res1.getString("Default_Value"), res1.getString("Constraint")});
  public ViewDataPanel dataPanel;

  public ViewInfo(String view_owner, String view_name)
  {
    this.view_owner = view_owner;
    this.view_name = view_name;
    // Must run before the schema table is built so the model already holds the rows; on a SQL
    // error the model stays empty or partly filled and the pane still opens.
    getViewSchema();
    DbaPanel schemaPanel = new DbaPanel(DbFrame.helpres, "view.schema");
    schemaPanel.setLayout(new BorderLayout());
    schemaPanel.add(new JScrollPane(new DbaTable(schemaTableModel)), BorderLayout.CENTER);
    dataPanel = new ViewDataPanel("view.data", this);
    add(schemaPanel, res1.getString("Schema"));
    add(dataPanel, res1.getString("Data"));
  }

  /** The view's columns from SYSCOLUMN, laid out as a table schema (type in lower case, size for the sized types). */
  private void getViewSchema()
  {
    PreparedStatement p = null;
    try
    {
      p = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
        "select COLUMN_NAME, TYPE_NAME, LENGTH, SCALE, NULLABLE, ASCII_DEF, PRECISION from SYSTEM.SYSCOLUMN"
        + " where TABLE_OWNER = ? and TABLE_NAME = ? order by COLUMN_ORDER");
      p.setString(1, view_owner);
      p.setString(2, view_name);
      ResultSet rs = p.executeQuery();
      while (rs.next())
      {
        // Trimmed and lower-cased so the comparisons below match padded or upper-case catalog
        // names, e.g. "VARCHAR  " becomes "varchar".
        String type = rs.getString(2).trim().toLowerCase();
        boolean sized = type.equals("binary") || type.equals("char") || type.equals("varchar") || type.equals("decimal")
          || type.equals("nchar") || type.equals("nvarchar");
        // Decimal and the national character types take PRECISION (column 7), the others LENGTH
        // (column 3); e.g. a decimal row with PRECISION 10 and SCALE 2 shows 10 and 2, and only
        // decimal rows show a scale.
        int size = type.equals("decimal") || type.equals("nchar") || type.equals("nvarchar") ? rs.getInt(7) : rs.getInt(3);
        String def = rs.getString(6);
        // Values follow the header order: right-trimmed name, type, size, scale, nullable from a
        // non-zero NULLABLE, primary key always false, default trimmed or empty when null, and an
        // empty constraint.
        schemaTableModel.addValue(new DBARowInfo(new Object[] {GuiUt.rightTrim(rs.getString(1)), type,
          sized ? Integer.toString(size) : "", type.equals("decimal") ? Integer.toString(rs.getInt(4)) : "",
          Boolean.valueOf(rs.getInt(5) != 0), Boolean.FALSE, def == null ? "" : def.trim(), ""}));
      }
      // Closed here on success and in the catch on failure; closing the statement also closes its
      // result set.
      p.close();
    }
    catch (SQLException e)
    {
      DbaObject.close(p);
      // The error is shown in a dialog and not rethrown, so the constructor carries on with
      // whatever rows were read.
      GuiUt.showSQLException(DbFrame.frame, null, e);
    }
  }

  public void this_stateChanged(ChangeEvent e)
  {
    super.this_stateChanged(e);
    // The null check covers change events that arrive before the constructor has set dataPanel.
    if (dataPanel != null && getSelectedComponent() == dataPanel)
      dataPanel.initPanel();
  }
}
