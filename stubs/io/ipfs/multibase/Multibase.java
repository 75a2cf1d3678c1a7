// Stand-in for java-multibase's Multibase (io.ipfs.multibase, not served here): the Base58 (BTC) encoding that did:key uses.
package io.ipfs.multibase;

/**
 * Text that names its own encoding by its first character ('z' for Base58 with the Bitcoin
 * alphabet).
 */
public final class Multibase {
    private Multibase() {
    }

    public enum Base {
        Base58BTC('z');

        public final char prefix;

        Base(char prefix) {
            this.prefix = prefix;
        }
    }

    public static String encode(Base base, byte[] data) {
        return base.prefix + Base58.encode(data);
    }

    public static byte[] decode(String text) {
        if (text.isEmpty() || text.charAt(0) != Base.Base58BTC.prefix) {
            throw new IllegalArgumentException("unsupported multibase: " + text);
        }
        return Base58.decode(text.substring(1));
    }
}
