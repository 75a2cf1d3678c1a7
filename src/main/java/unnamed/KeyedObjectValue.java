package unnamed;

/**
 * The outcome of checking a message signature: the text to report, the signature format that
 * matched (0 none, 1 compatibility, 2 BIP-322) and whether it verified.
 */
public final class KeyedObjectValue {
    public final Object message;
    public final int format;
    public final boolean success;

    public KeyedObjectValue(String message, int format, boolean success) {
        this.message = message;
        this.format = format;
        this.success = success;
    }
}
