package unnamed;

import java.util.Arrays;

/**
 * Lookup tables for Base64Codec. In DECODE, -1 marks characters that are skipped (white space),
 * -2 marks the '=' padding and -3 any other character that is not base-64.
 */
public final class Base64Tables {
    public static final byte[] ENCODE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(Base64Codec.UTF8_CHARSET);
    public static final int[] DECODE = new int[256];

    static {
        Arrays.fill(DECODE, -3);
        for (int i = 0; i < ENCODE.length; i++) {
            DECODE[ENCODE[i] & 0xFF] = i;
        }
        DECODE[' '] = -1;
        DECODE['\t'] = -1;
        DECODE['\n'] = -1;
        DECODE['\r'] = -1;
        DECODE['='] = -2;
    }

    private Base64Tables() {
    }
}
