package unnamed;

/**
 * Separate from InstanceHolder: both hold a static instance slot, but of different types.
 */
public final class SharedInstanceHolder
{

    /**
     * Package-private and initially null.
     */
    static SharedInstance instance = null;

    public static final int DEFAULT_VALUE = 0;
}
