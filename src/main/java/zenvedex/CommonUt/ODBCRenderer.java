package zenvedex.CommonUt;

import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a table of a data source by its display text; a view in italics. */
public class ODBCRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
                                                   int row, int column) {
        // The superclass sets text, colours and selection look; only the font is chosen here.
        super.getTableCellRendererComponent(table, value, selected, focus, row, column);
        boolean view = value instanceof zenvedex.infoObject.TableInfoObject
                && ((zenvedex.infoObject.TableInfoObject) value).isView;
        // One label draws every cell. The font is therefore set on each call, or a view's italic
        // would carry over to the next cell.
        setFont(table.getFont().deriveFont(view ? java.awt.Font.ITALIC : java.awt.Font.PLAIN));
        return this;
    }
}
