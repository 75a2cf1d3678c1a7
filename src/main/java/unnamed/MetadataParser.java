package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/**
 * Parses one of the metadata message types, chosen by kind: 26 is MessageEnvelope (a value
 * parameter), 27 TypeProto (a type), 28 RawMessage, 29 TypeTableProto, 30 FieldInfoProto and 31
 * MessageData (a package).
 */
public final class MetadataParser {
    public static final MetadataParser RAW_MESSAGE = new MetadataParser(28);
    public static final MetadataParser TYPE_TABLE = new MetadataParser(29);
    public static final MetadataParser VERSION_REQUIREMENT_TABLE = new MetadataParser(30);

    public final int kind;

    public MetadataParser(int kind) {
        this.kind = kind;
    }

    /** Reads a message without checking its required fields. */
    public Object parsePartialFrom(StreamReader input, ExtensionRegistryLite registry) throws IOException {
        switch (this.kind) {
            case 26:
                return new MessageEnvelope(input, registry);
            case 27:
                return TypeProto.parse(input);
            case 28:
                return RawMessage.parse(input);
            case 29:
                return TypeTableProto.parse(input, registry);
            case 30:
                return FieldInfoProto.parse(input, registry);
            case 31:
                return new MessageData(input, registry);
            default:
                throw new IllegalStateException("No message type for parser kind " + this.kind);
        }
    }

    /** Reads a whole message from data; a message lacking required fields is refused. */
    public ProtoMessageView parseFrom(byte[] data, ExtensionRegistryLite registry) throws IOException {
        StreamReader input = StreamReader.newInstance(data);
        ProtoMessageView message = (ProtoMessageView) parsePartialFrom(input, registry);
        input.stream.checkLastTagWas(0);
        if (!message.isInitialized()) {
            throw new MessageParseException("Message missing required fields.").setUnfinishedMessage(message);
        }
        return message;
    }
}
