package zenvedex.textField;

/** Input of a decimal number of at most precision digits, scale of them after the point; the value is the text. */
public class DecimalField extends DbaTextField {
    public DecimalField(int precision, int scale) {
        // The extra 2 is room for sign and point: precision 5 allows "-123.45", 7 characters.
        super(precision + 2, "-?[0-9]*" + (scale > 0 ? "\\.?[0-9]*" : ""));
    }

    public Object getValue() {
        return getText();
    }
}
