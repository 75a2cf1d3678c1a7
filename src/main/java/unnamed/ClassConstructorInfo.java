package unnamed;

/**
 * A constructor of a class, or the receiver parameter that a class's members are called on.
 */
public interface ClassConstructorInfo extends ClassifierDescriptor {
}
