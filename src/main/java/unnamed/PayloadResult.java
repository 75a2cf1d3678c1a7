package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base of the ASN.1 values. Each value knows its encoded length and writes itself to a
 * CallbackAdapter2 stream; withTag says whether the identifier byte is written too, since a value
 * nested under an implicit tag omits it.
 */
public abstract class PayloadResult {
    @Override
    public abstract int hashCode();

    /** Equality of content; called only with a value of the same ASN.1 type in mind. */
    public abstract boolean contentEquals(PayloadResult other);

    /** Whether the encoding is constructed (holds nested values) rather than primitive. */
    public abstract boolean isConstructed();

    public abstract int encodedLength(boolean withTag);

    public abstract void encode(CallbackAdapter2 out, boolean withTag) throws IOException;

    /** The DER form of this value; values whose encoding is already canonical return themselves. */
    public PayloadResult toDerObject() {
        return this;
    }

    /** The definite-length (DL) form of this value. */
    public PayloadResult toDlObject() {
        return this;
    }

    public final PayloadResult toDerForm() {
        return toDerObject();
    }

    public final void encodeTo(CallbackAdapter2 out, boolean withTag) throws IOException {
        encode(out, withTag);
    }

    /** The value's encoding, identifier byte included. */
    public byte[] getEncoded() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        encode(new CallbackAdapter2(bytes, 5), true);
        return bytes.toByteArray();
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof PayloadResult && contentEquals((PayloadResult) other));
    }
}
