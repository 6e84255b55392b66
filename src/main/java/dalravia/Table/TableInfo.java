package dalravia.Table;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

import dalravia.DbaTabbedPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

/**
 * The pane of a table: its schema and its data, each on a tab. The data are read when their tab
 * is first shown. The table's permission and statistics panels stay empty and off the tabs.
 */
public class TableInfo extends DbaTabbedPane {
  public DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.TableRes", LocaleManager.getLocale());
  public String table_owner;
  public String table_name;
  /** Set by the schema when the table has a serial column. */
  public boolean isExistSerial = false;
  public TableSchema schemaPanel;
  public DataPanel dataPanel;
  /**
   * Neither panel is added as a tab, so both stay empty.
   */
  public JPanel permissionPanel = new JPanel();
  public JPanel statisticsPanel = new JPanel();

  public TableInfo(String table_owner, String table_name) {
    this.table_owner = table_owner;
    this.table_name = table_name;
    // Built with this after owner and name are set, so the panels can read them.
    schemaPanel = new TableSchema("table.schema", this);
    dataPanel = new DataPanel("table.data", this);
    add(schemaPanel, res.getString("Schema"));
    add(dataPanel, res.getString("Data"));
  }

  public void this_stateChanged(ChangeEvent e) {
    super.this_stateChanged(e);
    // initPanel runs each time the data tab is selected.
    if (getSelectedComponent() == dataPanel) dataPanel.initPanel();
  }
}
