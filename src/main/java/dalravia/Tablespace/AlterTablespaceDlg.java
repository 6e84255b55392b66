/*
 * A modal dialog that shows a table space's two size lines, passed in by the caller, and takes how
 * many pages (data) and frames (BLOB) to add. On OK, each positive amount becomes its own ALTER
 * TABLESPACE ... EXTEND statement, and all of them go to executeMultiSQL as one batch. A failed
 * batch keeps the dialog open. With nothing to add, or after a successful run, it closes.
 */
package dalravia.Tablespace;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerField;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Extends a table space: shows its page and frame totals (the size description the pane passes)
 * and adds the pages (data) and frames (BLOB) typed to it.
 */
public class AlterTablespaceDlg extends JDialog {
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private IntegerField Pages_Field = new IntegerField(9, true, true);
    private IntegerField Frames_Field = new IntegerField(9, true, true);
    private String ts_name;

    public AlterTablespaceDlg(Frame frame, String ts_name, String[] sizeDescription) {
        super(frame, true);
        jbInit(ts_name, sizeDescription);
    }

    public AlterTablespaceDlg(Frame frame, String title, boolean modal, String ts_name, String[] sizeDescription) {
        super(frame, title, modal);
        jbInit(ts_name, sizeDescription);
    }

    private void jbInit(String ts_name, String[] sizeDescription) {
        this.ts_name = ts_name;
        setTitle(res.getString("Alter_TS") + " " + ts_name);
        DbaButton OK_Button = new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        // Four rows of two columns. The blank labels fill the right-hand cell of the two
        // description rows so that both input fields sit in the right column.
        JPanel fields = new JPanel(new GridLayout(4, 2, 10, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        // sizeDescription needs at least two entries; only entries 0 and 1 are shown.
        fields.add(new JLabel(sizeDescription[0]));
        fields.add(new JLabel(""));
        fields.add(new JLabel(sizeDescription[1]));
        fields.add(new JLabel(""));
        fields.add(new JLabel(res.getString("Extend_pages")));
        fields.add(Pages_Field);
        fields.add(new JLabel(res.getString("Extend_frames")));
        fields.add(Frames_Field);
        GuiUt.layOutDialog(this, fields, OK_Button, Cancel_Button);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        StringBuffer sb = new StringBuffer();
        Integer pages = (Integer) Pages_Field.getValue(), frames = (Integer) Frames_Field.getValue();
        // A shared prefix for both statements, with any double quote in the name doubled so the
        // name stays one quoted identifier.
        String ts = "ALTER TABLESPACE \"" + ts_name.replace("\"", "\"\"") + "\" EXTEND ";
        // An empty, zero or negative field adds no statement. For example, pages 100 and frames
        // empty on TS1 give the single line ALTER TABLESPACE "TS1" EXTEND 100 PAGES;.
        if (pages != null && pages.intValue() > 0)
            sb.append(ts).append(pages).append(" PAGES;\n");
        if (frames != null && frames.intValue() > 0)
            sb.append(ts).append(frames).append(" FRAMES;\n");
        // If neither field added a statement, nothing runs and the dialog just closes. Otherwise
        // it closes only if executeMultiSQL returns true.
        if (sb.length() > 0 && !DatabaseConnection.executeMultiSQL(sb.toString()))
            return;
        dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        dispose();
    }
}
