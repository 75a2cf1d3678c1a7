/*
 * Holds a package-visible static Store instance and a zero default flag.
 */
package unnamed;

public final class InstanceHolder {
    static Store instance;
    public static final int DEFAULT_FLAG = 0;
}
