package dorviria.importText;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The column map of a transfer, one TransferRowInfo a row. The destination can always be edited;
 * type, precision, scale and nullable only while isSchemaEditable (a new table). Edits are told to
 * the action listeners.
 */
public class TransferCols extends AbstractTableModel
{
	private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportTextRes", LocaleManager.getLocale());
	private String[] header = {res.getString("Source"), res.getString("Destination"), res.getString("Type"),
	                           res.getString("Precision"), res.getString("Scale"), res.getString("Nullable")};
	private Vector rows = new Vector();
	private Vector listeners = new Vector();
	public boolean isSchemaEditable = true;

	public void addValue(TransferRowInfo row)
	{
		rows.addElement(row);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	/** A copy of every row's values, for setData to put back when an edit is cancelled. */
	public Vector getCloneData()
	{
		Vector v = new Vector();
		for (int i = 0; i < rows.size(); i++)
			v.addElement(((TransferRowInfo) rows.elementAt(i)).values.clone());
		return v;
	}

	public void setData(Vector data)
	{
		// data must hold at least as many arrays as there are rows, in row order, as getCloneData
		// gives them.
		for (int i = 0; i < rows.size(); i++)
			((TransferRowInfo) rows.elementAt(i)).values = ((Object[]) data.elementAt(i)).clone();
		fireTableDataChanged();
	}

	public void addActionListener(ActionListener l)
	{
		listeners.addElement(l);
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		return header.length;
	}

	public String getColumnName(int col)
	{
		return header[col];
	}

	public Class getColumnClass(int col)
	{
		// Column 5, nullable, is drawn as a check box.
		return col == 5 ? Boolean.class : Object.class;
	}

	public Object getValueAt(int row, int col)
	{
		return ((TransferRowInfo) rows.elementAt(row)).values[col];
	}

	public boolean isCellEditable(int row, int col)
	{
		// && binds first: the destination (1) is always editable, columns 2 to 5 only while
		// isSchemaEditable, and the source (0) never.
		return col == 1 || col > 1 && isSchemaEditable;
	}

	public void setValueAt(Object value, int row, int col)
	{
		((TransferRowInfo) rows.elementAt(row)).values[col] = value;
		fireTableCellUpdated(row, col);
		for (int i = 0; i < listeners.size(); i++)
			((ActionListener) listeners.elementAt(i)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "edit"));
	}
}
