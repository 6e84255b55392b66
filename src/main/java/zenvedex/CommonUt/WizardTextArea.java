package zenvedex.CommonUt;

import java.awt.BorderLayout;
import java.awt.Font;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** The head of a wizard page: its title in bold over a wrapped, read-only explanation. */
public class WizardTextArea extends JPanel {
    public WizardTextArea(String title, String text) {
        super(new BorderLayout(0, 5));
        JLabel head = new JLabel(title);
        head.setFont(head.getFont().deriveFont(Font.BOLD));
        JTextArea body = new JTextArea(text);
        body.setEditable(false);
        body.setOpaque(false);
        body.setLineWrap(true);
        body.setWrapStyleWord(true);
        body.setColumns(30);
        add(head, BorderLayout.NORTH);
        add(body, BorderLayout.CENTER);
    }
}
