package monitor;

import java.awt.Color;

/**
 * One monitored item: its index in the server's history (keyindex), its caption key in MonitorRes,
 * the scale the chart draws it with, its colour and its last 60 samples over the chosen range.
 */
public class DataObject {
    /** The items of SysInfoHistory, by index. */
    static final String[] KEYS = {"Connections", "Open_transactions", "Statements", "Data_changes", "Commits",
                                  "Pages_read", "Pages_written", "Database_pages"};
    /**
     * Colours are picked by index modulo the table size, so an item past the eighth reuses a
     * colour.
     */
    private static final Color[] COLORS = {Color.red, Color.blue, new Color(0, 128, 0), Color.magenta, Color.orange,
                                           Color.cyan, Color.black, Color.gray};
    String key;
    int keyindex;
    Object proportion = new Float(1);
    Color color;
    private int[] data = new int[DataSet.SAMPLES];

    public DataObject(int keyindex) {
        setItem(keyindex);
        // -1 marks a slot not yet sampled: the chart leaves it out and the table shows N/A.
        java.util.Arrays.fill(data, -1);
    }

    void setItem(int keyindex) {
        this.keyindex = keyindex;
        this.key = KEYS[keyindex];
        this.color = COLORS[keyindex % COLORS.length];
    }

    public int[] getData() {
        return data;
    }

    /** Reads this item's samples over the frame's range from the server. */
    public void update() {
        // The history query takes one flag per item up to this one, e.g. keyindex 2 gives "nny".
        char[] items = new char[keyindex + 1];
        java.util.Arrays.fill(items, 'n');
        items[keyindex] = 'y';
        byte[] ba = DataSet.history(new String(items));
        if (ba == null)
            return;
        MonitorFrame f = MonitorFrame.frame;
        // Samples are 4-byte integers after the header; stops at 60 samples or the end of the
        // buffer, and slots not reached keep their old values.
        for (int i = 0; i < data.length && f.szStructHeader + 4 * i + 4 <= ba.length; i++)
            data[i] = MonitorFrame.byteArrayToInteger(ba, f.szStructHeader + 4 * i, 4, f.isHigh);
    }
}
