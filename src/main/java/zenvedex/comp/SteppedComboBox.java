/*
 * Adds nothing to JComboBox; both constructors pass straight to the superclass.
 */
package zenvedex.comp;

import javax.swing.JComboBox;

/** The suite's combo box. */
public class SteppedComboBox extends JComboBox {
    public SteppedComboBox() {
    }

    public SteppedComboBox(Object[] items) {
        super(items);
    }
}
