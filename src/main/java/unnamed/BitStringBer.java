package unnamed;

import java.io.IOException;

/**
 * A BIT STRING in BER form. The contents are the pad-bit count followed by the bits; built from
 * parts it is written constructed, in indefinite length (identifier 0x23, the parts, two zero
 * bytes).
 */
public final class BitStringBer extends ByteContentValue {
    public final ByteContentValue[] parts;

    public BitStringBer(byte[] contents, ByteContentValue[] parts) {
        super(contents);
        this.parts = parts;
    }

    /**
     * The contents of one bit string made of the parts: every part but the last must be whole
     * bytes (pad 0); the result takes the last part's pad count.
     */
    public static byte[] flatten(ByteContentValue[] parts) {
        int count = parts.length;
        if (count == 0) {
            return new byte[]{0};
        }
        if (count == 1) {
            return parts[0].contents;
        }
        int total = 1;
        for (int i = 0; i < count; i++) {
            byte[] contents = parts[i].contents;
            if (i < count - 1 && contents[0] != 0) {
                throw new IllegalArgumentException("only the last nested bitstring can have padding");
            }
            total += contents.length - 1;
        }
        byte[] result = new byte[total];
        result[0] = parts[count - 1].contents[0];
        int position = 1;
        for (ByteContentValue part : parts) {
            byte[] contents = part.contents;
            System.arraycopy(contents, 1, result, position, contents.length - 1);
            position += contents.length - 1;
        }
        return result;
    }

    @Override
    public void writeTo(CallbackAdapter2 output, boolean withTag) throws IOException {
        if (parts == null) {
            output.writeBytesWithTag(3, contents, withTag);
        } else {
            output.writeGroup(withTag, 0x23, parts);
        }
    }

    /** Only the pad-bit count and no bits. */
    @Override
    public boolean isEmpty() {
        return contents.length <= 1;
    }

    @Override
    public boolean isConstructed() {
        return parts != null;
    }

    @Override
    public int encodedSize(boolean withTag) {
        if (parts == null) {
            return CallbackAdapter2.computeTagSize(contents.length, withTag);
        }
        int length = withTag ? 4 : 3;
        for (ByteContentValue part : parts) {
            length += part.encodedLength(true);
        }
        return length;
    }

    /** The DER form is the primitive bit string of the joined contents. */
    @Override
    public PayloadResult toCanonical() {
        return new IntArrayValue(contents);
    }
}
