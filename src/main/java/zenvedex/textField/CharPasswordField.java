package zenvedex.textField;

import javax.swing.JPasswordField;

/** Password input of at most maxLen characters. */
public class CharPasswordField extends JPasswordField {
    public CharPasswordField(int maxLen) {
        this(maxLen, true);
    }

    /** Every caller passes true; the flag changes nothing here. */
    public CharPasswordField(int maxLen, boolean any) {
        // The same limiting document as DbaTextField, with no pattern; maxLen 0 means unlimited.
        setDocument(DbaTextField.limited(maxLen, null));
    }

    /** The password as a String. */
    public Object getValue() {
        // Gives "" for an empty field, never null.
        return new String(getPassword());
    }
}
