package NorviRix;

import javax.swing.JTextField;

import zenvedex.TimeDocument;

/** The time part "hh:mm:ss" of a ConfigDateTimeObject; its document is a TimeDocument. */
public class ConfigTimeTextField extends JTextField {
	/** The time text loaded (or last saved), the baseline of isChanged. */
	public String initStr = null;

	/** The time with untyped digits as 0, e.g. "  :  :  " gives "00:00:00". */
	public String getTimeText() {
		return getText().replace(' ', '0');
	}

	public void setInitValue(Object value) {
		setText(TimeDocument.emptyTime);
		// An empty string, like null, leaves the empty mask.
		if (value != null && value.toString().length() > 0)
			setText(value.toString());
		// The baseline is stored in the same form as isChanged compares.
		initStr = getTimeText();
	}

	/** The digits typed, null when none. */
	public String getTextWithoutSeparators() {
		return digits(getText());
	}

	static String digits(String text) {
		// E.g. "12:3 :  " gives "123", and an untyped mask gives null.
		String d = text.replaceAll("[^0-9]", "");
		return d.isEmpty() ? null : d;
	}

	public boolean isChanged() {
		// Untyped digits count as 0, so "  :  :  " matches a loaded "00:00:00".
		return !getTimeText().equals(initStr);
	}
}
