package dalravia.tableCell;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import zenvedex.comp.DbaTable;

/** Editor of the hidden row-id column: the id can be looked at, never changed. */
public class OidEditor extends DefaultCellEditor
{
    public OidEditor(DbaTable table)
    {
        // The cell can be entered and its text selected or copied, but not changed.
        super(new JTextField());
        ((JTextField) getComponent()).setEditable(false);
    }
}
