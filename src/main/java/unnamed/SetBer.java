package unnamed;

import java.io.IOException;

/**
 * An ASN.1 SET in BER's indefinite-length form: identifier 0x31, the 0x80 length byte, the
 * elements, then two zero bytes.
 */
public final class SetBer extends Asn1Set {
    public SetBer(boolean sort, Asn1Encodable[] elements) {
        super(sort, elements);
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
