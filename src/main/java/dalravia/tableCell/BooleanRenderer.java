package dalravia.tableCell;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/** Shows a Boolean cell as a check box, greyed where the cell cannot be edited. */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer {
	public BooleanRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		setSelected(Boolean.TRUE.equals(value));
		setEnabled(table.isCellEditable(row, col));
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}
}
