/*
 * One grid row is laid out per element of the given vector. Each element must be a ParamObject,
 * and each row shows its name, its type name and its own input component, so whatever is typed
 * stays in those objects.
 */
package dalravia.StoredProcedure;

import dalravia.ParameterDlg;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Shows the typed input field of each procedure parameter (ParamObject) with its name and type; result 0 = OK. */
public class GetProcParameterDlg extends ParameterDlg {
    private Vector parameters;

    public GetProcParameterDlg(Frame frame, Vector parameters) {
        super(frame);
        // Must be set before jbInit, because jbInit calls addRow, which reads element i of this
        // vector.
        this.parameters = parameters;
        jbInit(parameters.size());
    }

    public GetProcParameterDlg(Frame frame, String title, boolean modal, Vector parameters) {
        super(frame, title, modal);
        this.parameters = parameters;
        jbInit(parameters.size());
    }

    protected void addRow(JPanel rows, int i) {
        ParamObject p = (ParamObject) parameters.elementAt(i);
        rows.add(new JLabel(p.name));
        rows.add(new JLabel(p.type_name));
        rows.add(p.comp);
    }
}
