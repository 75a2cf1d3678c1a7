package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Calls a Java method. When an instance is required, its class is the first parameter type and the
 * instance the first argument; subclasses decide where the receiver comes from.
 */
public abstract class MethodCall implements ReflectionCaller {
    public final Method member;
    public final Type returnType;
    public final Type[] parameterTypes;

    /**
     * mask tells which arguments take their defaults: bit 2 requiresInstance (true for a
     * non-static method), bit 4 the value parameter types (the method's generic parameter types).
     */
    public MethodCall(Method method, boolean requiresInstance, int mask) {
        this(method, (mask & 2) != 0 ? !Modifier.isStatic(method.getModifiers()) : requiresInstance,
                method.getGenericParameterTypes());
    }

    public MethodCall(Method method, boolean requiresInstance, Type[] valueParameterTypes) {
        Intrinsics.checkNotNullParameter(method, "method");
        this.member = method;
        this.returnType = method.getGenericReturnType();
        if (requiresInstance) {
            Type[] types = new Type[valueParameterTypes.length + 1];
            types[0] = method.getDeclaringClass();
            System.arraycopy(valueParameterTypes, 0, types, 1, valueParameterTypes.length);
            this.parameterTypes = types;
        } else {
            this.parameterTypes = valueParameterTypes;
        }
    }

    @Override
    public final Member getMember() {
        return this.member;
    }

    @Override
    public final Type getReturnType() {
        return this.returnType;
    }

    @Override
    public final Type[] getParameterTypes() {
        return this.parameterTypes;
    }

    /**
     * Invokes the method; a void method gives Unit, as a Kotlin call of it would.
     */
    public final Object invoke(Object instance, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object result = this.member.invoke(instance, args);
        return this.member.getReturnType() == Void.TYPE ? kotlin.Unit.INSTANCE : result;
    }

    public final Object callMethod(Object instance, Object[] args) throws IllegalAccessException, InvocationTargetException {
        return invoke(instance, args);
    }

    /**
     * For a static method of an object declaration: the first argument must be the object itself,
     * although the call does not pass it on.
     */
    public final void bindArguments(Object[] args) {
        Object instance = args.length == 0 ? null : args[0];
        if (instance == null || !this.member.getDeclaringClass().isInstance(instance)) {
            throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
        }
    }
}
