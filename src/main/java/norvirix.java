import NorviRix.MainFrame;

import zenvedex.SplashWindow;
import zenvedex.ZenveDexDef;

/** Starts the configuration editor: language, preferences, fonts, the frame centred on the screen. */
public class norvirix {
    public static void main(String[] args) {
        // Started before MainFrame is built, so the splash is up while construction runs.
        SplashWindow sw = SplashWindow.start(ZenveDexDef.ABOUTBOX_JCONFIGURATIONTOOL);
        MainFrame frame = new MainFrame();
        sw.showFrame(frame, null);
    }
}
