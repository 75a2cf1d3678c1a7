package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reflection helpers for collecting members.
 */
public final class ClassHelper {
    public static final Annotation[] EMPTY_ANNOTATIONS = new Annotation[0];

    private ClassHelper() {
    }

    /**
     * The methods the class declares; a class whose methods can't be loaded (a missing dependency)
     * falls back to its public methods.
     */
    public static Method[] declaredMethodsOf(Class cls) {
        try {
            return cls.getDeclaredMethods();
        } catch (NoClassDefFoundError e) {
            return cls.getMethods();
        }
    }

    /**
     * Adds cls and its supertypes (interfaces before the superclass, depth first) to result, stopping
     * at endBefore and at Object; a type already in the list is not added twice.
     */
    public static void addSuperTypes(Class cls, Class endBefore, List result) {
        if (cls == null || cls == endBefore || cls == Object.class) {
            return;
        }
        if (result.contains(cls)) {
            return;
        }
        result.add(cls);
        for (Class intf : cls.getInterfaces()) {
            addSuperTypes(intf, endBefore, result);
        }
        addSuperTypes(cls.getSuperclass(), endBefore, result);
    }
}
