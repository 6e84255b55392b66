// Stand-in for the XYLayout class of an outside GUI class library's layout package.
// Own code written from the callers: absolute layout placing each component at its XYConstraints.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
    private final int width, height;
    private final Map<Component, XYConstraints> constraints = new HashMap<>();

    public XYLayout() {
        this(0, 0);
    }

    /** Preferred size of the container is width x height (0 = bounding box of the children). */
    public XYLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void addLayoutComponent(Component comp, Object c) {
        if (c instanceof XYConstraints) constraints.put(comp, (XYConstraints) c);
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private java.awt.Rectangle bounds(Component comp) {
        XYConstraints c = constraints.get(comp);
        Dimension p = comp.getPreferredSize();
        if (c == null) return new java.awt.Rectangle(0, 0, p.width, p.height);
        return new java.awt.Rectangle(c.x, c.y, c.width < 0 ? p.width : c.width,
                c.height < 0 ? p.height : c.height);
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int w = width, h = height;
            if (w <= 0 || h <= 0) {
                int bw = 0, bh = 0;
                for (Component comp : parent.getComponents()) {
                    if (!comp.isVisible()) continue;
                    java.awt.Rectangle r = bounds(comp);
                    bw = Math.max(bw, r.x + r.width);
                    bh = Math.max(bh, r.y + r.height);
                }
                if (w <= 0) w = bw;
                if (h <= 0) h = bh;
            }
            return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            for (Component comp : parent.getComponents()) {
                java.awt.Rectangle r = bounds(comp);
                comp.setBounds(in.left + r.x, in.top + r.y, r.width, r.height);
            }
        }
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }
}
