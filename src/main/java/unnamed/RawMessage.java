package unnamed;

import java.io.IOException;

/**
 * A metadata submessage whose fields this code never reads (a function, property, type alias
 * or version requirement): its fields are kept exactly as they came and written back the same
 * way.
 */
public final class RawMessage implements ProtoMessageView {
    public final ByteSequence fields;

    public RawMessage(ByteSequence fields) {
        this.fields = fields;
    }

    /** Reads every field up to the end of the input (or of the enclosing length). */
    public static RawMessage parse(StreamReader input) throws IOException {
        ByteSequenceOutput bytes = new ByteSequenceOutput();
        UncheckedCodedOutput output = UncheckedCodedOutput.newInstance(bytes, 1);
        int tag;
        while ((tag = input.readTag()) != 0 && input.skipField(tag, output)) {
            // Each field is copied by skipField itself.
        }
        output.flush();
        return new RawMessage(bytes.toByteSequence());
    }

    /** Whether its required fields are set is not known here; the fields are passed on as read. */
    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public int getSerializedSize() {
        return this.fields.size();
    }

    @Override
    public void writeTo(UncheckedCodedOutput output) {
        output.writeUnknownFields(this.fields);
    }
}
