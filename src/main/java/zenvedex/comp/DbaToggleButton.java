package zenvedex.comp;

import java.awt.event.ActionListener;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/** A toggle button with text, mnemonic, listener and icon. */
public class DbaToggleButton extends JToggleButton {
    public DbaToggleButton(String text, char mnemonic, ActionListener l, ImageIcon icon) {
        super(text, icon);
        // Unlike DbaButton, the mnemonic and the listener are set without checks.
        setMnemonic(mnemonic);
        addActionListener(l);
    }
}
