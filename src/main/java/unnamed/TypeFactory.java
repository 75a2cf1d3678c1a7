package unnamed;

/**
 * Shared types: the empty bindings, the type used where nothing is known, and the simple types of
 * the most used classes, made once instead of on every lookup.
 */
public final class TypeFactory {
    public static final TypeBindings EMPTY_BINDINGS = TypeBindings.EMPTY;

    /** Stands for a type parameter that is not bound. */
    public static final JacksonJavaType UNKNOWN_TYPE = new SimpleType(Object.class);

    public static final SimpleType STRING_TYPE = new SimpleType(String.class);
    public static final SimpleType BOOLEAN_TYPE = new SimpleType(boolean.class);
    public static final SimpleType INT_TYPE = new SimpleType(int.class);
    public static final SimpleType LONG_TYPE = new SimpleType(long.class);

    private static final TypeFactory INSTANCE = new TypeFactory();

    private TypeFactory() {
    }

    public static TypeFactory defaultInstance() {
        return INSTANCE;
    }

    /** The type of a class: the shared one for a well-known class, else a new simple type. */
    public JacksonJavaType constructType(Class cls) {
        SimpleType known = findWellKnownSimple(cls);
        return known != null ? known : new SimpleType(cls);
    }

    /** The shared type of a well-known class, or null for any other class. */
    public static SimpleType findWellKnownSimple(Class cls) {
        if (cls.isPrimitive()) {
            if (cls == boolean.class) {
                return BOOLEAN_TYPE;
            }
            if (cls == int.class) {
                return INT_TYPE;
            }
            if (cls == long.class) {
                return LONG_TYPE;
            }
            return null;
        }
        if (cls == String.class) {
            return STRING_TYPE;
        }
        if (cls == Object.class) {
            return (SimpleType) UNKNOWN_TYPE;
        }
        return null;
    }
}
