package unnamed;

/**
 * Common base of the concrete tree nodes (objects, arrays and values).
 */
public abstract class BaseNode extends DataNode {
    public BaseNode() {
    }
}
