package unnamed;

import java.util.Arrays;

/**
 * Base of the ASN.1 OCTET STRING values: the octets, equal when the octets are. It is its own
 * element, so it can be added to an ElementList as it is.
 */
public abstract class OctetStringBase extends PayloadResult implements Asn1Encodable {
    public static final byte[] DEFAULT_OCTETS = new byte[0];

    public final byte[] octets;

    public OctetStringBase(byte[] octets) {
        if (octets == null) {
            throw new NullPointerException("'string' cannot be null");
        }
        this.octets = octets;
    }

    public byte[] getOctets() {
        return octets;
    }

    @Override
    public PayloadResult toPrimitive() {
        return this;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(octets);
    }

    @Override
    public boolean contentEquals(PayloadResult other) {
        return other instanceof OctetStringBase && Arrays.equals(octets, ((OctetStringBase) other).octets);
    }

    @Override
    public String toString() {
        return "#" + org.bouncycastle.util.encoders.Hex.toHexString(octets);
    }
}
