/*
 * Keeps the members of a JSON object in nodes that serve two structures at once: a circular doubly
 * linked list anchored at header gives insertion order, and an AVL tree rooted at root gives
 * ordered lookup. find walks the tree and, when asked, adds a node to both structures.
 * removeInternal takes a node out again, and both call rebalance, which restores heights with the
 * two rotations. size and modCount change only when a node is added or removed, not when put
 * replaces a value.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Comparator;
import java.util.Set;

/**
 * The members of a JSON object: a map that iterates in insertion order and finds keys through a
 * balanced (AVL) tree ordered by the keys' natural order, so a crafted set of colliding names
 * cannot slow lookups down the way it can in a hash table.
 */
public final class JsonFieldMap extends AbstractMap {
    /**
     * find compares against this by identity and then calls compareTo on the key directly,
     * skipping the lambda.
     */
    private static final Comparator NATURAL_ORDER = (a, b) -> ((Comparable) a).compareTo(b);

    public final Comparator comparator;
    public final boolean allowNullValues;
    public AvlNode root;
    public int size;
    public int modCount;
    /** The list anchor: header.next is the oldest entry and header.prev the newest. */
    public final AvlNode header;
    public MapView entrySet;
    public MapView keySet;

    public JsonFieldMap(boolean allowNullValues) {
        this.comparator = NATURAL_ORDER;
        this.allowNullValues = allowNullValues;
        this.header = new AvlNode(allowNullValues);
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public Object get(Object key) {
        AvlNode node = findByObject(key);
        return node != null ? node.value : null;
    }

    @Override
    public boolean containsKey(Object key) {
        return findByObject(key) != null;
    }

    @Override
    public Object put(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        // Both checks run before find, so a rejected call leaves the map unchanged.
        if (value == null && !this.allowNullValues) {
            throw new NullPointerException("value == null");
        }
        // find returns either the existing node or a new one whose value is null, so result is the
        // previous value, or null for a new key.
        AvlNode created = find(key, true);
        Object result = created.value;
        created.value = value;
        return result;
    }

    @Override
    public void clear() {
        this.root = null;
        this.size = 0;
        this.modCount++;
        AvlNode header = this.header;
        // An empty list is the header linked to itself on both sides.
        header.next = header;
        header.prev = header;
    }

    @Override
    public Object remove(Object key) {
        AvlNode node = findByObject(key);
        if (node != null) {
            removeInternal(node, true);
        }
        // removeInternal leaves node.value in place, so the removed value can still be returned
        // here.
        return node != null ? node.value : null;
    }

    /**
     * The node for the key, or null. With create, a missing key gets a new node (value null) that
     * is appended to the iteration order.
     */
    public AvlNode find(Object key, boolean create) {
        Comparator comparator = this.comparator;
        AvlNode nearest = this.root;
        // comparison keeps the result for the last node visited, which decides on which side of
        // nearest a new node hangs.
        int comparison = 0;
        if (nearest != null) {
            Comparable comparableKey = comparator == NATURAL_ORDER ? (Comparable) key : null;
            while (true) {
                comparison = comparableKey != null ? comparableKey.compareTo(nearest.key) : comparator.compare(key, nearest.key);
                if (comparison == 0) {
                    return nearest;
                }
                AvlNode child = comparison < 0 ? nearest.left : nearest.right;
                if (child == null) {
                    break;
                }
                nearest = child;
            }
        }
        if (!create) {
            return null;
        }
        AvlNode header = this.header;
        AvlNode created;
        if (nearest == null) {
            // With an empty tree no compareTo runs, so this check is what rejects a key that the
            // natural order could never compare against later keys.
            if (comparator == NATURAL_ORDER && !(key instanceof Comparable)) {
                throw new ClassCastException(key.getClass().getName() + " is not Comparable");
            }
            created = new AvlNode(this.allowNullValues, null, key, header, header.prev);
            this.root = created;
        } else {
            created = new AvlNode(this.allowNullValues, nearest, key, header, header.prev);
            if (comparison < 0) {
                nearest.left = created;
            } else {
                nearest.right = created;
            }
            // Heights are fixed from the new node's parent upward.
            rebalance(nearest, true);
        }
        this.size++;
        this.modCount++;
        return created;
    }

    public AvlNode findByObject(Object key) {
        try {
            return key != null ? find(key, false) : null;
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Takes the node out of the tree and, with unlink, out of the iteration order as well.
     */
    public void removeInternal(AvlNode node, boolean unlink) {
        if (unlink) {
            node.prev.next = node.next;
            node.next.prev = node.prev;
        }
        AvlNode left = node.left;
        AvlNode right = node.right;
        AvlNode originalParent = node.parent;
        if (left != null && right != null) {
            // Replace the node with its neighbour from the taller side, then put that neighbour in
            // the node's place.
            AvlNode adjacent = left.height > right.height ? last(left) : first(right);
            // The neighbour stays in the iteration order, so it leaves the tree only. That call
            // already rebalances and lowers size and modCount once, which is why this branch
            // returns without doing so again. For example, with a left subtree of height 2 and a
            // right one of height 1, adjacent is the largest key on the left.
            removeInternal(adjacent, false);
            int leftHeight = 0;
            left = node.left;
            if (left != null) {
                leftHeight = left.height;
                adjacent.left = left;
                left.parent = adjacent;
                node.left = null;
            }
            int rightHeight = 0;
            right = node.right;
            if (right != null) {
                rightHeight = right.height;
                adjacent.right = right;
                right.parent = adjacent;
                node.right = null;
            }
            // adjacent takes over the node's children and a height one above the taller of them.
            adjacent.height = Math.max(leftHeight, rightHeight) + 1;
            replaceInParent(node, adjacent);
            return;
        } else if (left != null) {
            replaceInParent(node, left);
            node.left = null;
        } else if (right != null) {
            replaceInParent(node, right);
            node.right = null;
        } else {
            replaceInParent(node, null);
        }
        // Rebalancing starts at the removed node's old parent, the lowest node whose subtree may
        // have lost height.
        rebalance(originalParent, false);
        this.size--;
        this.modCount++;
    }

    private static AvlNode first(AvlNode node) {
        AvlNode child = node.left;
        while (child != null) {
            node = child;
            child = node.left;
        }
        return node;
    }

    private static AvlNode last(AvlNode node) {
        AvlNode child = node.right;
        while (child != null) {
            node = child;
            child = node.right;
        }
        return node;
    }

    private void replaceInParent(AvlNode node, AvlNode replacement) {
        AvlNode parent = node.parent;
        node.parent = null;
        if (replacement != null) {
            replacement.parent = parent;
        }
        if (parent != null) {
            if (parent.left == node) {
                parent.left = replacement;
            } else {
                parent.right = replacement;
            }
        } else {
            // No parent means the node was the root.
            this.root = replacement;
        }
    }

    /**
     * Walks up from unbalanced, rotating where the subtree heights differ by two. An insert stops
     * after the first rotation; a removal may need one at every level.
     */
    private void rebalance(AvlNode unbalanced, boolean insert) {
        for (AvlNode node = unbalanced; node != null; node = node.parent) {
            AvlNode left = node.left;
            AvlNode right = node.right;
            int leftHeight = left != null ? left.height : 0;
            int rightHeight = right != null ? right.height : 0;
            int delta = leftHeight - rightHeight;
            // A delta of -2 means the right side is two levels taller. A rightDelta of -1 needs
            // one left rotation, and +1 needs the right child turned first; 0 occurs only after a
            // removal, where one rotation is enough. For example, inserting 1, 2, 3 gives node 1 a
            // delta of 0 - 2 = -2 and node 2 a rightDelta of -1, so rotateLeft(1) makes 2 the root
            // with 1 and 3 under it.
            if (delta == -2) {
                AvlNode rightLeft = right.left;
                AvlNode rightRight = right.right;
                int rightDelta = (rightLeft != null ? rightLeft.height : 0) - (rightRight != null ? rightRight.height : 0);
                if (rightDelta == -1 || (rightDelta == 0 && !insert)) {
                    rotateLeft(node);
                } else {
                    rotateRight(right);
                    rotateLeft(node);
                }
                if (insert) {
                    break;
                }
            } else if (delta == 2) {
                AvlNode leftLeft = left.left;
                AvlNode leftRight = left.right;
                int leftDelta = (leftLeft != null ? leftLeft.height : 0) - (leftRight != null ? leftRight.height : 0);
                if (leftDelta == 1 || (leftDelta == 0 && !insert)) {
                    rotateRight(node);
                } else {
                    rotateLeft(left);
                    rotateRight(node);
                }
                if (insert) {
                    break;
                }
            } else if (delta == 0) {
                // On insert a balanced node means the new node filled its shorter side, so its
                // height is unchanged and nothing above needs checking.
                node.height = leftHeight + 1;
                if (insert) {
                    break;
                }
            } else {
                // At a delta of 1 or -1, an insert has made the subtree taller, so the walk goes
                // on upward. After a removal the taller side still sets the height, so the walk
                // stops.
                node.height = Math.max(leftHeight, rightHeight) + 1;
                if (!insert) {
                    break;
                }
            }
        }
    }

    private void rotateLeft(AvlNode root) {
        AvlNode left = root.left;
        AvlNode pivot = root.right;
        AvlNode pivotLeft = pivot.left;
        AvlNode pivotRight = pivot.right;
        // The pivot's left subtree holds the keys between root and pivot, so it becomes root's
        // right child.
        root.right = pivotLeft;
        if (pivotLeft != null) {
            pivotLeft.parent = root;
        }
        replaceInParent(root, pivot);
        pivot.left = root;
        root.parent = pivot;
        // The root's height is set first because the root now sits under the pivot, whose height
        // depends on it.
        root.height = Math.max(left != null ? left.height : 0, pivotLeft != null ? pivotLeft.height : 0) + 1;
        pivot.height = Math.max(root.height, pivotRight != null ? pivotRight.height : 0) + 1;
    }

    private void rotateRight(AvlNode root) {
        AvlNode pivot = root.left;
        AvlNode right = root.right;
        AvlNode pivotLeft = pivot.left;
        AvlNode pivotRight = pivot.right;
        root.left = pivotRight;
        if (pivotRight != null) {
            pivotRight.parent = root;
        }
        replaceInParent(root, pivot);
        pivot.right = root;
        root.parent = pivot;
        // This mirrors rotateLeft: the root's height comes from its remaining right subtree and
        // the pivot's former right subtree.
        root.height = Math.max(right != null ? right.height : 0, pivotRight != null ? pivotRight.height : 0) + 1;
        pivot.height = Math.max(root.height, pivotLeft != null ? pivotLeft.height : 0) + 1;
    }

    @Override
    public Set entrySet() {
        MapView result = this.entrySet;
        if (result == null) {
            // Each view is created on the first call and kept; kind 0 is used for the entry view
            // and 1 for the key view.
            result = new MapView(this, 0);
            this.entrySet = result;
        }
        return result;
    }

    @Override
    public Set keySet() {
        MapView result = this.keySet;
        if (result == null) {
            result = new MapView(this, 1);
            this.keySet = result;
        }
        return result;
    }
}
