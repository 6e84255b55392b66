/*
 * A modal dialog for editing a table of backup directories, where each row holds a path and a file
 * size. The rows are seeded from a flat String_array of alternating path and size entries. The
 * result can be read back as one space-separated string or as a flat array. Every change to the
 * model fires an action event that re-runs validation and enables or disables OK. The OK handler
 * commits any open cell edit, validates again, sets result and only hides the dialog, so the
 * caller can read the getters after the modal show returns.
 */
package ElreMex;

import dalravia.DbFrame;
import dalravia.tableCell.PhysicalEditor;
import dalravia.tableCell.PhysicalRenderer;

import zenvedex.CommonUt.DbaBkTableModel;
import zenvedex.GuiUt;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BkDirDlg
        extends JDialog {
    private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    String_array sa = null;
    /**
     * These are constant variables (final with constant initializers), which lets the constructors
     * use them as switch labels. Any other option leaves the title unchanged.
     */
    public final int DB_BKDIR = 0;
    public final int DB_BKODR = 1;

    DbaBkTableModel model = new DbaBkTableModel();
    JTable table = new JTable(model);
    /**
     * The starting directory for the path cell editor when sa provides no first path.
     */
    String default_dir = System.getProperty("user.dir");

    /**
     * A field so setOkButton can toggle it. Its initializer reads res, which works because field
     * initializers run in textual order and res is declared above.
     */
    private DbaButton OK_Button=new DbaButton(new Dimension(80,20),
            res.getString("OK"),'O',
            DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"),
            new ReflectionAction(this,"OK_Button_actionPerformed"));
    /**
     * Starts false, so a dialog closed by other means than OK reports cancellation.
     */
    public boolean result = false;
    
    /**
     * sa must be assigned before jbInit, because both initTableContent and setUpColumns read it.
     */
    public BkDirDlg(Frame frame, String_array sa, int option) {
        super(frame);
        setModal(true);
        try {
            switch (option) {
                case DB_BKDIR:
                    setTitle(res.getString("Backup_Directory_Setting"));
                    break;
                case DB_BKODR:
                    setTitle(res.getString("Previous_Backup_Directory_Setting"));
                    break;
            }
            this.sa = sa;
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public BkDirDlg(Frame frame, String title, boolean modal, String_array sa, int option) {
        super(frame, title, modal);
        try {
            switch (option) {
                case DB_BKDIR:
                    setTitle(res.getString("Backup_Directory_Setting"));
                    break;
                case DB_BKODR:
                    setTitle(res.getString("Previous_Backup_Directory_Setting"));
                    break;
            }
            this.sa = sa;
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // pack() in the constructor runs after jbInit and resizes the dialog to its preferred
        // size, replacing this setting.
        setSize(new Dimension(350, 450));

        JPanel bottomPanel=new JPanel();
       
        DbaButton Cancel_Button=new DbaButton(new Dimension(80,20),
                                    res.getString("Cancel"),'C',
                                    DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"),
                                    new ReflectionAction(this,"Cancel_Button_actionPerformed"));
        SmHelpButton help_Button=new SmHelpButton();

        bottomPanel.add(OK_Button);
        bottomPanel.add(Cancel_Button);
        bottomPanel.add(help_Button);
        
        JScrollPane scroll = new JScrollPane();
        scroll.getViewport().add(table);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(bottomPanel,BorderLayout.SOUTH);

        // The listener is added only after seeding, so the writes in initTableContent do not
        // trigger setOkButton and OK starts enabled whatever the initial content.
        initTableContent();
        setUpColumns();
        initColumnSizes();

        model.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                BkDirDlg.this.setOkButton();
            }
        });
        
        // Help goes to whichever application frame exists. If neither is set, the help button gets
        // no help binding.
        if (SmFrame.frame != null) {
            SmFrame.frame.enableDialogHelp(
                                this.getRootPane(),
                                help_Button,
                                "RunTimeSettingDlgHelpIDInformation",
                                null);
        }
        else if (DbFrame.frame != null) {
            DbFrame.frame.enableDialogHelp(
                this.getRootPane(),
                help_Button,
                "RunTimeSettingDlgHelpIDInformation",
                null);
        }        
    }
    
    /**
     * Called after every model change, so OK is enabled only while the table passes the same rules
     * that isLegalPath applies on OK.
     */
    public void setOkButton(){
        OK_Button.setEnabled(checkLegalPath());
    }


    private void initColumnSizes() {
        TableColumn column = null;
        column = table.getColumnModel().getColumn(model.BACKUP_DIR);
        column.setPreferredWidth(300);
        column = table.getColumnModel().getColumn(model.B_FILE_SIZE);
        column.setPreferredWidth(40);
    }

    /**
     * Consumes content two entries at a time, one row per pair. For example, {"C:\bk", "100",
     * "D:\b2"} gives row 0 = (C:\bk, 100) and row 1 = (D:\b2, empty size). The i + 1 check
     * tolerates an odd length.
     */
    private void initTableContent() {
        if (sa != null) {
            int size = sa.content.length;
            String path = null;
            int i = 0;
            int j = 0;
            while (i < size) {
                path = sa.content[i].trim();
                model.setValueAt(path, j, model.BACKUP_DIR);
                if (i + 1 < size) {
                    model.setValueAt(sa.content[i + 1].trim(), j, model.B_FILE_SIZE);
                }
                i += 2;
                j++;
            }
        }
    }

    /**
     * Joins the non-blank rows as "path size " pairs and trims the end. For example, rows (C:\my
     * bk, 100) and (D:\b, 50) give "\"C:\my bk\" 100 D:\b 50". Fully blank rows are skipped, so
     * gaps in the table vanish.
     */
    public String getBackUpPath() {
        String bk_dir = "";
        String s1 = "";
        String s2 = "";
        for (int i = 0; i < model.BK_DIR_LEN ; i++) {
            s1 = model.getValueAt(i, model.BACKUP_DIR).toString().trim();
            s2 = model.getValueAt(i, model.B_FILE_SIZE).toString().trim();
            if (s1.length() > 0 || s2.length() > 0) {
                // A path containing a space is wrapped in quotes only when it neither starts nor
                // ends with a quote already.
                if (s1.indexOf(' ') >= 0 && !s1.startsWith("\"") && !s1.endsWith("\"")) {
                    s1 = "\"" + s1 + "\"";
                }
                bk_dir = bk_dir + s1 + " " + s2 + " ";
            }
        }

        bk_dir = bk_dir.trim();
        return bk_dir;
    }

    /**
     * Returns the same data as a flat array without quoting, dropping blank cells. Under the
     * validation rules, either every kept row has both fields or there is a single path with no
     * size. Either way the result is path/size pairs, as initTableContent expects.
     */
    public String[] getContent4SA() {
        Vector v = new Vector();
        String s1 = "";
        String s2 = "";
        for (int i = 0; i < model.BK_DIR_LEN ; i++) {
            s1 = model.getValueAt(i, model.BACKUP_DIR).toString().trim();
            s2 = model.getValueAt(i, model.B_FILE_SIZE).toString().trim();
            if (s1.length() > 0 || s2.length() > 0) {
                if (s1.length() > 0) {
                    v.add(s1);
                }
                if (s2.length() > 0) {
                    v.add(s2);
                }
            }
            
        }
        String s[] = new String[v.size()];
        for (int k = 0, size = v.size(); k < size; k++) {
            s[k] = v.elementAt(k).toString().trim();
        }
        return s;
    }

    /**
     * b2 stays true until the first row with a path. Before that, a row holding only a size fails,
     * and reaching the last row without any path fails, so an empty table is invalid. The first
     * path row sets b3: with a size, every later row must be fully filled or fully blank; without
     * one, no other row may contain anything. For example, (A,10),(blank),(B,20) passes, while
     * (A,""),(B,20) and (A,10),(B,"") both fail.
     */
    private boolean checkLegalPath() {
        boolean b1 = true;
        boolean b2 = true;
        boolean b3 = true;
        String s1 = "";
        String s2 = "";
        int first_row = 0;

        for (int i = 0; i < model.BK_DIR_LEN ; i++) {
            s1 = model.getValueAt(i, model.BACKUP_DIR).toString().trim();
            s2 = model.getValueAt(i, model.B_FILE_SIZE).toString().trim();
            if (s1.length() <= 0 && s2.length() > 0 && b2) {
                b1 = false;
                break;
            } else if (s1.length() > 0 && b2) {
                b2 = false;
                if (s2.length() > 0) {
                    b3 = true;
                } else {
                    b3 = false;
                }
                first_row = i;
            }
            if (b2) {
                if (i == model.BK_DIR_LEN - 1) {
                    b1 = false;
                    break;
                }
            }
            if (b3) {
                if (s1.length() > 0) {
                    if (s2.length() <= 0) {
                        b1 = false;
                        break;
                    }
                } else if (s2.length() > 0) {
                    b1 = false;
                    break;
                }
            } else if ((s1.length() > 0 || s2.length() > 0) && i != first_row) {
                b1 = false;
                break;
            }
        }

        return b1;
    }

    /**
     * Applies exactly the rules of checkLegalPath. It is called from the OK handler, while
     * checkLegalPath drives the live enabling of the button.
     */
    private boolean isLegalPath() {
        boolean b1 = true;
        boolean b2 = true;
        boolean b3 = true;
        String s1 = "";
        String s2 = "";
        int first_row = 0;

        for (int i = 0; i < model.BK_DIR_LEN ; i++) {
            s1 = model.getValueAt(i, model.BACKUP_DIR).toString().trim();
            s2 = model.getValueAt(i, model.B_FILE_SIZE).toString().trim();
            if (s1.length() <= 0 && s2.length() > 0 && b2) {
                b1 = false;
                break;
            } else if (s1.length() > 0 && b2) {
                b2 = false;
                if (s2.length() > 0) {
                    b3 = true;
                } else {
                    b3 = false;
                }
                first_row = i;
            }
            if (b2) {
                if (i == model.BK_DIR_LEN - 1) {
                    b1 = false;
                    break;
                }
            }
            if (b3) {
                if (s1.length() > 0) {
                    if (s2.length() <= 0) {
                        b1 = false;
                        break;
                    }
                } else if (s2.length() > 0) {
                    b1 = false;
                    break;
                }
            } else if ((s1.length() > 0 || s2.length() > 0) && i != first_row) {
                b1 = false;
                break;
            }
        }

        return b1;
    }

    /**
     * The path column's renderer and editor start from sa's first entry, which is the first path,
     * when it is non-empty, and otherwise from user.dir. The size column uses integer-field cells.
     */
    private void setUpColumns() {

        TableColumn column = table.getColumnModel().getColumn(model.BACKUP_DIR);
        TableCellRenderer renderer = null;
        TableCellEditor editor = null;
        // The && order matters: the length checks must pass before content[0] is read.
        if (sa != null && sa.content.length > 0 && sa.content[0].length() > 0) {
            renderer = new PhysicalRenderer(this, sa.content[0]);
            editor = new PhysicalEditor(this, sa.content[0]);
        } else {
            renderer = new PhysicalRenderer(this, default_dir);
            editor = new PhysicalEditor(this, default_dir);
        }
        column.setCellRenderer(renderer);
        column.setCellEditor(editor);

        column = table.getColumnModel().getColumn(model.B_FILE_SIZE);
        renderer = new IntegerFieldRenderer();
        editor = new IntegerFieldEditor();
        column.setCellRenderer(renderer);
        column.setCellEditor(editor);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        // Commits a cell that is still being edited into the model, so validation and the getters
        // see the text just typed.
        table.editingStopped(null);
        if (!isLegalPath()) {
            GuiUt.showErrorDlg(this, res.getString("Please_input_correct_backup_directory_format"), null);
            return;
        }
        // result becomes true only on this path. Every other way of closing leaves it false.
        result = true;
        // Hidden rather than disposed, so the caller can still read getBackUpPath or getContent4SA
        // afterwards.
        setVisible(false);
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        // Resetting to false covers a dialog that is shown again after an earlier OK.
        result=false;
        setVisible(false);
    }

}
