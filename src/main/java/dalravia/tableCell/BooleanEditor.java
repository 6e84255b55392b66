package dalravia.tableCell;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

/**
 * Check box editor of a Boolean cell. A click writes the new value straight into the given model
 * (which may wrap the table's own) and ends the edit; the table is repainted, since the model may
 * change other rows with it.
 */
public class BooleanEditor extends DBAAbstractCellEditor implements ActionListener {
	private JCheckBox box = new JCheckBox();
	private JTable table;
	private TableModel model;
	private int row, col;

	public BooleanEditor(JTable table, TableModel model) {
		this.table = table;
		this.model = model;
		box.setHorizontalAlignment(SwingConstants.CENTER);
		box.addActionListener(this);
	}

	/**
	 * Row and column are kept for actionPerformed, which has no other way to know the cell.
	 */
	public Component getTableCellEditorComponent(JTable t, Object value, boolean isSelected, int row, int col) {
		this.row = row;
		this.col = col;
		box.setSelected(Boolean.TRUE.equals(value));
		// The edited cell is always the selected one, so the box always takes the selection
		// colour.
		box.setBackground(t.getSelectionBackground());
		return box;
	}

	public Object getCellEditorValue() {
		return Boolean.valueOf(box.isSelected());
	}

	public void actionPerformed(ActionEvent e) {
		// The value is written directly, and then the edit is cancelled, not stopped, so the table
		// does not write it a second time.
		model.setValueAt(getCellEditorValue(), row, col);
		cancelCellEditing();
		// The whole table is repainted because the model may have changed other rows too.
		table.repaint();
	}
}
