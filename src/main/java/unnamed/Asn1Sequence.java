package unnamed;

/**
 * Base of the ASN.1 SEQUENCE values: an ordered list of elements. Subclasses choose the encoding
 * (indefinite-length BER or definite length) and give the same elements as a SET, or, when every
 * element is an octet or bit string, as one constructed string.
 */
public abstract class Asn1Sequence extends PayloadResult implements Asn1Encodable {
    public final Asn1Encodable[] elements;

    public Asn1Sequence() {
        this.elements = ElementList.EMPTY_ARRAY;
    }

    public Asn1Sequence(Asn1Encodable element) {
        if (element == null) {
            throw new NullPointerException("'element' cannot be null");
        }
        this.elements = new Asn1Encodable[]{element};
    }

    public Asn1Sequence(ElementList elements) {
        if (elements == null) {
            throw new NullPointerException("'elementVector' cannot be null");
        }
        this.elements = elements.toArray();
    }

    public int size() {
        return elements.length;
    }

    public Asn1Encodable getObjectAt(int index) {
        return elements[index];
    }

    /** The same elements as a SET. */
    public abstract Asn1Set toBer();

    /** The elements, all octet strings, joined as one constructed octet string. */
    public abstract OctetStringBase toOctetString();

    /** The elements, all bit strings, joined as one constructed bit string. */
    public abstract ByteContentValue toConstructed();

    @Override
    public PayloadResult toPrimitive() {
        return this;
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    /** Each element as an octet string; one that is not fails with ClassCastException. */
    public OctetStringBase[] getConstructedOctets() {
        OctetStringBase[] parts = new OctetStringBase[elements.length];
        for (int i = 0; i < elements.length; i++) {
            parts[i] = (OctetStringBase) elements[i].toPrimitive();
        }
        return parts;
    }

    /** Each element as a bit string; one that is not fails with ClassCastException. */
    public ByteContentValue[] getConstructedBitStrings() {
        ByteContentValue[] parts = new ByteContentValue[elements.length];
        for (int i = 0; i < elements.length; i++) {
            parts[i] = (ByteContentValue) elements[i].toPrimitive();
        }
        return parts;
    }

    @Override
    public int hashCode() {
        int hash = elements.length;
        for (int i = elements.length - 1; i >= 0; i--) {
            hash *= 257;
            hash ^= elements[i].toPrimitive().toDerObject().hashCode();
        }
        return hash;
    }

    /** Equal when both hold equal elements in the same order. */
    @Override
    public boolean contentEquals(PayloadResult other) {
        if (!(other instanceof Asn1Sequence)) {
            return false;
        }
        Asn1Sequence that = (Asn1Sequence) other;
        if (that.elements.length != elements.length) {
            return false;
        }
        for (int i = 0; i < elements.length; i++) {
            PayloadResult mine = elements[i].toPrimitive();
            PayloadResult theirs = that.elements[i].toPrimitive();
            if (mine != theirs && !mine.contentEquals(theirs)) {
                return false;
            }
        }
        return true;
    }
}
