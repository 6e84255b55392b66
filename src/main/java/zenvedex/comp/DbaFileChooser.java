package zenvedex.comp;

import java.io.File;
import javax.swing.JFileChooser;

/** A file chooser that can also be pointed at a folder given as text. */
public class DbaFileChooser extends JFileChooser {
    public void setCurrentDirectory(String path) {
        // A null path is passed on as a null File, which JFileChooser takes as the user's default
        // folder.
        setCurrentDirectory(path == null ? null : new File(path));
    }
}
