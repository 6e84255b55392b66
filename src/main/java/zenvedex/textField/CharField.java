package zenvedex.textField;

/** Text input of at most maxLen characters. */
public class CharField extends DbaTextField {
    public CharField() {
        // 0 means no length limit.
        super(0);
    }

    public CharField(int maxLen) {
        super(maxLen);
    }

    /** Every caller passes true; the flag has no other meaning here. */
    public CharField(int maxLen, boolean any) {
        super(maxLen);
    }

    public Object getValue() {
        return getText();
    }

    public void setValue(String value) {
        // Passes through the length limit, so a longer value leaves the field empty.
        setText(value);
    }
}
