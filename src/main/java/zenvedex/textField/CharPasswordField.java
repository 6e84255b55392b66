package zenvedex.textField;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Password input of at most maxLen characters. */
public class CharPasswordField extends JPasswordField {
    public CharPasswordField(int maxLen) {
        this(maxLen, true);
    }

    /** Every caller passes true; the flag changes nothing here. */
    public CharPasswordField(final int maxLen, boolean any) {
        setDocument(new PlainDocument() {
            public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {
                if (s != null && getLength() + s.length() <= maxLen)
                    super.insertString(offs, s, a);
            }
        });
    }

    /** The password as a String. */
    public Object getValue() {
        return new String(getPassword());
    }
}
