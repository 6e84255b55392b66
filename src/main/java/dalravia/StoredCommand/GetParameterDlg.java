/*
 * Each grid row gets a "Parameter i+1" label, then the text field and kind combo of a new
 * CommandParamObject, which is kept in the parameters vector in row order.
 */
package dalravia.StoredCommand;

import dalravia.ParameterDlg;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Asks for the values of a stored command's n '?' markers, one CommandParamObject each; result 0 = OK. */
public class GetParameterDlg extends ParameterDlg {
    /**
     * Initialized before the constructor body runs, so it exists when jbInit calls addRow.
     */
    private Vector parameters = new Vector();

    public GetParameterDlg(Frame frame, int n) {
        super(frame);
        jbInit(n);
    }

    public GetParameterDlg(Frame frame, String title, boolean modal, int n) {
        super(frame, title, modal);
        jbInit(n);
    }

    protected void addRow(JPanel rows, int i) {
        CommandParamObject p = new CommandParamObject();
        parameters.addElement(p);
        rows.add(new JLabel(res.getString("Parameter") + " " + (i + 1)));
        rows.add(p.text);
        rows.add(p.kind);
    }

    public Vector getParameters() {
        return parameters;
    }
}
