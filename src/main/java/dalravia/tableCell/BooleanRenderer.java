package dalravia.tableCell;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a Boolean cell as a check box, greyed where the cell cannot be edited. It is a
 * DefaultTableCellRenderer so that callers can set its tool tip like the other column renderers.
 */
public class BooleanRenderer extends DefaultTableCellRenderer {
	private JCheckBox box = new JCheckBox();

	public BooleanRenderer() {
		box.setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		box.setSelected(Boolean.TRUE.equals(value));
		// The box is greyed wherever the table says the cell cannot be edited.
		box.setEnabled(table.isCellEditable(row, col));
		box.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		// The box, not this renderer, is what gets shown, so the tip set on the renderer is copied
		// onto it.
		box.setToolTipText(getToolTipText());
		return box;
	}
}
