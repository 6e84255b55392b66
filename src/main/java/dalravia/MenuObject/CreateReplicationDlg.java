/*
 * Modal choice between synchronous and asynchronous replication: OK turns the selected radio
 * button into a create kind, Cancel leaves the kind at -1, and the caller reads it with getChoice
 * after show returns.
 */
package dalravia.MenuObject;

import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Asks whether to create a synchronous or an asynchronous replication; getChoice gives the menu
 * bar's create choice for it (12 synchronous, 13 asynchronous), -1 when cancelled.
 */
public class CreateReplicationDlg extends JDialog {
    /**
     * These values equal DbaMenuBar.CreateObjectChoice's cases 12 and 13, so a result can be
     * passed straight to it.
     */
    public static final int SYNC_REPLICATION = 12, ASYNC_REPLICATION = 13;
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private JRadioButton Sync_RadioButton = new JRadioButton();
    private JRadioButton Async_RadioButton = new JRadioButton();
    /**
     * Stays -1 unless OK is pressed, so Cancel or closing the window both read as cancelled.
     */
    private int choice = -1;

    public CreateReplicationDlg(Frame frame) {
        // JDialog(Frame, boolean) with true makes this constructor modal too, so show blocks until
        // a button disposes the dialog.
        super(frame, true);
        jbInit();
    }

    public CreateReplicationDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        jbInit();
    }

    private void jbInit() {
        setTitle(res.getString("Create_Replication"));
        Sync_RadioButton.setText(res.getString("Synchronous"));
        Async_RadioButton.setText(res.getString("Asynchronous"));
        ButtonGroup group = new ButtonGroup();
        group.add(Sync_RadioButton);
        group.add(Async_RadioButton);
        // A default selection in the group means OK always yields 12 or 13, never -1.
        Sync_RadioButton.setSelected(true);
        DbaButton OK_Button = new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        JPanel kinds = new JPanel(new GridLayout(2, 1));
        kinds.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        kinds.add(Sync_RadioButton);
        kinds.add(Async_RadioButton);
        GuiUt.layOutDialog(this, kinds, OK_Button, Cancel_Button);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        // Anything other than the asynchronous button counts as synchronous.
        choice = Async_RadioButton.isSelected() ? ASYNC_REPLICATION : SYNC_REPLICATION;
        dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        // Disposes without touching choice, which keeps its -1.
        dispose();
    }

    public int getChoice() {
        return choice;
    }
}
