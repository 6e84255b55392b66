/*
 * Edits the message log settings held in the frame's PreferencesXml (px). jbInit fills the
 * controls from slots 0 to 7. OK writes the controls back to the same slots and saves the file,
 * while Cancel closes without touching px. The short constructor makes the dialog non-modal.
 */
package monitor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerField;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** The message log settings of the preferences: whether samples are written, where, how, rotation. */
public class PropertiesDialog extends MonitorDlg {
    private DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());
    /**
     * The dialog edits the same object the frame reads, so MonitorFrame.frame must be set before
     * the dialog is built. A save here is seen by the frame's next check without reloading.
     */
    private PreferencesXml px = MonitorFrame.frame.px;
    JCheckBox Export_CheckBox = new JCheckBox(res.getString("Export_to_file"));
    CharField Directory_Field = new CharField(256, true);
    JRadioButton ByRow_RadioButton = new JRadioButton(res.getString("One_row_per_sample"));
    JRadioButton ByItem_RadioButton = new JRadioButton(res.getString("One_line_per_item"));
    JRadioButton EveryRow_RadioButton = new JRadioButton(res.getString("Rows"));
    JRadioButton EveryDay_RadioButton = new JRadioButton(res.getString("Days"));
    IntegerField EveryRow_Field = new IntegerField(5, true, true);
    IntegerField EveryDay_Field = new IntegerField(3, true, true);
    IntegerField FileSize_Field = new IntegerField(4, true, true);
    IntegerField FileCount_Field = new IntegerField(3, true, true);
    private DbaButton OK_Button = new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
    private DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));

    public PropertiesDialog(Frame frame, DataSet dataset) {
        // The title is left empty here because jbInit sets it from the resources.
        this(frame, "", false, dataset);
    }

    public PropertiesDialog(Frame frame, String title, boolean modal, DataSet dataset) {
        super(frame, title, modal);
        // If an exception occurs while building, it is printed and the dialog is still returned,
        // holding whatever jbInit added before the failure.
        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        setTitle(res.getString("Properties"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        // Two separate groups keep each pair exclusive without one pair affecting the other.
        ButtonGroup format = new ButtonGroup();
        format.add(ByRow_RadioButton);
        format.add(ByItem_RadioButton);
        ButtonGroup caption = new ButtonGroup();
        caption.add(EveryRow_RadioButton);
        caption.add(EveryDay_RadioButton);

        Export_CheckBox.setSelected(px.getExportMonitorItem2ExternalFile());
        // Slot 3 defaults to null, so the first opening shows the working directory. That path is
        // stored only if the user presses OK.
        Directory_Field.setText(px.getSelectedDirectory() == null ? System.getProperty("user.dir") : px.getSelectedDirectory());
        (px.getViewFormat() ? ByRow_RadioButton : ByItem_RadioButton).setSelected(true);
        (px.getRepaintCaptionByRow() ? EveryRow_RadioButton : EveryDay_RadioButton).setSelected(true);
        EveryRow_Field.setText(String.valueOf(px.getRepaintCaptionEveryRow()));
        EveryDay_Field.setText(String.valueOf(px.getRepaintCaptionEveryDay()));
        FileSize_Field.setText(String.valueOf(px.getFileSize()));
        FileCount_Field.setText(String.valueOf(px.getFileCount()));

        // The controls are placed at fixed coordinates, so changing a label or field size may need
        // the positions beside it moved too.
        JPanel panel = new JPanel(new XYLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(Export_CheckBox, new XYConstraints(0, 0, -1, -1));
        panel.add(new JLabel(res.getString("Directory")), new XYConstraints(0, 30, -1, -1));
        panel.add(Directory_Field, new XYConstraints(120, 28, 240, 22));
        panel.add(ByRow_RadioButton, new XYConstraints(0, 60, -1, -1));
        panel.add(ByItem_RadioButton, new XYConstraints(180, 60, -1, -1));
        panel.add(new JLabel(res.getString("Repeat_caption_every")), new XYConstraints(0, 92, -1, -1));
        panel.add(EveryRow_Field, new XYConstraints(120, 90, 50, 22));
        panel.add(EveryRow_RadioButton, new XYConstraints(175, 90, -1, -1));
        panel.add(EveryDay_Field, new XYConstraints(120, 118, 50, 22));
        panel.add(EveryDay_RadioButton, new XYConstraints(175, 118, -1, -1));
        panel.add(new JLabel(res.getString("File_size_MB")), new XYConstraints(0, 152, -1, -1));
        panel.add(FileSize_Field, new XYConstraints(120, 150, 50, 22));
        panel.add(new JLabel(res.getString("File_count")), new XYConstraints(0, 180, -1, -1));
        panel.add(FileCount_Field, new XYConstraints(120, 178, 50, 22));
        panel.add(OK_Button, new XYConstraints(160, 215, 95, 24));
        panel.add(Cancel_Button, new XYConstraints(265, 215, 95, 24));
        getContentPane().add(panel);
    }

    /** Stores the settings; an empty number keeps its old value. */
    public void OK_Button_actionPerformed(ActionEvent e) {
        // Slots 0 to 2 are written as "1" or "0", matching the getters that compare with 1.
        px.updateVariables(0, Export_CheckBox.isSelected() ? "1" : "0");
        px.updateVariables(1, ByRow_RadioButton.isSelected() ? "1" : "0");
        px.updateVariables(2, EveryRow_RadioButton.isSelected() ? "1" : "0");
        // An empty or blank directory keeps the stored one rather than storing an empty path.
        if (Directory_Field.getText().trim().length() > 0)
            px.updateVariables(3, Directory_Field.getText().trim());
        // The array's order decides the slot, 4 + i. EveryRow goes to 4, EveryDay to 5, FileSize
        // to 6 and FileCount to 7; for example, FileSize_Field at i = 2 lands in slot 6.
        // Reordering the array would save the values into the wrong slots.
        IntegerField[] fields = {EveryRow_Field, EveryDay_Field, FileSize_Field, FileCount_Field};
        for (int i = 0; i < fields.length; i++)
            if (fields[i].getValue() != null)
                px.updateVariables(4 + i, fields[i].getValue().toString());
        // A failed write is only printed by px.save. The values already changed in memory stay
        // changed.
        px.save();
        setResult(true);
        dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        // Every write happens in OK, so cancelling leaves px exactly as it was.
        dispose();
    }
}
