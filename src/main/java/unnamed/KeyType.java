package unnamed;

/**
 * A public-key scheme and the exact length, in bytes, of its public keys.
 */
public final class KeyType {
    public final String name;
    public final int keyLength;

    public KeyType(String name, int keyLength) {
        this.name = name;
        this.keyLength = keyLength;
    }

    @Override
    public String toString() {
        return name;
    }
}
