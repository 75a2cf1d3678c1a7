/*
 * Holds a DEFAULT int constant set to 0 in the static initializer.
 */
package unnamed;

public abstract class Constants {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        Math.pow(10.0, 6.0);
    }
}
