package unnamed;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Protobuf wire reader for the GeneratedMessageLite messages: tags and length-delimited
 * submessages, with unknown fields copied out to a CodedOutputStream so they survive a round
 * trip.
 */
public final class ArrayEncodingUtils extends ProtoWireReader {
    public ArrayEncodingUtils(CodedInputStream stream) {
        super(stream);
    }

    public static ArrayEncodingUtils newInstance(byte[] data) {
        return new ArrayEncodingUtils(CodedInputStream.newInstance(data));
    }

    /** Reads a length-prefixed submessage with the given parser, stopping at its length. */
    public Object readMessage(ProtoParser parser, KeyedResultMap registry) throws IOException {
        int oldLimit = enterMessage();
        Object message = parser.parsePartialFrom(this, registry);
        exitMessage(oldLimit);
        return message;
    }

    /** Copies the field under tag to output; false when the tag ends a group. */
    public boolean skipField(int tag, CodedOutputStream output) throws IOException {
        return this.stream.skipField(tag, output.stream);
    }
}
