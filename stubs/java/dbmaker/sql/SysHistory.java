package dbmaker.sql;

import java.nio.ByteBuffer;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.h2.api.DatabaseEventListener;

/**
 * Stands in for the host database's history daemon and its function SysInfoHistory(ranges, items).
 * The daemon is this class as the engine's event listener (the driver names it in every URL): it
 * counts the statements the engine runs, in whichever process holds the database.
 * The answer, 4-byte ints with the high byte first: the mark "UHUH", the header size, 1 while the
 * daemon runs, the time (seconds since 1970), the number of ranges and the ranges 5 s, 2 min,
 * 1 h, 1 day; then for each range marked 'y' in the first argument and each item marked 'y' (by
 * index) in the second, its 60 samples, oldest first, -1 where no sample was taken.
 * Items: 0 connections, 1 open transactions, 2 statements, 3 data changes (insert, update, delete,
 * merge), 4 commits (COMMIT statements), 5 pages read, 6 pages written, 7 database pages; 2 to 6
 * are counted within the sample's slot, the others are the values when the history was last read.
 */
public class SysHistory implements DatabaseEventListener {
    static final String DAEMON = ";DATABASE_EVENT_LISTENER='" + SysHistory.class.getName() + "'";
    static final int[] RANGES = {5, 120, 3600, 86400};
    static final int SAMPLES = 60, ITEMS = 8, HEADER = 20 + 4 * RANGES.length;
    private static final boolean[] COUNTED = {false, false, true, true, true, true, true, false};
    private static final Map<String, SysHistory> DAEMONS = new ConcurrentHashMap<>();

    private String name;
    private SysHistory daemon;
    private long statements, changes, commits;
    private final int[][][] samples = new int[RANGES.length][ITEMS][SAMPLES];
    private final long[] slot = new long[RANGES.length];
    private final long[][] base = new long[RANGES.length][ITEMS];
    private long[] last;

    /** Every session of the database makes a listener; they count into the database's first one. */
    public void init(String url) {
        String u = url.split(";")[0];
        // jdbc:h2:file:/dir/name here, jdbc:h2:name in the server process
        name = u.substring(Math.max(Math.max(u.lastIndexOf('/'), u.lastIndexOf('\\')), u.lastIndexOf(':')) + 1);
        daemon = DAEMONS.computeIfAbsent(name, k -> this);
    }

    public void setProgress(int state, String sql, long x, long max) {
        if (state != STATE_STATEMENT_START || sql == null) return;
        String verb = sql.trim().split("\\s+", 2)[0].toUpperCase();
        synchronized (daemon) {
            daemon.statements++;
            if (verb.matches("INSERT|UPDATE|DELETE|MERGE")) daemon.changes++;
            if (verb.equals("COMMIT")) daemon.commits++;
        }
    }

    public void closingDatabase() {
        if (name != null) DAEMONS.remove(name);
    }

    public static byte[] sysInfoHistory(Connection c, String ranges, String items) throws SQLException {
        SysHistory d = DAEMONS.get(SysCatalog.database(c).getName());
        long now = System.currentTimeMillis() / 1000;
        ByteBuffer b = ByteBuffer.allocate(HEADER + 4 * SAMPLES * count(ranges, RANGES.length) * count(items, ITEMS));
        b.put("UHUH".getBytes()).putInt(HEADER).putInt(d == null ? 0 : 1).putInt((int) now).putInt(RANGES.length);
        for (int r : RANGES) b.putInt(r);
        if (b.hasRemaining()) {
            int[][][] h = d == null ? null : d.advance(now, d.read(c));
            for (int r = 0; r < RANGES.length; r++)
                for (int i = 0; i < ITEMS; i++)
                    if (flag(ranges, r) && flag(items, i))
                        for (int k = 0; k < SAMPLES; k++)
                            b.putInt(h == null ? -1 : h[r][i][k]);
        }
        return b.array();
    }

    private static boolean flag(String s, int i) { return s != null && i < s.length() && Character.toLowerCase(s.charAt(i)) == 'y'; }

    private static int count(String s, int n) {
        int k = 0;
        for (int i = 0; i < n; i++) if (flag(s, i)) k++;
        return k;
    }

    /** The items' values now: engine figures, and the counts of this daemon. */
    private long[] read(Connection c) throws SQLException {
        long[] v = new long[ITEMS];
        try (Statement st = c.createStatement()) {
            ResultSet r = st.executeQuery("SELECT COUNT(*), COUNT(CASE WHEN CONTAINS_UNCOMMITTED THEN 1 END) FROM INFORMATION_SCHEMA.SESSIONS");
            r.next();
            v[0] = r.getLong(1);
            v[1] = r.getLong(2);
            r = st.executeQuery("SELECT SETTING_NAME, SETTING_VALUE FROM INFORMATION_SCHEMA.SETTINGS"
                    + " WHERE SETTING_NAME IN ('info.FILE_READ', 'info.FILE_WRITE', 'info.PAGE_COUNT')");
            while (r.next())
                v[r.getString(1).endsWith("READ") ? 5 : r.getString(1).endsWith("WRITE") ? 6 : 7] = Long.parseLong(r.getString(2));
        }
        synchronized (this) {
            v[2] = statements;
            v[3] = changes;
            v[4] = commits;
        }
        return v;
    }

    /**
     * Moves each range's slots on to now (a new slot counts from the previous read) and puts the
     * values v into the current slot; returns a copy of the samples.
     */
    private synchronized int[][][] advance(long now, long[] v) {
        int[][][] h = new int[RANGES.length][ITEMS][];
        for (int r = 0; r < RANGES.length; r++) {
            long cur = now / RANGES[r];
            if (cur != slot[r]) {
                int n = (int) Math.min(SAMPLES, cur - slot[r]);
                for (int[] s : samples[r]) {
                    System.arraycopy(s, n, s, 0, SAMPLES - n);
                    Arrays.fill(s, SAMPLES - n, SAMPLES, -1);
                }
                base[r] = last == null ? v : last;
                slot[r] = cur;
            }
            for (int i = 0; i < ITEMS; i++) {
                samples[r][i][SAMPLES - 1] = (int) (COUNTED[i] ? v[i] - base[r][i] : v[i]);
                h[r][i] = samples[r][i].clone();
            }
        }
        last = v;
        return h;
    }
}
