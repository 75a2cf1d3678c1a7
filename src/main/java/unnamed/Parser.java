package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parses one message type from its wire form, starting each time from a fresh copy of the
 * type's default instance.
 */
public final class Parser {
    public final MessageLite defaultInstance;

    public Parser(MessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    public MessageLite parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return MessageLite.parseFrom(this.defaultInstance, data, registry);
    }

    public MessageLite parseFrom(ByteSequence data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return MessageLite.parseFrom(this.defaultInstance, data, registry);
    }

    public MessageLite parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(data, ExtensionRegistryLite.getEmptyRegistry());
    }
}
