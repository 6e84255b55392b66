package zenvedex.textField;

/** Input of a floating-point number; the value is a Float, null when empty. */
public class FloatField extends DbaTextField {
    public FloatField() {
        super(0, "[-+0-9.eE]*");
    }

    public Object getValue() {
        // Float.valueOf throws NumberFormatException on text it cannot parse, such as "-" or "1e".
        return isEmpty() ? null : Float.valueOf(getText());
    }
}
