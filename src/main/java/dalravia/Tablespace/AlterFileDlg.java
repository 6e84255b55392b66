/*
 * A modal dialog that shows one data file's logical name and its current page count, and resizes
 * the file to the count typed. Both constructors hand off to jbInit, which stores the table space
 * and file names that the OK handler later quotes into an ALTER TABLESPACE ... ALTER DATAFILE ...
 * SIZE statement. A rejected size, or a statement that executeSQL reports as failed, leaves the
 * dialog open for another try; Cancel closes it without touching the database.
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

/** Resizes one data file of a table space to the number of pages typed. */
public class AlterFileDlg extends JDialog {
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    /**
     * Holds the new total page count; jbInit seeds it with the file's current count.
     */
    private IntegerField Size_Field = new IntegerField(9, true, true);
    private String ts_name, file_name;

    public AlterFileDlg(Frame frame, String ts_name, String file_name, int pages) {
        super(frame, true);
        jbInit(ts_name, file_name, pages);
    }

    public AlterFileDlg(Frame frame, String title, boolean modal, String ts_name, String file_name, int pages) {
        super(frame, title, modal);
        jbInit(ts_name, file_name, pages);
    }

    private void jbInit(String ts_name, String file_name, int pages) {
        this.ts_name = ts_name;
        this.file_name = file_name;
        setTitle(res.getString("Alter_File") + " " + file_name);
        // The handler is given by its method name as a string, so renaming
        // OK_Button_actionPerformed or Cancel_Button_actionPerformed means changing this text too.
        DbaButton OK_Button = new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        // Two rows of label and value: the file's name, then the editable page count.
        JPanel fields = new JPanel(new GridLayout(2, 2, 10, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        fields.add(new JLabel(res.getString("Logical_Name")));
        fields.add(new JLabel(file_name));
        fields.add(new JLabel(res.getString("Total_Pages")));
        Size_Field.setText(String.valueOf(pages));
        fields.add(Size_Field);
        GuiUt.layOutDialog(this, fields, OK_Button, Cancel_Button);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        Integer pages = (Integer) Size_Field.getValue();
        // A null value (an empty field) is refused like zero or a negative count.
        if (pages == null || pages.intValue() <= 0) {
            zenvedex.GuiUt.showErrorDlg(this, res.getString("Data_file_size_cannot_be_zero"), null);
            return;
        }
        // Doubling each double quote keeps a name inside its quoted identifier, so a file named
        // a"b is written "a""b". For table space TS1, file F1 and 500 pages this gives ALTER
        // TABLESPACE "TS1" ALTER DATAFILE "F1" SIZE = 500.
        String query = "ALTER TABLESPACE \"" + ts_name.replace("\"", "\"\"") + "\" ALTER DATAFILE \""
            + file_name.replace("\"", "\"\"") + "\" SIZE = " + pages;
        // The dialog closes only when executeSQL returns true.
        if (DatabaseConnection.executeSQL(query))
            dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        dispose();
    }
}
