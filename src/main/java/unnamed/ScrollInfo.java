package unnamed;

/**
 * What checking an opened database's schema against the expected one found: valid, or not with
 * a message naming what was expected and what was found.
 */
public final class ScrollInfo {
    public final boolean isValid;
    public final String expectedFoundMsg;

    public ScrollInfo(boolean isValid, String expectedFoundMsg) {
        this.isValid = isValid;
        this.expectedFoundMsg = expectedFoundMsg;
    }
}
