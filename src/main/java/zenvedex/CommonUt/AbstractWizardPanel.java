package zenvedex.CommonUt;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One page of a wizard dialog: a picture on the left; on the right the page's text area above its
 * content; the page's button bar below. The host dialog shows one page at a time (its Next).
 */
public abstract class AbstractWizardPanel extends JPanel {
    private JLabel image = new JLabel();
    private JPanel right = new JPanel(new BorderLayout(0, 5));

    public AbstractWizardPanel() {
        super(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        image.setVerticalAlignment(JLabel.TOP);
        add(image, BorderLayout.WEST);
        add(right, BorderLayout.CENTER);
    }

    public void setImage(ImageIcon icon) {
        image.setIcon(icon);
    }

    public void setTextArea(WizardTextArea area) {
        right.add(area, BorderLayout.NORTH);
    }

    public void setContent(JPanel content) {
        right.add(content, BorderLayout.CENTER);
    }

    public void setButtonBar(JPanel bar) {
        add(bar, BorderLayout.SOUTH);
    }

    /** The page's title, shown after the dialog's title. */
    public abstract String getTitle();
}
