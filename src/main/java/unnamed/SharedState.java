/*
 * Holds a default mode of 0 and a shared component that starts as null.
 */
package unnamed;

public final class SharedState
{
    public static final int DEFAULT_MODE = 0;
    static InjectableComponent sharedInstance = null;
}
