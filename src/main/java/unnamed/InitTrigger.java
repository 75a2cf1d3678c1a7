package unnamed;

/**
 * Read by holders whose static set-up must follow this class's; reading the field loads it.
 */
public final class InitTrigger {
    public static int marker;

    private InitTrigger() {
    }
}
