package zenvedex;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import zenvedex.textField.CharField;

/** The editor of a combo whose text is a name: at most 128 characters, the longest identifier. */
public class ComboEditorField extends BasicComboBoxEditor {
    protected JTextField createEditorComponent() {
        CharField f = new CharField(128);
        // No border of its own, so the field sits inside the combo's border.
        f.setBorder(null);
        return f;
    }
}
