/*
 * Reads a protobuf wire-format buffer with one cursor, pos, which never passes end. The caller
 * calls next() to read a tag into field and wireType, then reads the value with varint(), bytes()
 * or message(), or passes over it with skip(). Each of these moves the same cursor, so every tag
 * must have its value read or skipped before next() is called again. Nested messages get their own
 * reader over the same array.
 */
package unnamed;

/**
 * Reads the fields of a serialized key message (protobuf wire format): varints and
 * length-delimited byte fields by number; fields of other numbers are skipped.
 */
final class KeyProtoReader {
    private final byte[] data;
    private int pos;
    private final int end;
    /**
     * Set by next() from the last tag read; skip() picks how far to move from wireType.
     */
    int field;
    int wireType;

    KeyProtoReader(byte[] data, int offset, int length) {
        this.data = data;
        this.pos = offset;
        this.end = offset + length;
    }

    static KeyProtoReader of(ByteSequence sequence) {
        byte[] bytes = sequence.toBytes();
        return new KeyProtoReader(bytes, 0, bytes.length);
    }

    /** Moves to the next field; false at the end of the message. */
    boolean next() throws ProtoParseException {
        if (pos >= end) {
            return false;
        }
        // A tag is the field number shifted left by three, ORed with the wire type: tag 0x12 (18)
        // gives field 2, wire type 2.
        long tag = varint();
        field = (int) (tag >>> 3);
        wireType = (int) (tag & 7);
        if (field == 0) {
            throw new ProtoParseException("Invalid field number 0");
        }
        return true;
    }

    long varint() throws ProtoParseException {
        long value = 0;
        // Shifts 0 through 63 allow at most ten bytes, so a longer run of continuation bytes fails
        // as malformed.
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= end) {
                throw new ProtoParseException("Truncated varint");
            }
            byte b = data[pos++];
            // Seven bits per byte, lowest group first: bytes 0xAC 0x02 give 0x2C | (2 << 7) = 300.
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new ProtoParseException("Malformed varint");
    }

    byte[] bytes() throws ProtoParseException {
        // A length too large for an int can cast to a negative value, which the check below
        // rejects.
        int length = (int) varint();
        if (length < 0 || length > end - pos) {
            throw new ProtoParseException("Truncated length-delimited field");
        }
        byte[] out = new byte[length];
        System.arraycopy(data, pos, out, 0, length);
        pos += length;
        return out;
    }

    /** A nested message field, read in place. */
    KeyProtoReader message() throws ProtoParseException {
        int length = (int) varint();
        if (length < 0 || length > end - pos) {
            throw new ProtoParseException("Truncated nested message");
        }
        // The nested reader shares the array but is bounded to this field, and the outer cursor
        // moves past the field so its next() goes on after it.
        KeyProtoReader nested = new KeyProtoReader(data, pos, length);
        pos += length;
        return nested;
    }

    void skip() throws ProtoParseException {
        switch (wireType) {
            case 0:
                varint();
                return;
            case 1:
                advance(8);
                return;
            case 2:
                advance((int) varint());
                return;
            case 5:
                advance(4);
                return;
            default:
                throw new ProtoParseException("Unsupported wire type " + wireType);
        }
    }

    private void advance(int n) throws ProtoParseException {
        if (n < 0 || n > end - pos) {
            throw new ProtoParseException("Truncated field");
        }
        pos += n;
    }
}
