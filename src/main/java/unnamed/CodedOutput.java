package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Protobuf wire writer over an output stream, with the writes a schema makes through its
 * adapter. Write failures are unchecked, so schema code need not declare them.
 */
public final class CodedOutput {
    public final CodedOutputStream stream;
    /** The adapter schemas write nested messages through; set when the adapter is made. */
    public CallbackAdapter2 adapter;

    private CodedOutput(CodedOutputStream stream) {
        this.stream = stream;
    }

    public static CodedOutput newInstance(OutputStream output, int bufferSize) {
        return new CodedOutput(CodedOutputStream.newInstance(output, Math.max(bufferSize, 1)));
    }

    public static CodedOutput newInstance(byte[] buffer) {
        return new CodedOutput(CodedOutputStream.newInstance(buffer));
    }

    public void writeTag(int fieldNumber, int wireType) {
        try {
            this.stream.writeTag(fieldNumber, wireType);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeUInt32NoTag(int value) {
        try {
            this.stream.writeUInt32NoTag(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeRaw(byte[] bytes, int offset, int length) {
        try {
            this.stream.writeRawBytes(bytes, offset, length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the bytes as they are, without a tag or length, as unknown fields are kept. */
    public void writeRawBytes(ByteSequence bytes) {
        byte[] raw = bytes.toBytes();
        writeRaw(raw, 0, raw.length);
    }

    /** Size of a submessage field: its tag, its length prefix and its bytes. */
    public static int computeMessageSize(int fieldNumber, MessageBase message) {
        int size = message.getSerializedSize();
        return CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    /** Writes a submessage field: tag, length prefix, then the message itself. */
    public void writeMessage(int fieldNumber, MessageBase message) {
        writeTag(fieldNumber, 2);
        writeUInt32NoTag(message.getSerializedSize());
        message.writeTo(this);
    }

    /** Negative values take ten bytes, sign-extended, as the wire format asks for int32. */
    public void writeInt32NoTag(int value) {
        try {
            this.stream.writeInt32NoTag(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void flush() {
        try {
            this.stream.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
