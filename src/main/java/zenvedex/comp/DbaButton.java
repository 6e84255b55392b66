package zenvedex.comp;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button of a fixed size with text, mnemonic, icon and listener. The boolean of the
 * sized constructors asks for narrow margins, so the text fits the given size.
 */
public class DbaButton extends JButton {
    public DbaButton() {
    }

    public DbaButton(String text, char mnemonic, ActionListener l) {
        this(null, false, text, mnemonic, null, l);
    }

    public DbaButton(Dimension size, boolean narrow) {
        this(size, narrow, null, '\0', null, null);
    }

    public DbaButton(Dimension size, String text, char mnemonic, ActionListener l) {
        this(size, false, text, mnemonic, null, l);
    }

    public DbaButton(Dimension size, String text, char mnemonic, ImageIcon icon, ActionListener l) {
        this(size, false, text, mnemonic, icon, l);
    }

    public DbaButton(Dimension size, boolean narrow, String text, char mnemonic, ImageIcon icon,
                     ActionListener l) {
        super(text, icon);
        // With a null size Swing sizes the button itself; otherwise preferred, minimum and maximum
        // are equal, so layouts neither stretch nor shrink it.
        if (size != null) {
            setPreferredSize(size);
            setMinimumSize(size);
            setMaximumSize(size);
        }
        if (narrow)
            setMargin(new Insets(0, 2, 0, 2));
        // '\0' means no mnemonic.
        if (mnemonic != '\0')
            setMnemonic(mnemonic);
        // A null listener is skipped, so sized blank buttons can be made first and wired later.
        if (l != null)
            addActionListener(l);
    }
}
