/*
 * Protobuf-lite message with five optional sub-message fields numbered 1 to 5: header, name,
 * value, options and extra. Their presence is tracked in bitField0. The parsing constructor reads
 * tags until tag 0 or a failed skip, merges a repeated field into its earlier value, and keeps
 * unrecognized fields as raw bytes in unknownFields. getSerializedSize memoizes the size of the
 * set fields plus those bytes, and writeTo emits the set fields in number order followed by the
 * bytes.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class CompositeProtoMessage extends GeneratedMessageLite {
    public static final ProtoParser PARSER = new ProtoParser(2);
    public static final CompositeProtoMessage DEFAULT_INSTANCE = new CompositeProtoMessage();

    /**
     * -1 means not yet computed; isInitialized sets it to 1.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize runs; nothing here clears it afterwards.
     */
    public int memoizedSerializedSize = -1;
    public final ByteSequence unknownFields;
    public HeaderMessage header;
    public NestedMessage name;
    public NestedMessage value;
    public NestedMessage options;
    public NestedMessage extra;
    /**
     * Presence bits are 1 header, 2 name, 4 value, 8 options and 16 extra. They are set during
     * parsing and read by getSerializedSize and writeTo.
     */
    public int bitField0;

    public CompositeProtoMessage() {
        this.unknownFields = ByteSequence.EMPTY;
    }

    /**
     * Takes only unknownFields from the builder; the sub-message fields and bitField0 are not set
     * here.
     */
    public CompositeProtoMessage(CompositeProtoMessageBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }

    static {
        CompositeProtoMessage defaultInstance = DEFAULT_INSTANCE;
        defaultInstance.header = HeaderMessage.DEFAULT_INSTANCE;
        NestedMessage defaultNested = NestedMessage.DEFAULT_INSTANCE;
        defaultInstance.name = defaultNested;
        defaultInstance.value = defaultNested;
        defaultInstance.options = defaultNested;
        defaultInstance.extra = defaultNested;
    }

    public CompositeProtoMessage(ArrayEncodingUtils input, KeyedResultMap registry) throws InvalidProtocolBufferException {
        // Defaults are assigned first so that fields absent from the input are not null.
        this.header = HeaderMessage.DEFAULT_INSTANCE;
        NestedMessage defaultNested = NestedMessage.DEFAULT_INSTANCE;
        this.name = defaultNested;
        this.value = defaultNested;
        this.options = defaultNested;
        this.extra = defaultNested;
        ByteStringOutput byteString = new ByteStringOutput();
        CodedOutputStream unknownFieldsOutput = CodedOutputStream.l(byteString, 1);
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 10) {
                    SubmessageBuilder headerBuilder = null;
                    // If field 1 was already read, the old header seeds a builder and the new one
                    // is merged into it, so a repeated field is combined rather than replaced.
                    // Every field below follows the same pattern.
                    if ((this.bitField0 & 1) == 1) {
                        HeaderMessage currentHeader = this.header;
                        headerBuilder = new SubmessageBuilder(0);
                        headerBuilder.mergeHeader(currentHeader);
                    }
                    HeaderMessage parsedHeader = (HeaderMessage) input.readMessage(HeaderMessage.PARSER, registry);
                    this.header = parsedHeader;
                    if (headerBuilder != null) {
                        headerBuilder.mergeHeader(parsedHeader);
                        this.header = headerBuilder.buildHeader();
                    }
                    this.bitField0 |= 1;
                } else if (tag == 18) {
                    SubmessageBuilder nameBuilder = null;
                    if ((this.bitField0 & 2) == 2) {
                        NestedMessage currentName = this.name;
                        nameBuilder = NestedMessage.newBuilder(currentName);
                    }
                    NestedMessage parsedName = (NestedMessage) input.readMessage(NestedMessage.PARSER, registry);
                    this.name = parsedName;
                    if (nameBuilder != null) {
                        nameBuilder.mergeNested(parsedName);
                        this.name = nameBuilder.buildNested();
                    }
                    this.bitField0 |= 2;
                } else if (tag == 26) {
                    SubmessageBuilder valueBuilder = null;
                    if ((this.bitField0 & 4) == 4) {
                        NestedMessage currentValue = this.value;
                        valueBuilder = NestedMessage.newBuilder(currentValue);
                    }
                    NestedMessage parsedValue = (NestedMessage) input.readMessage(NestedMessage.PARSER, registry);
                    this.value = parsedValue;
                    if (valueBuilder != null) {
                        valueBuilder.mergeNested(parsedValue);
                        this.value = valueBuilder.buildNested();
                    }
                    this.bitField0 |= 4;
                } else if (tag == 34) {
                    SubmessageBuilder optionsBuilder = null;
                    if ((this.bitField0 & 8) == 8) {
                        NestedMessage currentOptions = this.options;
                        optionsBuilder = NestedMessage.newBuilder(currentOptions);
                    }
                    NestedMessage parsedOptions = (NestedMessage) input.readMessage(NestedMessage.PARSER, registry);
                    this.options = parsedOptions;
                    if (optionsBuilder != null) {
                        optionsBuilder.mergeNested(parsedOptions);
                        this.options = optionsBuilder.buildNested();
                    }
                    this.bitField0 |= 8;
                } else if (tag != 42) {
                    if (!input.skipField(tag, unknownFieldsOutput)) {
                        done = true;
                    }
                } else {
                    SubmessageBuilder extraBuilder = null;
                    if ((this.bitField0 & 16) == 16) {
                        NestedMessage currentExtra = this.extra;
                        extraBuilder = NestedMessage.newBuilder(currentExtra);
                    }
                    NestedMessage parsedExtra = (NestedMessage) input.readMessage(NestedMessage.PARSER, registry);
                    this.extra = parsedExtra;
                    if (extraBuilder != null) {
                        extraBuilder.mergeNested(parsedExtra);
                        this.extra = extraBuilder.buildNested();
                    }
                    this.bitField0 |= 16;
                }
            }
        } catch (MessageParseException e) {
            // The partly filled message is attached to the exception. A plain IOException is
            // rewrapped with the same text, so callers see a single exception type.
            e.unfinishedMessage = this;
            throw e;
        } catch (IOException e) {
            MessageParseException invalidProtocolBufferException = new MessageParseException(e.getMessage());
            invalidProtocolBufferException.unfinishedMessage = this;
            throw invalidProtocolBufferException;
        } finally {
            try {
                unknownFieldsOutput.i();
            } catch (IOException ignored) {
                // Flushing the unknown fields buffer is best effort.
            } finally {
                // Assigned in the inner finally, so unknownFields holds the captured bytes even
                // after a parse error or a failing i() call.
                this.unknownFields = byteString.toByteString();
            }
        }
    }

    /**
     * Every path returns true; the memo only caches the value 1.
     */
    @Override
    public final boolean isInitialized() {
        byte memoized = this.memoizedIsInitialized;
        if (memoized == 1) {
            return true;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // Each set field adds d(field number, value); unset bits add nothing.
        if ((this.bitField0 & 1) == 1) {
            size = CodedOutputStream.d(1, this.header);
        } else {
            size = 0;
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.d(2, this.name);
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.d(3, this.value);
        }
        if ((this.bitField0 & 8) == 8) {
            size += CodedOutputStream.d(4, this.options);
        }
        if ((this.bitField0 & 16) == 16) {
            size += CodedOutputStream.d(5, this.extra);
        }
        int totalSize = this.unknownFields.size() + size;
        this.memoizedSerializedSize = totalSize;
        return totalSize;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        // Called only to fill memoizedSerializedSize before writing; the returned value is unused.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.r(1, this.header);
        }
        if ((this.bitField0 & 2) == 2) {
            output.r(2, this.name);
        }
        if ((this.bitField0 & 4) == 4) {
            output.r(3, this.value);
        }
        if ((this.bitField0 & 8) == 8) {
            output.r(4, this.options);
        }
        if ((this.bitField0 & 16) == 16) {
            output.r(5, this.extra);
        }
        // The unknown bytes are written after the known fields.
        output.u(this.unknownFields);
    }

    @Override
    public final BaseMessageBuilder newBuilderForType() {
        return CompositeProtoMessageBuilder.create();
    }

    /**
     * Returns a fresh builder merged from this message.
     */
    @Override
    public final BaseMessageBuilder toBuilder() {
        CompositeProtoMessageBuilder builder = CompositeProtoMessageBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }
}
