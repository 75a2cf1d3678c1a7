package unnamed;

/**
 * A value that writes itself as JSON, such as a tree node, rather than being written by a
 * serializer looked up for its class.
 */
public interface SerializableValue {
    void write(JsonGenerator generator, SerializerProvider provider);
}
