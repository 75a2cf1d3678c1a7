package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Base of the ASN.1 values whose content is one byte array (a bit string keeps its pad-bit count
 * as the first byte). Subclasses say how the content is written and how long it is.
 */
public abstract class ByteContentValue extends PayloadResult implements Asn1Encodable {
    public final byte[] contents;

    public ByteContentValue(byte[] contents) {
        if (contents == null) {
            throw new NullPointerException("'contents' cannot be null");
        }
        this.contents = contents;
    }

    public abstract void writeTo(CallbackAdapter2 output, boolean withTag) throws IOException;

    /** Whether the value has no content to write. */
    public abstract boolean isEmpty();

    public abstract int encodedSize(boolean withTag);

    /** The canonical (DER) form of this value. */
    public abstract PayloadResult toCanonical();

    @Override
    public final void encode(CallbackAdapter2 out, boolean withTag) throws IOException {
        writeTo(out, withTag);
    }

    @Override
    public final int encodedLength(boolean withTag) {
        return encodedSize(withTag);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public PayloadResult toDerObject() {
        return toCanonical();
    }

    @Override
    public PayloadResult toPrimitive() {
        return this;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(contents);
    }

    @Override
    public boolean contentEquals(PayloadResult other) {
        return other instanceof ByteContentValue && Arrays.equals(contents, ((ByteContentValue) other).contents);
    }
}
