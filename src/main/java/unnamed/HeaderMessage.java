/*
 * Wraps a submessage whose contents stay as raw bytes handed to UnparsedMessage, either given
 * directly or read from an input with a registry; DEFAULT_INSTANCE holds ByteSequence.EMPTY, and
 * both builder methods create a SubmessageBuilder.
 */
package unnamed;

import java.io.IOException;

/**
 * The header submessage (field 1) of CompositeProtoMessage, kept with its fields unread.
 */
public final class HeaderMessage extends UnparsedMessage {
    public static final ProtoParser PARSER = new ProtoParser(0);
    public static final HeaderMessage DEFAULT_INSTANCE = new HeaderMessage(ByteSequence.EMPTY);

    public HeaderMessage(ByteSequence unknownFields) {
        super(unknownFields);
    }

    public HeaderMessage(ArrayEncodingUtils input, KeyedResultMap registry) throws IOException {
        super(input, registry);
    }

    @Override
    public BaseMessageBuilder newBuilderForType() {
        return new SubmessageBuilder(0);
    }

    @Override
    public BaseMessageBuilder toBuilder() {
        SubmessageBuilder builder = new SubmessageBuilder(0);
        // Merges this message into the fresh builder, so it starts from the current contents,
        // where newBuilderForType starts empty.
        builder.mergeHeader(this);
        return builder;
    }
}
