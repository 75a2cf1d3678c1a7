package unnamed;

/**
 * The two entries of the default descriptor set.
 */
public enum Descriptors implements Descriptor {
    PRIMARY,
    SECONDARY
}
