package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Protobuf wire writer for the metadata messages, over the runtime's own coded stream. Write
 * failures are unchecked, so a message's writeTo need not declare them; flush reports them.
 */
public final class UncheckedCodedOutput {
    public final CodedOutputStream stream;

    private UncheckedCodedOutput(CodedOutputStream stream) {
        this.stream = stream;
    }

    public static UncheckedCodedOutput newInstance(OutputStream output, int bufferSize) {
        return new UncheckedCodedOutput(CodedOutputStream.newInstance(output, Math.max(bufferSize, 1)));
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return CodedOutputStream.computeInt32Size(fieldNumber, value);
    }

    /** Size of a submessage field: its tag, its length prefix and its bytes. */
    public static int computeMessageSize(int fieldNumber, ProtoMessageView message) {
        return lengthDelimitedSize(fieldNumber, message.getSerializedSize());
    }

    public static int computeMessageSize(int fieldNumber, TypeProto type) {
        return lengthDelimitedSize(fieldNumber, type.getSerializedSize());
    }

    /** Size of a length-delimited field whose value takes size bytes. */
    public static int lengthDelimitedSize(int fieldNumber, int size) {
        return CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    public void writeInt32(int fieldNumber, int value) {
        try {
            this.stream.writeInt32(fieldNumber, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeBool(int fieldNumber, boolean value) {
        try {
            this.stream.writeBool(fieldNumber, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes a submessage field: tag, length prefix, then the message itself. */
    public void writeMessage(int fieldNumber, ProtoMessageView message) {
        writeLengthPrefix(fieldNumber, message.getSerializedSize());
        message.writeTo(this);
    }

    public void writeMessage(int fieldNumber, TypeProto type) {
        writeLengthPrefix(fieldNumber, type.getSerializedSize());
        type.writeTo(this);
    }

    /** Writes the tag and length of a length-delimited field; its value follows. */
    public void writeLengthPrefix(int fieldNumber, int size) {
        try {
            this.stream.writeTag(fieldNumber, 2);
            this.stream.writeUInt32NoTag(size);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes kept fields as they are, without a tag or length of their own. */
    public void writeUnknownFields(ByteSequence fields) {
        byte[] raw = fields.toBytes();
        try {
            this.stream.writeRawBytes(raw, 0, raw.length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void flush() throws IOException {
        this.stream.flush();
    }
}
