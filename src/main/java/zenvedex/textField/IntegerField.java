package zenvedex.textField;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Input of digits only, at most len of them (0 = no limit); the value is an Integer, null when empty. */
public class IntegerField extends DbaTextField {
    public IntegerField() {
        this(0, true, true);
    }

    /** The two flags are passed as true by every caller and change nothing here. */
    public IntegerField(final int len, boolean b1, boolean b2) {
        super(0);
        setDocument(new PlainDocument() {
            public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {
                if (s != null && s.matches("[0-9]*") && (len <= 0 || getLength() + s.length() <= len))
                    super.insertString(offs, s, a);
            }
        });
    }

    public Object getValue() {
        return isEmpty() ? null : Integer.valueOf(getText());
    }
}
