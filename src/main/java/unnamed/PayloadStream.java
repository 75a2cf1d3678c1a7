package unnamed;

import java.io.IOException;

/**
 * An ASN.1 SEQUENCE in definite-length form: identifier 0x30, the length of the contents, the
 * elements. Kind 0 writes every element in its DER form, kind 1 in the definite-length form it
 * was read in. The contents length is worked out once and kept in contentsLength (-1 until then).
 */
public final class PayloadStream extends Asn1Sequence {
    public final int kind;
    public int contentsLength = -1;

    public PayloadStream() {
        super();
        this.kind = 0;
    }

    public PayloadStream(ElementList elements, int kind) {
        super(elements);
        this.kind = kind;
    }

    private PayloadResult form(Asn1Encodable element) {
        PayloadResult value = element.toPrimitive();
        return kind == 0 ? value.toDerObject() : value.toDlObject();
    }

    public int contentsLength() {
        if (contentsLength < 0) {
            int length = 0;
            for (Asn1Encodable element : elements) {
                length += form(element).encodedLength(true);
            }
            contentsLength = length;
        }
        return contentsLength;
    }

    @Override
    public int encodedLength(boolean withTag) {
        return CallbackAdapter2.computeTagSize(contentsLength(), withTag);
    }

    @Override
    public void encode(CallbackAdapter2 out, boolean withTag) throws IOException {
        out.writeRawVarint31Tag(0x30, withTag);
        out.writeRawVarint32(contentsLength());
        for (Asn1Encodable element : elements) {
            form(element).encode(out, true);
        }
    }

    @Override
    public PayloadResult toDerObject() {
        return kind == 0 ? this : new PayloadStream(listOf(elements), 0);
    }

    private static ElementList listOf(Asn1Encodable[] elements) {
        ElementList list = new ElementList(elements.length);
        for (Asn1Encodable element : elements) {
            list.add(element);
        }
        return list;
    }

    @Override
    public Asn1Set toBer() {
        return new SetBer(false, elements);
    }

    @Override
    public OctetStringBase toOctetString() {
        return new OctetStringBer(getConstructedOctets());
    }

    @Override
    public ByteContentValue toConstructed() {
        ByteContentValue[] parts = getConstructedBitStrings();
        return new BitStringBer(BitStringBer.flatten(parts), parts);
    }
}
