package zenvedex.system;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** File copies. */
public class BackupFile {
    /** Copies file from to file to (replacing it); false when that fails. */
    public static boolean copy(String from, String to) {
        try {
            // Without REPLACE_EXISTING, an existing target would make the copy fail.
            Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            // The cause is dropped; callers see only false.
            return false;
        }
    }
}
