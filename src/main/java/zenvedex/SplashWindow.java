package zenvedex;

import java.awt.Dimension;
import java.awt.Toolkit;
import javax.swing.JLabel;
import javax.swing.JWindow;
import zenvedex.resource.DBAImageResource;

/** The tool's banner, shown from its creation while the main frame is built. */
public class SplashWindow extends JWindow {
    private static final String[] IMAGES = {"JDBATool", "JServer_Manager", "JConfiguration_Tool",
                                            "Data_Transfer_Tool", "Database_Monitor"};

    public SplashWindow(int tool) {
        getContentPane().add(new JLabel(DBAImageResource.getResource(getClass(),
                "/dbautimages/" + IMAGES[tool] + "_about.jpg")));
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
        setVisible(true);
    }
}
