package zenvedex.CommonUt;

import java.awt.Dialog;
import javax.swing.JDialog;

/** A dialog that shows the details of one item of its owner wizard. */
public class DetailDialog extends JDialog {
    public DetailDialog(Dialog owner, boolean modal) {
        // Owned by a dialog, so it stays above the wizard and is disposed with it.
        super(owner, modal);
    }
}
