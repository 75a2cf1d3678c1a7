/*
 * Protocol-buffer message with four int32 fields (requestId, flags, offset and limit) and two
 * nested TypeProto messages (header and body). bitField0 records which fields are present, and
 * getSerializedSize, writeTo and isInitialized consult it, so only present fields are sized,
 * written or checked. The stream constructor reads fields by tag, keeps unrecognised ones as raw
 * bytes in unknownFields and calls makeImmutable at the end. Builders come from newBuilderForType,
 * or from toBuilder for a copy of this message. The computed size and the initialization result
 * are cached in the memoized fields.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public final class MessageEnvelope extends AbstractMessage {
    public static final MetadataParser PARSER = new MetadataParser(26);
    public static final MessageEnvelope DEFAULT_INSTANCE;
    public final ByteSequence unknownFields;
    /**
     * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first computes the size.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Presence bits: 1 requestId, 2 flags, 4 header, 16 body, 8 offset, 32 limit. The body and
     * offset bits are not in field-number order, so check this map when adding a field.
     */
    public int bitField0;
    public int requestId;
    public int flags;
    public TypeProto header;
    public TypeProto body;
    public int offset;
    public int limit;

    public MessageEnvelope(MessageEnvelopeBuilder builder) {
        super(builder);
        this.unknownFields = builder.unknownFields;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        memoized = 0;
        if ((this.bitField0 & 1) == 1) {
            memoized = UncheckedCodedOutput.computeInt32Size(1, this.requestId);
        }

        if ((this.bitField0 & 2) == 2) {
            memoized += UncheckedCodedOutput.computeInt32Size(2, this.flags);
        }

        if ((this.bitField0 & 4) == 4) {
            memoized += UncheckedCodedOutput.computeMessageSize(3, this.header);
        }

        if ((this.bitField0 & 16) == 16) {
            memoized += UncheckedCodedOutput.computeMessageSize(4, this.body);
        }

        if ((this.bitField0 & 8) == 8) {
            memoized += UncheckedCodedOutput.computeInt32Size(5, this.offset);
        }

        if ((this.bitField0 & 32) == 32) {
            memoized += UncheckedCodedOutput.computeInt32Size(6, this.limit);
        }

        // Extension size and the retained unknown bytes are added after the known fields and
        // stored, so later calls return at once.
        int total = memoized + this.unknownFieldsSize();
        this.memoizedSerializedSize = memoized = total + this.unknownFields.size();
        return memoized;
    }

    @Override
    public final BaseMessageBuilder newBuilderForType() {
        MessageEnvelopeBuilder builder = new MessageEnvelopeBuilder();
        // Both sub-messages start at the default TypeProto, so a fresh builder never holds a null
        // header or body.
        builder.body = builder.header = TypeProto.DEFAULT_INSTANCE;
        return builder;
    }

    @Override
    public final BaseMessageBuilder toBuilder() {
        MessageEnvelopeBuilder builder = new MessageEnvelopeBuilder();
        builder.body = builder.header = TypeProto.DEFAULT_INSTANCE;
        // Starts from defaults and merges this message, copying its present fields.
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(UncheckedCodedOutput output) {
        // Computes and caches the size before any field is written.
        this.getSerializedSize();
        ExtensionWriter extensionWriter = new ExtensionWriter(this);
        // Fields go out in field-number order 1 to 6, each only when its presence bit is set.
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.requestId);
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.flags);
        }

        if ((this.bitField0 & 4) == 4) {
            output.writeMessage(3, this.header);
        }

        if ((this.bitField0 & 16) == 16) {
            output.writeMessage(4, this.body);
        }

        if ((this.bitField0 & 8) == 8) {
            output.writeInt32(5, this.offset);
        }

        if ((this.bitField0 & 32) == 32) {
            output.writeInt32(6, this.limit);
        }

        // Extension fields and then the raw unknown bytes follow the known fields.
        extensionWriter.writeUntil(200, output);
        output.writeUnknownFields(this.unknownFields);
    }

    @Override
    public final ProtoMessageView getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else if ((this.bitField0 & 2) == 2) {
            // A present header must itself be initialized; an absent one is not checked.
            if ((this.bitField0 & 4) != 4 || this.header.isInitialized()) {
                if ((this.bitField0 & 16) == 16) {
                    if (!this.body.isInitialized()) {
                        this.memoizedIsInitialized = (byte) 0;
                        return false;
                    }
                }

                // With the nested checks passed, hasRequiredFields() decides, and the answer is
                // cached either way.
                if (this.hasRequiredFields()) {
                    this.memoizedIsInitialized = (byte) 1;
                    return true;
                } else {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
            } else {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        } else {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
    }

    public MessageEnvelope() {
        this.unknownFields = ByteSequence.EMPTY;
    }

    public MessageEnvelope(StreamReader input, ExtensionRegistryLite extensionRegistry) {
        try {
            // Fields start at defaults, so any field missing from the input keeps its default
            // while its presence bit stays clear.
            this.requestId = 0;
            this.flags = 0;
            this.header = TypeProto.DEFAULT_INSTANCE;
            this.offset = 0;
            this.body = TypeProto.DEFAULT_INSTANCE;
            this.limit = 0;
            boolean done = false;
            ByteStringOutput unknownFieldsBuilder = new ByteStringOutput();
            UncheckedCodedOutput codedOutputStreamHelper = UncheckedCodedOutput.newInstance(unknownFieldsBuilder, 1);

            try {
                while (!done) {
                    int tag = input.readTag();
                    // A tag of 0 means the input is exhausted.
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.bitField0 |= 1;
                        this.requestId = input.readInt32();
                    } else if (tag == 16) {
                        this.bitField0 |= 2;
                        this.flags = input.readInt32();
                    } else if (tag == 26) {
                        TypeBuilder subBuilder = null;
                        // If header has already been read, the new occurrence is merged into the
                        // earlier one rather than replacing it; for example, two header entries in
                        // one stream yield their merge.
                        if ((this.bitField0 & 4) == 4) {
                            subBuilder = TypeProto.newBuilder(this.header);
                        }

                        TypeProto parsed = this.header = (TypeProto) input.readMessage(TypeProto.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(parsed);
                            this.header = subBuilder.build();
                        }

                        this.bitField0 |= 4;
                    } else if (tag == 34) {
                        TypeBuilder subBuilder = null;
                        if ((this.bitField0 & 16) == 16) {
                            subBuilder = TypeProto.newBuilder(this.body);
                        }

                        TypeProto parsed = this.body = (TypeProto) input.readMessage(TypeProto.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(parsed);
                            this.body = subBuilder.build();
                        }

                        this.bitField0 |= 16;
                    } else if (tag == 40) {
                        this.bitField0 |= 8;
                        this.offset = input.readInt32();
                    } else if (tag == 48) {
                        this.bitField0 |= 32;
                        this.limit = input.readInt32();
                    } else if (!this.parseUnknownField(input, codedOutputStreamHelper, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (MessageParseException e) {
                // The partly filled message is attached so callers can see what was read before
                // the failure.
                e.unfinishedMessage = this;
                throw e;
            } catch (IOException e) {
                // Plain I/O errors are converted to MessageParseException with the same message.
                MessageParseException wrapped = new MessageParseException(e.getMessage());
                wrapped.unfinishedMessage = this;
                throw wrapped;
            } finally {
                // Runs on success and failure alike, so the captured unknown bytes are kept and
                // the message is made immutable either way.
                try {
                    codedOutputStreamHelper.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsBuilder.toByteString();
                }

                this.makeImmutable();
            }
        } catch (Throwable e) {
            // Rethrows any failure without wrapping it or declaring it.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Default instance with every field at its default and no presence bits set.
        MessageEnvelope defaultInstance = new MessageEnvelope();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.requestId = 0;
        defaultInstance.flags = 0;
        TypeProto emptyType = TypeProto.DEFAULT_INSTANCE;
        defaultInstance.header = emptyType;
        defaultInstance.offset = 0;
        defaultInstance.body = emptyType;
        defaultInstance.limit = 0;
    }
}
