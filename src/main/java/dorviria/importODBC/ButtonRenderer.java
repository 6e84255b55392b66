/*
 * Draws every cell of the Transform column with this same button, labelled from the import
 * resource bundle.
 */
package dorviria.importODBC;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Shows the Transform button of a row. */
public class ButtonRenderer extends JButton implements TableCellRenderer
{
  public ButtonRenderer(odbcDialog odbcdlg)
  {
    super(new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale()).getString("Transform"));
  }

  /**
   * The cell's value, the selection and focus don't change what is drawn.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col)
  {
    return this;
  }
}
