package dalravia.Table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import zenvedex.resource.DBAImageResource;

/** Shows a user or group name with its icon; the row's column 1 tells which ("USER" / "GROUP"). */
public class UserGroupRenderer extends DefaultTableCellRenderer {
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int col) {
    // super sets the text, colours and border. Only the icon is set here, and this one component
    // is reused for every cell.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    // Anything but "GROUP" gets the user icon, including a null cell, which String.valueOf turns
    // into "null". The trim lets padded values match.
    boolean group = "GROUP".equals(String.valueOf(table.getModel().getValueAt(row, 1)).trim());
    setIcon(DBAImageResource.getResource(getClass(), group ? "/jdbaimages/group.gif" : "/jdbaimages/user.gif"));
    return this;
  }
}
