package unnamed;

import java.io.IOException;

/**
 * Base of the ASN.1 structures that are built from fields of their own (a key, a parameter set):
 * buildBody gives the ASN.1 value they stand for, and that value is what gets encoded and compared.
 */
public abstract class PayloadSource implements Asn1Encodable {
    /** The ASN.1 value of this structure. */
    public abstract PayloadResult buildBody();

    @Override
    public PayloadResult toPrimitive() {
        return buildBody();
    }

    /** The encoding of buildBody's value, identifier included. */
    public byte[] getEncoded() throws IOException {
        return buildBody().getEncoded();
    }

    @Override
    public int hashCode() {
        return buildBody().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof Asn1Encodable && buildBody().equals(((Asn1Encodable) other).toPrimitive()));
    }
}
