package zenvedex.comp;

import java.io.File;

/** A chooser that, once given a start folder as text, stays inside that folder. */
public class LockedJFileChooser extends DbaFileChooser {
    private File root;

    public void setCurrentDirectory(String path) {
        super.setCurrentDirectory(path);
        // The root is the folder the chooser actually took after the text was applied.
        root = getCurrentDirectory();
    }

    public void setCurrentDirectory(File dir) {
        // Both paths are made absolute and normalised, so ".." cannot lead out of the root. Once
        // locked, a null folder is refused. Before locking, including during construction, any
        // folder is allowed.
        if (root == null || (dir != null && dir.toPath().toAbsolutePath().normalize().startsWith(root.toPath().toAbsolutePath().normalize())))
            super.setCurrentDirectory(dir);
    }
}
