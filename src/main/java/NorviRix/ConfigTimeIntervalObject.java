/*
 * Edits an interval keyword through a days field and a masked time field. setInitValue splits
 * "days-time" at the first '-', loads both fields, and records getValue as the baseline. isChanged
 * compares the current getValue with that baseline, and save writes or deletes the keyword and
 * then moves the baseline. The constructor calls setInitValue(null), so the defaults it was given
 * are shown until a real value is loaded.
 */
package NorviRix;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import zenvedex.JdmConfig;
import zenvedex.TimeDocument;
import zenvedex.textField.IntegerRangeField;

/** An interval "days-hh:mm:ss": a number of days and a time; saved as text, an empty one deletes the keyword. */
public class ConfigTimeIntervalObject extends JPanel implements ConfigComponent {
	IntegerRangeField dayField;
	JTextField timeField = new JTextField();
	JLabel jLabel1 = new JLabel("-");
	JLabel jLabel2 = new JLabel("hh:mm:ss");
	private String initDays;
	private String initTime;
	/**
	 * This holds the value as last loaded or saved. null means the interval was empty.
	 */
	private String initStr = null;

	public ConfigTimeIntervalObject(int maxDays, int minDays, String initDays, String initTime) {
		this.initDays = initDays;
		this.initTime = initTime;
		dayField = new IntegerRangeField(maxDays, minDays);
		timeField.setDocument(new TimeDocument(timeField));
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
		dayField.setPreferredSize(new Dimension(50, 22));
		timeField.setPreferredSize(new Dimension(60, 22));
		add(dayField);
		add(jLabel1);
		add(timeField);
		add(jLabel2);
		setInitValue(null);
	}

	/** "d-hh:mm:ss"; null gives the days and time the object was built with. */
	public void setInitValue(Object value) {
		String days = initDays;
		String time = initTime;
		String s = value == null ? null : value.toString();
		// A value without '-' is ignored and the defaults are kept. For example, "3" shows the
		// constructor's days and time.
		if (s != null && s.indexOf('-') >= 0) {
			// For example, "2-01:30:00" gives the days "2" and the time "01:30:00".
			days = s.substring(0, s.indexOf('-'));
			time = s.substring(s.indexOf('-') + 1);
		}
		dayField.setInitValue(days.trim());
		// The empty mask is put in first, so the time can be typed over it.
		timeField.setText(TimeDocument.emptyTime);
		timeField.setText(time);
		initStr = getValue();
	}

	public void setExistValue(String days, String time) {
		setInitValue(days + "-" + time);
	}

	/** "d-hh:mm:ss", or null when neither days nor time is typed. */
	public String getValue() {
		String time = timeField.getText();
		// After spaces are removed, an untouched time mask is just "::", which means no digit was
		// typed.
		if (dayField.isEmpty() && time.replace(" ", "").equals("::"))
			return null;
		// Empty days count as 0, and untyped time digits as 0. For example, empty days with "1 :3
		// :  " give "0-10:30:00".
		return (dayField.isEmpty() ? "0" : dayField.getText()) + "-" + time.replace(' ', '0');
	}

	public boolean isChanged() {
		String v = getValue();
		return v == null ? initStr != null : !v.equals(initStr);
	}

	public int save(JdmConfig config, String keyword) {
		String v = getValue();
		int rc = v == null ? config.procDelete(keyword, 0) : config.insertPara(keyword, v, 4096);
		// The baseline moves to what was just written, or to null after a delete, so isChanged
		// turns false until the next edit.
		initStr = v;
		return rc;
	}

	public void setEnabled(boolean flag) {
		// JPanel does not pass its enabled state to its children, so each child is set here as
		// well.
		super.setEnabled(flag);
		dayField.setEnabled(flag);
		timeField.setEnabled(flag);
		jLabel1.setEnabled(flag);
		jLabel2.setEnabled(flag);
	}

	public void setToolTipText(String text) {
		super.setToolTipText(text);
		dayField.setToolTipText(text);
		timeField.setToolTipText(text);
	}
}
