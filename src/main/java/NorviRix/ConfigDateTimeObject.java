package NorviRix;

import zenvedex.DateDocument;
import zenvedex.JdmConfig;
import zenvedex.TimeDocument;
import zenvedex.textField.DateTimeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfigDateTimeObject extends JPanel implements ConfigComponent{
	public ConfigDateTextField dateTextField = new ConfigDateTextField();
	public ConfigTimeTextField timeTextField = new ConfigTimeTextField();
	private String initStr = null; 
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	DateDocument date_doc = new DateDocument(dateTextField);
	TimeDocument time_doc = new TimeDocument(timeTextField);
	/**
	 * Construct the panel
	 */
	public ConfigDateTimeObject() {
		try {
			jbInit();
			}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Get the text of dateTextField and timeTextField
	 * @return the date and time separated by a space, or null if there is no date
	 */
	public String getDateTimeText() {
		if (dateTextField.getDateText() == null) {
			return null;
		} else {
			return dateTextField.getDateText() + " " + timeTextField.getTimeText();
		}
		
	}

	/**
	 * Component initialization
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		dateTextField.setPreferredSize(new Dimension(80, 22));
		setLayout(new FlowLayout(FlowLayout.LEFT,2,0));
 		jLabel1.setText("yyyy/mm/dd") ;
 		timeTextField.setPreferredSize(new Dimension(60, 22));
 		jLabel2.setText("hh:mm:ss");
		add(dateTextField, null);
		add(jLabel1,null);
		add(timeTextField, null);
		add(jLabel2,null);
		dateTextField.setDocument(date_doc);
		timeTextField.setDocument(time_doc);
		timeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
					    public void focusLost(FocusEvent e) {
						String str = dateTextField.getDateText();
						// Runs only for a complete 10-character date, e.g. "2024/02/30"; month is
						// read from index 5 to 7, so the text is expected in yyyy/mm/dd form.
						if (str == null || str.indexOf(' ') >= 0)
							return;
						int index = str.indexOf("/",0);
						if ((str.length() != 10) || (index == -1))
							return;
						int year = Integer.parseInt(str.substring(0, 4));
						int month = Integer.parseInt(str.substring(5, 7));
						// Leap years here are any year divisible by 4, so 1900 counts as a leap
						// year.
						int remainder = year % 4;
						int day;
						if ((day = Integer.parseInt(str.substring(8, 10))) == 0)
							return;
						if (month == 0) {
							return;
						}
						// In February a day past 29 in a leap year or past 28 otherwise clears the
						// date. For April, June, September and November only day 31 is cleared.
						// Other months are never checked.
						switch (month) {
						case 2:{if (remainder == 0) {
								if ((day <= 29))
									return;
							} else {
								if (day <= 28)
									return;
							}
							dateTextField.setText("");
							break;}
						case 4:
						case 6:
						case 9:
						case 11:{if (day == 31) {
							dateTextField.setText("");
						}
							break;}
						default:
							return;
						}
					}
				});
 		// Same check as the time field listener, run when the date field itself loses focus.
 		dateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
 					    public void focusLost(FocusEvent e) {
 						String str = dateTextField.getDateText();
 						if (str == null || str.indexOf(' ') >= 0)
 							return;
 						int index = str.indexOf("/",0);
 						if ((str.length() != 10) || (index == -1))
 							return;
 						int year = Integer.parseInt(str.substring(0, 4));
 						int month = Integer.parseInt(str.substring(5, 7));
 						int remainder = year % 4;
 						int day;
 						if ((day = Integer.parseInt(str.substring(8, 10))) == 0)
 							return;
 						if (month == 0) {
 							return;
 						}
 						switch (month) {
 						case 2:{if (remainder == 0) {
 								if ((day <= 29) )
 									return;
 							} else {
 								if (day <= 28)
 									return;
 							}
							dateTextField.setText("");
 							break;}
 						case 4:
 						case 6:
 						case 9:
 						case 11:{if (day == 31) {
 							dateTextField.setText("");
 						}
 							break;}
 						default:
 							return;
 						}
 					}
 				});
	}
	/**
	   * Initialize the widget with object
	   * @param value the "date time" string, or null
	   */
	  public void setInitValue(Object value){
	   if (value != null) {
			initStr = (String) value;
			// Expects a "date time" string; the date goes to element 0 and the time to element 1.
			String[] strArray = DateTimeField.parseSpaceString(initStr);
			dateTextField.setInitValue(strArray[0]);
			timeTextField.setInitValue(strArray[1]);
	   } else {
			dateTextField.setInitValue(null);
			timeTextField.setInitValue(null);
	   }
	  }	
	public boolean isChanged(){
		  if (dateTextField.isChanged() || timeTextField.isChanged()) {
			  return true;
		  } else {
			  return false;
		  }
	  }
	/** 
	 * Set the component's enabled
	 * @param flag
	 */
	public void setComponentEnabled(boolean flag) {
		dateTextField.setEnabled(flag);
		timeTextField.setEnabled(flag);
		jLabel1.setEnabled(flag);
		jLabel2.setEnabled(flag);
	}

	public int save(JdmConfig config, String keyValue){
		int rc=0;
		String dt = dateTextField.getDateText();
		// Returns -1 and writes nothing when there is no date text.
		if (dt == null) {
			return -1;
		}		
		// The placeholder empty date deletes the key instead of storing it.
		if (dt.equals(ConfigDateTextField.emptydate)){
			rc = config.procDelete(keyValue,0);
		} else {
			rc = config.insertPara(keyValue,getDateTimeText(),51200);
			// After a successful-or-not insert, the current texts become the baseline, so
			// isChanged reports false until the user edits again.
			dateTextField.initStr = dateTextField.getDateText();
			timeTextField.initStr = timeTextField.getTimeText();
		}
		return rc;
	}
	  public void setToolTipText(String text) {
		super.setToolTipText(text);
		dateTextField.setToolTipText(text);
		timeTextField.setToolTipText(text);
	  }

		
}
