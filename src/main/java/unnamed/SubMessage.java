/*
 * Parses a qualified-name message from protobuf wire data tag by tag, copying any field it does
 * not recognise into raw bytes, then reports its size and writes it back field by field, guarded
 * by the presence bits in bitField0. The results of isInitialized and getSerializedSize are worked
 * out on first call and cached. Builder copies present fields with their bits and appends unknown
 * bytes, and build turns that state back into a new message.
 */
package unnamed;

import java.io.IOException;

/**
 * One qualified name of a name table: the index of its parent name (field 1, -1 for none), the
 * index of its short name in the string table (field 2, required) and its kind (field 3: 0 class,
 * 1 package, 2 local; package when absent). bitField0 holds the presence bits 1, 2 and 4.
 */
public final class SubMessage extends LiteMessage {
    public static final MessageParser PARSER = new MessageParser(11);
    public static final SubMessage DEFAULT_INSTANCE = new SubMessage();

    public int bitField0;
    public int parentQualifiedName = -1;
    public int shortName;
    public int kind = 1;
    public ByteSequence unknownFields = ByteSequence.EMPTY;
    /**
     * -1 means not yet computed; after isInitialized runs it holds 1 for true or 0 for false.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs; nothing here resets it, so fields changed later are
     * not reflected in the cached size.
     */
    private int memoizedSize = -1;

    public SubMessage() {
    }

    public SubMessage(CodedInputReader input, KeyedResultMap registry) throws IOException {
        // Unrecognised fields are copied here as they are read, and the finally block turns them
        // into unknownFields even when parsing fails.
        ByteSequenceOutput unknownFieldsOutput = new ByteSequenceOutput();
        CodedOutput unknownFieldsWriter = CodedOutput.newInstance(unknownFieldsOutput, 1);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                // Tag 0 means the input has ended.
                if (tag == 0) {
                    done = true;
                } else if (tag == 8) {
                    // Tag 8 is field 1 with wire type 0 (1 << 3 | 0); tags 16 and 24 are fields 2
                    // and 3 in the same way.
                    this.bitField0 |= 1;
                    this.parentQualifiedName = input.readInt32();
                } else if (tag == 16) {
                    this.bitField0 |= 2;
                    this.shortName = input.readInt32();
                } else if (tag == 24) {
                    int value = input.readEnum();
                    // A kind this version does not know is kept as an unknown field.
                    if (value >= 0 && value <= 2) {
                        this.bitField0 |= 4;
                        this.kind = value;
                    } else {
                        // Written back as field 3, varint, so the value survives re-serialization
                        // while kind keeps its default of 1 and bit 4 stays clear.
                        unknownFieldsWriter.writeTag(3, 0);
                        unknownFieldsWriter.writeUInt32NoTag(value);
                    }
                } else if (!input.skipField(tag, unknownFieldsWriter)) {
                    // skipField returns false on an end-group tag, which ends this message.
                    done = true;
                }
            }
        } catch (MessageParseException e) {
            // The partly filled message travels on the exception so a caller can see what was read
            // before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new MessageParseException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Flushing pushes buffered bytes into the output before they are copied out; this runs
            // on success and on failure alike.
            unknownFieldsWriter.flush();
            this.unknownFields = unknownFieldsOutput.toByteSequence();
        }
    }

    /** The short name is required. */
    @Override
    public boolean isInitialized() {
        if (this.memoizedIsInitialized == -1) {
            // Only bit 2, the short name, decides; a message read without field 2 reports false.
            this.memoizedIsInitialized = (byte) ((this.bitField0 & 2) == 2 ? 1 : 0);
        }
        return this.memoizedIsInitialized == 1;
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 1) == 1) {
            // A parentQualifiedName of -1 costs 11 bytes: a one-byte tag plus a ten-byte varint,
            // since negative int32 values are sign-extended.
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, this.parentQualifiedName);
        }
        if ((this.bitField0 & 2) == 2) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, this.shortName);
        }
        if ((this.bitField0 & 4) == 4) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(3, this.kind);
        }
        // Unknown fields count as their stored raw bytes, which already include their tags.
        size += this.unknownFields.size();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutput output) {
        // Called so the size is cached before writing; nothing below reads the returned value.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeTag(1, 0);
            output.writeInt32NoTag(this.parentQualifiedName);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeTag(2, 0);
            output.writeInt32NoTag(this.shortName);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeTag(3, 0);
            // kind is written as int32; for values 0 to 2 this is the same single byte an enum
            // encoding gives.
            output.writeInt32NoTag(this.kind);
        }
        // The raw unknown bytes go last, after the known fields, in the order they were read.
        output.writeRawBytes(this.unknownFields);
    }

    @Override
    public BaseMessageBuilder newBuilderForType() {
        return new Builder();
    }

    @Override
    public BaseMessageBuilder toBuilder() {
        return new Builder().mergeFrom(this);
    }

    /** Builds a SubMessage; fields set here carry their presence bits as in the message. */
    public static final class Builder extends BaseMessageBuilder {
        public int bitField0;
        public int parentQualifiedName = -1;
        public int shortName;
        public int kind = 1;

        /** Fields present in other replace the ones here; unknown fields are appended. */
        public Builder mergeFrom(SubMessage other) {
            // Merging the shared default instance would add nothing, so it is skipped by identity.
            if (other == DEFAULT_INSTANCE) {
                return this;
            }
            if ((other.bitField0 & 1) == 1) {
                this.bitField0 |= 1;
                this.parentQualifiedName = other.parentQualifiedName;
            }
            if ((other.bitField0 & 2) == 2) {
                this.bitField0 |= 2;
                this.shortName = other.shortName;
            }
            if ((other.bitField0 & 4) == 4) {
                this.bitField0 |= 4;
                this.kind = other.kind;
            }
            // Appended rather than replaced, so merging the same message twice doubles its unknown
            // bytes.
            this.unknownFields = this.unknownFields.concat(other.unknownFields);
            return this;
        }

        public SubMessage build() {
            // The new message starts with its cached values at -1, so its size and initialization
            // are worked out afresh.
            SubMessage result = new SubMessage();
            result.bitField0 = this.bitField0;
            result.parentQualifiedName = this.parentQualifiedName;
            result.shortName = this.shortName;
            result.kind = this.kind;
            result.unknownFields = this.unknownFields;
            return result;
        }

        @Override
        public Builder clone() {
            // Copies by building a message and merging it into an empty builder, so the unknown
            // bytes travel through the built message.
            return new Builder().mergeFrom(build());
        }
    }
}
