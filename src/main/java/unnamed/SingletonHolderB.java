/*
 * Keeps one shared HeldComponent in a static slot visible within the package, next to a constant
 * 0.
 */
package unnamed;

public final class SingletonHolderB {
    public static final int DEFAULT_VALUE = 0;
    static HeldComponent instance;
}
