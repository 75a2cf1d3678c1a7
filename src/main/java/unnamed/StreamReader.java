package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/**
 * Protobuf wire reader for the metadata messages: tags, int32 and bool values and
 * length-delimited submessages, with skipped fields copied out so they survive a round trip.
 */
public final class StreamReader extends ProtoWireReader {
    public StreamReader(CodedInputStream stream) {
        super(stream);
    }

    public static StreamReader newInstance(byte[] data) {
        return new StreamReader(CodedInputStream.newInstance(data));
    }

    public boolean readBool() throws IOException {
        return this.stream.readBool();
    }

    /** Reads a length-prefixed submessage with the given parser, stopping at its length. */
    public Object readMessage(MetadataParser parser, ExtensionRegistryLite registry) throws IOException {
        int oldLimit = enterMessage();
        Object message = parser.parsePartialFrom(this, registry);
        exitMessage(oldLimit);
        return message;
    }

    /** Copies the field under tag to output; false when the tag ends a group. */
    public boolean skipField(int tag, UncheckedCodedOutput output) throws IOException {
        return this.stream.skipField(tag, output.stream);
    }

    /** Skips the field under tag without keeping it; false when the tag ends a group. */
    public boolean skipField(int tag) throws IOException {
        return this.stream.skipField(tag);
    }
}
