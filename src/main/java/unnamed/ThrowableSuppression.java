/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the class is initialised.
 * It keeps the method in addSuppressedMethod, which stays null when the runtime has no such public
 * method.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableSuppression {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        int length = methods.length;
        int i = 0;
        Method found;
        while (true) {
            // Reaching the end without a match leaves found null; a match breaks out of the loop
            // with found still set to it.
            if (i >= length) {
                found = null;
                break;
            }
            found = methods[i];
            if (Intrinsics.areEqual(found.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = found.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // Only the single-argument form taking a Throwable counts as a match.
                if (parameterTypes.length == 1 && Intrinsics.areEqual(parameterTypes[0], Throwable.class)) {
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = found;
        // Looks up getSuppressed; the result is not kept
        for (Method method : methods) {
            if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
