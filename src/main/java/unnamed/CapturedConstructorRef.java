package unnamed;

/**
 * The constructor of a captured type; it keeps the projection the type was captured from.
 */
public interface CapturedConstructorRef extends TypeConstructorRef {
}
