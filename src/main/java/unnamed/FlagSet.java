package unnamed;

/**
 * The declaration kinds of scope queries (QueryScope) as the masks that exclusions are built from:
 * the functions and variables kinds, and every kind.
 */
public final class FlagSet {
    public static final int leadingMask = QueryScope.FUNCTIONS;
    public static final int trailingMask = QueryScope.VARIABLES;
    public static final int baseMask = QueryScope.CLASSIFIERS | QueryScope.FUNCTIONS | QueryScope.VARIABLES | QueryScope.PACKAGES;

    private FlagSet() {
    }
}
