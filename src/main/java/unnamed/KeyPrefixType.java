package unnamed;

/**
 * How a keyset key marks its output: TINK puts a 5-byte prefix with the key id, LEGACY and
 * CRUNCHY the older 5-byte form, RAW nothing. The number is the value stored in a keyset.
 */
public enum KeyPrefixType {
    UNKNOWN_PREFIX(0),
    TINK(1),
    LEGACY(2),
    RAW(3),
    CRUNCHY(4),
    UNRECOGNIZED(-1);

    private final int number;

    KeyPrefixType(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
