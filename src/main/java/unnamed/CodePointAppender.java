package unnamed;

import java.util.Locale;
import java.util.function.IntConsumer;

/**
 * Appends each code point it receives as U+XXXX followed by a comma, for diagnostics that must
 * show invisible or look-alike characters; the caller drops the last comma.
 */
public final class CodePointAppender implements IntConsumer {
    public final StringBuilder out;

    public CodePointAppender(StringBuilder out) {
        this.out = out;
    }

    @Override
    public void accept(int codePoint) {
        out.append(String.format(Locale.ROOT, "U+%04X", codePoint)).append(',');
    }
}
