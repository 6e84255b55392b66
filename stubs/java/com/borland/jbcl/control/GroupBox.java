// Stand-in for the GroupBox control of an outside GUI class library.
// Own code written from the callers: a panel with a titled border showing the label.
package com.borland.jbcl.control;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class GroupBox extends JPanel {
    private final TitledBorder border = BorderFactory.createTitledBorder("");

    public GroupBox() {
        this("");
    }

    public GroupBox(String label) {
        setBorder(border);
        setLabel(label);
    }

    public void setLabel(String label) {
        border.setTitle(label);
        revalidate();
        repaint();
    }
}
