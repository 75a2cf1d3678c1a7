package unnamed;

/**
 * Steps through the nodes of a tree as tokens, one container level at a time: each cursor hands
 * out the tokens of its own node's children and makes child cursors for nested containers.
 */
public abstract class TreeNode extends Value {
    public final TreeNode parent;

    public TreeNode(int type, TreeNode parent) {
        super(type, -1);
        this.parent = parent;
    }

    /** The node at the cursor, or null when there is none. */
    public abstract DataNode createPrimaryType();

    /** Moves to the next child and returns its token; the container's end token when done. */
    public abstract JacksonToken createSecondaryType();

    /** A cursor over the elements of the current node, which must be an array node. */
    public abstract NodeIterator createTertiaryType();

    /** A cursor over the fields of the current node, which must be an object node. */
    public abstract NodeCursor createQuaternaryType();
}
