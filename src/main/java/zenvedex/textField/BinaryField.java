package zenvedex.textField;

/** Input of a binary value as hexadecimal digits; the value is the text, null when empty. */
public class BinaryField extends DbaTextField {
    public BinaryField() {
        // Any number of hex digits passes, odd counts too; DBAHex.toBytes drops a lone last digit.
        super(0, "[0-9A-Fa-f]*");
    }

    public Object getValue() {
        return isEmpty() ? null : getText();
    }
}
