package unnamed;

/**
 * Anything that can stand as an ASN.1 value: it gives the primitive value that is encoded for it.
 */
public interface Asn1Encodable {
    PayloadResult toPrimitive();
}
