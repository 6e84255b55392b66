/*
 * Below 1024 prints whole bytes; otherwise divides by 1024 per unit, up to TB, with one decimal,
 * e.g. 1536 gives "1.5 KB".
 */
package dalravia.tableModel;

/** Byte counts as display text. */
public class FileSize {
    public static String sizeToStr(long bytes) {
        if (bytes < 1024)
            return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double v = bytes;
        int u = -1;
        while (v >= 1024 && u < units.length - 1) {
            v /= 1024;
            u++;
        }
        return String.format("%.1f %s", v, units[u]);
    }
}
