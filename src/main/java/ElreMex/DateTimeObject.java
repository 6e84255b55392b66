/*
 * A panel that pairs a date text field and a time text field, each followed by a label giving its
 * expected format. Each field's input goes through its own document object. getDateTimeText joins
 * the two values with a space, but only when the date is set. setInitValue seeds both fields,
 * isChanged reports whether either field has changed, and setComponentEnabled switches the fields
 * and labels together. A focus listener on the time field clears the date field when the combined
 * digits of date and time are all zero.
 */
package ElreMex;

import NorviRix.ConfigDateTextField;
import NorviRix.ConfigTimeTextField;

import zenvedex.DateDocument;
import zenvedex.TimeDocument;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class DateTimeObject extends JPanel
{
	/**
	 * Public so callers can reach the field directly; it also feeds date_doc below, which is built
	 * from it.
	 */
	public ConfigDateTextField dateTextField = new ConfigDateTextField();
	public ConfigTimeTextField timeTextField = new ConfigTimeTextField();
	private String initStr = null;

	JLabel     jLabel1          = new JLabel();
	JLabel     jLabel2          = new JLabel();
	DateDocument date_doc = new DateDocument(dateTextField);
	TimeDocument time_doc = new TimeDocument(timeTextField);

	public DateTimeObject()
	{
		try
		{
			jbInit();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}



	/**
	 * Returns the date text, a space, then the time text exactly as the time field returns it.
	 * Returns null when the date text is null or equals ConfigDateTextField.emptydate, so an unset
	 * date hides any time that was entered.
	 */
	public String getDateTimeText()
	{
		if (this.dateTextField.getDateText() != null
			&& !this.dateTextField.getDateText().equals
			(ConfigDateTextField.emptydate))
			return this.dateTextField.getDateText()
			+" " +timeTextField.getTimeText();
		return null;
	}

	/**
	 * Called once from the constructor. Any exception it throws is printed and the panel is left
	 * only partly built.
	 */
	private void jbInit() throws Exception
	{
		dateTextField.setPreferredSize(new Dimension(100, 22));
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
		jLabel1.setText("yyyy/mm/dd");
		timeTextField.setPreferredSize(new Dimension(60, 22));
		jLabel2.setText("hh:mm:ss");
		this.add(dateTextField, null);
		this.add(jLabel1, null);
		this.add(timeTextField, null);
		this.add(jLabel2, null);

		// setDocument replaces each field's default document, so text typed from here on passes
		// through date_doc and time_doc.
		dateTextField.setDocument(date_doc);
		timeTextField.setDocument(time_doc);

		timeTextField.addFocusListener(new java.awt.event.FocusAdapter(){
					public void focusLost(FocusEvent e)
					{
						// If the date digits are null, complete stays null and nothing is cleared,
						// whatever the time holds.
						String one = dateTextField.getTextWithoutSeparators();
						String two = timeTextField.getTextWithoutSeparators();
						String complete = null;
						if (one != null && two != null)
						{
							complete = one + two;
						}
						else if (one != null)
							complete = one;

						// A value whose digits are all zero is cleared, so an all-zero date and
						// time empties the date field. A non-numeric result throws
						// NumberFormatException.
						if (complete != null && Long.parseLong(complete) == 0)
							dateTextField.makeEmpty();
					}
				});

		dateTextField.addFocusListener(new java.awt.event.FocusAdapter(){

					// Returns at once when the field is enabled and editable and the field is
					// non-empty, equals DateDocument.emptyDate, or emptyDate is null or empty.
					// Otherwise the event's source is set to dateTextField.
					public void focusLost(FocusEvent e)
					{
						JTextField textfield = (JTextField)e.getSource();
                        // Compare against the length of an empty date
                        String text = DateDocument.emptyDate;

                        if (textfield.isEnabled() && textfield.isEditable() &&
                            (text==null || text.equals(textfield.getText()) || text.length()==0
                             || (textfield.getText()!=null && !textfield.getText().equals("")))
                            )
						{
							return;
						}
                        e.setSource(dateTextField);
					}
          });
	}

	/**
	 * Both arguments must be non-null to take effect, and each must be a String or the cast throws
	 * ClassCastException. If either is null, both fields are reset with null and initStr keeps its
	 * earlier value.
	 */
	public void setInitValue(Object date, Object time)
	{
		if (date != null && time != null)
		{
			this.initStr = (String)date + " "+(String) time;
			dateTextField.setInitValue(date);
			timeTextField.setInitValue(time);
		}
		else
		{
			dateTextField.setInitValue(null);
			timeTextField.setInitValue(null);
		}

	}//setInitValue

	public boolean isChanged()
	{
		if (dateTextField.isChanged() || timeTextField.isChanged())
			return true;
		return false;
	}

	/**
	 * The two labels are switched along with the fields, so a disabled panel looks greyed out
	 * throughout.
	 */
	public void setComponentEnabled(boolean value)
	{
		this.dateTextField.setEnabled(value);
		this.timeTextField.setEnabled(value);
		this.jLabel1.setEnabled(value);
		this.jLabel2.setEnabled(value);
	}

}// DateTimeObject
