/*
 * Finds a classifier for a class by climbing its superclass chain. At each level it tries the
 * class itself, then that class's own interfaces, searching each interface's superinterfaces depth
 * first. The first registered match wins, and null means nothing in the hierarchy is registered.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Built-ins matched by supertype rather than by exact class: a class gets the built-in of the
 * nearest registered superclass or interface.
 */
public final class FallbackClassifiers {
    public static final Map<Class, ClassifierEntry> bySupertype = new HashMap<>();

    private FallbackClassifiers() {
    }

    public static Classifier resolve(ClassKey key) {
        for (Class type = key.clazz; type != null; type = type.getSuperclass()) {
            Classifier found = resolveExact(type);
            if (found != null) {
                return found;
            }
            for (Class iface : type.getInterfaces()) {
                found = resolveInterface(iface);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Classifier resolveExact(Class type) {
        ClassifierEntry entry = bySupertype.get(type);
        // An entry whose resolve() gives null counts as no match, so the search carries on.
        return entry == null ? null : entry.resolve();
    }

    private static Classifier resolveInterface(Class iface) {
        Classifier found = resolveExact(iface);
        if (found != null) {
            return found;
        }
        for (Class parent : iface.getInterfaces()) {
            found = resolveInterface(parent);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
