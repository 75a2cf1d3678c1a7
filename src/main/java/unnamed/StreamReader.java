package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/**
 * Protobuf wire reader for the metadata messages: tags, int32 and bool values and
 * length-delimited submessages, with skipped fields copied out so they survive a round trip.
 */
public final class StreamReader {
    /** Nesting deeper than this is taken for corrupt or hostile input. */
    private static final int RECURSION_LIMIT = 100;

    public final CodedInputStream stream;
    private int recursionDepth;

    public StreamReader(CodedInputStream stream) {
        this.stream = stream;
    }

    public static StreamReader newInstance(byte[] data) {
        return new StreamReader(CodedInputStream.newInstance(data));
    }

    /** The next tag, or 0 at the end of the input or of the current submessage. */
    public int readTag() throws IOException {
        return this.stream.readTag();
    }

    public int readInt32() throws IOException {
        return this.stream.readInt32();
    }

    public boolean readBool() throws IOException {
        return this.stream.readBool();
    }

    /** Reads a length-prefixed submessage with the given parser, stopping at its length. */
    public Object readMessage(MetadataParser parser, ExtensionRegistryLite registry) throws IOException {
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
    public boolean skipField(int tag, CodedOutputStream3 output) throws IOException {
        return this.stream.skipField(tag, output.stream);
    }

    /** Skips the field under tag without keeping it; false when the tag ends a group. */
    public boolean skipField(int tag) throws IOException {
        return this.stream.skipField(tag);
    }
}
