package NorviRix;

import javax.swing.JTextField;

import zenvedex.DateDocument;

/** The date part "yyyy/mm/dd" of a ConfigDateTimeObject; its document is a DateDocument. */
public class ConfigDateTextField extends JTextField {
	public static String emptydate = DateDocument.emptyDate;
	/** The date text loaded (or last saved), the baseline of isChanged. */
	public String initStr = null;

	/** The full date, emptydate when none is typed, null while only partly typed. */
	public String getDateText() {
		String t = getText();
		// A space marks an untyped digit, so any space means partly typed unless the text is
		// exactly the empty mask.
		return t.equals(emptydate) || t.indexOf(' ') < 0 ? t : null;
	}

	public void setInitValue(Object value) {
		// the mask must be in place before a date can be typed over it
		setText(emptydate);
		// null keeps the empty mask.
		if (value != null)
			setText(value.toString());
		initStr = getDateText();
	}

	/** The digits typed, null when none. */
	public String getTextWithoutSeparators() {
		return ConfigTimeTextField.digits(getText());
	}

	public void makeEmpty() {
		setText(emptydate);
	}

	public boolean isChanged() {
		String d = getDateText();
		// A partly typed date counts as changed unless the loaded one was also partly typed.
		return d == null ? initStr != null : !d.equals(initStr);
	}
}
