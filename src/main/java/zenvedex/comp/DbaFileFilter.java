/*
 * Filters a file chooser's list by one extension and supplies the description text the chooser
 * shows for it.
 */
package zenvedex.comp;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/** Shows folders and the files with one extension. */
public class DbaFileFilter extends FileFilter {
    private String extension;
    private String description;

    public DbaFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    public boolean accept(File f) {
        // The dot is added here and the match ignores case, so extension "ini" accepts
        // "DMCONFIG.INI"; folders always pass so the user can browse into them.
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    public String getDescription() {
        return description;
    }
}
