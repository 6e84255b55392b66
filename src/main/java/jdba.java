import dalravia.DbFrame;

import zenvedex.SplashWindow;
import zenvedex.ZenveDexDef;

/** Starts the DBA tool: language, preferences, fonts, the frame at its saved place or centred, then the login. */
public class jdba {
    public static void main(String[] args) {
        SplashWindow sw = SplashWindow.start(ZenveDexDef.ABOUTBOX_JDBATOOL);
        DbFrame frame = new DbFrame();
        // The frame is shown at the location held by its preferences object px.
        sw.showFrame(frame, frame.px.getLocation());
        // Login comes last, only after the frame has been shown.
        frame.connect_DB();
    }
}
