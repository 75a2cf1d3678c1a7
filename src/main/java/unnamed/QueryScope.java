package unnamed;

/**
 * Which kinds of declarations a scope query wants, as a bit mask (classifiers, functions,
 * variables, packages). ALL takes every kind.
 */
public final class QueryScope {
    public static final int CLASSIFIERS = 1;
    public static final int FUNCTIONS = 2;
    public static final int VARIABLES = 4;
    public static final int PACKAGES = 8;
    public static final QueryScope ALL = new QueryScope(CLASSIFIERS | FUNCTIONS | VARIABLES | PACKAGES);

    public final int kindMask;

    public QueryScope(int kindMask) {
        this.kindMask = kindMask;
    }

    public boolean accepts(int kind) {
        return (this.kindMask & kind) != 0;
    }
}
