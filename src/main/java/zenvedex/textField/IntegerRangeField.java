package zenvedex.textField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Integer input kept inside a range: a number typed outside it is set to the nearest bound when
 * the field loses focus. The value is null while the field is empty.
 */
public class IntegerRangeField extends DbaTextField {
    private int max;
    private int min;
    private boolean dbbkful = false;

    /** No upper bound. */
    public IntegerRangeField(int min) {
        this(Integer.MAX_VALUE, min);
    }

    public IntegerRangeField(int max, int min) {
        // The length limit is the digit count of max: max 500 gives 3, Integer.MAX_VALUE gives 10.
        super(Integer.toString(max).length(), "[0-9]*");
        this.max = max;
        this.min = min;
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                Integer v = getValue();
                // Empty or unparsable text is left alone; with dbbkful on, 0 is kept even when
                // below min. Otherwise, with min 1 and max 60, 75 becomes 60 and 0 becomes 1.
                if (v != null && !(dbbkful && v.intValue() == 0))
                    setValue(Math.max(IntegerRangeField.this.min, Math.min(IntegerRangeField.this.max, v.intValue())));
            }
        });
    }

    /** Note the order: min, max, then the value shown at the start. */
    public IntegerRangeField(int min, int max, int value) {
        // The delegate takes max first, so the two bounds swap places here.
        this(max, min);
        setValue(value);
    }

    /** Same order as the two-number constructor; the flag is passed as false and changes nothing. */
    public IntegerRangeField(int max, int min, boolean b) {
        this(max, min);
    }

    /** With the flag on, 0 is also kept (0 switches the setting off). */
    public void setDbbkful(boolean flag) {
        dbbkful = flag;
    }

    /**
     * Text Integer.valueOf rejects, such as more digits than an int holds, gives null rather than
     * an exception.
     */
    public Integer getValue() {
        try {
            return isEmpty() ? null : Integer.valueOf(getText());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getStringValue() {
        Integer v = getValue();
        return v == null ? null : v.toString();
    }

    public void setValue(String value) {
        setText(value);
    }

    public void setValue(int value) {
        setText(Integer.toString(value));
    }

    public void setInitValue(int value) {
        setInitValue(Integer.toString(value));
    }
}
