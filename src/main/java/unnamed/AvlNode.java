/*
 * Represents one map entry that sits in two structures at once: an AVL tree through parent, left,
 * right and height, and a circular doubly linked list through prev and next. The one-argument
 * constructor makes a header whose links point to itself, which stands for an empty list. The
 * other constructor splices a node into the list but leaves attaching it to a parent's child link
 * to the caller.
 */
package unnamed;

import java.util.Map;

/**
 * A node in an AVL tree that is also linked into a doubly-linked list through its previous and
 * next nodes.
 */
public final class AvlNode implements Map.Entry {
    public AvlNode parent;
    public AvlNode left;
    public AvlNode right;
    public AvlNode prev;
    public AvlNode next;
    public final Object key;
    public final boolean allowNullValue;
    public Object value;
    /**
     * A new node starts at height 1 because it is a leaf; the header keeps 0.
     */
    public int height;

    /** Create the heading node of the list */
    public AvlNode(boolean allowNullValue) {
        this.key = null;
        this.allowNullValue = allowNullValue;
        this.prev = this;
        this.next = this;
    }

    /** Create a node and link it between prev and next. */
    public AvlNode(boolean allowNullValue, AvlNode parent, Object key, AvlNode next, AvlNode prev) {
        this.parent = parent;
        this.key = key;
        this.allowNullValue = allowNullValue;
        this.height = 1;
        this.next = next;
        this.prev = prev;
        // Both neighbours must be non-null and adjacent, because both are rewired here. Inserting
        // X between A and B leaves A.next == X and B.prev == X.
        prev.next = this;
        next.prev = this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry<?, ?> other = (Map.Entry<?, ?>) o;

            // Only key and value are compared, never the tree or list links, so a node equals any
            // Map.Entry that holds the same pair.
            return (key == null ? other.getKey() == null : key.equals(other.getKey())) &&
                    (value == null ? other.getValue() == null : value.equals(other.getValue()));
        }
        return false;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int keyHash = key == null ? 0 : key.hashCode();
        int valueHash = value == null ? 0 : value.hashCode();
        // XOR of the two hashes follows the Map.Entry contract, so a node hashes like any other
        // entry with equal key and value.
        return keyHash ^ valueHash;
    }

    @Override
    public Object setValue(Object value) {
        // A null passes only if the node was built with allowNullValue set; otherwise nothing
        // changes and the exception is thrown.
        if (value == null && !allowNullValue) {
            throw new NullPointerException("value == null");
        }

        Object oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
