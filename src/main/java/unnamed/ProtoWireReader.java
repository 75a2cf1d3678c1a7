package unnamed;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * The part of the lite protobuf wire readers that does not depend on the message family: tags,
 * int32 values and the limits around a length-delimited submessage.
 */
public abstract class ProtoWireReader {
    /** Nesting deeper than this is taken for corrupt or hostile input. */
    private static final int RECURSION_LIMIT = 100;

    public final CodedInputStream stream;
    private int recursionDepth;

    protected ProtoWireReader(CodedInputStream stream) {
        this.stream = stream;
    }

    /** The next tag, or 0 at the end of the input or of the current submessage. */
    public int readTag() throws IOException {
        return this.stream.readTag();
    }

    public int readInt32() throws IOException {
        return this.stream.readInt32();
    }

    /** Reads a submessage's length and stops the stream there; returns the limit to restore. */
    protected int enterMessage() throws IOException {
        int length = this.stream.readRawVarint32();
        if (this.recursionDepth >= RECURSION_LIMIT) {
            throw new MessageParseException("Protocol message had too many levels of nesting.");
        }
        int oldLimit = this.stream.pushLimit(length);
        this.recursionDepth++;
        return oldLimit;
    }

    /** Checks the submessage ended cleanly and restores the limit enterMessage returned. */
    protected void exitMessage(int oldLimit) throws IOException {
        this.stream.checkLastTagWas(0);
        this.recursionDepth--;
        this.stream.popLimit(oldLimit);
    }
}
