/*
 * Keeps one shared HeldInstance in a static slot visible within the package, next to a constant 0.
 */
package unnamed;

public final class SingletonHolder {
    public static final int DEFAULT_VALUE = 0;
    static HeldInstance instance;
}
