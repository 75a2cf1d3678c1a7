package unnamed;

/**
 * How a key's ciphertexts and signatures are prefixed with the key id, so a keyset can find the
 * key that made them.
 */
public enum OutputPrefixType {
    UNKNOWN_PREFIX(0),
    TINK(1),
    LEGACY(2),
    RAW(3),
    CRUNCHY(4),
    UNRECOGNIZED(-1);

    /** The number this value has on the wire. */
    public final int number;

    OutputPrefixType(int number) {
        this.number = number;
    }

    public int getNumber() {
        return this.number;
    }
}
