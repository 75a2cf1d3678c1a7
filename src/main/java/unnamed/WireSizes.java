package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

/**
 * Sizes of wire-format pieces, as the runtime's coded stream counts them.
 */
public final class WireSizes {
    private WireSizes() {
    }

    public static int tagSize(int fieldNumber) {
        return CodedOutputStream.computeTagSize(fieldNumber);
    }

    public static int uint32Size(int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }

    /** A length-delimited bytes field: tag, length prefix and the bytes. */
    public static int bytesSize(int fieldNumber, ByteString bytes) {
        return CodedOutputStream.computeBytesSize(fieldNumber, bytes);
    }
}
