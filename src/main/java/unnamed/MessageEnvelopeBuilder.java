package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Builder of MessageEnvelope. bitField0 uses the message's presence bits: 1 requestId, 2 flags,
 * 4 header, 8 offset, 16 body, 32 limit.
 */
public final class MessageEnvelopeBuilder extends FieldSetMerger {
    public int bitField0;
    public int requestId;
    public int flags;
    public TypeProto header = TypeProto.DEFAULT_INSTANCE;
    public TypeProto body = TypeProto.DEFAULT_INSTANCE;
    public int offset;
    public int limit;

    /**
     * Fields present in other replace the ones here, except header and body, which are merged
     * into a value already set. Extension and unknown fields are appended.
     */
    public MessageEnvelopeBuilder mergeFrom(MessageEnvelope other) {
        if (other == MessageEnvelope.DEFAULT_INSTANCE) {
            return this;
        }
        if ((other.bitField0 & 1) == 1) {
            this.requestId = other.requestId;
        }
        if ((other.bitField0 & 2) == 2) {
            this.flags = other.flags;
        }
        if ((other.bitField0 & 4) == 4) {
            this.header = (this.bitField0 & 4) == 4 && this.header != TypeProto.DEFAULT_INSTANCE
                    ? TypeProto.newBuilder(this.header).mergeFrom(other.header).build()
                    : other.header;
        }
        if ((other.bitField0 & 8) == 8) {
            this.offset = other.offset;
        }
        if ((other.bitField0 & 16) == 16) {
            this.body = (this.bitField0 & 16) == 16 && this.body != TypeProto.DEFAULT_INSTANCE
                    ? TypeProto.newBuilder(this.body).mergeFrom(other.body).build()
                    : other.body;
        }
        if ((other.bitField0 & 32) == 32) {
            this.limit = other.limit;
        }
        this.bitField0 |= other.bitField0;
        mergeFrom((ExtendableMessage) other);
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
        return this;
    }

    @Override
    public MessageEnvelopeBuilder mergeFromMessage(ProtoMessageView message) {
        return mergeFrom((MessageEnvelope) message);
    }

    /** The fields read before a failure are merged in before the exception leaves. */
    @Override
    public MessageEnvelopeBuilder mergeFromInput(StreamReader input, ExtensionRegistryLite extensions) throws MessageParseException {
        MessageEnvelope parsed = null;
        try {
            parsed = new MessageEnvelope(input, extensions);
        } catch (Exception e) {
            // The constructor passes read failures on undeclared; a MessageParseException carries
            // the fields read so far.
            if (e instanceof MessageParseException) {
                parsed = (MessageEnvelope) ((MessageParseException) e).unfinishedMessage;
                throw (MessageParseException) e;
            }
            throw e;
        } finally {
            if (parsed != null) {
                mergeFrom(parsed);
            }
        }
        return this;
    }

    /** The message as built so far, without checking that flags (required) is set. */
    public MessageEnvelope buildPartial() {
        MessageEnvelope result = new MessageEnvelope(this);
        result.bitField0 = this.bitField0;
        result.requestId = this.requestId;
        result.flags = this.flags;
        result.header = this.header;
        result.body = this.body;
        result.offset = this.offset;
        result.limit = this.limit;
        return result;
    }

    public MessageEnvelope build() {
        MessageEnvelope result = buildPartial();
        if (!result.isInitialized()) {
            throw new IncompleteMessageException();
        }
        return result;
    }

    @Override
    public MessageEnvelopeBuilder clone() {
        MessageEnvelopeBuilder copy = new MessageEnvelopeBuilder();
        copy.header = copy.body = TypeProto.DEFAULT_INSTANCE;
        return copy.mergeFrom(buildPartial());
    }
}
