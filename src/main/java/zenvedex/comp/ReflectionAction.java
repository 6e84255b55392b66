/*
 * Turns an event into a call of a method found by name when the listener is built, so a missing or
 * non-public method fails at once rather than at the first event. Subclasses pass another
 * parameter type and route their own listener callback through invoke.
 */
package zenvedex.comp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls the public method <code>name(ActionEvent)</code> of the target. */
public class ReflectionAction implements ActionListener {
    private Object target;
    private Method method;

    public ReflectionAction(Object target, String name) {
        this(target, name, ActionEvent.class);
    }

    /** Calls the public method <code>name(type)</code> of the target, for listeners of other events. */
    protected ReflectionAction(Object target, String name, Class type) {
        this.target = target;
        try {
            // getMethod finds only public methods, inherited ones included, whose parameter is
            // exactly this type.
            method = target.getClass().getMethod(name, new Class[] {type});
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(target.getClass().getName() + "." + name);
        }
    }

    public void actionPerformed(ActionEvent e) {
        invoke(e);
    }

    protected void invoke(Object e) {
        try {
            method.invoke(target, new Object[] {e});
        } catch (InvocationTargetException ex) {
            Throwable t = ex.getCause();
            // Unchecked exceptions from the target are rethrown unwrapped, as if the handler had
            // been called directly; checked ones are only printed.
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            t.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }
}
