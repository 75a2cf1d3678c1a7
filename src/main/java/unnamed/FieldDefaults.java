/*
 * Holds a zero flags constant and a package-visible StaticCache field that starts as null.
 */
package unnamed;

public final class FieldDefaults {
    public static final int DEFAULT_FLAGS = 0;
    static StaticCache factory;
}
