/*
 * Holds a zero default-flags constant and a package-visible, mutable ServiceLocator reference that
 * has no initializer here.
 */
package unnamed;

public final class GlobalState {
    public static final int DEFAULT_FLAGS = 0;
    static ServiceLocator registry;
}
