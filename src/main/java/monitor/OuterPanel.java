package monitor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The chart: each item's 60 samples over the chosen range as a line in its colour, value times the
 * item's scale, against a grid whose top is the largest scaled value rounded up. Samples below
 * zero (none taken) are left out.
 */
public class OuterPanel extends JPanel {
    private DataSet dataset;
    private JPanel chart = new JPanel() {
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            paintChart(g, getWidth(), getHeight());
        }
    };

    public OuterPanel(DataSet dataset) {
        super(new BorderLayout());
        this.dataset = dataset;
        // Registers itself so the data set can repaint the chart after sampling.
        dataset.chart = this;
        chart.setBackground(Color.white);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(chart, BorderLayout.CENTER);
    }

    /** The top of the scale: 1, 2 or 5 times a power of ten, at least 10. */
    int top() {
        // Starting at 10 keeps the scale top at 10 or more, even with no data.
        double max = 10;
        for (int i = 0; i < dataset.getItemCount(); i++) {
            DataObject obj = dataset.getItem(i);
            // The scale is parsed from its text, so any proportion object whose text is a number
            // works.
            double p = Double.parseDouble(obj.proportion.toString());
            for (int v : obj.getData())
                max = Math.max(max, v * p);
        }
        double t = Math.pow(10, Math.floor(Math.log10(max)));
        // Rounds up to 1, 2 or 5 times t, e.g. max 37 gives t 10 and top 50; max 100 gives 100.
        return (int) (max <= t ? t : max <= 2 * t ? 2 * t : max <= 5 * t ? 5 * t : 10 * t);
    }

    private void paintChart(Graphics g, int w, int h) {
        // 50 px on the left hold the grid labels and 20 px below leave a bottom margin.
        int left = 50, right = w - 10, up = 10, down = h - 20, n = DataSet.SAMPLES;
        int top = top();
        g.setColor(Color.lightGray);
        for (int i = 0; i <= 4; i++) {
            int y = down - (down - up) * i / 4;
            g.drawLine(left, y, right, y);
            // Labels use integer division, e.g. top 50 gives 0, 12, 25, 37, 50.
            g.drawString(String.valueOf(top * i / 4), 5, y + 5);
        }
        for (int i = 0; i <= 6; i++) {
            int x = left + (right - left) * i / 6;
            g.drawLine(x, up, x, down);
        }
        for (int k = 0; k < dataset.getItemCount(); k++) {
            DataObject obj = dataset.getItem(k);
            double p = Double.parseDouble(obj.proportion.toString());
            int[] data = obj.getData();
            g.setColor(obj.color);
            // A segment is drawn only when both ends are sampled; the 60 samples span 59 equal
            // steps.
            for (int i = 1; i < n; i++)
                if (data[i - 1] >= 0 && data[i] >= 0)
                    g.drawLine(left + (right - left) * (i - 1) / (n - 1), down - (int) ((down - up) * data[i - 1] * p / top),
                               left + (right - left) * i / (n - 1), down - (int) ((down - up) * data[i] * p / top));
        }
    }
}
