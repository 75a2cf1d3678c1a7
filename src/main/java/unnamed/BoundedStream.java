package unnamed;

import java.io.IOException;

/**
 * An ASN.1 SET in definite-length form: identifier 0x31, the length of the contents, the elements
 * in their definite-length form, in the order given. index keeps the contents length once worked
 * out (-1 until then).
 */
public final class BoundedStream extends Asn1Set {
    public int index = -1;

    public BoundedStream() {
        super(false, new Key2[0]);
    }


    public int contentsLength() {
        if (index < 0) {
            int length = 0;
            for (Key2 element : elements) {
                length += element.toPrimitive().toDlObject().encodedLength(true);
            }
            index = length;
        }
        return index;
    }

    @Override
    public int encodedLength(boolean withTag) {
        return CallbackAdapter2.computeTagSize(contentsLength(), withTag);
    }

    @Override
    public void encode(CallbackAdapter2 out, boolean withTag) throws IOException {
        out.writeRawVarint31Tag(0x31, withTag);
        out.writeRawVarint32(contentsLength());
        for (Key2 element : elements) {
            element.toPrimitive().toDlObject().encode(out, true);
        }
    }

    @Override
    public PayloadResult toDlObject() {
        return this;
    }
}
