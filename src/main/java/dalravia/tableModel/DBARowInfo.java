/*
 * Reads past the end of the array give null, so shorter rows still fit a wider model; writes past
 * the end throw.
 */
package dalravia.tableModel;

import java.util.Vector;

/** One row of a DbaTableModel. */
public class DBARowInfo {
    Object[] data;

    public DBARowInfo(Object[] data) {
        this.data = data;
    }

    public DBARowInfo(Vector data) {
        this.data = data.toArray();
    }

    public Object getValueAt(int col) {
        return col < data.length ? data[col] : null;
    }

    public void setValueAt(Object value, int col) {
        data[col] = value;
    }
}
