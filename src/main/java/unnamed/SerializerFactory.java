package unnamed;

/**
 * Makes the serializer for a type the cache does not hold yet.
 */
public abstract class SerializerFactory {
    public SerializerFactory() {
    }

    /** The serializer for the type, or null when this factory has none for it. */
    public abstract ValueSerializer lookup(JacksonJavaType type);
}
