package dalravia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** A pie of the used part (usedPercent of 100) against the free part, with the title and the total and used texts. */
public class GraphicPanel extends JPanel {
    private String totalText, usedText;
    private float usedPercent;

    public GraphicPanel(String title, String totalText, String usedText, float usedPercent) {
        this.totalText = totalText;
        this.usedText = usedText;
        this.usedPercent = usedPercent;
        setBackground(Color.white);
        setBorder(BorderFactory.createTitledBorder(title));
        setPreferredSize(new Dimension(220, 220));
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // This leaves 20 pixels on each side and 90 for the title and two text lines, with a
        // minimum of 10. Example: 220x220 gives min(180, 130) = 130.
        int d = Math.max(10, Math.min(getWidth() - 40, getHeight() - 90));
        int x = (getWidth() - d) / 2, y = 30;
        g.setColor(Color.green);
        g.fillOval(x, y, d, d);
        // NaN (nothing to count) leaves the pie free
        int used = Float.isNaN(usedPercent) ? 0 : Math.round(usedPercent * 3.6f);
        g.setColor(Color.blue);
        // The arc starts at 90 degrees (the top). A negative extent draws it clockwise.
        g.fillArc(x, y, d, d, 90, -used);
        g.setColor(Color.black);
        g.drawOval(x, y, d, d);
        g.drawString(totalText, 10, y + d + 20);
        g.drawString(usedText, 10, y + d + 38);
    }
}
