package unnamed;

/**
 * handler is static and package-visible, shared by every user, and starts null.
 */
public final class BindingPairSlot {
    static BindingPair handler;
    public static final int DEFAULT = 0;
}
