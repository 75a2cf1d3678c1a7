/*
 * Bridges framework accessibility calls to the adapter. Node creation and focus lookup turn the
 * adapter's NodeInfo back into the platform node through unwrap, while actions pass the adapter's
 * boolean through unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Framework node provider that hands every request to the adapter, which builds its nodes as
 * NodeInfo wrappers.
 */
public class NodeProviderLegacy extends AccessibilityNodeProvider {
    public final CallbackAdapter2 compat;

    public NodeProviderLegacy(CallbackAdapter2 compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfo node = this.compat.createNodeInfo(virtualViewId);
        // A null NodeInfo from the adapter becomes null for the framework, which then gets no node
        // for that virtual view id.
        return node == null ? null : node.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.compat.performAction(virtualViewId, action, arguments);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        NodeInfo node = this.compat.findFocusedNode(focus);
        return node == null ? null : node.unwrap();
    }
}
