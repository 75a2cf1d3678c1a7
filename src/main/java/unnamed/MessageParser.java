package unnamed;

import java.io.IOException;

/**
 * Parses one of the lite message types, chosen by kind: 10 is ParsedMessage and 11 its item
 * type SubMessage.
 */
public final class MessageParser {
    public final int kind;

    public MessageParser(int kind) {
        this.kind = kind;
    }

    /** Reads a message without checking its required fields. */
    public Object parsePartialFrom(CodedInputReader input, KeyedResultMap registry) throws IOException {
        switch (this.kind) {
            case 10:
                return new ParsedMessage(input, registry);
            case 11:
                return new SubMessage(input, registry);
            default:
                throw new IllegalStateException("No message type for parser kind " + this.kind);
        }
    }

    /** Reads a whole message from data; a message lacking required fields is refused. */
    public LiteMessage parseFrom(byte[] data, KeyedResultMap registry) throws IOException {
        CodedInputReader input = CodedInputReader.newInstance(data);
        LiteMessage message = (LiteMessage) parsePartialFrom(input, registry);
        input.stream.checkLastTagWas(0);
        if (!message.isInitialized()) {
            throw new MessageParseException("Message missing required fields.").setUnfinishedMessage(message);
        }
        return message;
    }
}
