import monitor.MonitorFrame;

import zenvedex.SplashWindow;
import zenvedex.ZenveDexDef;

/** Starts the monitor: language, preferences, fonts, the frame centred on the screen, then the login. */
public class jmonitor {
    public static void main(String[] args) {
        SplashWindow sw = SplashWindow.start(ZenveDexDef.ABOUTBOX_DATABASEMONITOR);
        MonitorFrame frame = new MonitorFrame();
        // A null location centres the frame on the screen.
        sw.showFrame(frame, null);
        // Login comes last, only after the frame has been shown.
        frame.connect_DB();
    }
}
