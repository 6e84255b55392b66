package zenvedex.comp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Calls the public method <code>name(ListSelectionEvent)</code> of the target. */
public class ReflectionListSelection implements ListSelectionListener {
    private Object target;
    private Method method;

    public ReflectionListSelection(Object target, String name) {
        this.target = target;
        try {
            method = target.getClass().getMethod(name, new Class[] {ListSelectionEvent.class});
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(target.getClass().getName() + "." + name);
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        try {
            method.invoke(target, new Object[] {e});
        } catch (InvocationTargetException ex) {
            Throwable t = ex.getCause();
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
