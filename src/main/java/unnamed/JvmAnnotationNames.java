package unnamed;

/**
 * Argument names of annotations that the Java loaders read.
 */
public final class JvmAnnotationNames {
    /**
     * The argument an annotation takes without a name, as in @Target(TYPE).
     */
    public static final UnderlyingName t = UnderlyingName.identifier("value");

    private JvmAnnotationNames() {
    }
}
