package ElreMex;

import java.awt.Cursor;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/** A picture button of the main window: the "out" picture, and the "in" picture under the mouse. */
public class SmButton extends JButton {
    public SmButton(ImageIcon in, ImageIcon out) {
        // No border, fill or focus ring, so only the picture shows.
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setMargin(new Insets(0, 0, 0, 0));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setRolloverEnabled(true);
        resetImageIcon(in, out);
    }

    public void resetImageIcon(ImageIcon in, ImageIcon out) {
        setIcon(out);
        setRolloverIcon(in);
        // Pressing shows the same "in" picture as hovering.
        setPressedIcon(in);
    }
}
