package zenvedex.textField;

/** Input of a floating-point number; the value is a Double, null when empty. */
public class DoubleField extends DbaTextField {
    public DoubleField() {
        super(0, "[-+0-9.eE]*");
    }

    public Object getValue() {
        // The filter checks characters only, so a malformed number throws NumberFormatException
        // here.
        return isEmpty() ? null : Double.valueOf(getText());
    }
}
