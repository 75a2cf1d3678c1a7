package unnamed;

import java.io.IOException;

/**
 * Parses one of the GeneratedMessageLite message types, chosen by kind: 0 is HeaderMessage, 1
 * NestedMessage and 2 CompositeProtoMessage.
 */
public final class ProtoParser {
    public final int kind;

    public ProtoParser(int kind) {
        this.kind = kind;
    }

    /** Reads a message without checking its required fields. */
    public Object parsePartialFrom(ArrayEncodingUtils input, KeyedResultMap registry) throws IOException {
        switch (this.kind) {
            case 0:
                return new HeaderMessage(input, registry);
            case 1:
                return new NestedMessage(input, registry);
            case 2:
                return new CompositeProtoMessage(input, registry);
            default:
                throw new IllegalStateException("No message type for parser kind " + this.kind);
        }
    }

    /** Reads a whole message from data; a message lacking required fields is refused. */
    public GeneratedMessageLite parseFrom(byte[] data, KeyedResultMap registry) throws IOException {
        ArrayEncodingUtils input = ArrayEncodingUtils.newInstance(data);
        GeneratedMessageLite message = (GeneratedMessageLite) parsePartialFrom(input, registry);
        input.stream.checkLastTagWas(0);
        if (!message.isInitialized()) {
            throw new MessageParseException("Message missing required fields.").setUnfinishedMessage(message);
        }
        return message;
    }
}
