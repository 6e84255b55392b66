package zenvedex.CommonUt;

import java.awt.Dialog;
import javax.swing.JDialog;

/** A dialog over a wizard that holds one detail page; the page disposes it. */
public class DetailDialog extends JDialog {
    public DetailDialog(Dialog owner, boolean modal) {
        super(owner, modal);
    }
}
