package unnamed;

/**
 * A field declared in a Java class.
 */
public interface PropertyMember {
    UnderlyingName getName();
}
