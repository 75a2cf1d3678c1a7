package unnamed;

/**
 * A string whose JSON forms (escaped chars, escaped UTF-8, plain UTF-8) can be computed once and
 * reused, so names written often are not escaped again each time.
 */
public interface QuotableString {
    char[] asQuotedChars();

    byte[] asQuotedUTF8();

    byte[] asUnquotedUTF8();
}
