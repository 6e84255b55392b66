package dalravia.tableCell;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Renderer of the hidden row-id column (the oid, or the "VIEW" marker): it shows nothing. */
public class OidRenderer extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The value is replaced by empty text, but the selection colours and the focus border are
        // still drawn.
        return super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
    }
}
