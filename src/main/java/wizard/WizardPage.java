package wizard;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The layout the wizards' 640x440 pages share: a picture (scaled to its place), the page's text and its input. */
public class WizardPage {
    /** Welcome page: the picture down the left, the intro text in a frame on the right. */
    public static void layIntro(JPanel page, String text, String image) {
        JPanel frame = new JPanel(new BorderLayout());
        frame.setBorder(BorderFactory.createEtchedBorder());
        frame.add(text(text, 20), BorderLayout.CENTER);
        page.setLayout(new XYLayout(640, 440));
        // Picture 250 plus frame 390 fills the 640 width.
        page.add(picture(image, 250, 440), new XYConstraints(0, 0, 250, 440));
        page.add(frame, new XYConstraints(250, 0, 390, 440));
    }

    /** The other pages: picture at the top left, the text under it; the page puts its parts right of x = 250. */
    public static void layHead(JPanel page, String text, String image) {
        page.setLayout(new XYLayout(640, 440));
        // Picture 250x150; the text fills the rest of the column, from y = 150 to 440 (290 high).
        page.add(picture(image, 250, 150), new XYConstraints(0, 0, 250, 150));
        page.add(text(text, 10), new XYConstraints(0, 150, 250, 290));
    }

    /** layHead with one input filling the right. */
    public static void layPage(JPanel page, String text, String image, JComponent input) {
        layHead(page, text, image);
        input.setBorder(BorderFactory.createEtchedBorder());
        // The input takes the whole right column, x = 250 to 640, at full height.
        page.add(input, new XYConstraints(250, 0, 390, 440));
    }

    /** Pages with a wide input: picture at the top left, the text beside it, the input under both. */
    public static void layWide(JPanel page, String text, String image, JComponent input) {
        page.setLayout(new XYLayout(640, 440));
        input.setBorder(BorderFactory.createLoweredBevelBorder());
        page.add(picture(image, 250, 150), new XYConstraints(0, 0, 250, 150));
        page.add(text(text, 10), new XYConstraints(250, 0, 390, 150));
        page.add(input, new XYConstraints(0, 150, 640, 290));
    }

    private static JLabel picture(String image, int width, int height) {
        JLabel picture = new JLabel();
        ImageIcon imgIcon = DBAImageResource.getResource(WizardPage.class, image);
        // Scaled to exactly width x height, so the aspect ratio is not kept.
        picture.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH)));
        picture.setBorder(BorderFactory.createLoweredBevelBorder());
        return picture;
    }

    private static JScrollPane text(String text, int margin) {
        WizardTextPane jTextPane1 = new WizardTextPane(margin, 12);
        jTextPane1.setText(text);
        jTextPane1.setBackground(Color.white);
        JScrollPane scroll = new JScrollPane(jTextPane1);
        scroll.setBorder(null);
        return scroll;
    }

    /** The Add, Remove, Add All and Remove All buttons between a page's two lists, from the given height down. */
    public static void addMoveButtons(JPanel page, DBAResourceBundle res, int top) {
        // keys and methods pair by index. The page must have public methods with these names.
        // Buttons are 40 apart: top 120 gives 120, 160, 200, 240.
        String[] keys = {"add_", "_remove", "add_all_", "_remove_all"};
        String[] methods = {"Add_Button_actionPerformed", "Remove_Button_actionPerformed", "Add_All_Button_actionPerformed", "Remove_All_Button_actionPerformed"};
        for (int i = 0; i < keys.length; i++) {
            DbaButton b = new DbaButton(new Dimension(60, 20), true);
            b.setText(res.getString(keys[i]));
            b.addActionListener(new ReflectionAction(page, methods[i]));
            page.add(b, new XYConstraints(415, top + 40 * i, 60, -1));
        }
    }

    /** Moves the selected items (all with all) of one list to the end of the other. */
    public static void move(JList from, JList to, boolean all) {
        // On an empty list the interval 0..-1 selects nothing, so nothing moves.
        if (all)
            from.setSelectionInterval(0, from.getModel().getSize() - 1);
        int[] selected = from.getSelectedIndices();
        // Items are added in ascending index order, so their relative order is kept. Both models
        // must be DefaultListModel.
        for (int i = 0; i < selected.length; i++)
            ((DefaultListModel)to.getModel()).addElement(from.getModel().getElementAt(selected[i]));
        // Removal runs from the highest index down. With {1, 3}, removing 1 first would shift item
        // 3 to index 2.
        for (int i = selected.length - 1; i >= 0; i--)
            ((DefaultListModel)from.getModel()).removeElementAt(selected[i]);
        from.clearSelection();
    }
}
