package ElreMex;

import javax.swing.DefaultCellEditor;

import zenvedex.textField.IntegerField;

/** Table cell editor for a whole number. */
public class IntegerFieldEditor extends DefaultCellEditor {
    public IntegerFieldEditor() {
        super(new IntegerField(10, true, true));
        // A single click starts editing, instead of the DefaultCellEditor default of two.
        setClickCountToStart(1);
    }
}
