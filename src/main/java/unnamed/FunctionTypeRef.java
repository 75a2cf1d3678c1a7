package unnamed;

import java.lang.reflect.Method;

/**
 * A method seen as a bindable member: its parameter types and its signature text.
 */
public final class FunctionTypeRef {
    public final Method method;

    public FunctionTypeRef(Method method) {
        this.method = method;
    }

    public int parameterCount() {
        return method.getParameterCount();
    }

    public Class<?> parameterType(int index) {
        return method.getParameterTypes()[index];
    }

    /** The full generic signature, as Method.toGenericString gives it. */
    public String toTypeString() {
        return method.toGenericString();
    }
}
