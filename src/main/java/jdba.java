import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.SplashWindow;
import zenvedex.ZenveDexDef;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Dimension;
import java.awt.Toolkit;

/** Starts the DBA tool: language, preferences, fonts, the frame at its saved place or centred, then the login. */
public class jdba {
    public static void main(String[] args) {
        GuiUt.initFont();
        CorePreferences.getCorePreferences();
        LocaleManager lm = LocaleManager.getLocaleManager(CorePreferences.getLanguageChoice());
        lm.localeChanged(new LocaleChangeEvent(lm, LocaleManager.getLocale()));
        SplashWindow sw = new SplashWindow(ZenveDexDef.ABOUTBOX_JDBATOOL);
        DbFrame frame = new DbFrame();
        frame.validate();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = frame.getSize();
        // a saved place of (0,0) counts as none saved
        if (frame.px.getLocation().x == 0 && frame.px.getLocation().y == 0)
            frame.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
        else
            frame.setLocation(frame.px.getLocation());
        sw.setVisible(false);
        sw.dispose();
        frame.setVisible(true);
        frame.connect_DB();
    }
}
