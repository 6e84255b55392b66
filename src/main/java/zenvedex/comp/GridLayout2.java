/*
 * Lays out components row by row like GridLayout, but gives each column the widest preferred width
 * in it and each row the tallest preferred height, instead of one size for every cell. sizes
 * computes those widths and heights; size calculation and placement both use it under the tree
 * lock, and the minimum size equals the preferred size.
 */
package zenvedex.comp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

/** A grid whose columns and rows take the width and height their widest and tallest cells prefer. */
public class GridLayout2 extends GridLayout {
    public GridLayout2(int rows, int cols, int hgap, int vgap) {
        super(rows, cols, hgap, vgap);
    }

    /* sizes[0] column widths, sizes[1] row heights */
    private int[][] sizes(Container parent) {
        int n = parent.getComponentCount();
        // A positive row count wins, as in GridLayout: 7 components with 3 rows give (7 + 2) / 3 =
        // 3 columns; otherwise the set column count is used.
        int cols = getRows() > 0 ? (n + getRows() - 1) / getRows() : getColumns();
        // Rows round up, so 7 components in 3 columns give 3 rows.
        int rows = (n + Math.max(cols, 1) - 1) / Math.max(cols, 1);
        int[][] s = {new int[cols], new int[rows]};
        for (int i = 0; i < n; i++) {
            Dimension d = parent.getComponent(i).getPreferredSize();
            // Component i sits in column i % cols and row i / cols; with 3 columns, component 4 is
            // column 1 of row 1.
            s[0][i % cols] = Math.max(s[0][i % cols], d.width);
            s[1][i / cols] = Math.max(s[1][i / cols], d.height);
        }
        return s;
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            int[][] s = sizes(parent);
            Insets in = parent.getInsets();
            // Gaps are counted only between cells: 3 columns add 2 horizontal gaps.
            int w = in.left + in.right + Math.max(0, s[0].length - 1) * getHgap();
            int h = in.top + in.bottom + Math.max(0, s[1].length - 1) * getVgap();
            for (int i = 0; i < s[0].length; i++) w += s[0][i];
            for (int i = 0; i < s[1].length; i++) h += s[1][i];
            return new Dimension(w, h);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            int[][] s = sizes(parent);
            Insets in = parent.getInsets();
            int cols = s[0].length;
            int y = in.top;
            for (int r = 0; r < s[1].length; r++) {
                int x = in.left;
                // The last row may be partly filled; the index check stops at the last component.
                for (int c = 0; c < cols && r * cols + c < parent.getComponentCount(); c++) {
                    parent.getComponent(r * cols + c).setBounds(x, y, s[0][c], s[1][r]);
                    x += s[0][c] + getHgap();
                }
                y += s[1][r] + getVgap();
            }
        }
    }
}
