/*
 * Invokes the wrapped reflective Method with no receiver object. Before the call, it rejects a
 * null argument array and checks the argument count.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodCallable extends MethodCall implements MethodInvoker {
    public MethodCallable(Method method, boolean bound, int i) {
        super(method, bound, i);
    }

    @Override
    public Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(args, "args");
        ProcessNameUtils.checkArgumentCount(this, args);
        return this.invoke((Object) null, args);
    }
}
