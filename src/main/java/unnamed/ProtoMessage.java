package unnamed;

public final class ProtoMessage extends ProtoListBase implements DefaultInstanceOwner {
    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    public ProtoMessage(MessageLite messageLite) {
        super(messageLite);
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }
}
