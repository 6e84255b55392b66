/*
 * Shows one radio button per resource key in a dialog and, on OK, records the index of the
 * selected button for the caller to read through getChoice(). The keys array fixes both the order
 * of the buttons and the meaning of each index. The default constructors use BACKUP, and
 * subclasses such as RestoreOptionsDlg pass their own title key and list. Cancel, or closing the
 * window, leaves the choice at -1.
 */
package ElreMex;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Asks which backup to take. getChoice() is the index of the picked item (as SmMenuBar.BackupChoice
 * maps it), or -1 after Cancel.
 */
public class BackupRestoreOptionsDlg extends JDialog {
    /**
     * getChoice() returns an index into this array, so picking "On_Line_Full_Backup_To_Tape"
     * yields 2; reordering or inserting keys shifts the meaning of every later index for the
     * caller.
     */
    static final String[] BACKUP = {"Remote_On_Line_Full_Backup", "On_Line_Full_Backup", "On_Line_Full_Backup_To_Tape",
        "Off_Line_Full_Backup", "Off_Line_Full_Backup_To_Tape", "Remote_Incremental_Backup_to_current",
        "Incremental_Backup", "Incremental_Backup_to_current"};
    JRadioButton[] choices;
    /**
     * Only OK changes this value, so Cancel and closing the window both leave -1.
     */
    private int choice = -1;

    public BackupRestoreOptionsDlg(Frame parent) {
        this(parent, "", true);
    }

    public BackupRestoreOptionsDlg(Frame parent, String title, boolean modal) {
        this(parent, title, modal, "Backup", BACKUP);
    }

    /**
     * Package-private so subclasses can supply their own title key and keys; keys.length sets the
     * number of buttons.
     */
    BackupRestoreOptionsDlg(Frame parent, String title, boolean modal, String titleKey, String[] keys) {
        super(parent, title, modal);
        // Replaces whatever title was passed to super with the localized text of titleKey.
        setTitle(SmFrame.frame.res.getString(titleKey));
        SmHelpButton help_Button = new SmHelpButton();
        SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "BackupDlgHelpIDInformation", null);
        DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        JPanel items = new JPanel(new GridLayout(0, 1));
        items.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
        ButtonGroup group = new ButtonGroup();
        choices = new JRadioButton[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // Only the first button starts selected, so OK finds a selection whenever keys is not
            // empty; with an empty array choice stays -1.
            choices[i] = new JRadioButton(SmFrame.frame.res.getString(keys[i]), i == 0);
            group.add(choices[i]);
            items.add(choices[i]);
        }
        GuiUt.layOutDialog(this, items, OK_Button, Cancel_Button, help_Button);
        setResizable(false);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        // The ButtonGroup allows at most one selected button, so this loop sets choice to that
        // button's index and leaves -1 if none is selected.
        for (int i = 0; i < choices.length; i++)
            if (choices[i].isSelected())
                choice = i;
        // For a modal dialog this ends the blocking show, after which the caller reads
        // getChoice().
        dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        dispose();
    }

    public int getChoice() {
        return choice;
    }
}
