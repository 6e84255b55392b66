package ElreMex;

import java.awt.Frame;

/** Asks whether to start a database with the dialog or the wizard, like CreateDBOptionsDlg. */
public class StartDBOptionsDlg extends CreateDBOptionsDlg {
    public StartDBOptionsDlg(Frame frame) {
        super(frame);
        // Set after the super constructor has run. slot is read only when OK is pressed, so jbInit
        // never sees the old value 2.
        slot = 0;
    }

    public StartDBOptionsDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        slot = 0;
    }
}
