package unnamed;

/**
 * A type taken from a Java signature. The objects behind it are resolver types as well, so it is
 * handed on as an AnnotatedType once checked.
 */
public interface JavaTypeRef {
}
