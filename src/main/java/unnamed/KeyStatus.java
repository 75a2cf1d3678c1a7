package unnamed;

/**
 * Whether a keyset key may be used: only ENABLED keys make or check ciphertexts and signatures.
 */
public enum KeyStatus {
    UNKNOWN_STATUS(0),
    ENABLED(1),
    DISABLED(2),
    DESTROYED(3),
    UNRECOGNIZED(-1);

    /** The number this value has on the wire. */
    public final int number;

    KeyStatus(int number) {
        this.number = number;
    }

    public int getNumber() {
        return this.number;
    }
}
