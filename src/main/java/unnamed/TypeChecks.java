package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Checks on the shape of a class that decide whether its instances can be handled without
 * reflective access to other classes.
 */
public final class TypeChecks {
    private TypeChecks() {
    }

    /**
     * True when every instance field of the class holds a primitive, a boxed primitive or a
     * String, so nothing behind the fields needs to be reached through reflection.
     */
    public static boolean isSimpleType(Class cls) {
        for (Field field : cls.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Class type = field.getType();
            if (!type.isPrimitive() && type != String.class && type != Integer.class && type != Long.class
                    && type != Short.class && type != Byte.class && type != Float.class && type != Double.class
                    && type != Boolean.class && type != Character.class) {
                return false;
            }
        }
        return cls.getSuperclass() == null || isSimpleType(cls.getSuperclass());
    }
}
