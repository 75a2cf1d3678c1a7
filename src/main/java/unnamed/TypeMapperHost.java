package unnamed;

/**
 * Resolves the types of one declaration; what each type reference is resolved against.
 */
public interface TypeMapperHost {
    /** The resolver type for a type written in a Java signature. */
    AnnotatedType mapType(JavaTypeRef type);
}
