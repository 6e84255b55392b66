/*
 * Cell button that a BlobEditor shows for one large-object value. A click opens a popup menu built
 * from the current BlobCellObject, and each menu action works on that object. Import records a
 * chosen file in the object and set null marks it null; both then restart the cell edit so the
 * table takes the changed object. Export and text read the content through open(), which picks the
 * chosen file, the view's stream or a query by oid, in that order. setTableAndModel must be called
 * before the first click, since the menu and the edit restarts use the table and model.
 */
package dalravia.tableCell;

import dalravia.DbFrame;
import dalravia.Table.DataTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.DbaMenu;
import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * The large-object cell button used when the imaging classes are not on the class path: the menu
 * of BlobEditorButton (import, export, set null, view as text) without the image viewers.
 */
public class BlobEditorNoJAIButton extends JButton implements BlobEditorButtonInterface
{
    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());
    private BlobCellObject object = null;
    private BlobEditor editor = null;
    private JTable table = null;
    private DataTableModel model = null;
    /**
     * Most bytes read for the text dialog, 10240, so a larger value shows only its first 10 KB.
     */
    private static int displayClobMaxSize = 10240;  // byte

    public BlobEditorNoJAIButton()
    {
        setBorder(null);
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e)
            {
                this_mouseClicked(e);
            }
        });
    }

    public void setTableAndModel(JTable table, DataTableModel model)
    {
        this.table = table;
        this.model = model;
    }

    public void setEditor(BlobEditor editor)
    {
        this.editor = editor;
    }

    public BlobCellObject getValue()
    {
        return object;
    }

    public void setValue(BlobCellObject object)
    {
        this.object = object;
        // A null value leaves the previous text on the button.
        if (object != null)
            setText(object.toString());
    }

    void this_mouseClicked(MouseEvent e)
    {
        JPopupMenu menu = new JPopupMenu();
        // Content exists when a file has been chosen, or when there is a non-empty oid and the
        // value is not null; e.g. an oid with isNull set and no file name gives false, which
        // disables export, set null and text.
        boolean hasContent = (object.filename != null && object.filename.length() > 0)
            || (object.oid != null && object.oid.length() > 0 && !object.isNull);
        // Import exists only outside views: a FILE column gets a submenu whose two items call
        // importblob_actionPerformed with true and false, any other type a single item that passes
        // true.
        if (!object.isView) {
            if (object.type.equalsIgnoreCase("FILE")) {
                DbaMenu importblob = new DbaMenu(res.getString("import"), 'i');
                importblob.add(new DbaMenuItem(res.getString("Store_content"), 'C', new ReflectionAction(this, "systemfo_actionPerformed")));
                importblob.add(new DbaMenuItem(res.getString("Store_file_name"), 'F', new ReflectionAction(this, "userfo_actionPerformed")));
                // Import and set null are enabled only while the model is editable.
                importblob.setEnabled(model.isEditable);
                menu.add(importblob);
            } else {
                DbaMenuItem importblob = new DbaMenuItem(res.getString("import"), 'i', new ReflectionAction(this, "systemfo_actionPerformed"));
                importblob.setEnabled(model.isEditable);
                menu.add(importblob);
            }
        }
        DbaMenuItem exportblob = new DbaMenuItem(res.getString("export"), 'e', new ReflectionAction(this, "exportblob_actionPerformed"));
        exportblob.setEnabled(hasContent);
        menu.add(exportblob);
        if (!object.isView) {
            DbaMenuItem setnull = new DbaMenuItem(res.getString("Set_null"), 'u', new ReflectionAction(this, "setnull_actionPerformed"));
            setnull.setEnabled(hasContent && model.isEditable);
            menu.add(setnull);
        }
        menu.addSeparator();
        DbaMenuItem text = new DbaMenuItem(res.getString("text"), 't', new ReflectionAction(this, "text_actionPerformed"));
        text.setEnabled(hasContent);
        menu.add(text);
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    public void systemfo_actionPerformed(ActionEvent e)
    {
        importblob_actionPerformed(true);
    }

    public void userfo_actionPerformed(ActionEvent e)
    {
        importblob_actionPerformed(false);
    }

    /** The chosen file goes into the cell; the model stores it (at once for a stored row). */
    public void importblob_actionPerformed(boolean asSystemFileObject)
    {
        DbaFileChooser chooser = new DbaFileChooser();
        // The chooser starts in the stored blob folder when one has been set.
        if (DbFrame.frame.px.getBlobFilePath() != null)
            chooser.setCurrentDirectory(DbFrame.frame.px.getBlobFilePath());
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        object.filename = chooser.getSelectedFile().getPath();
        object.asSystemFileObject = asSystemFileObject;
        object.size = 0;
        // Row and column are read before editingStopped, which commits this object through
        // getCellEditorValue and ends the edit, after which the table reports no editing row; the
        // cell is then selected and edited again so the button shows the new text.
        int row = table.getEditingRow();
        int col = table.getEditingColumn();
        table.editingStopped(null);
        table.setRowSelectionInterval(row, row);
        table.editCellAt(row, col);
        // Passes the chosen file's folder with a trailing separator to updateVariables, e.g.
        // /data/a.png gives /data/.
        DbFrame.frame.px.updateVariables(7, chooser.getSelectedFile().getParent() + File.separator);
    }

    public void setnull_actionPerformed(ActionEvent e)
    {
        // isNull with an empty file name makes hasContent false on the next click; the edit is
        // restarted as in import so the table takes the change.
        object.isNull = true;
        object.filename = "";
        int row = table.getEditingRow();
        int col = table.getEditingColumn();
        table.editingStopped(null);
        table.editCellAt(row, col);
    }

    public void exportblob_actionPerformed(ActionEvent e)
    {
        DbaFileChooser c = new DbaFileChooser();
        if (DbFrame.frame.px.getBlobFilePath() != null)
            c.setCurrentDirectory(DbFrame.frame.px.getBlobFilePath());
        c.setFileSelectionMode(JFileChooser.FILES_ONLY);
        DBAResourceBundle dlgRes = new DBAResourceBundle("jdbaproperties.dalravia.BlobDlgRes", LocaleManager.getLocale());
        if (c.showDialog(this, dlgRes.getString("Save")) != JFileChooser.APPROVE_OPTION)
            return;
        // The folder is passed on before copying, so it is kept even if the export then fails.
        DbFrame.frame.px.updateVariables(7, c.getSelectedFile().getParent() + File.separator);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = open();
            // The target file is created even when open() gives null, so a value without content
            // exports as an empty file.
            out = new FileOutputStream(c.getSelectedFile());
            if (in != null)
                in.transferTo(out);
        } catch (Exception ex) {
            // Any failure while opening or copying is reported with the object's text and the
            // target path.
            GuiUt.showErrorDlg(DbFrame.frame, object + res.getString("Cannot_export") + c.getSelectedFile().getPath(), null);
        } finally {
            DbaObject.close(out);
            // Streams are closed except for views, where open() may hand out the cell object's own
            // stream.
            if (!object.isView)
                DbaObject.close(in);
        }
    }

    public void text_actionPerformed(ActionEvent e)
    {
        byte[] ba = null;
        InputStream in = null;
        try {
            in = open();
            // Reads at most displayClobMaxSize bytes; no content shows as empty text.
            ba = in == null ? new byte[0] : in.readNBytes(displayClobMaxSize);
        } catch (Exception ex) {
            GuiUt.showErrorDlg(DbFrame.frame, ex.getMessage(), null);
            return;
        } finally {
            if (!object.isView)
                DbaObject.close(in);
        }
        // The title is the chosen file's path when there is one, otherwise the column name.
        String title = object.filename.length() > 0 ? object.filename : object.column_name;
        // Owned by the cell object's dialog when comp is set (cast to JDialog), otherwise by the
        // main frame; the last argument false makes it non-modal.
        JDialog dlg = object.comp != null ? new JDialog((JDialog) object.comp, title, false) : new JDialog(DbFrame.frame, title, false);
        // Bytes are decoded with the platform default charset and then trimmed.
        JTextArea area = new JTextArea(new String(ba).trim());
        area.setEditable(false);
        dlg.getContentPane().add(new JScrollPane(area));
        dlg.setSize(400, 300);
        GuiUt.setCenterLocation(DbFrame.frame, dlg);
        dlg.show();
    }

    /** The content: the chosen file, the cell's stream (a view), or the stored value read by oid. */
    private InputStream open() throws IOException, SQLException
    {
        // A chosen file takes precedence over the stored value, so after an import both export and
        // text read the new file.
        if (object.filename != null && object.filename.length() > 0)
            return new FileInputStream(object.filename);
        if (object.isView)
            return object.in;
        // Otherwise the value is read back from its table by oid, with column, owner and table
        // names passed through getIDString.
        PreparedStatement p = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
            "SELECT " + GuiUt.getIDString(object.column_name) + " FROM " + GuiUt.getIDString(object.table_owner) + "."
            + GuiUt.getIDString(object.table_name) + " WHERE oid = '" + object.oid + "'x");
        try {
            ResultSet rs = p.executeQuery();
            String t = object.type;
            // Long varchar, clob and nclob are read as a string and turned into bytes with the
            // default charset, other types as bytes; no row or a SQL null gives null, which the
            // callers treat as no content.
            boolean clob = t.equalsIgnoreCase("long varchar") || t.equalsIgnoreCase("clob") || t.equalsIgnoreCase("nclob");
            String s = clob && rs.next() ? rs.getString(1) : null;
            byte[] b = clob ? (s == null ? null : s.getBytes()) : rs.next() ? rs.getBytes(1) : null;
            // The bytes are copied out before finally closes the statement, so the returned stream
            // does not need the result set.
            return b == null ? null : new java.io.ByteArrayInputStream(b);
        } finally {
            p.close();
        }
    }
}
