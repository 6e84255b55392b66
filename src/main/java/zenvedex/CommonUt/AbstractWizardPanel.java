package zenvedex.CommonUt;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One page of a wizard dialog: a picture on the left, the page's text on top, its content in the
 * middle and its buttons at the bottom. The dialog shows one page at a time and titles itself
 * with getTitle().
 */
public abstract class AbstractWizardPanel extends JPanel {
    /**
     * right holds the text area on top and center below it; center holds the content.
     */
    private final JPanel right = new JPanel(new BorderLayout());
    private final JPanel center = new JPanel(new BorderLayout());

    public AbstractWizardPanel() {
        super(new BorderLayout());
        right.add(center, BorderLayout.CENTER);
        add(right, BorderLayout.CENTER);
    }

    public abstract String getTitle();

    /** The component that takes the focus when the page shows; the page itself by default. */
    public Component getFocusComponent() {
        return this;
    }

    /**
     * BorderLayout lays out only the last component added to a region, so a second call shows only
     * the newer image.
     */
    public void setImage(ImageIcon image) {
        add(new JLabel(image), BorderLayout.WEST);
    }

    public void setTextArea(WizardTextArea area) {
        right.add(area, BorderLayout.NORTH);
    }

    /**
     * As with setImage, only the last bar added is shown.
     */
    public void setButtonBar(JPanel bar) {
        add(bar, BorderLayout.SOUTH);
    }

    public void setContent(JPanel content) {
        setContent(content, true);
    }

    /** The content fills the middle, or keeps its preferred height at the top when fill is false. */
    public void setContent(JPanel content, boolean fill) {
        // With fill false the content sits at NORTH and the CENTER region stays empty, taking the
        // extra height.
        center.add(content, fill ? BorderLayout.CENTER : BorderLayout.NORTH);
    }
}
