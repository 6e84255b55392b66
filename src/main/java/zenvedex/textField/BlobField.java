package zenvedex.textField;

/** The path of the file whose content a long value takes; the value is the path, "" for none. */
public class BlobField extends DbaTextField {
    public BlobField() {
        super(0);
    }

    public Object getValue() {
        // Trimmed, so blank text gives "" (no file).
        return getText().trim();
    }
}
