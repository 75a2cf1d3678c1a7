package unnamed;

/**
 * The attributes a simple type carries; the form in which a type replaces its attributes.
 */
public interface TypeAttributeSet extends TypeAttributes {
}
