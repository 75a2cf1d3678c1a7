package unnamed;

/**
 * How byte strings are turned into text for display: mode 0 maps each byte to the char of the
 * same value, so "#" dumps of hex digits read back as written.
 */
public final class ByteStrings {
    public static final int mode = 0;

    private ByteStrings() {
    }
}
