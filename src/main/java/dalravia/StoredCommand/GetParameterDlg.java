package dalravia.StoredCommand;

import dalravia.DbFrame;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Asks for the values of a stored command's n '?' markers, one CommandParamObject each; result 0 = OK. */
public class GetParameterDlg extends JDialog {
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private Vector parameters = new Vector();
    private int result = 1;

    public GetParameterDlg(Frame frame, int n) {
        super(frame, true);
        jbInit(n);
    }

    public GetParameterDlg(Frame frame, String title, boolean modal, int n) {
        super(frame, title, modal);
        jbInit(n);
    }

    private void jbInit(int n) {
        JPanel rows = new JPanel(new GridLayout(n, 3, 10, 5));
        rows.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        for (int i = 0; i < n; i++) {
            CommandParamObject p = new CommandParamObject();
            parameters.addElement(p);
            rows.add(new JLabel(res.getString("Parameter") + " " + (i + 1)));
            rows.add(p.text);
            rows.add(p.kind);
        }
        DbaButton OK_Button = new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(OK_Button);
        buttons.add(Cancel_Button);
        getContentPane().add(rows, "Center");
        getContentPane().add(buttons, "South");
        getRootPane().setDefaultButton(OK_Button);
        pack();
    }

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

    public Vector getParameters() {
        return parameters;
    }
}
