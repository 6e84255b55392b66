/*
 * Static helpers shared by the tools: message and choice dialogs centred on the window that holds
 * a given component, SQL quoting and resource-text filling, dialog layout and placement, starting
 * another tool as a separate JVM, and conversions between engine times or intervals and their text
 * forms. Dialog helpers first resolve the owner window from any component, so callers can pass a
 * button or panel. The resource bundle is built anew on each call to res().
 */
package zenvedex;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import java.awt.BorderLayout;
import javax.swing.JLabel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

/** The dialogs, text helpers and time conversions that every tool shares. */
public class GuiUt {
    private static final String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

    /**
     * A new bundle for the current locale on each call, so no bundle is held in a static field.
     */
    private static DBAResourceBundle res() {
        return new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    }

    /**
     * Gives null for a null component, the component itself when it is a window, and otherwise its
     * window ancestor, which is null when it has none.
     */
    private static Window owner(Component c) {
        if (c == null || c instanceof Window)
            return (Window) c;
        return SwingUtilities.getWindowAncestor(c);
    }

    public static void showErrorDlg(Component c, String msg, String moreInfo) {
        Window w = owner(c);
        if (msg == null)
            msg = "";
        // A Dialog owner is passed on as a Dialog; any other window is used only if it is a Frame,
        // so null or other windows give an ownerless dialog. A null message has already become
        // empty text.
        ShowErrorDlg dlg = w instanceof Dialog
                ? new ShowErrorDlg((Dialog) w, msg, moreInfo)
                : new ShowErrorDlg((Frame) (w instanceof Frame ? w : null), msg, moreInfo);
        setCenterLocation(w, dlg);
        dlg.setVisible(true);
    }

    public static void showSQLException(Component c, String msg, SQLException e) {
        StringBuffer more = new StringBuffer();
        // Chained exceptions after the first go into the details, one message per line.
        for (SQLException n = e.getNextException(); n != null; n = n.getNextException())
            more.append(n.getMessage()).append('\n');
        // The first exception's code and message form the main text only when msg is null, e.g.
        // code 100 with message X gives [100] X.
        showErrorDlg(c, msg != null ? msg : "[" + e.getErrorCode() + "] " + e.getMessage(), more.toString());
    }

    public static void showOutOfMemoryErrorDlg(OutOfMemoryError e) {
        showErrorDlg(null, res().getString("Out_of_memory"), e.toString());
    }

