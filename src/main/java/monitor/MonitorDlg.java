package monitor;

import java.awt.Frame;

import javax.swing.JDialog;

/** The monitor's dialogs: result is true once the user confirmed with OK. */
public class MonitorDlg extends JDialog {
    /**
     * Stays false when the dialog is closed by Cancel or by the window's close box.
     */
    boolean result = false;

    public MonitorDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
