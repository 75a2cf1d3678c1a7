package unnamed;

/**
 * The empty ASN.1 SET in definite-length form that StreamFactory shares: encoded as
 * ElementCollection encodes any definite-length set.
 */
public final class BoundedStream extends ElementCollection {
    /** Reset by StreamFactory; the contents length itself is kept in contentsLength. */
    public int index = -1;

    public BoundedStream() {
        super(new Asn1Encodable[0]);
    }
}
