/*
 * Holds a package-visible shared TokenScriptViewModel reference and a zero constant.
 */
package unnamed;

public final class SharedConstants {
    static TokenScriptViewModel sharedInstance;
    public static final int DEFAULT_VALUE = 0;
}
