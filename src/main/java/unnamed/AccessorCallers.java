package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Finds the JVM method that a property accessor compiles to, by the accessor names the Kotlin
 * compiler gives: "getName" / "setName", or for a property named like "isOpen", "isOpen" /
 * "setOpen".
 */
public final class AccessorCallers {
    private AccessorCallers() {
    }

    public static ReflectionCaller computeCaller(PropertyGetterImpl accessor, boolean isGetter) {
        PropertyReferenceImpl property = accessor.getProperty();
        String name = property.getName().asString();
        String jvmName = isGetter ? getterName(name) : setterName(name);
        Class owner = property.getContainer().getOwnerClass();
        for (Method method : owner.getDeclaredMethods()) {
            // A setter returns nothing, a getter always returns the value.
            if (method.getName().equals(jvmName) && (method.getReturnType() == Void.TYPE) != isGetter) {
                // Top-level and companion-static accessors take every receiver as a parameter;
                // member accessors are called on the first one.
                return Modifier.isStatic(method.getModifiers()) ? new MethodCallable(method, false, 0) : new ReflectMethodCall(method);
            }
        }
        throw new ReflectionResolveError("Accessor " + jvmName + " of property " + name + " not found in " + owner.getName());
    }

    static String getterName(String name) {
        return startsWithIsPrefix(name) ? name : "get" + capitalize(name);
    }

    static String setterName(String name) {
        return "set" + (startsWithIsPrefix(name) ? name.substring(2) : capitalize(name));
    }

    /**
     * "isOpen" has the prefix, "island" does not: the letter after "is" must not be lower case.
     */
    private static boolean startsWithIsPrefix(String name) {
        if (!name.startsWith("is") || name.length() == 2) {
            return false;
        }
        char c = name.charAt(2);
        return c < 'a' || c > 'z';
    }

    private static String capitalize(String name) {
        if (name.length() == 0 || name.charAt(0) < 'a' || name.charAt(0) > 'z') {
            return name;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
