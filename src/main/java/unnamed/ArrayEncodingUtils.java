package unnamed;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Protobuf wire reader for the GeneratedMessageLite messages: tags and length-delimited
 * submessages, with unknown fields copied out to a CodedOutputStream so they survive a round
 * trip.
 */
public final class ArrayEncodingUtils {
    /** Nesting deeper than this is taken for corrupt or hostile input. */
    private static final int RECURSION_LIMIT = 100;

    public final CodedInputStream stream;
    private int recursionDepth;

    public ArrayEncodingUtils(CodedInputStream stream) {
        this.stream = stream;
    }

    public static ArrayEncodingUtils newInstance(byte[] data) {
        return new ArrayEncodingUtils(CodedInputStream.newInstance(data));
    }

    /** The next tag, or 0 at the end of the input or of the current submessage. */
    public int readTag() throws IOException {
        return this.stream.readTag();
    }

    /** Reads a length-prefixed submessage with the given parser, stopping at its length. */
    public Object readMessage(ProtoParser parser, KeyedResultMap registry) throws IOException {
        int length = this.stream.readRawVarint32();
        if (this.recursionDepth >= RECURSION_LIMIT) {
            throw new MessageParseException("Protocol message had too many levels of nesting.");
        }
        int oldLimit = this.stream.pushLimit(length);
        this.recursionDepth++;
        Object message = parser.parsePartialFrom(this, registry);
        this.stream.checkLastTagWas(0);
        this.recursionDepth--;
        this.stream.popLimit(oldLimit);
        return message;
    }

    /** Copies the field under tag to output; false when the tag ends a group. */
    public boolean skipField(int tag, CodedOutputStream output) throws IOException {
        return this.stream.skipField(tag, output.stream);
    }
}
