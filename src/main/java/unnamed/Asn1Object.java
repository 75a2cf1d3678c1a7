package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base of the ASN.1 values written through a DerOutput: each knows its DER encoding and its
 * length, compares by content, and can give an independent copy of itself.
 */
public abstract class Asn1Object {
    /** Content equality with another value of the same kind. */
    public abstract boolean asn1Equals(Asn1Object other);

    /** Writes identifier, length and contents. */
    public abstract void encode(DerOutput out) throws IOException;

    /** Bytes encode writes, identifier and length included. */
    public abstract int encodedLength();

    @Override
    public abstract int hashCode();

    public abstract Asn1Object copy();

    public byte[] getEncoded() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        encode(new DerOutput(bytes));
        return bytes.toByteArray();
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof Asn1Object && asn1Equals((Asn1Object) other));
    }
}
