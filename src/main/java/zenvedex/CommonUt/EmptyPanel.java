/*
 * A blank panel that only takes space, optionally of a set preferred size.
 */
package zenvedex.CommonUt;

import java.awt.Dimension;
import javax.swing.JPanel;

/** A blank spacer. */
public class EmptyPanel extends JPanel {
    public EmptyPanel() {
    }

    public EmptyPanel(Dimension size) {
        setPreferredSize(size);
    }
}
