/*
 * Gives a cell a button whose click menu imports a file into a large-object cell, exports it, sets
 * it null, or shows it as text, as an image, or as a document opened through the system browser.
 * Content comes from one of three sources: a local file chosen earlier, a single-row SELECT on the
 * owning table keyed by oid, or the stream a view cell already holds. Before any click the editor
 * must hand over the table, the model and the value, because the menu and its actions read them.
 * Import and set-null do not write to the database; they change the shared BlobCellObject and
 * restart cell editing so the table picks up the new value.
 */
package dalravia.tableCell;

import com.sun.media.jai.codec.ByteArraySeekableStream;

import dalravia.DbFrame;
import dalravia.Table.DataTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.WebBrowser;
import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.DbaMenu;
import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.BackupFile;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;
import javax.media.jai.widget.ScrollingImagePanel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Menu items name their handler methods as strings passed to ReflectionAction, so renaming any
 * *_actionPerformed method means changing those strings too.
 */
public class BlobEditorButton extends JButton implements BlobEditorButtonInterface
{
    /**
     * Labels for menus, viewer types and messages come from this bundle in the current locale; the
     * images and tmpfiles tables read it during field initialization, so it must be declared above
     * them.
     */
    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());
    private BlobCellObject object = null;
    private BlobEditor editor = null;
    /**
     * table and model are used without null checks by the click handler, import and set-null, so
     * setTableAndModel must run before the first click.
     */
    private JTable table = null;    //pasted down from editor by use of setTableAndModel()
    private DataTableModel model = null;

    //Notice: to configure the values below is not recommended
    private static int displayClobMaxSize  = 10240;  // byte
    /**
     * Chunk size for writing content to a file, used both for Blob.getBytes reads and for stream
     * reads.
     */
    private static int bufferSize          = 1024;   // byte
    /**
     * The image viewer refuses content whose available() count is above 3 MiB and suggests export
     * instead.
     */
    private static int displayBlobMaxSize  = 3145728;// byte


    //image type supported for auto, []={suffix, menuItem.label, image type}
    private Object[] images = { new String[]{"BMP", res.getString("BMP"),"BMP"},
                                new String[]{"JPG", res.getString("JPG"),"JPEG"},
                                new String[]{"GIF", res.getString("GIF"),"GIF"},
                                new String[]{"TIF", res.getString("TIF"),"TIFF"}};
    //temp file supported for auto, []={menuItem.label, menuItem.mnemonic, suffix}
    //Note: html is at index=0, the suffix search in auto starts after it.
    private Object[] tmpfiles = { new String[]{res.getString("html"),"H","html"},
                                  new String[]{res.getString("word_document"),"W","DOC"},
                                  new String[]{res.getString("pdf_document"),"P","PDF"},
                                  new String[]{res.getString("rtf_document"),"R","RTF"},
                                  new String[]{res.getString("wav_audio"),"U","WAV"},
                                  new String[]{res.getString("avi_video"),"V","AVI"},
                                  new String[]{res.getString("ppt_document"),"T","PPT"}};

    /**
     * Errors from jbInit are printed and not rethrown.
     */
    public BlobEditorButton()
    {
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /*Paste the table and model from editor and show them out if necessary*/
    public void setTableAndModel(JTable table, DataTableModel model){
        this.table = table; 
        this.model = model;
    }

    /*Used with the table property above*/
    public void setEditor(BlobEditor editor){
        this.editor = editor;
    }

    public BlobCellObject getValue()
    {
        return this.object;
    }

    /**
     * The button shows the cell's toString, e.g. "<BLOB> 2048"; a null object keeps the old text
     * while getValue returns null.
     */
    public void setValue(BlobCellObject object)
    {
        this.object = object;
        if( object != null )
            this.setText(object.toString());
    }

    private void jbInit() throws Exception
    {
        this.setBorder(null);
        // Any mouse click opens the menu, not only the platform popup trigger.
        this.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e)
            {
                this_mouseClicked(e);
            }
        });
    }

    /**
     * A new popup is built on every click, so enabled states follow the current object and model.
     * View cells get no import, set-null or auto entries. Text and the image types are always
     * listed; the document viewers are listed only on Windows.
     */
    void this_mouseClicked(MouseEvent e)  //pops up the blob menu
    {
        JPopupMenu menu=new JPopupMenu();

        // FILE columns offer two imports: store the file content (asSystemFileObject true) or
        // store only its name (false). Other types offer a single import that stores content.
        if(!object.isView){
            if(object.type.equalsIgnoreCase("FILE")){
                DbaMenu importblob = new DbaMenu(res.getString("import"),'i');
                importblob.add(new DbaMenuItem(res.getString("Store_content"),'C',  new ReflectionAction(this,"systemfo_actionPerformed")));
                importblob.add(new DbaMenuItem(res.getString("Store_file_name"),'F',  new ReflectionAction(this,"userfo_actionPerformed")));
                menu.add(importblob);
                importblob.setEnabled(model.isEditable);
            }else{
                DbaMenuItem importblob = new DbaMenuItem(res.getString("import"),'i',  new ReflectionAction(this,"systemfo_actionPerformed"));
                menu.add(importblob);
                importblob.setEnabled(model.isEditable);
            }
        }
        DbaMenuItem exportblob = new DbaMenuItem(res.getString("export"),'e',  new ReflectionAction(this,"exportblob_actionPerformed"));
        DbaMenuItem setnull= new DbaMenuItem(res.getString("Set_null"),'u',  new ReflectionAction(this,"setnull_actionPerformed"));
        menu.add(exportblob);
        if(!object.isView){
            menu.add(setnull);
            menu.addSeparator();
        }

        DbaMenu viewer_menu=new DbaMenu(res.getString("view_of"),'v');
        DbaMenuItem auto = new DbaMenuItem(res.getString("auto"),'a',  new ReflectionAction(this,"auto_actionPerformed"));
        DbaMenuItem text = new DbaMenuItem(res.getString("text"),'t',  new ReflectionAction(this,"text_actionPerformed"));

        if(!object.isView){
            viewer_menu.add(auto);
            viewer_menu.addSeparator();
        }
        viewer_menu.add(text);

        DbaMenuItem tmp = null;
        String[] t = null;
        for(int i=0; i<images.length; i++){
            t = (String[])images[i];
            viewer_menu.add(new DbaMenuItem(t[1],t[1].charAt(0), new ReflectionAction(this,"image_actionPerformed")));
        }
        viewer_menu.addSeparator();
        if(DbFrame.isWindows) //temp file viewers are offered on Windows only
          for(int i=0; i<tmpfiles.length; i++){
              t = (String[])tmpfiles[i];
              viewer_menu.add(new DbaMenuItem(t[0],t[1].charAt(0), new ReflectionAction(this,"tmpfile_actionPerformed")));
          }

        // Export and viewing need either a chosen file or a non-null cell with an oid; a new row
        // with an empty oid and no file leaves all three items disabled. Set null also needs an
        // editable model.
        if((object.filename != null && object.filename.length() > 0) ||
           (object.oid != null && object.oid.length() > 0 && !object.isNull)) {     //blob content can be exported, and menu "view of" can be popped up
                exportblob.setEnabled(true);
                viewer_menu.setEnabled(true);
                setnull.setEnabled(model.isEditable);
        } else {
                exportblob.setEnabled(false); //disable export menu item so that user cannot export empty blob
                viewer_menu.setEnabled(false);  //disable view menu
                setnull.setEnabled(false);  //disable null menu
        }

        menu.add(viewer_menu);

        menu.show(e.getComponent(),e.getX(), e.getY());
    }

    public void systemfo_actionPerformed (ActionEvent e)
    {
        importblob_actionPerformed(true);
    }

    public void userfo_actionPerformed (ActionEvent e)
    {
        importblob_actionPerformed(false);
    }

    /**
     * Neither reads the file nor touches the database; it records the path, the flag and a size of
     * 0 in the cell object.
     */
    public void importblob_actionPerformed(boolean asSystemFileObject)
    {
        DbaFileChooser chooser = new DbaFileChooser();
        if(DbFrame.frame.px.getBlobFilePath() != null)
            chooser.setCurrentDirectory(DbFrame.frame.px.getBlobFilePath());
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);

        int state = chooser.showOpenDialog(this);

        if(state != JFileChooser.APPROVE_OPTION)
          return;
            object.filename = chooser.getSelectedFile().getPath();
            object.asSystemFileObject = asSystemFileObject; //only for 'WITH FILE REF' option.
            object.size = 0;
            // Row and column are captured first because stopping the edit resets the table's
            // editing row and column to -1.
            int row = table.getEditingRow();
            int col = table.getEditingColumn();
            table.editingStopped(null);
            table.setRowSelectionInterval(row,row);
            // Stopping the edit passes the editor value to the table; editCellAt then reopens the
            // same cell, whose toString now gives the file name.
            table.editCellAt(row,col);

            // remember the directory of the chosen file
            String s = chooser.getSelectedFile().getAbsolutePath();
            // Keeps the directory part of the path, e.g. "/data/img/a.png" becomes "/data/img/",
            // and stores it so the next chooser opens there.
            s = s.substring(0,s.indexOf(chooser.getSelectedFile().getName()));
            DbFrame.frame.px.updateVariables(7, s);
    }

    /**
     * Marks the cell null and drops any chosen file, then restarts editing the same way import
     * does, so the cell text becomes empty; nothing is written to the database here.
     */
    public void setnull_actionPerformed(ActionEvent e)
    {
        object.isNull = true;
        object.filename = "";
        int row = table.getEditingRow();
        int col = table.getEditingColumn();
        table.editingStopped(null);
        table.editCellAt(row,col);

    }
    private void copyfile(String dest)
    {
        copyfile(new File(dest));
    }

    /**
     * Wraps an identifier in double quotes and doubles the quotes inside it: a"b becomes "a""b".
     */
    private static String quoteName(String name)
    {
        return "\"" + doubled(name, '"') + "\"";
    }

    /**
     * Repeats every occurrence of c, e.g. doubled("O'Neil", '\'') gives "O''Neil". String.valueOf
     * turns a null s into "null" instead of failing.
     */
    private static String doubled(String s, char c)
    {
        String v = String.valueOf(s);
        StringBuffer sb = new StringBuffer(v.length() + 8);
        for(int i=0; i<v.length(); i++){
            char ch = v.charAt(i);
            sb.append(ch);
            if(ch == c) sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Writes the cell's content to dest. A table cell fetches the column by oid: CLOB-like types
     * are read as an ASCII stream and copied by the stream loop below, while other types are
     * copied from the Blob in chunks. A view cell copies the stream it holds. SQL and IO errors
     * close whatever is open and show a dialog instead of being thrown.
     */
    private void copyfile(final File dest)
    {

        Statement stmt = null;
        ResultSet rs = null;
        InputStream in = null;
        OutputStream out = null;
        try
        {
            if(!object.isView){
                stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
                // Owner and table are quoted, and the oid has its quotes doubled, so that quotes
                // inside them do not end the identifier or the literal.
                String query = "SELECT " + GuiUt.getIDString(object.column_name) + " FROM " + quoteName(object.table_owner) + "." + quoteName(object.table_name) + " WHERE oid = '" + doubled(object.oid, '\'') +"'x";
                rs = stmt.executeQuery(query);
                if(rs.next()){
                    if(object.type.equalsIgnoreCase("LONG VARCHAR") ||object.type.equalsIgnoreCase("NCLOB")
                       ||object.type.equalsIgnoreCase("CLOB"))
                        in = rs.getAsciiStream(1);
                    else{
                        // The file is opened only after a row is found; with no matching row dest
                        // is not written at all.
                        out = new FileOutputStream(dest);

                        Blob b = rs.getBlob(1);
                        long len = b.length();

                        byte[] buffer=null;
                        // Blob positions start at 1. With len 2500 the loop reads 1024 bytes at 1,
                        // 1024 at 1025, then 452 at 2049, since 2501 minus 2049 is less than
                        // bufferSize. A len below 1023 is read in one call, and the loop then
                        // ends.
                        for(long pos=1; pos<len+1; pos+=bufferSize){
                            if(len+1<bufferSize)
                                buffer=b.getBytes(pos,(int)len);
                            else{
                                long offset = len+1-pos;
                                if(offset < bufferSize)
                                    buffer=b.getBytes(pos,(int)offset);
                                else
                                    buffer=b.getBytes(pos,bufferSize);
                            }
                            out.write(buffer);
                        }
                        out.close();
                    }
                }
            }

            // A view's stream stays with the cell object and is read again by later actions. It is
            // marked before reading and reset afterwards where supported; a stream without mark
            // support is left at its end.
            if(object.isView) in = (InputStream)object.in;
            if(in != null){
                out = new FileOutputStream(dest);
                byte[] buff = new byte[bufferSize];
                int count =0;
                in.mark(Integer.MAX_VALUE);
                while( (count=in.read(buff,0,bufferSize)) != -1)
                    out.write(buff,0,count);
                if(in.markSupported()) in.reset();
                out.close();
            }
            // rs and stmt exist only for table cells.
            if(!object.isView){
                rs.close();
                stmt.close();
            }
        }
        catch(SQLException sqle)
        {
            sqle.printStackTrace();
            DbaObject.close(rs);
            DbaObject.close(stmt);
            DbaObject.close(in);
            DbaObject.close(out);
            GuiUt.showSQLException(this,null,sqle);
        }
        catch(IOException ioe)
        {									
            ioe.printStackTrace();
            DbaObject.close(rs);
            DbaObject.close(stmt);
            DbaObject.close(in);
            DbaObject.close(out);
            GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(),null);
        }
    }

    /**
     * Copies either the chosen local file or, for a stored value, the database content. The
     * directory is remembered before copying, even if the copy then fails.
     */
    public void exportblob_actionPerformed(ActionEvent e)
    {
        DbaFileChooser c = new DbaFileChooser();
        if(DbFrame.frame.px.getBlobFilePath() != null)
            c.setCurrentDirectory(DbFrame.frame.px.getBlobFilePath());
        c.setFileSelectionMode(JFileChooser.FILES_ONLY);
        c.setMultiSelectionEnabled(false);
        DBAResourceBundle dlgRes = new DBAResourceBundle("jdbaproperties.dalravia.BlobDlgRes", LocaleManager.getLocale());
        int state = c.showDialog(this, dlgRes.getString("Save"));
        if(state != JFileChooser.APPROVE_OPTION)
          return;

        String s = c.getSelectedFile().getAbsolutePath();
        s = s.substring(0,s.indexOf(c.getSelectedFile().getName()));
        DbFrame.frame.px.updateVariables(7, s);
        // A failed file copy is reported with both the source and target paths.
        if(object.filename != null && object.filename.length() > 0){
            if(!BackupFile.copy(object.filename, c.getSelectedFile().getPath())){
                GuiUt.showErrorDlg(DbFrame.frame,object.filename + res.getString("Cannot_export") + c.getSelectedFile().getPath(),null);
                return;
            }
        } else if(object.oid != null && object.oid.length() > 0)
            copyfile(c.getSelectedFile());

    }

    /**
     * type is a JAI decoder name such as "JPEG". A chosen file is loaded with JAI's fileload
     * operation; stored content is read fully into memory and wrapped in a seekable stream before
     * decoding. Errors while reading stored content show their own message; other failures show a
     * dialog that names the type.
     */
    private void showImage(String type){
        String title = null;
        RenderedOp op = null;
        try{

            if(object.filename != null && object.filename.length() > 0){
                op = (RenderedOp)JAI.create("fileload",object.filename);
                title = object.filename;
            }else if(object.oid != null && object.oid.length() > 0){
                title = object.oid;
                Statement stmt = null;
                ResultSet rs = null;
                InputStream in = null;
                try{
                    if(!object.isView){
                        stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
                        String query = "SELECT "+GuiUt.getIDString(object.column_name)+" FROM " + quoteName(object.table_owner) + "." + quoteName(object.table_name) + " WHERE oid = '" + doubled(object.oid, '\'') +"'x";
                        rs = stmt.executeQuery(query);

                        if(rs.next())
                           if(object.type.equalsIgnoreCase("LONG VARCHAR") ||object.type.equalsIgnoreCase("NCLOB")
                            ||object.type.equalsIgnoreCase("CLOB"))
                                in = rs.getAsciiStream(1);
                           else
                                in = rs.getBinaryStream(1);
                    }

                    if(object.isView) in = (InputStream)object.in;

                    if(in != null) {
                        // available() is taken as the content size. Above displayBlobMaxSize a
                        // warning is shown and op stays null, so no window opens.
                        int len = in.available();
                        if(len > displayBlobMaxSize) {
                            String str1 = res.getString("The_length_of_blob");
                            String str2 = res.getString("bytes");
                            String str3 = res.getString("Suggest_to_export");
                            String str = str1+len+str2+str3;
                            GuiUt.showWarningDlg(DbFrame.frame,res.getString("Warning"),str);
                        }else{
                            in.mark(Integer.MAX_VALUE);
                            byte[] ba = in.readAllBytes();
                            // The decoder gets a seekable in-memory copy instead of the raw
                            // stream, and mark and reset keep a view's stream readable for later
                            // actions.
                            ByteArraySeekableStream bass = new ByteArraySeekableStream(ba);
                            op = (RenderedOp)JAI.create(type,bass);
                            if(in.markSupported()) in.reset();
                        }
                    }
                    if(!object.isView){
                        rs.close();
                        stmt.close();
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    DbaObject.close(rs);
                    DbaObject.close(stmt);
                    DbaObject.close(in);

                    GuiUt.showErrorDlg(DbFrame.frame,ex.getMessage(),null);
                }

            }
            // op is still null when nothing was loaded, the content was too large, or reading
            // failed.
            if(op == null) return;
            ScrollingImagePanel display = new ScrollingImagePanel(op,400,300);
            // A non-modal window owned by the main frame; closing it disposes it.
            final JDialog dlg = new JDialog(DbFrame.frame, title);
            dlg.addWindowListener(new WindowAdapter(){
              public void windowClosing(WindowEvent e){
                dlg.dispose();
              }
            });
            dlg.getContentPane().add(display);
            dlg.setSize(400,300);
            GuiUt.setCenterLocation(DbFrame.frame, dlg);
            dlg.show();
        }catch(Exception e){
            e.printStackTrace();
            GuiUt.showErrorDlg(DbFrame.frame, res.getString("Fail_to_show_as")+" "+type+" "+res.getString("Fail_image"), null);
        }
    }

    /**
     * Picks a viewer from an extension: the upper-cased chosen file name, or for stored content
     * the trimmed result of the GETEXTNAME database function. Unlike the other viewers, here an
     * oid takes precedence over a chosen file name.
     */
    public void auto_actionPerformed(ActionEvent e){
        String ext = null;
        if (object.oid == null || object.oid.length() == 0){
            if (object.filename != null && object.filename.length() > 0)
                ext = object.filename.toUpperCase();
            else {
                System.out.println ("nothing to display");
                return;
            }
        }else{
            Statement stmt = null;
            ResultSet rs = null;

            try {
                stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
                String query = "SELECT GETEXTNAME("+GuiUt.getIDString(object.column_name)+") FROM " + quoteName(object.table_owner) + "." + quoteName(object.table_name) + " WHERE oid = '" + doubled(object.oid, '\'') +"'x";
                rs = stmt.executeQuery(query);
                if(rs.next())
                  ext = rs.getString(1).trim();
                rs.close();
                stmt.close();

            } catch(SQLException sqle) {
                sqle.printStackTrace();
                DbaObject.close(rs);
                DbaObject.close(stmt);
                GuiUt.showSQLException(this,null,sqle);
                return;
            }
        }
        String[] s = null;
        for(int i=0; i<images.length; i++){
            s = (String[])images[i];
            // Matching is by suffix and case-sensitive; a name ending in "JPG" or "JPEG" selects
            // the JPEG decoder, e.g. "PHOTO.JPG" gives showImage("JPEG").
            if(ext.endsWith((String)s[0]) || ext.endsWith((String)s[2])){
                showImage((String)s[2]);
                return;
            }
        }
        //html is checked here, so the suffix search below starts at index 1
        if(ext.endsWith("HTML") || ext.endsWith("HTM")) {
            showTempFile("html");
            return;
        }
        // e.g. "REPORT.PDF" matches index 2 and opens a temporary file with the suffix ".PDF".
        for(int i=1; i<tmpfiles.length; i++){
            s = (String[])tmpfiles[i];
            if(ext.endsWith((String)s[2])){
                showTempFile((String)s[2]);
                return;
            }
        }

        // Reached when no image or document suffix matches.
        GuiUt.showErrorDlg(DbFrame.frame, res.getString("Connot_find_proper_app"), null);
    }

    /**
     * Shows up to displayClobMaxSize bytes (10240) as read-only text. A chosen file is read whole;
     * stored content comes from the column, read as ASCII for CLOB-like types, or from a view's
     * stream.
     */
    public void text_actionPerformed(ActionEvent e){
        String title = null;
        InputStream in = null;
        Statement stmt = null;
        ResultSet rs = null;
        byte[] ba = null;

        try{
            if(object.filename != null && object.filename.length() > 0){
                title = object.filename;
                in = new FileInputStream(object.filename);
                ba = new byte[in.available()];
                in.mark(0);
                in.read(ba);
                in.close();
            }else if(object.oid != null && object.oid.length() > 0){
                title = object.column_name;
                if(!object.isView){
                    stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
                    String query = "SELECT "+GuiUt.getIDString(object.column_name)+" FROM " + quoteName(object.table_owner) + "." + quoteName(object.table_name) + " WHERE oid = '" + doubled(object.oid, '\'') +"'x";
                    rs = stmt.executeQuery(query);
                    if(rs.next()){
                            if(object.type.equalsIgnoreCase("long varchar") ||object.type.equalsIgnoreCase("nclob")
                            ||object.type.equalsIgnoreCase("clob")||object.type.equalsIgnoreCase("longvarchar"))
                            in = rs.getAsciiStream(1);
                        else
                            in = rs.getBinaryStream(1);
                    }
                }


                if(object.isView) in = (InputStream)object.in;
                // available() decides only whether to warn; the read below is capped at
                // displayClobMaxSize in every case.
                int i = in.available();
                if(i>displayClobMaxSize){
                    String s1 = res.getString("Blob_lenght_is_too_big");
                    String s2 = GuiUt.mapStringForProperty(s1,Integer.toString(i));
                    GuiUt.showWarningDlg(DbFrame.frame,res.getString("Warning"),s2);
                    i = displayClobMaxSize;
                }
                in.mark(Integer.MAX_VALUE);
                // e.g. with 50000 bytes available, a warning names 50000 and then the first 10240
                // bytes are shown.
                ba = in.readNBytes(displayClobMaxSize);
                if(in.markSupported()) in.reset();

                if(!object.isView){
                    rs.close();
                    stmt.close();
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            DbaObject.close(rs);
            DbaObject.close(stmt);
            DbaObject.close(in);
            GuiUt.showErrorDlg(DbFrame.frame,ex.getMessage(),null);
        }
        JScrollPane panel = new JScrollPane();
        // Bytes are decoded with the platform charset; trim removes leading and trailing
        // characters up to and including the space character.
        String total = new String(ba).trim();

        // Content that is non-empty but trims to nothing, such as bytes that are all zero, is
        // reported instead of opening an empty window.
        if(total.length()==0 && ba.length > 0){
            String s1 = res.getString("Cannot_show_as_text_file_format");
            String s2 = GuiUt.mapStringForProperty(s1, title);
            GuiUt.showErrorDlg(DbFrame.frame,s2,null);
            return;  //blob has value but cannot be shown as TEXT format.
        }
        JTextArea area = new JTextArea(total);
        area.setEditable(false);
        panel.getViewport().add(area);
        JDialog dlg = null;
        // An owner component set in the cell object must be a JDialog, and it then owns the text
        // window; otherwise the main frame owns it.
        if(object.comp != null)
            dlg = new JDialog((JDialog)object.comp, title, false);
        else
            dlg = new JDialog(DbFrame.frame, title, false);
        dlg.getContentPane().add(panel);
        dlg.setSize(400,300);
        GuiUt.setCenterLocation(DbFrame.frame, dlg);
        dlg.show();
    }

    /**
     * Compares the command with the localized label at index 1 and passes the decoder name at
     * index 2, so the labels must be distinct.
     */
    public void image_actionPerformed(ActionEvent e){   //relies on the action command to identify the image type
        String s = e.getActionCommand();
        String[] t = null;
        for(int i=0; i<images.length; i++){
            t = (String[])images[i];
            if(s.equals(t[1])){
                showImage(t[2]);
                return;
            }
        }
    }

    /**
     * Compares the command with the label at index 0 and passes the suffix at index 2, e.g. the
     * PDF entry yields "PDF".
     */
    public void tmpfile_actionPerformed(ActionEvent e){   //relies on the action command to identify the file type
        String s = e.getActionCommand();
        String[] t = null;
        for(int i=0; i<tmpfiles.length; i++){
            t = (String[])tmpfiles[i];
            if(s.equals(t[0])){
                showTempFile((String)t[2]);
                return;
            }
        }
    }

    /**
     * A chosen file is opened directly; stored content that is not null is first copied to a new
     * temporary file.
     */
    private void showTempFile(String ext){
        if(object.filename != null && object.filename.length() > 0){
            WebBrowser.displayURL(DbFrame.frame,object.filename);
        }else if(object.oid != null && object.oid.length() > 0 && !object.isNull){
            try{
                // The column name plus the oid form the prefix and "." + ext the suffix, e.g. ext
                // "PDF" gives a name ending in ".PDF".
                File f = File.createTempFile(object.column_name+object.oid, "." + ext);
                copyfile(f);
                WebBrowser.displayURL(DbFrame.frame,f.getPath());
            } catch(IOException ioe){
                ioe.printStackTrace();
                GuiUt.showErrorDlg(DbFrame.frame,ioe.getMessage(),null);
            }
        }
    }
}
