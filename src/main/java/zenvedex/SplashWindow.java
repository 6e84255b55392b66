package zenvedex;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import javax.swing.JLabel;
import javax.swing.JWindow;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;
import zenvedex.resource.DBAImageResource;

/** The tool's banner, shown from its creation while the main frame is built. */
public class SplashWindow extends JWindow {
    /**
     * Indexed by the tool number passed to the constructor, so only 0 to 4 are valid; any other
     * number throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] IMAGES = {"JDBATool", "JServer_Manager", "JConfiguration_Tool",
                                            "Data_Transfer_Tool", "Database_Monitor"};

    public SplashWindow(int tool) {
        getContentPane().add(new JLabel(DBAImageResource.getResource(getClass(),
                "/dbautimages/" + IMAGES[tool] + "_about.jpg")));
        // Packed first so getWidth and getHeight hold the image's size for centring, e.g. 600 wide
        // on a 1920 screen gives x = 660.
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
        setVisible(true);
    }

    /** A tool's start: fonts, preferences and the saved language, then the tool's banner while its frame is built. */
    public static SplashWindow start(int tool) {
        GuiUt.initFont();
        // Preferences are loaded before the language choice is read from them.
        CorePreferences.getCorePreferences();
        LocaleManager lm = LocaleManager.getLocaleManager(CorePreferences.getLanguageChoice());
        lm.localeChanged(new LocaleChangeEvent(lm, LocaleManager.getLocale()));
        return new SplashWindow(tool);
    }

    /** Puts the built frame at this place (null or (0,0): centred on the screen), closes the banner and shows the frame. */
    public void showFrame(Window frame, Point place) {
        frame.validate();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = frame.getSize();
        // a saved place of (0,0) counts as none saved
        if (place == null || place.x == 0 && place.y == 0)
            frame.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
        else
            frame.setLocation(place);
        // The banner is hidden and released before the frame appears, so the two never show
        // together.
        setVisible(false);
        dispose();
        frame.setVisible(true);
    }
}
