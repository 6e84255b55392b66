package ElreMex;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a whole number right-aligned in a table cell. */
public class IntegerFieldRenderer extends DefaultTableCellRenderer {
    public IntegerFieldRenderer() {
        // Right alignment keeps the digits of different widths lined up.
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
