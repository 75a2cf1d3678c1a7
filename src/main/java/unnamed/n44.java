package unnamed;

/**
 * The three qualifiers the predefined signature enhancements are written with.
 */
public final class n44 {
    /** The position may hold null. */
    public static final pj2 a = new pj2(ModeSetting.NULLABLE, false);
    /** The position is never null, so it is not read as a platform type. */
    public static final pj2 b = new pj2(ModeSetting.NOT_NULL, false);
    /** As b, and a type parameter at the position is also taken as non-null. */
    public static final pj2 c = new pj2(ModeSetting.NOT_NULL, true);

    private n44() {
    }
}
