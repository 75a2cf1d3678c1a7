/*
 * Pairs whether parentheses are allowed with whether they are forced; only ALWAYS_PARENTHESIZED
 * forces them.
 */
package unnamed;

public enum ParenthesisPolicy {
    NO_ARGUMENTS(false, false),

    UNLESS_EMPTY(true, false),

    ALWAYS_PARENTHESIZED(true, true);

    public final boolean allowed, forced;

    private ParenthesisPolicy(boolean allowed, boolean forced) {
        this.allowed = allowed;
        this.forced = forced;
    }
}
