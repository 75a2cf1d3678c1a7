package unnamed;

import java.io.IOException;

/**
 * An ASN.1 SET read in BER's indefinite-length form, kept in the order read and written back
 * the same way: identifier 0x31, the 0x80 length byte, the elements, then two zero bytes.
 */
public final class TaggedCollection extends Asn1Set {
    public TaggedCollection(ElementList elements) {
        super(false, elements.toArray());
    }

    @Override
    public int encodedLength(boolean withTag) {
        int length = withTag ? 4 : 3;
        for (Asn1Encodable element : elements) {
            length += element.toPrimitive().encodedLength(true);
        }
        return length;
    }

    @Override
    public void encode(CallbackAdapter2 out, boolean withTag) throws IOException {
        out.writeGroup(withTag, 0x31, elements);
    }
}
