package unnamed;

/**
 * Attribute ids read by the node status row: index 0 is its icon, index 1 its message. The ids
 * are kept in ascending order, as obtainStyledAttributes expects.
 */
public final class NodeStatusStyleable {
    public static final int[] NODE_STATUS_INFO = {android.R.attr.src, android.R.attr.text};

    private NodeStatusStyleable() {
    }
}
