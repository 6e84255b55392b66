import monitor.MonitorFrame;

import zenvedex.GuiUt;
import zenvedex.SplashWindow;
import zenvedex.ZenveDexDef;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Dimension;
import java.awt.Toolkit;

/** Starts the monitor: language, preferences, fonts, the frame centred on the screen, then the login. */
public class jmonitor {
    public static void main(String[] args) {
        GuiUt.initFont();
        CorePreferences.getCorePreferences();
        LocaleManager lm = LocaleManager.getLocaleManager(CorePreferences.getLanguageChoice());
        lm.localeChanged(new LocaleChangeEvent(lm, LocaleManager.getLocale()));
        SplashWindow sw = new SplashWindow(ZenveDexDef.ABOUTBOX_DATABASEMONITOR);
        MonitorFrame frame = new MonitorFrame();
        frame.validate();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = frame.getSize();
        frame.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
        sw.setVisible(false);
        sw.dispose();
        frame.setVisible(true);
        frame.connect_DB();
    }
}
