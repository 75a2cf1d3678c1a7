/*
 * Steps through an array node's elements for a token reader. Each advance moves to the next
 * element and returns that element's own token, or END_ARRAY once none remain, which leaves
 * current null. Child cursors open on the current element with this cursor as their parent.
 */
package unnamed;

import java.util.Iterator;

/**
 * Cursor over the elements of an array node.
 */
public final class NodeIterator extends TreeNode {
    public final Iterator<DataNode> contents;
    public DataNode current;

    public NodeIterator(DataNode node, TreeNode parent) {
        super(TYPE_ARRAY, parent);
        // The node must be a ListNode, or this cast throws ClassCastException.
        this.contents = ((ListNode) node).elements.iterator();
    }

    @Override
    public Value getRoot() {
        return parent;
    }

    @Override
    public DataNode createPrimaryType() {
        return current;
    }

    @Override
    public JacksonToken createSecondaryType() {
        if (!contents.hasNext()) {
            current = null;
            return JacksonToken.END_ARRAY;
        }
        ++index;
        current = contents.next();
        return current.getJsonToken();
    }

    @Override
    public NodeIterator createTertiaryType() {
        return new NodeIterator(current, this);
    }

    @Override
    public NodeCursor createQuaternaryType() {
        return new NodeCursor(current, this);
    }
}
