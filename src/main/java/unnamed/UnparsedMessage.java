package unnamed;

import java.io.IOException;

/**
 * A submessage whose fields this code never reads: every field is kept in unknownFields exactly
 * as it came, and written back the same way. Merging two such messages appends the second's
 * fields after the first's, which the wire format reads as a field-by-field merge.
 */
public abstract class UnparsedMessage extends GeneratedMessageLite {
    public final ByteSequence unknownFields;

    public UnparsedMessage(ByteSequence unknownFields) {
        this.unknownFields = unknownFields;
    }

    /** Reads every field up to the end of the input (or of the enclosing length) as unknown. */
    public UnparsedMessage(ArrayEncodingUtils input, KeyedResultMap registry) throws IOException {
        ByteStringOutput byteString = new ByteStringOutput();
        CodedOutputStream output = CodedOutputStream.l(byteString, 1);
        try {
            int tag;
            while ((tag = input.readTag()) != 0 && input.skipField(tag, output)) {
                // Each field is copied by skipField itself.
            }
        } catch (MessageParseException e) {
            e.unfinishedMessage = this;
            throw e;
        } finally {
            try {
                output.i();
            } finally {
                this.unknownFields = byteString.toByteString();
            }
        }
    }

    /** No field is required. */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final int getSerializedSize() {
        return this.unknownFields.size();
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        output.u(this.unknownFields);
    }
}
