package unnamed;

/**
 * Turns text read from a list of strings into the value kept for it: the text without the blanks
 * around it, so padded entries compare equal to plain ones.
 */
public final class StringConverter {
    private StringConverter() {
    }

    public static String convert(String text) {
        return text == null ? null : text.trim();
    }
}
