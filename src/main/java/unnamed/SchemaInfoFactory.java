package unnamed;

/**
 * Supplies the schema information of a message class, so the runtime can build the message's
 * schema without reflection over its fields.
 */
public interface SchemaInfoFactory {
    boolean isSupported(Class<?> messageType);

    Object messageInfoFor(Class<?> messageType);
}
