package monitor;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Timer;

/**
 * The monitored items and the timer that samples them: every period of the chosen range (range,
 * the index in 5 s, 2 min, 1 h, 1 day) each item reads its history, the server time, table and
 * chart are refreshed, and the samples go to the message log when the preferences ask for it.
 */
public class DataSet {
    static final int SAMPLES = 60;
    /**
     * Seconds per sample for each range, indexed by range.
     */
    static final int[] PERIOD = {5, 120, 3600, 86400};
    short range = 0;
    /** Samples from the newest to the end of the data: 0 once read, SAMPLES before. */
    int linepos = SAMPLES;
    OuterPanel chart;
    TablePanel table;
    private Vector items = new Vector();
    /**
     * Starts at the first range's period, 5000 ms; setTimer changes it.
     */
    Timer timer = new Timer(PERIOD[0] * 1000, new ReflectionAction(this, "timer_actionPerformed"));

    public int getItemCount() {
        return items.size();
    }

    public DataObject getItem(int i) {
        return (DataObject) items.elementAt(i);
    }

    public void addItem(DataObject obj) {
        items.addElement(obj);
    }

    public void removeItem(int i) {
        items.removeElementAt(i);
    }

    /** (Re)starts sampling at the chosen range's period; a range out of the list stops it. */
    public void setTimer() {
        timer.stop();
        if (range < 0 || range >= PERIOD.length)
            return;
        timer.setDelay(PERIOD[range] * 1000);
        // The first tick also waits a full period, e.g. 120000 ms for range 1, so a manual refresh
        // is not repeated at once.
        timer.setInitialDelay(PERIOD[range] * 1000);
        timer.start();
    }

    public void cancelTimer() {
        timer.stop();
    }

    public void timer_actionPerformed(ActionEvent e) {
        MonitorFrame f = MonitorFrame.frame;
        // Does nothing while disconnected or when no item is monitored.
        if (f.conn_DatabaseConnection == null || items.isEmpty())
            return;
        refresh();
        if (f.px.getExportMonitorItem2ExternalFile())
            f.writeDataIntoFile();
    }

    /** Reads every item's samples and shows them. */
    void refresh() {
        for (int i = 0; i < getItemCount(); i++)
            getItem(i).update();
        // Marks the samples as read.
        linepos = 0;
        if (table != null)
            table.model.fireTableDataChanged();
        if (chart != null)
            chart.repaint();
    }

    /**
     * SysInfoHistory over the frame's range for the items marked 'y'; sets the server time. Null
     * when not connected or on an error.
     */
    static byte[] history(String items) {
        MonitorFrame f = MonitorFrame.frame;
        if (f.conn_DatabaseConnection == null || f.conn_DatabaseConnection.dbconn == null)
            return null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = f.conn_DatabaseConnection.dbconn.prepareStatement("select SysInfoHistory(?, ?)");
            stmt.setString(1, f.firstArgument);
            stmt.setString(2, items);
            rs = stmt.executeQuery();
            byte[] ba = rs.next() ? rs.getBytes(1) : null;
            if (ba != null)
                f.setServerTime(MonitorFrame.byteArrayToInteger(ba, 12, 4, f.isHigh));
            return ba;
        } catch (SQLException sqle) {
            // The timer is stopped so the same error is not reported again every period.
            f.dataset.cancelTimer();
            GuiUt.showSQLException(f, null, sqle);
            return null;
        } finally {
            // Closed on every path, including the early returns.
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
    }
}
