package unnamed;

/**
 * What a type is built from: a class, a type parameter, an intersection or a captured type; types
 * with equal constructors differ only in arguments and nullability.
 */
public interface TypeConstructorRef {
}
