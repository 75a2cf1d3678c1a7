package unnamed;

/**
 * A type with its wrappers removed: the form in which two types are compared.
 */
public interface InnerType extends TypeMarker {
}
