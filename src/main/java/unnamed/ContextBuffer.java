package unnamed;

/**
 * What a bean serializer is built from besides its properties: the filter id and the object id
 * writer, both null when not used.
 */
public final class ContextBuffer {
    public Object filterId;
    public ObjectIdWriter objectIdWriter;

    public ContextBuffer() {
    }
}
