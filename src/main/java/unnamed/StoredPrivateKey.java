package unnamed;

/**
 * A hash-based signature private key as kept in storage: the parameter set it was made for, the
 * index of its next one-time key, the size of its secrets and the four secrets themselves.
 */
public final class StoredPrivateKey {
    public final KeyType keyType;
    public final long index;
    public final int keySize;
    public final byte[] firstSecret;
    public final byte[] secondSecret;
    public final byte[] thirdSecret;
    public final byte[] fourthSecret;

    public StoredPrivateKey(KeyType keyType, long index, int keySize, byte[] firstSecret, byte[] secondSecret,
            byte[] thirdSecret, byte[] fourthSecret) {
        this.keyType = keyType;
        this.index = index;
        this.keySize = keySize;
        this.firstSecret = firstSecret;
        this.secondSecret = secondSecret;
        this.thirdSecret = thirdSecret;
        this.fourthSecret = fourthSecret;
    }

    /**
     * The parameter set of a key, by name and tree height; two keys of different sets never
     * compare equal, whatever their secrets.
     */
    public static final class KeyType {
        public final String name;
        public final int height;

        public KeyType(String name, int height) {
            this.name = name;
            this.height = height;
        }

        public boolean matches(KeyType other) {
            return other != null && this.height == other.height && this.name.equals(other.name);
        }

        @Override
        public String toString() {
            return this.name + "/" + this.height;
        }
    }
}
