package zenvedex.textField;

/** Date and time input, "yyyy/MM/dd HH:mm:ss". */
public class DateTimeField extends DbaTextField {
    public DateTimeField() {
        // 19 characters fit "yyyy/MM/dd HH:mm:ss" exactly.
        super(19);
    }

    public Object getValue() {
        return getText();
    }

    /** "date time" as {date, time}; the time is "" when there is none. */
    public static String[] parseSpaceString(String s) {
        s = s.trim();
        int i = s.indexOf(' ');
        // Splits at the first space; further spaces before the time are trimmed away.
        return i < 0 ? new String[] {s, ""} : new String[] {s.substring(0, i), s.substring(i + 1).trim()};
    }
}
