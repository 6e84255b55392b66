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
        this.target = target;
        try {
            method = target.getClass().getMethod(name, new Class[] {ActionEvent.class});
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(target.getClass().getName() + "." + name);
        }
    }

    public void actionPerformed(ActionEvent e) {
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
