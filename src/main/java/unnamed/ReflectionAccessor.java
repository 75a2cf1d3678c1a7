/*
 * Runs the member handed to the superclass: a Constructor builds a new instance and ignores
 * target, while anything else is cast to Method and invoked on target, which is null for static
 * methods.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Calls a constructor or method through reflection.
 */
public final class ReflectionAccessor extends MemberAccessor {

    public ReflectionAccessor(Constructor constructor) {
        super(constructor);
    }

    public ReflectionAccessor(Method method) {
        super(method);
    }

    @Override
    public Object call(Object target, Object... args) throws Exception {
        if (member instanceof Constructor) {
            return ((Constructor) member).newInstance(args);
        }
        return ((Method) member).invoke(target, args);
    }
}
