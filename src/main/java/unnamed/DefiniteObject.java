/*
 * Splits a sequence into the parts of an EXTERNAL value, checks its shape, and writes it back out.
 * The constructor walks the elements with one running offset, taking each optional part only when
 * the current element passes that part's test, so exactly one element must remain and it must be
 * tagged. The parts are kept in final fields. Length and encoding both go through parts(), which
 * leaves out absent ones, so the written length and the written parts come from the same list.
 * Equality compares the same four parts.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

/**
 * An ASN.1 EXTERNAL value in definite-length form, read from the elements of a sequence: an
 * optional direct reference (OBJECT IDENTIFIER), an optional indirect reference (INTEGER), an
 * optional data value descriptor, then the data under a context-specific tag whose number is
 * the encoding (0 single ASN.1 type, 1 octet-aligned, 2 arbitrary). A sequence of any other
 * shape is refused with IllegalArgumentException.
 */
public final class DefiniteObject extends PayloadResult implements Asn1Encodable {
    public final PayloadResult directReference;
    public final PayloadResult indirectReference;
    public final PayloadResult dataValueDescriptor;
    public final int encoding;
    public final RawValue externalContent;

    public DefiniteObject(Asn1Sequence sequence) {
        // Example: for [OID, tagged [1]], the OID becomes the direct reference and offset goes to
        // 1; the INTEGER test fails, the descriptor test sees a tagged element and skips it, size
        // 2 equals offset + 1, and encoding is 1.
        int offset = 0;
        PayloadResult element = elementAt(sequence, offset);
        PayloadResult direct = null;
        if (isUniversal(element, 6)) {
            direct = element;
            element = elementAt(sequence, ++offset);
        }
        PayloadResult indirect = null;
        if (isUniversal(element, 2)) {
            indirect = element;
            element = elementAt(sequence, ++offset);
        }
        PayloadResult descriptor = null;
        // Any untagged element that reaches here becomes the descriptor, whatever its type; the
        // element after it must then be the tagged one.
        if (!isTagged(element)) {
            descriptor = element;
            element = elementAt(sequence, ++offset);
        }
        // Running out of elements already failed in elementAt; this rejects leftovers, e.g. OID,
        // INTEGER, descriptor, tagged, extra gives offset 3 against size 5.
        if (sequence.size() != offset + 1) {
            throw new IllegalArgumentException("input sequence too large");
        }
        if (!isTagged(element)) {
            throw new IllegalArgumentException("No tagged object found in sequence. Structure doesn't seem to be of type External");
        }
        // The cast holds because isTagged passed only for a RawValue.
        RawValue content = (RawValue) element;
        // 0x80 is the context-specific class, and only tag numbers 0 to 2 name an encoding.
        if (content.tagClass != 0x80 || content.tagNo < 0 || content.tagNo > 2) {
            throw new IllegalArgumentException("invalid encoding value: " + content.tagNo);
        }
        this.directReference = direct;
        this.indirectReference = indirect;
        this.dataValueDescriptor = descriptor;
        this.encoding = content.tagNo;
        this.externalContent = content;
    }

    private static PayloadResult elementAt(Asn1Sequence sequence, int index) {
        if (sequence.size() <= index) {
            throw new IllegalArgumentException("too few objects in input sequence");
        }
        // Each element is tested in its primitive form.
        return sequence.getObjectAt(index).toPrimitive();
    }

    private static boolean isUniversal(PayloadResult value, int tagNo) {
        return value instanceof RawValue && ((RawValue) value).tagClass == 0 && ((RawValue) value).tagNo == tagNo;
    }

    private static boolean isTagged(PayloadResult value) {
        return value instanceof RawValue && ((RawValue) value).isTagged();
    }

    private PayloadResult[] parts() {
        // The order is kept as direct, indirect, descriptor, content, the order in which the
        // constructor read them.
        return Arrays.stream(new PayloadResult[]{this.directReference, this.indirectReference, this.dataValueDescriptor, this.externalContent})
                .filter(Objects::nonNull).toArray(PayloadResult[]::new);
    }

    private int contentsLength() {
        int length = 0;
        for (PayloadResult part : parts()) {
            length += part.encodedLength(true);
        }
        return length;
    }

    @Override
    public PayloadResult toPrimitive() {
        return this;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.directReference, this.indirectReference, this.dataValueDescriptor, this.externalContent);
    }

    @Override
    public boolean contentEquals(PayloadResult other) {
        if (!(other instanceof DefiniteObject)) {
            return false;
        }
        DefiniteObject that = (DefiniteObject) other;
        // externalContent is set on every successful construction, so it is compared directly
        // while the optional parts use null-tolerant checks.
        return Objects.equals(this.directReference, that.directReference)
                && Objects.equals(this.indirectReference, that.indirectReference)
                && Objects.equals(this.dataValueDescriptor, that.dataValueDescriptor)
                && this.externalContent.equals(that.externalContent);
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    @Override
    public int encodedLength(boolean withTag) {
        return CallbackAdapter2.computeTagSize(contentsLength(), withTag);
    }

    /** Identifier 0x28 (constructed, universal tag 8), the length, then the present parts. */
    @Override
    public void encode(CallbackAdapter2 out, boolean withTag) throws IOException {
        out.writeRawVarint31Tag(0x28, withTag);
        out.writeRawVarint32(contentsLength());
        out.writeMessagesArray(parts());
    }
}
