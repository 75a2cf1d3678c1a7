/*
 * Immutable pairing of an Asn1Encodable key with a raw byte array.
 */
package unnamed;

public final class KeyedBytes {

    public final Asn1Encodable key;
    public final byte[] data;
    public static final Counter ONE = new Counter(1);

    public KeyedBytes(Asn1Encodable key, byte[] data) {
        this.key = key;
        this.data = data;
    }
}
