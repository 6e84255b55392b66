/*
 * Base of the parameter dialogs. A subclass constructor calls jbInit(n), which puts n rows into a
 * three-column grid by calling the subclass's addRow for each index from 0 to n-1 in order, then
 * lays the grid out over OK and Cancel. OK sets result to 0 and disposes the dialog; Cancel only
 * disposes it, so the caller reads getResult once the dialog has closed.
 */
package dalravia;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

/** Asks for parameter values, a row of three cells each (addRow fills them), over OK and Cancel; result 0 = OK. */
public abstract class ParameterDlg extends JDialog {
    /**
     * Read from DbFrame.frame when the dialog is built, so that frame must already exist.
     */
    protected DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    /**
     * Stays 1 unless OK is pressed, so closing the window any other way reads as a cancel.
     */
    private int result = 1;

    protected ParameterDlg(Frame frame) {
        super(frame, true);
    }

    protected ParameterDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
    }

    protected void jbInit(int n) {
        // Each addRow call must add exactly three components, or later cells shift into the wrong
        // rows.
        JPanel rows = new JPanel(new GridLayout(n, 3, 10, 5));
        rows.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        // addRow is called here, from a subclass constructor, so a subclass's field initializers
        // and any fields it sets before calling jbInit are already in place.
        for (int i = 0; i < n; i++)
            addRow(rows, i);
        DbaButton OK_Button = new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        GuiUt.layOutDialog(this, rows, OK_Button, Cancel_Button);
    }

    /** Adds the three cells of parameter i. */
    protected abstract void addRow(JPanel rows, int i);

    public void OK_Button_actionPerformed(ActionEvent e) {
        result = 0;
        dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        dispose();
    }

    public int getResult() {
        return result;
    }
}
