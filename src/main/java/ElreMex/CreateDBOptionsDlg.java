/*
 * Asks whether to create a database by panel or by wizard; the StartDBOptionsDlg subclass asks the
 * same question for starting one. OK stores the answer in the public field choice. If "do not ask
 * again" is checked, OK also writes the answer and an ask-again flag of "1" into the preference
 * pair starting at slot and saves it. Per PreferencesXml, slots 2 and 3 hold the create settings
 * and slots 0 and 1 the start settings. The dialog is hidden rather than disposed, and the caller
 * reads choice afterwards.
 */
package ElreMex;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Asks whether to create a database with the dialog or the wizard; "do not ask again" keeps the
 * answer in the preferences.
 */
public class CreateDBOptionsDlg extends JDialog {
    /**
     * These values are written to the preferences as "0" and "1", which match the "0" defaults in
     * PreferencesXml.
     */
    public static final int BYPANEL = 0;
    public static final int BYWIZARD = 1;
    /** BYPANEL, BYWIZARD, or -1 when cancelled. */
    public int choice = -1;
    /** The preference slot of the choice; the ask-again slot follows it. */
    int slot = 2;
    /**
     * Starts selected, and the two buttons share a group, so OK maps anything other than byPanel
     * to BYWIZARD.
     */
    JRadioButton byPanel = new JRadioButton(SmFrame.frame.res.getString("By_Panel"), true);
    JRadioButton byWizard = new JRadioButton(SmFrame.frame.res.getString("By_Wizard"));
    /**
     * Starts unchecked; OK writes to the preferences only when this is checked.
     */
    JCheckBox noAsk = new JCheckBox(SmFrame.frame.res.getString("Do_not_ask_again"));

    public CreateDBOptionsDlg(Frame frame) {
        super(frame);
        // super(frame) makes a non-modal dialog, so modality is set here to make the caller wait.
        setModal(true);
        jbInit();
    }

    public CreateDBOptionsDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        jbInit();
    }

    void jbInit() {
        // Uses the runtime class: exactly CreateDBOptionsDlg gets "Create_Database", and a
        // subclass such as StartDBOptionsDlg gets "Start_Database".
        setTitle(SmFrame.frame.res.getString(getClass() == CreateDBOptionsDlg.class ? "Create_Database" : "Start_Database"));
        DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        ButtonGroup bg = new ButtonGroup();
        bg.add(byPanel);
        bg.add(byWizard);
        // Three rows: the two radio buttons, then the checkbox.
        JPanel jPanel1 = new JPanel(new GridLayout(3, 1));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        jPanel1.add(byPanel);
        jPanel1.add(byWizard);
        jPanel1.add(noAsk);
        JPanel jPanel2 = new JPanel(new FlowLayout());
        jPanel2.add(OK_Button);
        jPanel2.add(Cancel_Button);
        getContentPane().add(jPanel1, "Center");
        getContentPane().add(jPanel2, "South");
        pack();
        setResizable(false);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        choice = byPanel.isSelected() ? BYPANEL : BYWIZARD;
        if (noAsk.isSelected()) {
            // For example, choosing Wizard in the create dialog writes "1" to slot 2 and "1" to
            // slot 3; the start dialog writes to slots 0 and 1.
            SmFrame.frame.px.updateVariables(slot, String.valueOf(choice));
            SmFrame.frame.px.updateVariables(slot + 1, "1");
            // A failed save is only printed; the dialog still hides and choice keeps its value.
            try {
                SmFrame.frame.px.save();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        // The dialog is hidden, not disposed, so the caller can still read choice.
        setVisible(false);
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        // Leaves choice at -1, which tells the caller the dialog was cancelled.
        setVisible(false);
    }
}
