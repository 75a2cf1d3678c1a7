package unnamed;

/**
 * Entry shared through SharedHolder's static slot.
 */
public final class SharedEntry {
    public Object value;
}
