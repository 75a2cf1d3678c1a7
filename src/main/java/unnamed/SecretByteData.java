package unnamed;

import java.util.Arrays;

/**
 * Secret key bytes held as a private copy, so a caller that wipes or reuses its array leaves the
 * key untouched.
 */
public final class SecretByteData {
    private final byte[] bytes;

    private SecretByteData(byte[] bytes) {
        this.bytes = bytes;
    }

    public static SecretByteData copyFrom(byte[] value) {
        return new SecretByteData(Arrays.copyOf(value, value.length));
    }

    public int size() {
        return bytes.length;
    }

    /** A fresh copy of the key bytes. */
    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, bytes.length);
    }
}
