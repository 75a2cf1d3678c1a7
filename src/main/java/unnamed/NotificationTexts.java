package unnamed;

/**
 * Text limits for notification content.
 */
public final class NotificationTexts {
    /** Longer texts are cut, as the system keeps only this many characters of each. */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private NotificationTexts() {
    }

    /** null stays null; a text over the limit keeps its first MAX_CHARSEQUENCE_LENGTH chars. */
    public static CharSequence limitLength(CharSequence text) {
        if (text == null) {
            return null;
        }
        if (text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }
}
