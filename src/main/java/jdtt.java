import datatransfer.DataTransferFrame;

import zenvedex.SplashWindow;
import zenvedex.ZenveDexDef;

/** Starts the data transfer tool: language, preferences, fonts, the frame at its saved place or centred. */
public class jdtt {
    public static void main(String[] args) {
        SplashWindow sw = SplashWindow.start(ZenveDexDef.ABOUTBOX_DATATRANSFERTOOL);
        DataTransferFrame frame = new DataTransferFrame();
        // The frame is shown at the location held by its preferences object px.
        sw.showFrame(frame, frame.px.getLocation());
    }
}
