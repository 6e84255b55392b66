/*
 * Binds one configuration keyword to an editing control, or a group of controls, picked by a style
 * code, and moves the value between a stored baseline and the UI. Callers set the baseline with
 * setValue or resetValue, then initComponent shows it in the control. isChanged compares the
 * control's state with that baseline, and saveChange writes the control's state into a JdmConfig
 * by inserting or deleting the parameter. getOrigValue converts the baseline to string, integer or
 * boolean form for these methods. The shape of comp depends on style, so each method casts it
 * inside a switch on style.
 */
package NorviRix.AllSectionInfo;

import NorviRix.ConfigDateTimeObject;
import NorviRix.ConfigFilePathField;
import NorviRix.ConfigTimeIntervalObject;

import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.String_array;
import zenvedex.comp.ReflectionAction;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;
import zenvedex.textField.IntegerRangeField;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class ConfigItem {
	/**
	 * Each style code picks how comp is cast and which case every switch below runs. A style that
	 * has no case in a switch does nothing there; COMPSTYLE_OTHER has no case in any switch.
	 */
	public final static short COMPSTYLE_OTHER = -1;
	public final static short COMPSTYLE_CHECKBOX = 0;
	public final static short COMPSTYLE_COMBOBOX = 1;
	public final static short COMPSTYLE_DATE_TIME = 2;
	public final static short COMPSTYLE_FILE = 3;
	public final static short COMPSTYLE_INTERVAL_TIME = 4;
	public final static short COMPSTYLE_MIXED_FILE = 5;
	public final static short COMPSTYLE_RADIOBUTTON = 6;
	public final static short COMPSTYLE_SLIDER = 7;
	public final static short COMPSTYLE_PASSWORD = 8;
	public final static short COMPSTYLE_MULTI_FILES = 9;
	public final static short COMPSTYLE_CHARFIELD = 10;
	public final static short COMPSTYLE_COMBOBOX2 = 11;
	public final static short COMPSTYLE_SLIDER2 = 12;
	public final static short COMPSTYLE_CHARFIELD2 = 13;

	private final static String DEBUGKEYWORD = "db_ltimo";
	private String keyword = null;
	/**
	 * For RADIOBUTTON this is a Hashtable mapping value strings to JRadioButtons. For MIXED_FILE
	 * it is an Object array of a CharField and an IntegerRangeField. For SLIDER2 it is an Object
	 * array of two radio buttons and an IntegerRangeField. For every other style it is a single
	 * object.
	 */
	private Object comp = null;
	private Object defaultValue = null;
	/**
	 * Baseline that initComponent displays and isChanged compares against. saveChange never
	 * updates it, so after a save isChanged still measures against the old value until setValue is
	 * called.
	 */
	private Object origValue = null;
	
	short style = 0;
	
	public ConfigItem(String keyword, Object comp, 
		Object defaultValue, short style) {
		this.keyword = keyword;
		this.comp = comp;
		this.defaultValue = defaultValue;
		this.style = style;
		
		// Both SLIDER2 radio buttons call radioButton_actionPerformed through ReflectionAction,
		// which names the method by string. Renaming that method silently breaks the link that
		// enables and disables the numeric field.
		if (style == COMPSTYLE_SLIDER2) {
			((JRadioButton)(((Object [])comp)[0]))
				.addActionListener(new ReflectionAction(this, 
				"radioButton_actionPerformed"));
			((JRadioButton)(((Object [])comp)[1]))
				.addActionListener(new ReflectionAction(this, 
				"radioButton_actionPerformed"));
		}
		// Runs after style is assigned, because setToolTipText branches on style for components
		// that are not JComponents.
		setToolTipText();
	}
	
	private void setToolTipText() {		
		// The tooltip text is the keyword itself. Grouped controls (the Hashtable or the arrays)
		// get it on each member, and other non-JComponent objects get no tooltip.
		if (comp instanceof JComponent) {
			((JComponent)comp).setToolTipText(keyword);
		} else if (style == COMPSTYLE_RADIOBUTTON) {
			Enumeration e = ((Hashtable)comp).elements();
			Object obj = null;
			while (e.hasMoreElements()) {
				obj = e.nextElement();
				if (obj instanceof JComponent) {
					((JComponent)obj).setToolTipText(keyword);
				} 
			}		
		} else if (style == COMPSTYLE_SLIDER2 || 
			style == COMPSTYLE_MIXED_FILE) {
				Object [] comps = (Object [])comp;
				for (int i=0; i<comps.length; i++) {
					if (comps[i] instanceof JComponent) {
						((JComponent)comps[i]).setToolTipText(keyword);
					}
				}
		}		
	}

	public String getKeyword() {
		return keyword;
	}
	
	/**
	 * Only replaces the baseline; call initComponent afterwards for the control to show it.
	 */
	void resetValue() {
		if (keyword.compareTo(DEBUGKEYWORD) == 0) {
			int a=0;
		}
		origValue = defaultValue;
	}
	
	public void setValue(Object value) {
		if (keyword.compareTo(DEBUGKEYWORD) == 0) {
			int a=0;
		}
		origValue = value;
	}
	
	short getStyle() {
		return style;
	}
	
	public final static int TYPE_ORIGINAL = -1;
	public final static int TYPE_STRING = 0;
	public final static int TYPE_INTEGER = 1;
	public final static int TYPE_BOOLEAN = 2;
	
	/**
	 * Returns the baseline converted to the requested form, or null when the baseline is null or
	 * the type is unknown. TYPE_INTEGER parses the string form: "3" gives 3, while "abc" logs a
	 * message and gives null. TYPE_BOOLEAN works only for CHECKBOX, where any string other than
	 * "0" counts as true, so both "1" and "yes" give true.
	 */
	public Object getOrigValue(int type) {
		switch (type) {
			case TYPE_ORIGINAL: 
				return origValue;
			case TYPE_STRING: 
				if (origValue != null) {
					if (origValue instanceof String) {
						return (String)origValue;
					} else {
						return origValue.toString();
					}
				}
				break;
			case TYPE_INTEGER: 
				if (origValue != null) {
					if (origValue instanceof Integer) {
						return (Integer)origValue;
					} else {
						try {
							// Gets the string form through a recursive call; a non-numeric string
							// throws inside the constructor and lands in the catch below.
							return new Integer((String)getOrigValue(TYPE_STRING));
						} catch (Exception e) {
							System.out.println("the value " + origValue +
								" for keyword " + keyword + " is not integer");
						}
					}
				}
				break;
			case TYPE_BOOLEAN: 
				// Any other style, or a null baseline, logs the error and falls through to return
				// null.
				if (style == COMPSTYLE_CHECKBOX && origValue != null) {
					return new Boolean(
						!((String)getOrigValue(TYPE_STRING)).
						equalsIgnoreCase("0"));
				} else {
					System.err.println("It's not checkbox component.");
				}
				break;
		}
		return null;
	}

	/**
	 * Pushes the baseline into the control according to style. CHECKBOX needs a non-null baseline,
	 * because a null Boolean would fail on unboxing.
	 */
	public void initComponent() {
		if (keyword.compareTo(DEBUGKEYWORD) == 0) {
			int a=0;
		}
		switch (style) {
			case COMPSTYLE_CHECKBOX:
				{
					((JCheckBox)comp).setSelected(((Boolean)getOrigValue
						(TYPE_BOOLEAN)).booleanValue());
					break;
				}
			case COMPSTYLE_COMBOBOX:
				{
	 				// The baseline is read as an item index; a null or non-numeric value leaves
	 				// the current selection untouched.
	 				Integer index = ((Integer)getOrigValue 
 						(TYPE_INTEGER));
    				if (index != null) {
	 					((JComboBox)comp).setSelectedIndex(index.intValue());
   					}
    				break;
    			}
    		case COMPSTYLE_DATE_TIME:
    			{
    				((ConfigDateTimeObject)comp).setInitValue(getOrigValue(TYPE_STRING));
    				break;
    			}
    		case COMPSTYLE_FILE:
    			{
    				((ConfigFilePathField)comp).setInitValue(getOrigValue(TYPE_STRING));
    				break;
    			}
    		case COMPSTYLE_INTERVAL_TIME:
    			{
    				((ConfigTimeIntervalObject)comp).setInitValue(getOrigValue(TYPE_STRING));
    				break;
    			}
    		case COMPSTYLE_MIXED_FILE:
    			{
    				// Expects the baseline to be a Logical_file: its filename goes to the text
    				// field and its page number to the range field.
    				Object [] comps = (Object [])comp;
    				((CharField)comps[0]).setInitValue(((Logical_file)origValue).getFilename());
    				((IntegerRangeField)comps[1]).setInitValue(((Logical_file)origValue).getPagenum());
    				break;
    			}
    		case COMPSTYLE_RADIOBUTTON:
    			{
    				// Selects the button whose key equals the string baseline; a value with no
    				// matching key selects nothing.
    				String str = (String)getOrigValue(TYPE_STRING);
    				JRadioButton rb = (JRadioButton)((Hashtable)comp).get(str);
    				if (rb != null)
    					rb.setSelected(true);
	       			break;		
    			}
    		case COMPSTYLE_SLIDER:
    			{
    				if (origValue != null) {
    					((IntegerRangeField)comp).setInitValue((String)origValue);
    				} else {
    					((IntegerRangeField)comp).setInitValue("");
    				}
    				break;
    			}
    		case COMPSTYLE_PASSWORD:
    			{
    				((CharPasswordField)comp).setText((String)getOrigValue(TYPE_STRING));
    				break;
    			}
    		case COMPSTYLE_MULTI_FILES:
    			{
    				// Writes the trimmed strings into column 0, one row each, so the table model
    				// must already have at least as many rows as the array.
    				JTable tb = (JTable)comp;
					TableModel tm = tb.getModel(); 
    				if (origValue != null && origValue instanceof String_array) {
    					String_array sa = (String_array)origValue;
	    				for (int j=0; j<sa.content.length; j++) {
	    					tm.setValueAt(sa.content[j].trim(), j, 0);
	    				}
    				}
    				break;
    			}
    		case COMPSTYLE_CHARFIELD:
    			{
    				((CharField)comp).setText((String)getOrigValue(TYPE_STRING));
    				break;
    			}
    		case COMPSTYLE_COMBOBOX2:
    			{
    				((JComboBox)comp).setSelectedItem(getOrigValue(TYPE_ORIGINAL));
    				break;
    			}
    		case COMPSTYLE_SLIDER2:
    			{
    				Object [] comps = (Object [])comp;
    				// A null baseline selects the first button and empties the field. Any other
    				// value selects the second button and shows the value in the field.
    				if (origValue == null ) {
    					((JRadioButton)comps[0]).setSelected(true);
	    				((IntegerRangeField)comps[2]).setInitValue("");
	    			} else {
	    				((JRadioButton)comps[1]).setSelected(true);
	    				((IntegerRangeField)comps[2]).setInitValue((String)origValue);
	    			}
	    			// setSelected does not fire action events, so the handler is called directly
	    			// to sync the field's enabled state.
	    			radioButton_actionPerformed(null);	    				
    				break;
    			}
			case COMPSTYLE_CHARFIELD2:
				// Shows the String_array in its toDisplay form; any other baseline clears the
				// text.
				if (origValue == null || !(origValue instanceof String_array)) {
					((CharField)comp).setText(null);
				} else {
					((CharField)comp).setText(((String_array)origValue).toDisplay());
				}
				break;
		}
	}
	
	public void saveChange(JdmConfig config) {
		saveChange(config, null);
	}
	
	/**
	 * A non-null prefix is prepended, so prefix "a." with keyword "b" writes under "a.b". A
	 * non-zero return code from the config is only logged.
	 */
	public void saveChange(JdmConfig config, String prefix) {
		int rc = 0;
		String str = null;
		String keyword = this.keyword;
		
		if (prefix != null)
			keyword = prefix + keyword;

		System.out.println("saving " + keyword);
		
		switch (style) {
			case COMPSTYLE_CHECKBOX:
				// Stores "1" or "0", which is the encoding getOrigValue(TYPE_BOOLEAN) reads back.
				rc = config.insertPara(keyword, ((JCheckBox)comp).isSelected() ? "1"
					: "0", 4096);
				break;
			case COMPSTYLE_COMBOBOX:
				// Saves the selected index, so the third item is saved as "2", and -1 is saved
				// when nothing is selected.
				int i = ((JComboBox)comp).getSelectedIndex();
				rc = config.insertPara(keyword, Integer.toString(i), 4096);
				break;
    		case COMPSTYLE_DATE_TIME:
    			rc = ((ConfigDateTimeObject)comp).save(config, keyword);
    			break;
    		case COMPSTYLE_FILE:
    			rc = ((ConfigFilePathField)comp).save(config, keyword);
    			break;
    		case COMPSTYLE_INTERVAL_TIME:
    			rc = ((ConfigTimeIntervalObject)comp).save(config, keyword);
    			break;
    		case COMPSTYLE_MIXED_FILE:
    			{
    				Object [] comps = (Object [])comp;    				
    				// An empty filename deletes the parameter. A name with a space past its first
    				// character is quoted, so "my file" with page "2" becomes "\"my file\" 2". The
    				// page is appended only when the range field returns non-null.
    				String filename = ((CharField)comps[0]).getText().trim();
    				String pagenum = ((IntegerRangeField)comps[1]).getStringValue();
    				if (filename.length() == 0) {
    					rc = config.procDelete(keyword, 0);
    				} else {
 						if (filename.indexOf(' ') > 0) {
 							str = "\"" + filename + "\"";
 						} else {
 							str = filename;
 						}
 						if (pagenum != null) {
 							str += " " + pagenum;
 						}
 						rc = config.insertPara(keyword, str, 4096);
    				}
    				break;
    			}
    		case COMPSTYLE_RADIOBUTTON:
    			{
    				// Stops at the first selected button. Its key is written as the value, except
    				// that the "others" key deletes the parameter instead.
    				Enumeration e = ((Hashtable)comp).keys();
    				JRadioButton rb = null;
    				while (e.hasMoreElements()) {
    					str = (String)e.nextElement();
    					rb = (JRadioButton)((Hashtable)comp).get(str);
    					if (rb.isSelected()) {
    						if (str.compareTo("others") == 0) {
    							rc = config.procDelete(keyword, 0);
    						} else {
    							rc = config.insertPara(keyword, str, 4096);
    						}
    						break;
    					}
    				}
    				break;
    			}
    		case COMPSTYLE_SLIDER:
    			{
    				// A null value from the range field deletes the parameter instead of writing
    				// it.
    				str = ((IntegerRangeField)comp).getStringValue();
    				if (str == null) {
    					rc = config.procDelete(keyword, 0);
    				} else {
    					rc = config.insertPara(keyword, str, 4096);
    				}
    				break;
    			}
    		case COMPSTYLE_PASSWORD:
    			{
    				str = ((CharPasswordField)comp).getValue().toString(); 
    				if (str == null || str.length() == 0) {
    					rc = config.procDelete(keyword, 0);
    				} else {
    					rc = config.insertPara(keyword, str, 4096);
    				}
    				break;
    			}    				
    		case COMPSTYLE_MULTI_FILES:
    			{
    				JTable tb = (JTable)comp;
					TableModel tm = tb.getModel();
    				// An empty table deletes the parameter. Otherwise column 0 of every row is
    				// packed into a String_array and inserted with a different third argument than
    				// the string cases.
    				if (tm.getRowCount() <= 0) {
    					rc = config.procDelete(keyword, 0);
    				} else {
	    				String [] sa = new String[tm.getRowCount()];
	    				for (i=0; i<sa.length; i++) {
	    					sa[i] = (String)tm.getValueAt(i, 0);
	    				}
	    				String_array strArray = new String_array(sa);
	    				rc = config.insertPara(keyword, strArray, 53504);
    				}
    				break;
    			}
    		case COMPSTYLE_CHARFIELD:
    			{
    				str = ((CharField)comp).getText();
    				if (str == null || str.length() == 0) {
    					rc = config.procDelete(keyword, 0);
    				} else {
    					rc = config.insertPara(keyword, str, 4096);
    				}
    				break;
    			}
    		case COMPSTYLE_COMBOBOX2:
    			{
    				// Writes the toString of the selected item, while initComponent and isChanged
    				// use the item object and equals.
    				String str2 = ((JComboBox)comp).getSelectedItem().toString();
    				rc = config.insertPara(keyword, str2, 4096);
    				break;
    			}    		
    		case COMPSTYLE_SLIDER2:
    			{
    				Object [] comps = (Object [])comp;
    				// The first button means no value, so the parameter is deleted. Otherwise the
    				// field's value is written, or deleted when it is null.
    				if (((JRadioButton)(comps[0])).isSelected()) {
    					rc = config.procDelete(keyword, 0);
    				} else {
    					str = ((IntegerRangeField)comps[2]).getStringValue();
	    				if (str == null) {
    						rc = config.procDelete(keyword, 0);
    					} else {
    						rc = config.insertPara(keyword, str, 4096);
    					}
			    	}
			    }
		}
		if (rc != 0) {
			System.out.println("fail to update " + keyword);
		}
	}

	/**
	 * Reports whether the control differs from the baseline; styles without a case report false.
	 */
	public boolean isChanged() {
		boolean isChanged = false;
		if (keyword.compareTo(DEBUGKEYWORD) == 0) {
			int a=0;
		}
		
		switch (style) {
			case COMPSTYLE_CHECKBOX:
				isChanged = ((JCheckBox)comp).isSelected() != ((Boolean)getOrigValue(TYPE_BOOLEAN)).booleanValue();
				break;
			case COMPSTYLE_COMBOBOX:
				{
					// A disabled combo box never counts as changed.
					if (!((JComboBox)comp).isEnabled()) {
						isChanged = false;
					} else {
    					Integer bigI = (Integer)getOrigValue 
    						(TYPE_INTEGER);
    					if (bigI != null)
	    					isChanged = ((JComboBox)comp).getSelectedIndex() != 
	    						bigI.intValue();
	    			}
    				break;
    			}
    		case COMPSTYLE_DATE_TIME:
    			isChanged = ((ConfigDateTimeObject)comp).isChanged();
    			break;
    		case COMPSTYLE_FILE:
    			isChanged = ((ConfigFilePathField)comp).isChanged();
    			break;
    		case COMPSTYLE_INTERVAL_TIME:
    			isChanged = ((ConfigTimeIntervalObject)comp).isChanged();
    			break;
    		case COMPSTYLE_MIXED_FILE:
				{
    				
    				Object [] comps = (Object [])comp;
    				// The assignment inside the condition records the filename result, and the
    				// page field is checked only when the filename is unchanged.
    				if (isChanged = ((CharField)comps[0]).isChanged()) {
    					;
    				} else {
	    				isChanged = ((IntegerRangeField)comps[1]).isChanged();
    				}
    				break;
    			}
    				
    		case COMPSTYLE_RADIOBUTTON:
    			{
    				// A baseline with no button of its own is matched against the "others" button.
    				// The item counts as changed when the matched button is not selected, and as
    				// unchanged when no button matches at all.
    				String str = (String)getOrigValue(TYPE_STRING);
					JRadioButton rb = (JRadioButton)((Hashtable)comp).get(str);
					if (rb == null) {	//what if it's other value?
						rb = (JRadioButton)((Hashtable)comp).get("others");
					}
					if (rb != null) {
						isChanged = !rb.isSelected();
					}
    				break;
    			}
    		case COMPSTYLE_SLIDER:
    			{
    				isChanged = ((IntegerRangeField)comp).isChanged();
    				break;
    			}
    		case COMPSTYLE_PASSWORD:
    			{
    				String str = ((CharPasswordField)comp).getValue().toString();
    				String str2 = (String)getOrigValue(TYPE_STRING);
    				// Null-aware inequality: the item is changed when exactly one side is null, or
    				// when both are set and differ.
    				if ((str != null && str2 != null && str.compareTo(str2) != 0) ||
    					(str != null && str2 == null) || (str == null && str2 != null)) {
    					isChanged = true;
    				}
    				break;
    			}
    		case COMPSTYLE_MULTI_FILES:
    			{
    				JTable tb = (JTable)comp;
    				TableModel tm = tb.getModel();
    				// Only the first sa.content.length rows are compared, so rows beyond the
    				// baseline's length do not count as a change.
    				if (origValue != null && origValue instanceof String_array) {
    					String_array sa = (String_array)origValue;
	    				for (int j=0; j<sa.content.length; j++) {
	    					if (sa.content[j].compareTo((String)tm.getValueAt(j, 0)) != 0) {
	    						isChanged = true;
	    						break;
	    					}
	    				}
    				}
    				break;
    			}
    		case COMPSTYLE_CHARFIELD:
				{
					String str = ((CharField)comp).getText();
					String str2 = (String)getOrigValue(TYPE_STRING);
					
					if ((str != null && str2 != null && str.compareTo(str2) != 0) ||
						(str != null && str2 == null) || (str == null && str2 != null)) {
							//we need to consider one is null
						isChanged = true;
					}
    			break;
    			}
    		case COMPSTYLE_COMBOBOX2:
    			{
 	   				// Compares the selected item object with the baseline object using equals.
 	   				isChanged = !(((JComboBox)comp).getSelectedItem().
						equals(getOrigValue(TYPE_ORIGINAL)));
   					break;
   				}
   			case COMPSTYLE_SLIDER2:
				{
					Object [] comps = (Object [])comp;
					// With a null baseline, the item is changed unless the first button is
					// selected. Otherwise it is changed when the second button is not selected, or
					// when the numeric field reports a change.
					if (origValue == null) {
						isChanged = !((JRadioButton)(comps[0])).isSelected();
					} else {
						isChanged = !((JRadioButton)(comps[1])).isSelected();
						if (isChanged) {
						} else {
							isChanged = ((IntegerRangeField)comps[2]).isChanged();
						} 
					}
  	  				break;
  	  			}
  	  		case COMPSTYLE_CHARFIELD2:
  	  			{
  	  				String pathList = null;
  	  				String newstr = null;
					// Without a String_array baseline, any non-empty text counts as a change. With
					// one, the text is compared with its toDisplay form.
					if (origValue == null || !(origValue instanceof String_array)) {
						newstr = ((CharField)comp).getText();
						isChanged = (newstr.length() > 0);
					} else {
						pathList = ((String_array)origValue).toDisplay();
						newstr = ((CharField)comp).getText();
						if (pathList.compareTo(newstr) != 0) {
							isChanged = true;
						}
					}
					break;
				}
		}	
		return isChanged;
	}
		
	/**
	 * Keeps the numeric field enabled only while the second radio button is selected.
	 */
	public void radioButton_actionPerformed(ActionEvent e)
	{
		JRadioButton radioButton = 
			(JRadioButton)((Object [])comp)[1];
		IntegerRangeField textField = 
			(IntegerRangeField)((Object [])comp)[2];
			
		textField.setEnabled(radioButton.isSelected());
	}
	
	/**
	 * Returns the control's current value as text without saving it, using the same encodings
	 * saveChange writes for the checkbox and index combo box. For RADIOBUTTON, a selected "others"
	 * button or no selection gives null. Styles without a case log an error and give null.
	 */
	public String getStringValue() {
		if (keyword.compareTo(DEBUGKEYWORD) == 0) {
			int a=0;
		}
		
		switch (style) {
			case COMPSTYLE_CHECKBOX:
				return ((JCheckBox)comp).isSelected() ? "1" : "0";
			case COMPSTYLE_COMBOBOX:
    			return Integer.toString(((JComboBox)comp).getSelectedIndex());
    		case COMPSTYLE_DATE_TIME:
    			return ((ConfigDateTimeObject)comp).getDateTimeText();
    		case COMPSTYLE_FILE:
    			return ((ConfigFilePathField)comp).getText();
    		case COMPSTYLE_INTERVAL_TIME:
    			return ((ConfigTimeIntervalObject)comp).getValue();
    		case COMPSTYLE_RADIOBUTTON:
    			{
    				Enumeration e = ((Hashtable)comp).keys();
   					JRadioButton rb = null;
   					String str = null;
    				while (e.hasMoreElements()) {
    					str = (String)e.nextElement();
    					rb = (JRadioButton)((Hashtable)comp).get(str);
    					if (rb.isSelected() && str.compareTo("others") != 0) {
    						return str;
    					}
    				}    				
    				System.err.println("something wrong!");
    				return null;
    			}
    		case COMPSTYLE_SLIDER:
    			{
    				return ((IntegerRangeField)comp).getStringValue();
    			}
    		case COMPSTYLE_CHARFIELD:
    			{
    				return ((CharField)comp).getText();
    			}
    		case COMPSTYLE_COMBOBOX2:
    			{
    				return ((JComboBox)comp).getSelectedItem().toString();
    			}
    		case COMPSTYLE_CHARFIELD2:
    			{
    				return ((CharField)comp).getText();
    			}
    	}
    	System.err.println("something wrong!");
		return null;
   	}
}
