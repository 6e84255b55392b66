/*
 * A cell renderer that looks at each row's column 0 value. A row marked "s" is drawn in black only
 * while the system checkbox on the Panel_restore_fo is selected, and a row marked "u" only while
 * the user checkbox is selected. Any other row is drawn light gray.
 */
package zallalix.restore;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class FoRenderer extends DefaultTableCellRenderer {
	private Panel_restore_fo fo = null;

	public FoRenderer(Panel_restore_fo fo) {
		this.fo = fo;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		String s = (String) table.getValueAt(row, 0);
		if ((s.equals("s") && fo.systemfoCheckBox.isSelected()) || (s.equals("u") && fo.userfoCheckBox.isSelected())) {
			setForeground(Color.black);
		}
		else {
			setForeground(Color.lightGray);
		}
		// Both column 0 and the cell value are cast to String, so the table must hold strings.
		setText((String) value);
		return this;
	}
}
