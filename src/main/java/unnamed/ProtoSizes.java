package unnamed;

import com.google.protobuf.CodedOutputStream;

/**
 * Wire sizes used when a message's serialized size is worked out before it is written.
 */
public final class ProtoSizes {
    private ProtoSizes() {
    }

    /** Bytes taken by the tag of the given field number. */
    public static int tagSize(int fieldNumber) {
        return CodedOutputStream.computeTagSize(fieldNumber);
    }

    /** Bytes taken by a varint length or value, such as a length prefix. */
    public static int fieldSize(int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
