package unnamed;

/**
 * Asks its factories in array order; the first one that supports a message type answers for it.
 */
public final class CompositeSchemaInfoFactory implements SchemaInfoFactory {
    public SchemaInfoFactory[] factories;

    @Override
    public boolean isSupported(Class<?> messageType) {
        for (SchemaInfoFactory factory : factories) {
            if (factory.isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object messageInfoFor(Class<?> messageType) {
        for (SchemaInfoFactory factory : factories) {
            if (factory.isSupported(messageType)) {
                return factory.messageInfoFor(messageType);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
    }
}
