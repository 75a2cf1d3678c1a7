package unnamed;

/**
 * Characters shared by the writers: the hexadecimal digits, upper case.
 */
public final class CharTable {
    public static final char[] CHARS = "0123456789ABCDEF".toCharArray();

    private CharTable() {
    }
}
