/*
 * A modal dialog that asks for the sample ratio used by Update Statistics. OK accepts either a
 * blank field or a whole number from 1 to 100, records YES_OPTION and closes. Cancel closes and
 * leaves the result as NO_OPTION. After the modal dialog returns, the caller reads getResult to
 * see whether OK was pressed, then getRatio for the text that was typed.
 */
package dalravia.Tablespace;

import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerField;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** Asks for the sample ratio (1 to 100 percent; empty = the whole table space) of Update Statistics. */
public class GetRatioDlg extends JDialog {
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private IntegerField Ratio_Field = new IntegerField(3, true, true);
    /**
     * Starts as NO_OPTION, so any close other than a valid OK reads as not confirmed.
     */
    private int result = JOptionPane.NO_OPTION;

    public GetRatioDlg(Frame frame) {
        super(frame, true);
        jbInit();
    }

    public GetRatioDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        jbInit();
    }

    private void jbInit() {
        DbaButton OK_Button = new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        JPanel field = new JPanel(new FlowLayout(FlowLayout.LEFT));
        field.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        field.add(new JLabel(res.getString("Sample_Ratio")));
        Ratio_Field.setColumns(4);
        field.add(Ratio_Field);
        field.add(new JLabel("%"));
        GuiUt.layOutDialog(this, field, OK_Button, Cancel_Button);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        Integer r = (Integer) Ratio_Field.getValue();
        // A null value (blank field) passes as the whole table space. For example, 0 and 150 are
        // refused, while 1 and 100 pass.
        if (r != null && (r.intValue() < 1 || r.intValue() > 100)) {
            zenvedex.GuiUt.showErrorDlg(this, res.getString("Sample_ratio_range"), null);
            return;
        }
        result = JOptionPane.YES_OPTION;
        dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        dispose();
    }

    public int getResult() {
        return result;
    }

    /** The ratio typed, "" for none. */
    public String getRatio() {
        // Reads the raw text rather than the parsed value, so a blank field gives "" and not null.
        return Ratio_Field.getText().trim();
    }
}
