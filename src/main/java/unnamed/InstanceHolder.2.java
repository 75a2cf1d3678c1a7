package unnamed;

public final class InstanceHolder
{

    /**
     * Package-private and initially null.
     */
    static SharedInstance instance = null;

    public static final int DEFAULT_VALUE = 0;
}
