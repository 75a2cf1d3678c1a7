/*
 * Holds a default mode constant of zero and a package-wide GlobalHandler slot that is left unset
 * here.
 */
package unnamed;

public final class Defaults {
    public static final int MODE_DEFAULT = 0;

    static GlobalHandler handler;
}
