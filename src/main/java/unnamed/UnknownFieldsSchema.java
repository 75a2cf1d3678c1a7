/*
 * A message schema whose working parts deal only with a message's unknown fields: equality and
 * hashing delegate to the unknown-field set, the serialized size is summed from its entries and
 * cached on the set, merging goes through MessageMerger with the schema ref, and new instances
 * come from the held default message. The default message decides what newInstance builds.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;

public final class UnknownFieldsSchema implements MessageSchema {
    public final SchemaRef schemaRef;
    public final ListenerRef listenerRef;
    public final MessageDefault messageDefault;

    public UnknownFieldsSchema(SchemaRef schemaRef, ListenerRef listenerRef, MessageDefault messageDefault) {
        this.schemaRef = schemaRef;
        this.listenerRef = listenerRef;
        this.messageDefault = messageDefault;
    }

    @Override
    public final void readFrom(Object message, FieldOutput output) {
        HashCombiner.check(message);
        throw null;
    }

    @Override
    public final boolean unknownFieldsEqual(GeneratedLiteMessage message1, GeneratedLiteMessage message2) {
        return message1.unknownFields.equals(message2.unknownFields);
    }

    @Override
    public final void writeTo(Object message, FieldInput input, ExtensionRegistryLite extensions) {
        SchemaRef.check(message);
        throw new ClassCastException();
    }

    @Override
    public final int unknownFieldsHash(GeneratedLiteMessage message) {
        return message.unknownFields.hashCode();
    }

    @Override
    public final int serializedSize(GeneratedLiteMessage message) {
        LiteUnknownFields unknownFields = message.unknownFields;
        // -1 marks a size not yet computed; a stored value is returned as is until something sets
        // it back to -1.
        int memoizedSize = unknownFields.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        // Each entry is written as a message-set item
        for (int i = 0; i < unknownFields.count; i++) {
            // A tag's low three bits hold the wire type, so shifting by 3 leaves the field number,
            // e.g. tag 26 gives field 3.
            int fieldNumber = unknownFields.tags[i] >>> 3;
            ByteString bytes = (ByteString) unknownFields.objects[i];
            // Field 1 is the group, counted twice for its start and end tags; field 2 holds the
            // field number as a varint, and field 3 below carries the bytes.
            int groupTagsSize = WireSizes.tagSize(1) * 2;
            int typeIdTagSize = WireSizes.tagSize(2);
            int headerSize = WireSizes.uint32Size(fieldNumber) + typeIdTagSize + groupTagsSize;
            size += WireSizes.bytesSize(3, bytes) + headerSize;
        }
        // The sum is cached, so a second call on an unchanged set skips the loop.
        unknownFields.memoizedSize = size;
        return size;
    }

    @Override
    public final void parseFrom(Object message, byte[] bytes, int offset, int limit, TransportResponse registers) {
        GeneratedLiteMessage liteMessage = (GeneratedLiteMessage) message;
        // A set still identical to the shared default is replaced with a fresh one, so writes go
        // to this message's own set rather than the shared default.
        if (liteMessage.unknownFields == LiteUnknownFields.DEFAULT_INSTANCE) {
            liteMessage.unknownFields = LiteUnknownFields.create();
        }
        throw new ClassCastException();
    }

    @Override
    public final boolean isInitialized(Object message) {
        HashCombiner.check(message);
        throw null;
    }

    @Override
    public final void makeImmutable(Object message) {
        ((GeneratedLiteMessage) message).unknownFields.mutable = false;
        HashCombiner.check(message);
        throw null;
    }

    @Override
    public final void mergeFrom(Object message, Object other) {
        MessageMerger.merge(this.schemaRef, message, other);
    }

    @Override
    public final Object newInstance() {
        MessageDefault messageDefault = this.messageDefault;
        // A default that is itself a generated lite message builds its own mutable copy; otherwise
        // its default instance is asked for a new one.
        if (messageDefault instanceof GeneratedLiteMessage) {
            return ((GeneratedLiteMessage) messageDefault).newMutableInstance();
        }
        return messageDefault.defaultInstance().newInstance();
    }
}
