/*
 * Wraps an Appendable and writes two spaces before the first character after construction and
 * before each character that follows a newline. The atLineStart flag carries across calls, so the
 * indent is written lazily at the next write and a trailing newline leaves no trailing spaces.
 */
package unnamed;

import java.io.IOException;

/**
 * Appendable that prefixes every line written to the delegate with two spaces.
 */
public final class IndentingAppendable implements Appendable {
    public final Appendable delegate;
    /**
     * This starts as true so that the very first write is indented.
     */
    public boolean atLineStart = true;

    public IndentingAppendable(Appendable appendable) {
        this.delegate = appendable;
    }

    @Override
    public final Appendable append(char c) throws IOException {
        boolean lineStart = this.atLineStart;
        Appendable appendable = this.delegate;
        if (lineStart) {
            this.atLineStart = false;
            appendable.append("  ");
        }
        this.atLineStart = c == '\n';
        appendable.append(c);
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence) throws IOException {
        if (charSequence == null) {
            // A null input becomes an empty range, which still writes the pending indent if a line
            // is about to start.
            charSequence = "";
        }
        append(charSequence, 0, charSequence.length());
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence, int start, int end) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }
        boolean lineStart = this.atLineStart;
        Appendable appendable = this.delegate;
        if (lineStart) {
            this.atLineStart = false;
            appendable.append("  ");
        }
        // Only the last character of the range is checked, so newlines inside a range are not
        // indented; for example, append("a\nb") writes "  a\nb".
        this.atLineStart = end > start && charSequence.charAt(end + (-1)) == '\n';
        appendable.append(charSequence, start, end);
        return this;
    }
}
