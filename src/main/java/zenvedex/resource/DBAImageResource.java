package zenvedex.resource;

import java.net.URL;
import javax.swing.ImageIcon;

/** Loads an icon from the class path root. */
public class DBAImageResource {
    public static ImageIcon getResource(Class c, String path) {
        // Resolved against c: a path starting with "/" is taken from the class path root,
        // otherwise relative to c's package.
        URL url = c.getResource(path);
        if (url == null) {
            System.err.println("missing image " + path);
            // Callers must handle null.
            return null;
        }
        return new ImageIcon(url);
    }
}
