package unnamed;

import java.util.regex.Pattern;

/**
 * Patterns that pick an extended public key out of what the user pasted or scanned for a
 * watch-only account.
 */
public final class WatchOnlyPatterns {
    /**
     * An xpub or zpub, with its key origin ("[fingerprint/84h/0h/0h]") and a trailing "/0/*" when
     * present, found anywhere in the text. Group 1 is the key.
     */
    public static final Pattern EMBEDDED_KEY = Pattern.compile(
            "((?:\\[[0-9a-fA-F]{8}(?:/\\d+['hH]?)*\\])?[xz]pub[1-9A-HJ-NP-Za-km-z]+(?:/\\d+/\\*)?)");

    /**
     * A key wrapped in a native segwit descriptor, "wpkh(KEY)" with an optional "#checksum".
     * Group 1 is the key.
     */
    public static final Pattern WRAPPED_KEY = Pattern.compile("^wpkh\\((.+)\\)(?:#[0-9a-z]{8})?$");

    private WatchOnlyPatterns() {
    }
}
