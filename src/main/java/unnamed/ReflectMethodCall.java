/*
 * Runs a reflected method in one of three call shapes chosen by kind, each after
 * ProcessNameUtils.checkArgumentCount validates args.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectMethodCall extends MethodCall {

    public final int kind;

    public ReflectMethodCall(int paramCount, int kind, Method method, boolean exe) {
        super(method, exe, paramCount);
        this.kind = kind;
    }

    /**
     * Shorthand for kind 0 with exe false and a parameter count of 6.
     */
    public ReflectMethodCall(Method method) {
        super(method, false, 6);
        kind = 0;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        switch (kind) {
            case 0:
                ProcessNameUtils.checkArgumentCount(this, args);
                // The first argument is the receiver. For example, [obj, a, b] becomes invoke(obj,
                // [a, b]), and a single argument yields an empty argument array.
                return invoke(args[0], args.length <= 1 ? new Object[0] : java.util.Arrays.copyOfRange(args, 1, args.length));
            case 1:
                ProcessNameUtils.checkArgumentCount(this, args);
                bindArguments(java.util.Arrays.copyOf(args, args.length));
                return invoke(null, args.length <= 1 ? new Object[0] : java.util.Arrays.copyOfRange(args, 1, args.length));
            default:
                ProcessNameUtils.checkArgumentCount(this, args);
                return invoke(null, args);
        }
    }
}
