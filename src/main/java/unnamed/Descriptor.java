package unnamed;

/**
 * One of the entries that a descriptor set holds, in the order the set gives them.
 */
public interface Descriptor {
}
