package unnamed;

import java.io.IOException;

/**
 * An ASN.1 SET in definite-length form, kept in the order read: identifier 0x31, the length of
 * the contents, the elements in their definite-length forms. The contents length is worked out
 * once and kept in contentsLength (-1 until then).
 */
public class ElementCollection extends Asn1Set {
    public int contentsLength = -1;

    public ElementCollection(ElementList elements) {
        this(elements.toArray());
    }

    protected ElementCollection(Asn1Encodable[] elements) {
        super(false, elements);
    }

    public int contentsLength() {
        if (this.contentsLength < 0) {
            int length = 0;
            for (Asn1Encodable element : elements) {
                length += element.toPrimitive().toDlObject().encodedLength(true);
            }
            this.contentsLength = length;
        }
        return this.contentsLength;
    }

    @Override
    public int encodedLength(boolean withTag) {
        return CallbackAdapter2.computeTagSize(contentsLength(), withTag);
    }

    @Override
    public void encode(CallbackAdapter2 out, boolean withTag) throws IOException {
        out.writeRawVarint31Tag(0x31, withTag);
        out.writeRawVarint32(contentsLength());
        for (Asn1Encodable element : elements) {
            element.toPrimitive().toDlObject().encode(out, true);
        }
    }
}
