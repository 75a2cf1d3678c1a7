/*
 * Abstract BaseWrapper subclass exposing the constant DEFAULT_VALUE, set to 0.
 */
package unnamed;

public abstract class BaseDefaults extends BaseWrapper {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
