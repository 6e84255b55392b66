/*
 * Shows the tool's preferences from DbFrame.frame.px as four check boxes and a records-per-page
 * field, all filled from px when the dialog is built. OK writes each value back into px under a
 * fixed index and saves px; Cancel only closes, so nothing is changed until OK.
 */
package dalravia;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Edits the DBA tool's settings (DbFrame.px) and saves them on OK. */
public class OptionsDlg extends JDialog {
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private PreferencesXml px = DbFrame.frame.px;
    /**
     * These initialisers run before jbInit, so every control already shows the stored value when
     * the layout is built.
     */
    JCheckBox ShowSqlScript_CheckBox = new JCheckBox(res.getString("Show_SQL_script"), px.getShowSqlScript());
    JCheckBox TreeviewRefresh_CheckBox = new JCheckBox(res.getString("Refresh_tree_on_expand"), px.getTreeviewRefresh());
    JCheckBox ShowSystemTable_CheckBox = new JCheckBox(res.getString("Show_system_tables"), px.getShowSystemTable());
    JCheckBox PopupConstraintEditor_CheckBox = new JCheckBox(res.getString("Popup_constraint_editor"), px.getPopupConstraintEditor());
    /**
     * The records-per-page field accepts 1 to 100000.
     */
    IntegerRangeField NumRecord_Field = new IntegerRangeField(1, 100000, px.getNumRecord());

    public OptionsDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        jbInit();
    }

    public OptionsDlg(Frame frame) {
        super(frame, true);
        jbInit();
    }

    private void jbInit() {
        setTitle(res.getString("Options"));
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(ShowSqlScript_CheckBox);
        panel.add(TreeviewRefresh_CheckBox);
        panel.add(ShowSystemTable_CheckBox);
        panel.add(PopupConstraintEditor_CheckBox);
        JPanel numPanel = new JPanel(new BorderLayout(5, 0));
        numPanel.add(new JLabel(res.getString("Records_per_page")), BorderLayout.WEST);
        numPanel.add(NumRecord_Field, BorderLayout.CENTER);
        panel.add(numPanel);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed")));
        buttons.add(new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed")));
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setResizable(false);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        // Check boxes are stored as "1" or "0"; indices 0, 1, 2 and 4 are the four flags, and 3 is
        // the record count.
        px.updateVariables(0, ShowSqlScript_CheckBox.isSelected() ? "1" : "0");
        px.updateVariables(1, TreeviewRefresh_CheckBox.isSelected() ? "1" : "0");
        px.updateVariables(2, ShowSystemTable_CheckBox.isSelected() ? "1" : "0");
        px.updateVariables(4, PopupConstraintEditor_CheckBox.isSelected() ? "1" : "0");
        // A null value leaves the stored record count as it was, while the check box values are
        // still written.
        if (NumRecord_Field.getValue() != null)
            px.updateVariables(3, NumRecord_Field.getStringValue());
        // Saved at once, not only at exit, where DbFrame.exitApplication saves px again.
        px.save();
        dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        // Closes without calling updateVariables, so px keeps its earlier values.
        dispose();
    }
}
