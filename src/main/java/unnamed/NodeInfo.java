package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps a framework accessibility node, so node providers and layout managers can fill it in
 * without depending on the platform version.
 */
public class NodeInfo {
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public static NodeInfo wrap(AccessibilityNodeInfo info) {
        return info == null ? null : new NodeInfo(info);
    }

    public AccessibilityNodeInfo unwrap() {
        return this.info;
    }

    /** Sets the node's position in its collection (row, column and spans). */
    public void j(AccessibilityNodeInfo.CollectionItemInfo collectionItemInfo) {
        this.info.setCollectionItemInfo(collectionItemInfo);
    }
}
