/*
 * Text model for a fixed eight-character HH:MM:SS field with colons at positions 2 and 5.
 * insertString overwrites rather than shifts: it builds the text that would result and beeps to
 * reject it unless each slot holds a digit or a space and the fields are in range. It then writes
 * the text back, zero-padding the fields the edit has reached and moving the caret past a colon.
 * remove never shortens the text but refills the removed range from the blank mask. Both methods
 * expect the document to hold the full mask already, which inserting initString sets up.
 */
package zenvedex;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class TimeDocument extends PlainDocument {
    public static final String emptyTime = "  :  :  ";
    public static final String zeroTime = "00:00:00";
    /**
     * Static, so shared by every instance; inserting exactly this string clears the document and
     * writes it without any checks.
     */
    public static   String initString = emptyTime;
    
    private static int sep1 = 2;
    private static int sep2 = 5;
    private JTextComponent textComponent;
    private int newOffset;

    public TimeDocument(JTextComponent tc) {
        textComponent = tc;
    }

    /**
     * Left-pads with zeros up to size, so ("7", 2) gives "07"; a string already that long is
     * returned unchanged.
     */
    private String addZero(String s, int size) {
		int s_size = s.length();

		if(s_size >= size)
		    return s;

		StringBuffer sb = new StringBuffer(size);
		int count = size - s_size;

		for(int i = 0; i < count; i++)
		    sb.append('0');
		sb.append(s);

		return sb.toString();
    }

    private void errorOut(String s) {
        System.out.println("**This beep is from TimeDocrment --> " +  s);
        Toolkit.getDefaultToolkit().beep();
    }

    public void insertString(int offset, String s, AttributeSet
			     attributeSet) throws BadLocationException {
        if (!s.equals(initString))  {
            String t = textComponent.getText();
            String new_s = t.substring(0, offset) 
			    + s
			    + ((t.length() > offset + s.length()) ? 
			       t.substring(offset + s.length()) : "");
			       
            // An edit may not run past position 8, so typing after the last second digit is
            // refused.
            if((offset + s.length()) > TimeDocument.zeroTime.length()) {
                errorOut(new_s);
                return;
            }

            // A result equal to the blank mask, such as typing a space over a blank field,
            // replaces all eight characters.
            if (new_s.equals(emptyTime)) {
                super.remove(0, zeroTime.length());
                super.insertString(0, new_s, attributeSet);
                return;
            }

            char [] ca = new_s.toCharArray();
            if (ca[sep1] != ':' || ca[sep2] != ':') {
                errorOut(new_s);
                return;
            }
 
            for (int i = 0; i < TimeDocument.zeroTime.length(); i++) {
                if(i == sep1 || i == sep2)
				    continue;      
                if( Character.isDigit(ca[i]) || ca[i] == ' ') {
                    continue;
                } else {
                    errorOut(new_s);
                    return;
                }
            }
            
            // check hour
            String hour = new_s.substring(0, 2);
            int ihour = 0;
            if (hour.trim().length() > 0) {
                ihour = Integer.parseInt(hour.trim());
                // 24 is allowed only with minutes and seconds that are zero or blank; the checks
                // below refuse a non-zero minute or second under hour 24.
                if (ihour > 24) {
                    errorOut(new_s);
                    return;
                }
            }

            // check minute
            String min = new_s.substring(3, 5);
            int imin = 0;
            if (min.trim().length() > 0) {
                imin = Integer.parseInt(min.trim());
	            if ((imin > 0 && ihour == 24) || imin > 59) {
	                errorOut(new_s);
	                return;
	            }
            }

            // check second
            String sec = new_s.substring(6, 8);
            int isec = 0;
            if (sec.trim().length() > 0) {
                isec = Integer.parseInt(sec.trim());
	            if ((isec > 0 && ihour == 24) || isec > 59) {
	                errorOut(new_s);
	                return;
	            }
            }

			// From "1 :  :  ", typing "5" at 3 ends at 4, so the hour is padded to "01" while the
			// minute stays "5 ", giving "01:5 :  ". An edit that ends before position 3 overwrites
			// only its own characters.
			if((offset + s.length()) >= sep1 + 1) {
				hour = addZero(Integer.toString(ihour), 2);
			}
				
			if((offset + s.length()) >= sep2 + 1) {
				min = addZero(Integer.toString(imin), 2);
			}
			
			if((offset + s.length()) >= TimeDocument.zeroTime.length()) {
				sec = addZero(Integer.toString(isec), 2);
			}
			
			if((offset + s.length()) >= sep1 + 1) {
				super.remove(0, zeroTime.length());
				new_s = hour + ':' + min + ':' + sec;
				super.insertString(0, new_s, attributeSet);
			} else {
				super.remove(offset, s.length());
				super.insertString(offset, s, attributeSet);					
			}					
            
			// When the edit ends on a colon the caret jumps over it, so typing the second hour
			// digit at 1 leaves the caret at 3.
			if(atSeparator(offset + s.length())) {
				textComponent.setCaretPosition(offset + s.length() + 1);
			} else {
				textComponent.setCaretPosition(offset + s.length());
			}
            return;		
        } 
        else // initString("  :  :  ")
        { 
          int len = textComponent.getText().length();
          if (len > 0)
	         super.remove(offset, len);
          super.insertString(offset, s, attributeSet);
        }
    }
        
    public void remove(int offset, int length) throws
				    BadLocationException {
		if (length == 0)
		    return;

		// Removing just a colon clears the digit before it instead: Backspace with the caret at 3
		// removes offset 2, so position 1 becomes a space and the caret moves to 1. The super
		// calls bypass this class's insertString, so the refill is not validated.
		if(atSeparator(offset) && length == 1) {
		    super.remove(offset - 1, 1);
		    super.insertString(offset - 1, " ", null);
		    textComponent.setCaretPosition(offset - 1);
		} else {
		    int i = textComponent.getCaretPosition();
		    super.remove(offset, length);
		    // The range is refilled from the mask, so removing 2 characters at 3 from "12:34:56"
		    // gives "12:  :56".
		    super.insertString(offset, emptyTime.substring(offset, offset + length),
									null);
		    // An offset below the caret means a removal before it, as with Backspace, and the
		    // caret moves back to offset, or to offset-1 when that is a colon. Otherwise it moves
		    // forward past a colon, or returns to 0 once the whole field is blank.
		    if(offset < i) {
                if(atSeparator(offset - 1)) {
                    textComponent.setCaretPosition(offset - 1);
                }else {
                    textComponent.setCaretPosition(offset);
                }
		    } else {
                if(atSeparator(offset + 1)) {
                    textComponent.setCaretPosition(offset + 2);
                }else if(textComponent.getText().equals(emptyTime)) {
                    textComponent.setCaretPosition(0);
                }else {   
                    textComponent.setCaretPosition(offset + 1);
                }
            }           
		}                                                          
    }               
     
    private boolean atSeparator(int offset) {
        return offset == sep1 || offset == sep2;
    }
}
