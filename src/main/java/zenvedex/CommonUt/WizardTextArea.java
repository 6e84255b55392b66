/*
 * Builds a wizard page heading: a bold label above a read-only text area that wraps at word
 * boundaries.
 */
package zenvedex.CommonUt;

import java.awt.BorderLayout;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** The head of a wizard page: its title in bold over a wrapped explanation. */
public class WizardTextArea extends JPanel {
    public WizardTextArea(String title, String text) {
        super(new BorderLayout());
        JLabel head = new JLabel(title);
        head.setFont(head.getFont().deriveFont(Font.BOLD));
        JTextArea area = new JTextArea(text);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setEditable(false);
        // Not opaque, so the panel's background shows behind the text and it reads as a label
        // rather than an input field.
        area.setOpaque(false);
        add(head, BorderLayout.NORTH);
        add(area, BorderLayout.CENTER);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }
}
