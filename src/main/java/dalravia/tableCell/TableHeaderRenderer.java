/*
 * Renders each header cell in the current look and feel's table header colours, font and border,
 * fetched again on every call; a null value shows as empty text.
 */
package dalravia.tableCell;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Column header: the column name centred, in the look's header colours and border. */
public class TableHeaderRenderer extends DefaultTableCellRenderer
{
    public TableHeaderRenderer()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        setText(value == null ? "" : value.toString());
        setForeground(UIManager.getColor("TableHeader.foreground"));
        setBackground(UIManager.getColor("TableHeader.background"));
        setFont(UIManager.getFont("TableHeader.font"));
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        // The same component is returned for every column and is configured anew on each call.
        return this;
    }
}
