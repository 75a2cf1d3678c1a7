package unnamed;

public final class GeneratedMessageBuilder extends ProtoListBase implements DefaultInstanceOwner {
    public GeneratedMessageBuilder(LiteMessage message) {
        super(message);
    }

    @Override
    public final Object clone() {
        // Returns the builder's own copy from cloneBuilder, not Object.clone.
        return cloneBuilder();
    }

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        return defaultInstance;
    }
}
