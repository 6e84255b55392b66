package zenvedex.listCell;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/** List cell renderer of the DBA tool: an item that is a picture with an image (a key column) shows it beside its text. */
public class DBAListCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The value goes in as its string form, so an ImageIcon keeps a text instead of the base
        // renderer showing the icon alone.
        super.getListCellRendererComponent(list, String.valueOf(value), index, isSelected, cellHasFocus);
        // An icon without an image shows its text only.
        if (value instanceof ImageIcon && ((ImageIcon) value).getImage() != null)
            setIcon((ImageIcon) value);
        return this;
    }
}
