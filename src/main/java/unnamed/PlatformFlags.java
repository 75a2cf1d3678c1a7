package unnamed;

/**
 * Whether crypto is restricted to FIPS-validated providers. Off unless the app turns it on.
 */
public final class PlatformFlags {
    private static volatile boolean restricted;

    private PlatformFlags() {
    }

    public static boolean isRestricted() {
        return restricted;
    }

    public static void setRestricted(boolean value) {
        restricted = value;
    }
}
