package unnamed;

/**
 * Tables of a UTF-8 decoding state machine. firstUnits is indexed by a lead byte with its top
 * bit masked off (0x80..0xff become 0..0x7f); each entry holds the lead byte's code point bits
 * above bit 8 and the first state in its low byte. A state is an offset into transitions, whose
 * 16 entries are picked by the high nibble of the next byte. -1 ends a valid sequence and -2 a
 * rejected one, so overlong forms, surrogates and code points above 0x10FFFF are refused.
 */
public final class Utf8Tables {
    /** One continuation byte (0x80..0xbf) left. */
    private static final byte NEED_ONE = 0;
    /** Two continuation bytes left. */
    private static final byte NEED_TWO = 16;
    /** Three continuation bytes left. */
    private static final byte NEED_THREE = 32;
    /** After 0xe0: the next byte must be 0xa0..0xbf, or the form is overlong. */
    private static final byte AFTER_E0 = 48;
    /** After 0xed: the next byte must be 0x80..0x9f, or it encodes a surrogate. */
    private static final byte AFTER_ED = 64;
    /** After 0xf0: the next byte must be 0x90..0xbf, or the form is overlong. */
    private static final byte AFTER_F0 = 80;
    /** After 0xf4: the next byte must be 0x80..0x8f, or the code point passes 0x10FFFF. */
    private static final byte AFTER_F4 = 96;
    private static final byte DONE = -1;
    private static final byte ERROR = -2;

    public static final short[] firstUnits = new short[128];
    public static final byte[] transitions = new byte[112];

    static {
        for (int lead = 0x80; lead <= 0xff; lead++) {
            int bits;
            byte state;
            if (lead >= 0xc2 && lead <= 0xdf) {
                bits = lead & 0x1f;
                state = NEED_ONE;
            } else if (lead >= 0xe0 && lead <= 0xef) {
                bits = lead & 0x0f;
                state = lead == 0xe0 ? AFTER_E0 : lead == 0xed ? AFTER_ED : NEED_TWO;
            } else if (lead >= 0xf0 && lead <= 0xf4) {
                bits = lead & 0x07;
                state = lead == 0xf0 ? AFTER_F0 : lead == 0xf4 ? AFTER_F4 : NEED_THREE;
            } else {
                // Continuation bytes, 0xc0/0xc1 (always overlong) and 0xf5..0xff never start a
                // sequence.
                bits = 0;
                state = ERROR;
            }
            firstUnits[lead & 0x7f] = (short) (bits << 8 | state & 0xff);
        }
        java.util.Arrays.fill(transitions, ERROR);
        for (int nibble = 0x8; nibble <= 0xb; nibble++) {
            transitions[NEED_ONE + nibble] = DONE;
            transitions[NEED_TWO + nibble] = NEED_ONE;
            transitions[NEED_THREE + nibble] = NEED_TWO;
        }
        transitions[AFTER_E0 + 0xa] = NEED_ONE;
        transitions[AFTER_E0 + 0xb] = NEED_ONE;
        transitions[AFTER_ED + 0x8] = NEED_ONE;
        transitions[AFTER_ED + 0x9] = NEED_ONE;
        transitions[AFTER_F0 + 0x9] = NEED_TWO;
        transitions[AFTER_F0 + 0xa] = NEED_TWO;
        transitions[AFTER_F0 + 0xb] = NEED_TWO;
        transitions[AFTER_F4 + 0x8] = NEED_TWO;
    }

    private Utf8Tables() {
    }
}
