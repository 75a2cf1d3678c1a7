package unnamed;

/**
 * Base of classes that write themselves as JSON; it lets the tree nodes and their wrappers be
 * treated as one kind of value.
 */
public abstract class SerializableBase implements SerializableValue {
    public SerializableBase() {
    }
}
