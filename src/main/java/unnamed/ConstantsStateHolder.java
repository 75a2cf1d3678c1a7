/*
 * Holds a package-visible static ConstantsState instance and a zero default.
 */
package unnamed;

public final class ConstantsStateHolder {
    public static final int DEFAULT_VALUE = 0;
    static ConstantsState instance;
}
