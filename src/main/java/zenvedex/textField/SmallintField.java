package zenvedex.textField;

/** Input of a small integer (at most 5 digits); the value is a Short, null when empty. */
public class SmallintField extends DbaTextField {
    public SmallintField() {
        this(true);
    }

    /** The flag is passed as true by every caller and changes nothing here. */
    public SmallintField(boolean b) {
        super(5, "[0-9]*");
    }

    public Object getValue() {
        // Five digits reach 99999, above Short.MAX_VALUE 32767; Short.valueOf then throws
        // NumberFormatException.
        return isEmpty() ? null : Short.valueOf(getText());
    }
}
