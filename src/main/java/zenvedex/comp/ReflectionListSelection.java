/*
 * Lets a list or table selection change call a named handler on the target, using
 * ReflectionAction's lookup when built and its exception handling on each event.
 */
package zenvedex.comp;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Calls the public method <code>name(ListSelectionEvent)</code> of the target. */
public class ReflectionListSelection extends ReflectionAction implements ListSelectionListener {
    public ReflectionListSelection(Object target, String name) {
        super(target, name, ListSelectionEvent.class);
    }

    public void valueChanged(ListSelectionEvent e) {
        invoke(e);
    }
}
