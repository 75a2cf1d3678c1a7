package unnamed;

/**
 * A type parameter of a class or function, with its variance and upper bounds.
 */
public interface TypeParameterRef {
}
