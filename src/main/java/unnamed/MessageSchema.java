/*
 * Groups the operations on one message type: serializing and parsing, comparing and hashing
 * unknown fields, merging one message into another, freezing, checking required fields and
 * creating fresh instances.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * How one message type is read, written, compared, merged and made.
 */
public interface MessageSchema {
    void readFrom(Object message, FieldOutput output);

    boolean unknownFieldsEqual(GeneratedLiteMessage message1, GeneratedLiteMessage message2);

    void writeTo(Object message, FieldInput input, ExtensionRegistryLite extensions);

    int unknownFieldsHash(GeneratedLiteMessage message);

    int serializedSize(GeneratedLiteMessage message);

    /**
     * offset and limit bound the slice of bytes that is parsed.
     */
    void parseFrom(Object message, byte[] bytes, int offset, int limit, TransportResponse registers);

    boolean isInitialized(Object message);

    void makeImmutable(Object message);

    void mergeFrom(Object message, Object other);

    Object newInstance();
}
