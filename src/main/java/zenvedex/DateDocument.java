/*
 * Keeps a text component's content as a fixed ten-character date laid out yyyy/mm/dd, with slashes
 * at offsets 4 and 7 and spaces for blanks. insertString overwrites characters in place rather
 * than shifting them and checks the merged text: only digits or spaces, a month up to 12, and a
 * day within the month, with leap-year February. It then normalises the parts, rewrites the whole
 * field and moves the caret past a slash. remove lays the blank template back over deleted
 * characters so the slashes stay, and rejected edits beep and leave the text unchanged. The
 * component passed in must be the one showing this document, since both methods read its text and
 * move its caret.
 */
package zenvedex;

import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class DateDocument extends PlainDocument  {

	/**
	 * Blank template; remove copies slices of it back, so deleting never removes a slash.
	 */
	public static final String emptyDate = "    /  /  ";

	/**
	 * Inserting exactly this string replaces the whole text without validation.
	 */
	public static String initString = emptyDate;

	private int sep1 = 4;
	private int sep2 = 7;
	/**
	 * Taken from the first four characters of the formatted current date and used as the year when
	 * the year part is blank.
	 */
	private int currentYear;
	private JTextComponent textComponent;
	private int newOffset;
	private String currentDateTimeStr = null;
	private boolean isSpecialYear = false;

	public DateDocument( JTextComponent tc) {
		textComponent = tc;
		Calendar now = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		currentDateTimeStr = sdf.format(now.getTime());
		currentYear = Integer.parseInt(currentDateTimeStr.substring(0, 4));
	}

	private void errorOut(String s) {
		System.out.println("**This beep is from DateDocrment --> "+s);
		Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * Left-pads with zeros up to size, so "7" becomes "07", while a string already that long is
	 * returned unchanged, so a month of "1 " stays as is.
	 */
	private String addZero(String s, int size) {
		int s_size = s.length();
		if (s_size >= size) return s;
		StringBuffer sb = new StringBuffer(size);
		int count = size - s_size;
		for (int i = 0; i < count; i++)
			sb.append('0');
		sb.append(s);
		return sb.toString();
	}

	private String addSpace(String s, int size) {
		int s_size = s.length();
		if (s_size >= size) return s;
		StringBuffer sb = new StringBuffer(size);
		int count = size - s_size;
		for (int i = 0; i < count; i++)
			sb.append(' ');
		sb.append(s);
		return sb.toString();
	}

	/**
	 * Keeps only digits, so "  09" becomes "09" and an all-blank part becomes empty.
	 */
	private String removeSpace(String s) {
		int size = s.length();
		StringBuffer sb = new StringBuffer(size);
		char[] ca = s.toCharArray();
		for (int i = 0; i < size; i++)
			if (Character.isDigit(ca[i]))
				sb.append(ca[i]);
		return sb.toString();
	}

	public void insertString( int offset, String s, AttributeSet attributeSet ) throws BadLocationException {

		if (s == null) return;

		int length = s.length();

		if (length == 0) {
			super.insertString(offset, s, attributeSet);
			return;
		}

		// Overwrite merge: s replaces as many characters as it is long, starting at offset, and
		// the rest of the text is kept.
		if(!s.equals(initString)){
			String t = textComponent.getText();
			String new_s = t.substring(0, offset) + s +
					(t.length() > offset + s.length()
						? t.substring(offset + s.length())
						: "");

			// The field is exactly ten characters, so any insert reaching past offset 10 is
			// rejected.
			if (offset + length > 10) {
				errorOut(new_s);
				return;
			}

			if (new_s.equals(emptyDate)) {
				super.remove(0, 10);
				super.insertString(0, new_s, attributeSet);
				return;
			}

			char[] ca = new_s.toCharArray();

			if (ca[sep1] != '/' || ca[sep2] != '/') {
				errorOut(new_s);
				return;
			}

			// Check char type for all chars
			for (int i = 0; i < 10; i++)
				if (!atSeparator(i))
                    if(!Character.isDigit(ca[i]) &&
                        ca[i] != ' ') {
						errorOut(new_s);
						return;
					}

			String year = new_s.substring(0, 4);
			String month = new_s.substring(5, 7);
			String day = new_s.substring(8, 10);
			// Once input reaches past the year, expand a short year to four digits
			if (offset + length >= 5) {
				year = removeSpace(year);
				int iyear = year.length() == 0 ? currentYear : Integer.parseInt(year);
				if (iyear < 70)       iyear += 2000;
				else if (iyear >= 70 &&
					iyear < 100)  iyear += 1900;
				year = Integer.toString(iyear);
			}

			// Leap rule: divisible by 400 is leap, otherwise divisible by 100 is not, otherwise
			// divisible by 4 is.
			int checkSpecialYear = Integer.parseInt(removeSpace(year));
			if(checkSpecialYear % 400 == 0)
				isSpecialYear = true;

			else if(checkSpecialYear % 100 == 0)
				isSpecialYear = false;

			else if(checkSpecialYear % 4 == 0)
				isSpecialYear = true;

			else isSpecialYear = false;


			// A blank month counts as 1 for the day check, and a month over 12 is rejected.
			int imonth = month.trim().length() == 0 ? 1 : Integer.parseInt(month.trim());

			if(imonth > 12) {
				errorOut(s);
				return;
			}


			// Once input reaches offset 7 the month is rewritten as a number, so "00" becomes 1
			// and is later padded to "01".
			if (offset + length >= 7) {
				if (imonth == 0) imonth = 1;
				month = Integer.toString(imonth);
			}

			if (offset + length >= 8) {
				if (imonth == 0) imonth = 1;
				month = Integer.toString(imonth);
			}

			// Month Date Format
			int mon_days[] = {31,28,31,30,31,30,31,31,30,31,30,31};
			// A blank day counts as 1; February allows 29 only in a leap year, and month 0 is
			// checked as January.
			int iday = day.trim().length() == 0 ? 1 : Integer.parseInt(day.trim());

			if(imonth == 2){
				if(isSpecialYear && iday > 29 ||
					!isSpecialYear && iday > 28) {
					errorOut(s);
					return;
				}
			}
			else{
				if(imonth == 0)
					imonth ++;

				if(iday > mon_days[imonth-1]) {
					errorOut(s);
					return;
				}
			}

			// Typing the last digit turns a day of 0 into 1.
			if (offset + length >= 10){
				if (iday == 0) iday = 1;
				day = Integer.toString(iday);
			}

			// With "2009/  /  ", typing "1" at offset 5 keeps the month as "1 " and puts the caret
			// at 6. Typing "2" at 6 then gives month 12, and because 7 is a slash the caret skips
			// to 8.
			new_s = addSpace(year, 4) +
					'/' +
					addZero(month, 2) +
					'/' +
					addZero(day, 2);

			super.remove(0, 10);
			super.insertString(0, new_s, attributeSet);

			if (atSeparator(offset+length))
				textComponent.setCaretPosition(offset+length+1);
			else
				textComponent.setCaretPosition(offset+length);
		} else{
			// Inserting the template itself first clears the existing text.
			int len = ((String)textComponent.getText()).length();
			if(len > 0)
				super.remove(offset, len);
			super.insertString(offset, s, attributeSet);
		}
	}

	/**
	 * Deleted characters are replaced by the same span of emptyDate, so the length stays ten. A
	 * one-character delete on a slash instead blanks the digit before it. If the caret was after
	 * the span, it moves to its start (or one left when a slash precedes); otherwise it moves
	 * right, two places over a slash, and a fully blank field puts it at 0.
	 */
	public void remove(int offset, int length) throws BadLocationException {

		// Checking the pattern for remove the datefield.
		if(length == 0)
			return;

		if (atSeparator(offset) && length == 1) {
			super.remove(offset - 1, 1);
			super.insertString(offset - 1, " ", null);
			textComponent.setCaretPosition(offset - 1);
		} else {
			int i = textComponent.getCaretPosition();
			super.remove(offset, length);
			super.insertString(offset, emptyDate.substring(offset, offset + length), null);
			if (offset < i) {
				if (atSeparator(offset - 1))
					textComponent.setCaretPosition(offset - 1);
				else
					textComponent.setCaretPosition(offset);
			} else {
				if (atSeparator(offset + 1))
					textComponent.setCaretPosition(offset + 2);
				else{
					if(textComponent.getText().equals("    /  /  "))
						textComponent.setCaretPosition(0);
					else
							textComponent.setCaretPosition(offset+1);
				}
			}
		}
	}

	private boolean atSeparator(int offset) {
		return offset == sep1 || offset == sep2;
	}

}
