/*
 * Builds menu items whose listener and accelerator are optional; the shorter constructors pass
 * null for the part they leave out.
 */
package zenvedex.comp;

import java.awt.event.ActionListener;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/** A menu item with its text, mnemonic, listener and accelerator key. */
public class DbaMenuItem extends JMenuItem {
    public DbaMenuItem(String text, char mnemonic, ActionListener l, KeyStroke key) {
        super(text, mnemonic);
        if (l != null)
            addActionListener(l);
        // A null key leaves the item without an accelerator, which the three-argument constructor
        // with a listener relies on.
        setAccelerator(key);
    }

    public DbaMenuItem(String text, char mnemonic, ActionListener l) {
        this(text, mnemonic, l, null);
    }

    public DbaMenuItem(String text, char mnemonic, KeyStroke key) {
        this(text, mnemonic, null, key);
    }
}
