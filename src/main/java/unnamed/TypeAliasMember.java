package unnamed;

/**
 * A component of a Java record, which stands for a field and its accessor together.
 */
public interface TypeAliasMember {
    UnderlyingName getName();
}
