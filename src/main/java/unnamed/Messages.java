package unnamed;

/** Error texts that end in a number. */
public final class Messages {
    private Messages() {
    }

    /** The message followed by the number, as in "Invalid tag size: 9". */
    public static String withNumber(int number, String message) {
        return message + number;
    }
}
