/*
 * Calls a reflected method on a receiver stored at construction, so callers pass only the
 * arguments. Each call first runs ProcessNameUtils.checkArgumentCount on them, then callMethod
 * with the stored receiver.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BoundMethodCaller extends MethodCall implements ReflectionCaller {
    public final Object receiver;

    public BoundMethodCaller(Method method, Object boundReceiver) {
        super(method, false, 4);
        this.receiver = boundReceiver;
    }

    @Override
    public Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        ProcessNameUtils.checkArgumentCount(this, args);
        return callMethod(this.receiver, args);
    }
}
