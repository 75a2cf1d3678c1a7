package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Cursor over the fields of an object node: each field gives a FIELD_NAME token, and its value is
 * then the current node.
 */
public final class NodeCursor extends TreeNode {
    public final Iterator<Map.Entry<String, DataNode>> contents;
    public Map.Entry<String, DataNode> current;

    public NodeCursor(DataNode node, TreeNode parent) {
        super(TYPE_OBJECT, parent);
        this.contents = ((MapNode) node).entries.entrySet().iterator();
    }

    @Override
    public Value getRoot() {
        return parent;
    }

    /** The name of the current field, or null before the first and after the last. */
    public String currentName() {
        return current == null ? null : current.getKey();
    }

    @Override
    public DataNode createPrimaryType() {
        return current == null ? null : current.getValue();
    }

    @Override
    public JacksonToken createSecondaryType() {
        if (!contents.hasNext()) {
            current = null;
            return JacksonToken.END_OBJECT;
        }
        ++index;
        current = contents.next();
        return JacksonToken.FIELD_NAME;
    }

    @Override
    public NodeIterator createTertiaryType() {
        return new NodeIterator(createPrimaryType(), this);
    }

    @Override
    public NodeCursor createQuaternaryType() {
        return new NodeCursor(createPrimaryType(), this);
    }
}
