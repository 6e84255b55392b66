/*
 * Lists the names returned by winlib.getServiceNames and lets the user add a service through
 * AddServiceDlg or remove the selected one through winlib.removeService. After each add or remove,
 * the list is reloaded from winlib. A nonzero return code from any winlib call is shown with its
 * value. OK only closes the dialog.
 */
package ElreMex;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.winlib;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Lists the databases installed as Windows NT services; adds (AddServiceDlg) and removes them. */
public class NTServiceDlg extends JDialog {
    /**
     * Holds the service names from winlib; the Delete button reads the current selection.
     */
    private JList Service_List = new JList();

    public NTServiceDlg(Frame frame) {
        super(frame);
        // super(frame) makes a non-modal dialog, so modality is set here.
        setModal(true);
        jbInit();
    }

    public NTServiceDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        jbInit();
    }

    void jbInit() {
        setTitle(SmFrame.frame.res.getString("NT_Service"));
        JScrollPane jScrollPane1 = new JScrollPane(Service_List);
        // The fixed preferred size keeps the packed dialog the same size however many services are
        // listed, including none.
        jScrollPane1.setPreferredSize(new Dimension(300, 160));
        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        JPanel jPanel1 = new JPanel(new FlowLayout());
        jPanel1.add(new DbaButton(SmFrame.frame.res.getString("Add"), 'A', new ReflectionAction(this, "Add_Button_actionPerformed")));
        jPanel1.add(new DbaButton(SmFrame.frame.res.getString("Delete"), 'D', new ReflectionAction(this, "Remove_Button_actionPerformed")));
        jPanel1.add(new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed")));
        getContentPane().add(jScrollPane1, "Center");
        getContentPane().add(jPanel1, "South");
        loadServices();
        pack();
        setResizable(false);
    }

    private void loadServices() {
        Vector v = new Vector();
        // getServiceNames fills v; on a nonzero rc the error is shown and the list still takes
        // whatever v holds, possibly nothing.
        int rc = new winlib().getServiceNames(v);
        if (rc != 0)
            GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("NT_Service") + " rc=" + rc, null);
        Service_List.setListData(v);
    }

    public void Add_Button_actionPerformed(ActionEvent e) {
        // The dialog is owned by the main frame but centered over this one; the list is reloaded
        // once show returns.
        AddServiceDlg dlg = new AddServiceDlg(SmFrame.frame);
        GuiUt.setCenterLocation(this, dlg);
        dlg.show();
        loadServices();
    }

    public void Remove_Button_actionPerformed(ActionEvent e) {
        // The value is null when nothing is selected, and the button then does nothing.
        String name = (String) Service_List.getSelectedValue();
        if (name == null)
            return;
        // The list is reloaded even after a failure, so it always shows what winlib reports.
        int rc = new winlib().removeService(name);
        if (rc != 0)
            GuiUt.showErrorDlg(this, name + " rc=" + rc, null);
        loadServices();
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        dispose();
    }
}
