/*
 * Keeps a shared StateStore in a package-visible static field, beside a flag constant.
 */
package unnamed;

public final class StateHolder {

    public static final int DEFAULT_FLAG = 0;
    static StateStore sharedState;
}
