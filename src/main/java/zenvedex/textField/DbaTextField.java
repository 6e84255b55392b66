package zenvedex.textField;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A text field of limited length that knows whether its text changed since setInitValue. */
public abstract class DbaTextField extends JTextField {
    /**
     * Starts as "", so a new field with typed text counts as changed.
     */
    private String initValue = "";

    protected DbaTextField(int maxLen) {
        this(maxLen, null);
    }

    /** At most maxLen characters (0: no limit), each insert matching allowed (null: any text). */
    protected DbaTextField(int maxLen, String allowed) {
        // With neither a limit nor a pattern, the default document is kept.
        if (maxLen > 0 || allowed != null)
            setDocument(limited(maxLen, allowed));
    }

    public static PlainDocument limited(final int maxLen, final String allowed) {
        return new PlainDocument() {
            public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {
                // Each inserted piece must match whole, so a paste with one bad character is
                // refused entirely. The pattern sees the piece, not the resulting text. Input over
                // maxLen is dropped, not cut.
                if (s != null && (allowed == null || s.matches(allowed))
                        && (maxLen <= 0 || getLength() + s.length() <= maxLen))
                    super.insertString(offs, s, a);
            }
        };
    }

    /** The value the field holds, in the Java type of its SQL type. */
    public abstract Object getValue();

    public void setInitValue(String value) {
        setText(value);
        // Read back after setText, so the baseline is what the document accepted, which may differ
        // from value.
        initValue = getText();
    }

    public boolean isChanged() {
        // Exact comparison: a change in case or spacing counts as changed.
        return !getText().equals(initValue);
    }

    public boolean isEmpty() {
        return getText().length() == 0;
    }
}
