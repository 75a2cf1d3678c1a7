package unnamed;

/**
 * Built-in classes that are named on their own beside the primitive types, each under the
 * "kotlin" package.
 */
public enum UnsignedTypeNames {
    STRING("String"),
    BOOLEAN("Boolean"),
    ENUM("Enum");

    /** "kotlin.Deprecated", which a Java @Deprecated annotation is read as. */
    public static final ClassName annotationName = ClassName.of("kotlin.Deprecated");

    public final UnderlyingName shortName;

    UnsignedTypeNames(String shortName) {
        this.shortName = UnderlyingName.identifier(shortName);
    }

    /** The full name, such as "kotlin.String". */
    public ClassName toClassName() {
        return ClassIds.BUILT_INS_PACKAGE.child(shortName);
    }
}
