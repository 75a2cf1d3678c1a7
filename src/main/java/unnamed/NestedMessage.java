package unnamed;

import java.io.IOException;

/**
 * The submessage type of CompositeProtoMessage's fields 2 to 5, kept with its fields unread.
 */
public final class NestedMessage extends UnparsedMessage {
    public static final ProtoParser PARSER = new ProtoParser(1);
    public static final NestedMessage DEFAULT_INSTANCE = new NestedMessage(ByteSequence.EMPTY);

    public NestedMessage(ByteSequence unknownFields) {
        super(unknownFields);
    }

    public NestedMessage(ArrayEncodingUtils input, KeyedResultMap registry) throws IOException {
        super(input, registry);
    }

    /** A builder holding prototype's fields, so a repeated field merges into it. */
    public static SubmessageBuilder newBuilder(NestedMessage prototype) {
        SubmessageBuilder builder = new SubmessageBuilder(1);
        builder.mergeNested(prototype);
        return builder;
    }

    @Override
    public BaseMessageBuilder newBuilderForType() {
        return new SubmessageBuilder(1);
    }

    @Override
    public BaseMessageBuilder toBuilder() {
        return newBuilder(this);
    }
}
