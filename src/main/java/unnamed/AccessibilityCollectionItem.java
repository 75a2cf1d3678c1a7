/*
 * Holds one Android accessibility collection-item descriptor. The of factory builds it from a row
 * and column position with spans and a selected flag, and always marks the item as not a heading.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityCollectionItem {

    public final Object info;

    public AccessibilityCollectionItem(AccessibilityNodeInfo.CollectionItemInfo info) {
        this.info = info;
    }

    public static AccessibilityCollectionItem of(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return new AccessibilityCollectionItem(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }
}
