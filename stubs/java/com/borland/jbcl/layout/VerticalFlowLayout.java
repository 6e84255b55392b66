// Stand-in for the VerticalFlowLayout class of an outside GUI class library's layout package.
// Own code written from the callers: lays the visible children out top to bottom.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * align places the column of children in the container's height: TOP (0), MIDDLE (1, the same
 * value as FlowLayout.CENTER) or BOTTOM (2); any other value counts as TOP. hgap is the space
 * left and right, vgap the space above, between and below the children. hfill stretches every
 * child to the container's width, vfill gives the last child the remaining height.
 */
public class VerticalFlowLayout implements LayoutManager {
    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;

    private final int align, hgap, vgap;
    private final boolean hfill, vfill;

    public VerticalFlowLayout() {
        this(TOP);
    }

    public VerticalFlowLayout(int align) {
        this(align, 5, 5, true, false);
    }

    public VerticalFlowLayout(int align, int hgap, int vgap, boolean hfill, boolean vfill) {
        this.align = align;
        this.hgap = hgap;
        this.vgap = vgap;
        this.hfill = hfill;
        this.vfill = vfill;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    private Dimension size(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int w = 0, h = 0, n = 0;
            for (Component comp : parent.getComponents()) {
                if (!comp.isVisible()) continue;
                Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
                w = Math.max(w, d.width);
                h += d.height;
                n++;
            }
            return new Dimension(w + 2 * hgap + in.left + in.right,
                    h + (n + 1) * vgap + in.top + in.bottom);
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int width = parent.getWidth() - in.left - in.right - 2 * hgap;
            int extra = parent.getHeight() - in.top - in.bottom - vgap;
            Component last = null;
            for (Component comp : parent.getComponents()) {
                if (!comp.isVisible()) continue;
                extra -= comp.getPreferredSize().height + vgap;
                last = comp;
            }
            extra = Math.max(extra, 0);
            int y = in.top + vgap;
            if (!vfill && align == MIDDLE) y += extra / 2;
            else if (!vfill && align == BOTTOM) y += extra;
            for (Component comp : parent.getComponents()) {
                if (!comp.isVisible()) continue;
                Dimension d = comp.getPreferredSize();
                int h = d.height + (vfill && comp == last ? extra : 0);
                comp.setBounds(in.left + hgap, y, hfill ? width : d.width, h);
                y += h + vgap;
            }
        }
    }
}
