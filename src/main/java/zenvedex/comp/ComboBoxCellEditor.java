package zenvedex.comp;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/** A table cell edited with a combo box, kept in the public field x. */
public class ComboBoxCellEditor extends DefaultCellEditor {
    /**
     * The same box given to the constructor, which edits the cells.
     */
    public JComboBox x;

    /** editable: the user may type a value that is not in the list; userName: the login user of the listed objects. */
    public ComboBoxCellEditor(JComboBox x, boolean editable, String userName) {
        // The box becomes the editor component, so its selected item is the cell's value.
        super(x);
        this.x = x;
        x.setEditable(editable);
    }
}
