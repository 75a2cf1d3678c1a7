package unnamed;

/**
 * Per-character codes the text parsers look up while reading strings: 0 for a plain character,
 * -1 for a control character (not allowed unescaped), 1 for the quote and the backslash. In the
 * UTF-8 table a lead byte gives the length of its sequence (2 to 4), a continuation or invalid
 * byte -1.
 */
public final class CharCodeTables {
    public static final int[] LATIN1_CODES;
    public static final int[] UTF8_CODES;

    static {
        int[] table = new int[256];
        for (int i = 0; i < 32; i++) {
            table[i] = -1;
        }
        table['"'] = 1;
        table['\\'] = 1;
        LATIN1_CODES = table;

        int[] utf8 = table.clone();
        for (int c = 128; c < 256; c++) {
            int code;
            if ((c & 0xE0) == 0xC0) {
                code = 2;
            } else if ((c & 0xF0) == 0xE0) {
                code = 3;
            } else if ((c & 0xF8) == 0xF0) {
                code = 4;
            } else {
                code = -1;
            }
            utf8[c] = code;
        }
        UTF8_CODES = utf8;
    }

    private CharCodeTables() {
    }
}
