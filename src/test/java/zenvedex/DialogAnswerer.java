package zenvedex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test helper: acts on the next window that shows, from another thread. Each window is acted on by one
 * answerer only, so an answerer made while an answered window is still closing waits for the next one.
 * A modal dialog should be shown on the event thread (see showOnEdt): one shown from another thread and
 * closed from the event thread just as it shows can leave that thread waiting for ever.
 */
public class DialogAnswerer extends Thread {
    /**
     * Weak keys let disposed windows be collected; add() is atomic, so only one answerer claims a
     * window.
     */
    private static final Set<Window> ANSWERED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    /**
     * The answerers still polling, for cancelAll.
     */
    private static final Set<DialogAnswerer> LIVE = Collections.synchronizedSet(new java.util.HashSet<>());
    private final Predicate<Window> match;
    private final Consumer<Window> action;
    public volatile Window window;

    private DialogAnswerer(Predicate<Window> match, Consumer<Window> action) {
        this.match = match;
        this.action = action;
        // A daemon, so an answerer still waiting does not keep the JVM alive.
        setDaemon(true);
        LIVE.add(this);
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
        try {
            // 1200 polls 50 ms apart, about 60 seconds; after that it ends with window null.
            for (int i = 0; i < 1200; i++) {
                for (Window w : Window.getWindows())
                    if (!w.isShowing())
                        ANSWERED.remove(w); // closed: it may be shown and answered again
                    else if (match.test(w) && ANSWERED.add(w)) {
                        window = w;
                        // Swing components are touched only on the event thread. The loop returns
                        // without waiting, so done() can return before the action has run.
                        SwingUtilities.invokeLater(() -> action.accept(w));
                        return;
                    }
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            // cancelled
        } finally {
            LIVE.remove(this);
        }
    }

    /** Stops the answerers still waiting, so that none acts on a later test's windows. */
    public static void cancelAll() throws InterruptedException {
        // A copy, because each answerer removes itself from LIVE as it ends.
        for (DialogAnswerer a : LIVE.toArray(new DialogAnswerer[0])) {
            a.interrupt();
            // Waits at most 5 seconds per answerer.
            a.join(5000);
        }
    }

    /**
     * Ends what a test left behind: cancels the answerers and disposes the dialogs still showing (which
     * lets a test thread that waits in one of them go on), then waits for the test threads still running.
     */
    public static void cleanUp() throws Exception {
        cancelAll();
        // Disposed on the event thread; a test thread blocked in one of these dialogs then
        // returns.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing())
                    w.dispose();
        });
        // JUnit runs a test with a timeout on a thread of this name; threads of earlier tests are
        // joined for up to 10 seconds each.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t != Thread.currentThread() && t.getName().equals("Time-limited test"))
                t.join(10000);
    }

    /** Runs r on the event thread and waits, so that a modal dialog it shows is shown and closed on that one thread. */
    public static void showOnEdt(Runnable r) throws Exception {
        // invokeAndWait throws when called on the event thread, so r runs directly there.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Rethrows r's own error or runtime exception rather than the wrapper.
            if (e.getCause() instanceof Error)
                throw (Error) e.getCause();
            throw (RuntimeException) e.getCause();
        }
    }

    /**
     * Depth-first; the first button whose text equals the given text exactly.
     */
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
        // Waits at most 60 seconds; null if no window matched.
        join(60000);
        return window;
    }
}
