package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Protobuf wire writer for the GeneratedMessageLite messages, over the runtime's own coded
 * stream. Its members keep the one-letter names the messages call them by: l makes one, d sizes
 * a submessage field, r writes one, u writes raw bytes and i flushes.
 */
public final class CodedOutputStream {
    public final com.google.protobuf.CodedOutputStream stream;

    private CodedOutputStream(com.google.protobuf.CodedOutputStream stream) {
        this.stream = stream;
    }

    /** A writer over output, buffering up to bufferSize bytes (at least one). */
    public static CodedOutputStream l(OutputStream output, int bufferSize) {
        return new CodedOutputStream(com.google.protobuf.CodedOutputStream.newInstance(output, Math.max(bufferSize, 1)));
    }

    /** Size of a submessage field: its tag, its length prefix and its bytes. */
    public static int d(int fieldNumber, GeneratedMessageLite message) {
        int size = message.getSerializedSize();
        return com.google.protobuf.CodedOutputStream.computeTagSize(fieldNumber)
                + com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    /** Writes a submessage field: tag, length prefix, then the message itself. */
    public void r(int fieldNumber, GeneratedMessageLite message) {
        try {
            this.stream.writeTag(fieldNumber, 2);
            this.stream.writeUInt32NoTag(message.getSerializedSize());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        message.writeTo(this);
    }

    /** Writes the bytes as they are, without tag or length, as unknown fields are kept. */
    public void u(ByteSequence bytes) {
        byte[] raw = bytes.toBytes();
        try {
            this.stream.writeRawBytes(raw, 0, raw.length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void i() throws IOException {
        this.stream.flush();
    }
}
