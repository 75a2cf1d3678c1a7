package unnamed;

/**
 * A node of a JSON tree: an object, an array or a single value. Every node writes itself, so a
 * tree can be written without a serializer per node class.
 */
public abstract class DataNode extends SerializableBase {
    public DataNode() {
    }

    /** The token this node is read as: the start of an object or array, or its value's token. */
    public abstract JacksonToken getJsonToken();
}
