package unnamed;

/**
 * How an account key ("[fingerprint/path]xpub...") is shown to the user: by its origin's
 * fingerprint, or by the key text itself when the origin names none.
 */
public final class BitcoinKeyFormat {
    private BitcoinKeyFormat() {
    }

    /** The origin's fingerprint in upper case; "" when the key has no bracketed origin. */
    public static String fingerprint(String key) {
        return Bip84Derivation.extractFingerprint(key);
    }

    /** The key without its bracketed origin, trimmed; "" for null. */
    public static String encode(String key) {
        String value = key == null ? "" : key.trim();
        if (value.startsWith("[")) {
            int end = value.indexOf(']');
            // A key whose origin is never closed is shown as it is.
            if (end >= 0) {
                return value.substring(end + 1).trim();
            }
        }
        return value;
    }
}
