package zenvedex.comp;

import javax.swing.JMenu;

/** A menu with its text and mnemonic. */
public class DbaMenu extends JMenu {
    public DbaMenu(String text, char mnemonic) {
        super(text);
        // Alt with this character opens the menu.
        setMnemonic(mnemonic);
    }
}
