/*
 * Starts the desktop manager: main reads an optional language word, then the constructor sends
 * console output to a temporary log file, sets fonts and locale, shows a splash window while the
 * main SmFrame is built, places the frame on screen and then shows it.
 */
import ElreMex.SmFrame;

import zenvedex.GuiUt;
import zenvedex.SplashWindow;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

public class jsvrmgr {
    public boolean packFrame = false;
    /**
     * Static so that main can set it before it constructs the instance that reads it.
     */
    private static boolean byArg = false;
    private SplashWindow sw;

    public jsvrmgr() {
        try {
			// Everything printed after this, including the start and finish times, goes to a new
			// javatool*.log file in the temp directory; if that file cannot be created, the trace
			// goes to the original stderr and output stays on the console.
			PrintStream logPS = new PrintStream(new FileOutputStream(File.createTempFile("javatool", ".log")));
			
			System.setOut(logPS);
			System.setErr(logPS);
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        System.out.println("start at "+new Date());

	GuiUt.initFont();

	CorePreferences preferences = CorePreferences.getCorePreferences();
	        // a language given on the command line wins over the saved one
	        LocaleManager lm = byArg ? LocaleManager.getLocaleManager() : LocaleManager.getLocaleManager(CorePreferences.getLanguageChoice());
	        lm.localeChanged(new LocaleChangeEvent(this, LocaleManager.getLocale()));
	    sw = new SplashWindow(1);	

        SmFrame frame = new SmFrame();
        if (packFrame) {
            frame.pack();
            frame.setResizable(false);
        }else {
            frame.validate();
        }

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // getSize returns a copy, so the clamping below only bounds the centering math and does
        // not resize the frame.
        Dimension frameSize = frame.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
		// A location of (0,0) on frame.px centers the frame; e.g. a 1920x1080 screen and an
		// 800x600 frame give (560, 240).
		if (frame.px.getLocation().getX() == 0 &&
			frame.px.getLocation().getY() == 0)
		{
			frame.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		} else {
			frame.setLocation(frame.px.getLocation());
		}
	
	
    	sw.setVisible(false);
	   	sw.dispose();
	    frame.setVisible(true);

        System.out.println("finish at "+new Date());

    }
    public static void main(String[] args) {

        // Only the first recognised language word counts; case is ignored and unknown arguments
        // are skipped.
        for(int i=0;i<args.length;i++) {
            if (args[i].equalsIgnoreCase("english")) {
				//initialize English language
				LocaleManager.getLocaleManager((short) 0);	
				byArg = true;
				break;
            } else if (args[i].equalsIgnoreCase("chinese")) {
				//initialize Chinese language
	            LocaleManager.getLocaleManager((short) 1);	
				byArg = true;
				break;
			} else if (args[i].equalsIgnoreCase("japanese")) {
				//initialize Japanese language
	            LocaleManager.getLocaleManager((short) 2);	
				byArg = true;
				break;
			}
		}

        new jsvrmgr();
    }
}
