package unnamed;

/**
 * A converter that knows the type of the values it produces, so the serializer for them can be
 * found before any value is converted.
 */
public abstract class ObjectIdValues implements ObjectIdGenerator {
    /** Type of the converted values. */
    public final JacksonJavaType type;

    public ObjectIdValues(JacksonJavaType type) {
        this.type = type;
    }
}
