// Stand-in for the XYConstraints class of an outside GUI class library's layout package.
// Own code written from the callers: position and size of a component in an XYLayout.
package com.borland.jbcl.layout;

public class XYConstraints {
    /** Position; width/height of -1 mean the component's preferred size. */
    public int x, y, width, height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
