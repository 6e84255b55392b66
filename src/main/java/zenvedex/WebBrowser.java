package zenvedex;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/** Opens a web address, or a local file, in the program the desktop gives for it. */
public class WebBrowser {
    public static void displayURL(Component parent, String url) {
        try {
            File f = new File(url);
            // An existing path is opened as a file; any other text is taken as a URI.
            if (f.exists())
                Desktop.getDesktop().open(f);
            else
                Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            // Any failure, including a malformed URI, is shown in a dialog rather than thrown.
            GuiUt.showErrorDlg(parent, url, e.toString());
        }
    }
}