    public static void showInformationDlg(Component c, String msg) {
        JOptionPane.showMessageDialog(owner(c), msg, res().getString("Information"),
                                      JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showWarningDlg(Component c, String title, String msg) {
        JOptionPane.showMessageDialog(owner(c), msg, title, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * The dialog is built modal, so setVisible blocks until the user answers; result is read after
     * dispose, which leaves the field's value in place.
     */
    private static int showOptions(Component c, String title, String msg, int options) {
        Window w = owner(c);
        ShowOptionsDlg dlg = w instanceof JDialog
                ? new ShowOptionsDlg((JDialog) w, title, true, msg, options)
                : new ShowOptionsDlg((Frame) (w instanceof Frame ? w : null), title, true, msg, options);
        setCenterLocation(w, dlg);
        dlg.setVisible(true);
        dlg.dispose();
        return dlg.result;
    }

    /** OK and Cancel: 0 for OK. */
    public static int showOptionDlg(Component c, String title, String msg) {
        return showOptions(c, title, msg, JOptionPane.OK_CANCEL_OPTION);
    }

    /** Yes, No and Cancel: 0, 1, 2. */
    public static int showOption3Dlg(Component c, String title, String msg) {
        return showOptions(c, title, msg, JOptionPane.YES_NO_CANCEL_OPTION);
    }

    /** OK retries (0), Cancel gives up (2), closing the window asks again (1). */
    public static int showRetryOptionsDlg(Component c, String title, String msg) {
        return showOptions(c, title, msg, JOptionPane.OK_CANCEL_OPTION);
    }

    /** 0 to drop; option[0] gets 0, 1 or 2 for no option, RESTRICT or CASCADE. */
    public static int showDropOptionsDlg(Component c, String title, String msg, int[] option) {
        JComboBox box = new JComboBox(new String[] {"", "RESTRICT", "CASCADE"});
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.add(new JLabel(msg), BorderLayout.CENTER);
        panel.add(box, BorderLayout.SOUTH);
        int rc = JOptionPane.showConfirmDialog(owner(c), panel, title, JOptionPane.OK_CANCEL_OPTION);
        // The choice is written even when the user cancels, so it counts only with a return of 0;
        // option needs at least one element.
        option[0] = box.getSelectedIndex();
        return rc;
    }

    /** The identifier in double quotes, inner quotes doubled. */
    public static String getIDString(String id) {
        if (id == null)
            return null;
        // e.g. my"col becomes "my""col".
        return "\"" + id.replace("\"", "\"\"") + "\"";
    }

    /** The text made fit for a quoted SQL literal. */
    public static String singleQuoteHandle(String s) {
        // e.g. it's becomes it''s; null stays null.
        return s == null ? null : s.replace("'", "''");
    }

    public static String rightTrim(String s) {
        if (s == null)
            return null;
        int end = s.length();
        // Drops trailing characters at or below a space, including tabs and NUL padding, but keeps
        // leading ones; e.g. "ab \t" gives "ab".
        while (end > 0 && s.charAt(end - 1) <= ' ')
            end--;
        return s.substring(0, end);
    }

    /** Puts the value where the resource text holds {0}. */
    public static String mapStringForProperty(String template, String value) {
        return template.replace("{0}", value == null ? "" : value);
    }

    /** Puts values[i] where the resource text holds {i}. */
    public static String mapStringForProperty(String template, String[] values) {
        // Each index replaces all its occurrences, and null values become empty; e.g. "{0} in {1}"
        // with T1 and S gives "T1 in S".
        for (int i = 0; i < values.length; i++)
            template = template.replace("{" + i + "}", values[i] == null ? "" : values[i]);
        return template;
    }

    /** Lays a dialog out: the content over a row of the buttons, the first of them the default one; then packs it. */
    public static void layOutDialog(JDialog dlg, Component content, JButton... buttons) {
        JPanel row = new JPanel(new FlowLayout());
        for (JButton b : buttons)
            row.add(b);
        dlg.getContentPane().add(content, "Center");
        dlg.getContentPane().add(row, "South");
        // buttons[0] becomes the default button, so at least one button must be given or this
        // index throws.
        dlg.getRootPane().setDefaultButton(buttons[0]);
        dlg.pack();
    }

    public static void setCenterLocation(Component parent, Component child) {
        Dimension size = child.getSize();
        Point p;
        Dimension area;
        // A parent that is not on screen has no screen location, so the whole screen is the area
        // then.
        if (parent != null && parent.isShowing()) {
            p = parent.getLocationOnScreen();
            area = parent.getSize();
        } else {
            p = new Point(0, 0);
            area = Toolkit.getDefaultToolkit().getScreenSize();
        }
        // e.g. a parent at (100, 50) sized 800x600 and a 200x100 child give (400, 300); Math.max
        // keeps a larger child from starting above or left of the screen.
        child.setLocation(Math.max(0, p.x + (area.width - size.width) / 2),
                          Math.max(0, p.y + (area.height - size.height) / 2));
    }

    public static boolean isWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }

    /** Gives every Swing component one plain dialog font. */
    public static void initFont() {
        FontUIResource font = new FontUIResource("Dialog", Font.PLAIN, 12);
        // Swaps every font-valued default, so components created afterwards use the 12-point plain
        // Dialog font.
        for (Enumeration keys = UIManager.getDefaults().keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            if (UIManager.get(key) instanceof FontUIResource)
                UIManager.put(key, font);
        }
    }

    /** Starts another tool of the suite as its own program, with this one's settings. */
    public static void startTool(String name) {
        try {
            // inheritIO sends the new tool's output to this process's console; a start failure
            // shows the tool name with the exception.
            new ProcessBuilder(javaCommand(name)).inheritIO().start();
        } catch (IOException e) {
            showErrorDlg(null, name, e.toString());
        }
    }

    /** The command that runs this main class with this JVM's java, class path, library path and settings. */
    public static List javaCommand(String name) {
        List cmd = new ArrayList();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("-Djava.library.path=" + System.getProperty("java.library.path"));
        // Only settings set in this JVM are passed on, each as -Dname=value; the main class comes
        // last, after all options.
        String[] settings = {"dmconfig.dir", "dm.instdir", "dm.server"};
        for (int i = 0; i < settings.length; i++)
            if (System.getProperty(settings[i]) != null)
                cmd.add("-D" + settings[i] + "=" + System.getProperty(settings[i]));
        cmd.add(name);
        return cmd;
    }

    /** Engine time: seconds since 1970, from "yyyy/MM/dd HH:mm:ss" in local time; -1 if unreadable. */
    public static int convertStrToTime(String s) {
        try {
            // Trims first, then turns the parsed milliseconds into seconds; a null or unparsable
            // string gives -1 through the caught exceptions.
            return (int) (new SimpleDateFormat(TIME_FORMAT).parse(s.trim()).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    public static String convertTimeToStr(int time) {
        // The long literal makes the multiplication 64-bit; in int it would overflow for any time
        // past 2147483 seconds.
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(time * 1000L));
    }

    public static String utTimeToStr(int time) {
        return convertTimeToStr(time);
    }

    /** Seconds in an interval "d-hh:mm:ss". */
    public static int convertStrToInterval(String s) {
        // Splits on dashes and colons, so leading parts may be left out and count as zero; the
        // last piece is always seconds.
        String[] p = s.trim().split("[-:]");
        int[] unit = {86400, 3600, 60, 1};
        int secs = 0;
        for (int i = 0; i < p.length; i++)
            secs += Integer.parseInt(p[i].trim()) * unit[i + 4 - p.length];
        return secs;
    }
}
