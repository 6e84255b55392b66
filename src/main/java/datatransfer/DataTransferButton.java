package datatransfer;

import java.awt.Cursor;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/** An image button of the main window: the "in" image under the mouse, the "out" image otherwise. */
public class DataTransferButton extends JButton
{
	public DataTransferButton(ImageIcon in, ImageIcon out)
	{
		// Only the icon is drawn: no border, fill or focus ring.
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setRolloverEnabled(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		resetImageIcon(in, out);
	}

	public void resetImageIcon(ImageIcon in, ImageIcon out)
	{
		// The "out" image shows normally, and the "in" image shows under the mouse and while
		// pressed.
		setIcon(out);
		setRolloverIcon(in);
		setPressedIcon(in);
	}
}
