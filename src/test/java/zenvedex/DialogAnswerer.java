package zenvedex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helper: acts on the next window that shows, from another thread. */
public class DialogAnswerer extends Thread {
    private final Predicate<Window> match;
    private final Consumer<Window> action;
    public volatile Window window;

    private DialogAnswerer(Predicate<Window> match, Consumer<Window> action) {
        this.match = match;
        this.action = action;
        setDaemon(true);
        start();
    }

    /** Presses the button of this text in the next modal dialog that has one. */
    public static DialogAnswerer answer(final String button) {
        return new DialogAnswerer(w -> w instanceof Dialog && ((Dialog) w).isModal() && find(w, button) != null,
                                  w -> find(w, button).doClick());
    }

    /** Runs the action on the event thread once a window of that type shows. */
    public static <T extends Window> DialogAnswerer whenShown(Class<T> type, Consumer<T> action) {
        return new DialogAnswerer(type::isInstance, w -> action.accept(type.cast(w)));
    }

    public void run() {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && match.test(w)) {
                    window = w;
                    SwingUtilities.invokeLater(() -> action.accept(w));
                    return;
                }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static AbstractButton find(Component c, String button) {
        if (c instanceof AbstractButton && button.equals(((AbstractButton) c).getText()))
            return (AbstractButton) c;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                AbstractButton b = find(k, button);
                if (b != null)
                    return b;
            }
        return null;
    }

    /** Waits until the window was acted on and returns it. */
    public Window done() throws InterruptedException {
        join(15000);
        return window;
    }
}
