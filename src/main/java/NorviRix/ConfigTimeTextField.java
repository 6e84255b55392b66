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

	public void setInitValue(String value) {
		setText(TimeDocument.emptyTime);
		if (value != null && value.length() > 0)
			setText(value);
		initStr = getTimeText();
	}

	public boolean isChanged() {
		return !getTimeText().equals(initStr);
	}
}
