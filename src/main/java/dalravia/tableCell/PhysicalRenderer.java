package dalravia.tableCell;

import dalravia.DbFrame;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**<b>ClassName:</b> PhysicalRenderer<br>
 * Extend FilePathField and implement TableCellRenderer (Table Cell Show Path Format)
 */
public class PhysicalRenderer extends FilePathField implements TableCellRenderer {
	
	/**
	 * Labels come from the dalravia bundle at the locale current when this renderer is created.
	 */
	private DBAResourceBundle res = new DBAResourceBundle(
					"jdbaproperties.dalravia.ToolRes", LocaleManager
							.getLocale());
	
	/**
	 * Starts in the connection's database directory and sets the button to pick a file.
	 */
	public PhysicalRenderer(Component parent_comp) {
		super(parent_comp, DbFrame.conn_DatabaseConnection.getDBDir(), null, false);
		// Set Text
		setButtonText(res.getString("Select_File"));
	}

	/**
	 * Starts in the given directory and sets the button to pick a path.
	 */
	public PhysicalRenderer(Component parent_comp, String default_dir) {
		super(parent_comp, default_dir, null, true);
		// Set Text
		setButtonText(res.getString("Select_Path"));
	}

	/**
	 * One instance is returned for every cell, so each call must reset the text and background
	 * from the current value.
	 */
	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int col) {
		// Show change data value at text field
		setText(value.toString());
		// Use the table's selection background when cell is selected
		if (isSelected)
			setTextBackground(table.getSelectionBackground());
		else {
			setTextBackground(table.getBackground());
		}
		return this;
	}

}
