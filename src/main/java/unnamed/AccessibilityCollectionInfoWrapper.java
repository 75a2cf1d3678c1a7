/*
 * Holds a platform accessibility collection-info object behind AccessibilityObjectWrapper; create
 * builds one that is never hierarchical, c returns the stored object and b does nothing.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityCollectionInfoWrapper implements AccessibilityObjectWrapper {
    public final Object info;

    public AccessibilityCollectionInfoWrapper(Object info) {
        this.info = info;
    }

    public static AccessibilityCollectionInfoWrapper create(int rowCount, int columnCount, int selectionMode) {
        return new AccessibilityCollectionInfoWrapper(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    @Override
    public void b() {}

    @Override
    public Object c() {
        return this.info;
    }
}
