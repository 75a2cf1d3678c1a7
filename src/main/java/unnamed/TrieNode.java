/*
 * A trie node whose children are keyed by int in a SparseArray. insert walks or creates one child
 * per key of a TrieValue, from position i through i2, and stores the value on the last node it
 * reaches.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public final SparseArray children;
    public TrieValue value;

    public TrieNode(int i) {
        this.children = new SparseArray(i);
    }

    public final void insert(TrieValue trieValue, int i, int i2) {
        int keyAt0 = trieValue.keyAt(i);
        SparseArray sparseArray = this.children;
        TrieNode trieNode = sparseArray == null ? null : (TrieNode) sparseArray.get(keyAt0);
        if (trieNode == null) {
            trieNode = new TrieNode(1);
            sparseArray.put(trieValue.keyAt(i), trieNode);
        }
        // Recursion continues while i2 > i, and the child for key i2 receives the value. A call
        // with i=0 and i2=2 therefore builds a path three nodes deep.
        if (i2 > i) {
            trieNode.insert(trieValue, i + 1, i2);
        } else {
            trieNode.value = trieValue;
        }
    }
}
