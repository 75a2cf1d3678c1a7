/*
 * Holds a shared StaticCache reference and a NONE constant of zero.
 */
package unnamed;

public final class StaticCacheHolder {

    static StaticCache instance;

    public static final int NONE = 0;
}
