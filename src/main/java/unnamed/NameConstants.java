package unnamed;

/**
 * Names that no declaration in source can carry, so a class id built on one never collides with a
 * real package or class.
 */
public final class NameConstants {
    /**
     * The name local classes are filed under: they have no package of their own to name.
     */
    public static final UnderlyingName DEFAULT_NAME = UnderlyingName.special("<local>");

    private NameConstants() {
    }
}
