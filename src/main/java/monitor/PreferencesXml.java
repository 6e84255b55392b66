package monitor;

import java.io.File;
import java.io.IOException;

import zenvedex.preference.XmlPreferences;

/**
 * The monitor's settings of this user, kept as XML in the user's home folder, by slot: 0 write the
 * samples to the message log file (1), 1 one row per sample (1) or one line per item (0), 2 repeat
 * the caption by rows (1) or by days (0), 3 the log file's directory, 4 rows, 5 days between
 * captions, 6 size of the log in MB before it is rotated, 7 rotated logs kept. The public fields
 * are the frame's counters while it writes the log.
 */
public class PreferencesXml extends XmlPreferences {
    public String file_separator = File.separator;
    public int max_caption_size = 0;
    public int dataRowCount = 0;
    public int first_item_time = 0;
    public int outputFileCount = 0;

    private PreferencesXml() {
        // Key order is the slot order used by the getters and updateVariables; defaults: no
        // export, one row per sample, caption by rows, no directory, 20 rows, 1 day, 1 MB, 5
        // files.
        super(".jmonitor.xml", new String[] {"ExportToFile", "ViewFormat", "CaptionByRow", "Directory", "CaptionEveryRow",
                                             "CaptionEveryDay", "FileSize", "FileCount"},
              new String[] {"0", "1", "1", null, "20", "1", "1", "5"});
    }

    public static PreferencesXml getPreferencesXml() {
        // Every call builds a new object.
        return new PreferencesXml();
    }

    public boolean getExportMonitorItem2ExternalFile() {
        return getInt(0) == 1;
    }

    public boolean getViewFormat() {
        return getInt(1) == 1;
    }

    public boolean getRepaintCaptionByRow() {
        return getInt(2) == 1;
    }

    public String getSelectedDirectory() {
        return get(3);
    }

    public short getRepaintCaptionEveryRow() {
        return (short) getInt(4);
    }

    public short getRepaintCaptionEveryDay() {
        return (short) getInt(5);
    }

    public int getFileSize() {
        return getInt(6);
    }

    public int getFileCount() {
        return getInt(7);
    }

    public void save() {
        try {
            save(null);
        } catch (IOException e) {
            // A failed save is only printed and the values are not stored.
            e.printStackTrace();
        }
    }
}
