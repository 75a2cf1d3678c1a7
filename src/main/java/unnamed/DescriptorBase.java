package unnamed;

/**
 * Common supertype of the type constructors and the values built from them.
 */
public interface DescriptorBase {
}
