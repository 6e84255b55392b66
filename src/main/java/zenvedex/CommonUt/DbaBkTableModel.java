package zenvedex.CommonUt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

/**
 * The fixed rows of a backup directory list: a directory and a number beside it (retain days, or
 * file size in the server manager's dialog). Cells hold "" when empty; every edit is told to the
 * action listeners.
 */
public class DbaBkTableModel extends AbstractTableModel {
    /**
     * Column indexes. BACKUP_DIR and B_FILE_SIZE are the same two under the names the server
     * manager's dialog uses.
     */
    public final int DIR = 0;
    public final int RETAINDAYS = 1;
    /**
     * Always 32 rows, filled or not. BK_DIR_LEN is the same number.
     */
    public final int MAX_ROW = 32;
    public final int BACKUP_DIR = DIR;
    public final int B_FILE_SIZE = RETAINDAYS;
    public final int BK_DIR_LEN = MAX_ROW;
    private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    private Object[][] data = new Object[MAX_ROW][2];
    private Vector listeners = new Vector();

    public DbaBkTableModel() {
        // Every cell starts as "", so getValueAt never returns null.
        for (int i = 0; i < MAX_ROW; i++)
            data[i][0] = data[i][1] = "";
    }

    public int getRowCount() {
        return MAX_ROW;
    }

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int col) {
        // Every column but 0 is titled Retain_Days, also where it holds a file size.
        return res.getString(col == DIR ? "Directory" : "Retain_Days");
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public Object getValueAt(int row, int col) {
        return data[row][col];
    }

    public void setValueAt(Object value, int row, int col) {
        // null is stored as "", which keeps every cell non-null.
        data[row][col] = value == null ? "" : value;
        fireTableCellUpdated(row, col);
        // Listeners hear every set, even one that leaves the value unchanged, and only after the
        // table has been told.
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "edit");
        for (int i = 0; i < listeners.size(); i++)
            ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
    }

    public void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }
}
