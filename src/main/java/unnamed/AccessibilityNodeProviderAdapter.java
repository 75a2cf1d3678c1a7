/*
 * Lets the platform accessibility framework query a provider written against the compat API. Node
 * creation and focus lookup ask the host provider for a compat node and hand back the platform
 * node it wraps. Actions are passed straight through and return the host's result, and text search
 * returns null.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import java.util.List;

public class AccessibilityNodeProviderAdapter extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat host;

    public AccessibilityNodeProviderAdapter(AccessibilityNodeProviderCompat callbackAdapter2) {
        this.host = callbackAdapter2;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int i) {
        // A null compat node from the host stays null, since there is nothing to unwrap.
        AccessibilityNodeInfoCompat tabAt = host.createAccessibilityNodeInfo(i);
        if (tabAt == null) {
            return null;
        }
        return tabAt.unwrap();
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String str, int i) {
        this.host.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int i) {
        AccessibilityNodeInfoCompat tabByTag = host.findFocus(i);
        if (tabByTag == null) {
            return null;
        }
        return tabByTag.unwrap();
    }

    @Override
    public final boolean performAction(int i, int i2, Bundle bundle) {
        return host.performAction(i, i2, bundle);
    }
}
