package zenvedex.comp;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JTextPane;

/** The read-only text beside a wizard page's picture: a margin of this many pixels, text of this point size. */
public class WizardTextPane extends JTextPane {
    public WizardTextPane(int margin, int fontSize) {
        setEditable(false);
        // The same margin on all four sides.
        setMargin(new Insets(margin, margin, margin, margin));
        // Plain style; the int size is used as the float point size.
        setFont(getFont().deriveFont(Font.PLAIN, fontSize));
    }
}
