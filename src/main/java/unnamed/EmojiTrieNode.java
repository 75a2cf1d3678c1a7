package unnamed;

import android.util.SparseArray;

/**
 * A node of the emoji look-up trie: one child per next code point, and the metadata of the emoji
 * that ends here (null when no emoji ends at this node).
 */
public final class EmojiTrieNode {
    /** The metadata of one emoji: its entry in the font's metadata table. */
    public static final class Metadata {
        private final MetadataTable item;

        public Metadata(MetadataTable item) {
            this.item = item;
        }

        public MetadataTable getMetadataItem() {
            return item;
        }
    }

    public final SparseArray<EmojiTrieNode> children = new SparseArray<>(1);
    public Metadata metadata;
}
