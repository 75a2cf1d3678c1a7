package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;

/**
 * Calls a Java member on behalf of a Kotlin callable. parameterTypes includes the receiver when
 * one must be passed, so its length is the number of arguments call expects.
 */
public interface ReflectionCaller {
    Member getMember();

    Type getReturnType();

    Type[] getParameterTypes();

    Object call(Object[] args) throws IllegalAccessException, InvocationTargetException;
}
