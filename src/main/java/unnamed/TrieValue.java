package unnamed;

/**
 * A value stored in a trie under a sequence of int keys (for example the code points of a
 * sequence); the trie walks the keys by index.
 */
public interface TrieValue {
    int keyAt(int index);
}
