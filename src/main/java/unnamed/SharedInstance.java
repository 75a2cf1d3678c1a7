package unnamed;

/**
 * Value shared through SharedInstanceHolder's static slot.
 */
public final class SharedInstance {
    public Object value;
}
