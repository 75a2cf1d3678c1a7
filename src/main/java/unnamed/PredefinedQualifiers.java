package unnamed;

/**
 * The three qualifiers the predefined signature enhancements are written with.
 */
public final class PredefinedQualifiers {
    /** The position may hold null. */
    public static final JavaTypeQualifiers a = new JavaTypeQualifiers(ModeSetting.NULLABLE, false);
    /** The position is never null, so it is not read as a platform type. */
    public static final JavaTypeQualifiers b = new JavaTypeQualifiers(ModeSetting.NOT_NULL, false);
    /** As b, and a type parameter at the position is also taken as non-null. */
    public static final JavaTypeQualifiers c = new JavaTypeQualifiers(ModeSetting.NOT_NULL, true);

    private PredefinedQualifiers() {
    }
}
