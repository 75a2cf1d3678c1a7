package unnamed;

/**
 * The text of a section header row; two headers with the same text are the same row.
 */
public final class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextHolder && (text == null ? ((TextHolder) other).text == null : text.equals(((TextHolder) other).text));
    }

    @Override
    public int hashCode() {
        return text == null ? 0 : text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
