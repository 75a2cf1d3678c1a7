package unnamed;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Protobuf wire reader for the lite messages: tags, scalars and length-delimited submessages,
 * with unknown fields copied out to a CodedOutput so they survive a round trip.
 */
public final class CodedInputReader extends ProtoWireReader {
    public CodedInputReader(CodedInputStream stream) {
        super(stream);
    }

    public static CodedInputReader newInstance(byte[] data) {
        return new CodedInputReader(CodedInputStream.newInstance(data));
    }

    public int readEnum() throws IOException {
        return this.stream.readEnum();
    }

    /** Reads a length-prefixed submessage with the given parser, stopping at its length. */
    public Object readMessage(MessageParser parser, KeyedResultMap registry) throws IOException {
        int oldLimit = enterMessage();
        Object message = parser.parsePartialFrom(this, registry);
        exitMessage(oldLimit);
        return message;
    }

    /** Copies the field under tag to output; false when the tag ends a group. */
    public boolean skipField(int tag, CodedOutput output) throws IOException {
        return this.stream.skipField(tag, output.stream);
    }
}
