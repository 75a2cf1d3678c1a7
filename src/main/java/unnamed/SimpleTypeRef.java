package unnamed;

/**
 * A type that is not flexible: one classifier with its arguments and a nullability.
 */
public interface SimpleTypeRef extends TypeMarker {
}
