package zenvedex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helper: presses a button of the next modal dialog that shows, from another thread. */
public class DialogAnswerer extends Thread {
    private final String button;
    public volatile Dialog dialog;

    private DialogAnswerer(String button) {
        this.button = button;
        setDaemon(true);
    }

    /** Starts waiting for a modal dialog with a button of this text. */
    public static DialogAnswerer answer(String button) {
        DialogAnswerer a = new DialogAnswerer(button);
        a.start();
        return a;
    }

    public void run() {
        for (int i = 0; i < 200 && dialog == null; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()
                        && find(w) != null) {
                    final AbstractButton b = find(w);
                    dialog = (Dialog) w;
                    SwingUtilities.invokeLater(b::doClick);
                    return;
                }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private AbstractButton find(Component c) {
        if (c instanceof AbstractButton && button.equals(((AbstractButton) c).getText()))
            return (AbstractButton) c;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                AbstractButton b = find(k);
                if (b != null)
                    return b;
            }
        return null;
    }

    /** Waits until the button was pressed and returns the dialog. */
    public Dialog done() throws InterruptedException {
        join(15000);
        return dialog;
    }
}
