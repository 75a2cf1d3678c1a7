package unnamed;

/**
 * Package names that Kotlin's built-in classes live in.
 */
public final class ClassIds {
    /** "kotlin": Int, String, Boolean, Enum and the other built-ins. */
    public static final ClassName BUILT_INS_PACKAGE = ClassName.of("kotlin");

    private ClassIds() {
    }
}
