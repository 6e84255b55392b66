package zenvedex.textField;

/** Input of digits only, at most len of them (0 = no limit); the value is an Integer, null when empty. */
public class IntegerField extends DbaTextField {
    public IntegerField() {
        this(0, true, true);
    }

    /** The two flags are passed as true by every caller and change nothing here. */
    public IntegerField(int len, boolean b1, boolean b2) {
        super(len, "[0-9]*");
    }

    /** Shows value, columns wide, taking at most len digits. */
    public IntegerField(int value, int columns, int len) {
        super(len, "[0-9]*");
        setColumns(columns);
        setText(Integer.toString(value));
    }

    public Object getValue() {
        // With len 0, or len of 10 or more, the digits can pass 2147483647, and Integer.valueOf
        // then throws NumberFormatException.
        return isEmpty() ? null : Integer.valueOf(getText());
    }
}
