package unnamed;

/**
 * Maps values and classes to the type ids written with them, for the base type of a polymorphic
 * property.
 */
public abstract class ObjectFactory {
    /** The declared type the ids are resolved against. */
    public final JacksonJavaType baseType;

    public ObjectFactory(JacksonJavaType baseType) {
        this.baseType = baseType;
    }

    /** The type id of the value's runtime class. */
    public abstract String idFromValue(Object value);

    /** The type id of the value when its type is known to be the given class. */
    public abstract String idFromValueAndType(Class<?> type, Object value);
}
