/*
 * Keeps one package-visible HeldInstance slot and a default mode constant of 0.
 */
package unnamed;

public final class ConstantsHolder {

    static HeldInstance instance;

    public static final int DEFAULT_MODE = 0;
}
