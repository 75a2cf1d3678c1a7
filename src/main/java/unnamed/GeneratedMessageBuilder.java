/*
 * Builder over a MessageLite: clone goes through cloneBuilder, and the default instance is the
 * inherited defaultInstance field.
 */
package unnamed;

public final class GeneratedMessageBuilder extends ProtoListBase implements DefaultInstanceOwner {
    public GeneratedMessageBuilder(MessageLite message) {
        super(message);
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }
}
