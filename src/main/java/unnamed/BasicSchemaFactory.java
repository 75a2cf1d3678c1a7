package unnamed;

/**
 * Kind 0 serves the generated lite messages, which carry their own schema information; kind 1
 * serves nothing and stands in where no other factory could be found.
 */
public final class BasicSchemaFactory implements SchemaInfoFactory {
    public static final BasicSchemaFactory GENERATED = new BasicSchemaFactory(0);

    public final int kind;

    public BasicSchemaFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Class<?> messageType) {
        return kind == 0 && MessageLite.class.isAssignableFrom(messageType);
    }

    /**
     * The generated message answers BUILD_MESSAGE_INFO from its default instance.
     */
    @Override
    public Object messageInfoFor(Class<?> messageType) {
        if (kind != 0) {
            throw new IllegalStateException("This should never be called.");
        }
        if (!MessageLite.class.isAssignableFrom(messageType)) {
            throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
        }
        try {
            return MessageLite.getDefaultInstance(messageType).dynamicMethod(MethodKinds.BUILD_MESSAGE_INFO);
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
        }
    }
}
